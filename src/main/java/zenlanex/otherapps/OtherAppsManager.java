/*
 * Builds the view for the other-apps list. It inflates a container holding a ListView and adds a
 * header row with a close button and a title in a bundled font. It binds the given models through
 * OurOtherAppsListAdapter and opens a tapped app's download link as a VIEW intent. The caller
 * supplies the close listener. The adapter and the click handler both read the same list object
 * the caller passes in.
 */
package zenlanex.otherapps;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import zenlanex.otherapps.models.OurOtherAppModel;

public class OtherAppsManager {

    //Get OtherApps layout containing the list
    public static LinearLayout getOtherAppsLayout(Context context, View.OnClickListener closeButtonClickListener, boolean needAds, final ArrayList<OurOtherAppModel> otherAppsList) {
        // The typeface is loaded from assets on every call, and a missing font file makes
        // createFromAsset throw before any view is built.
        final Typeface faceNoteworthy = Typeface.createFromAsset(context.getAssets(), "fonts/noteworthy_bold.otf");
        LayoutInflater li = LayoutInflater.from(context);
        LinearLayout linearLayout = (LinearLayout) li.inflate(R.layout.other_apps, null, false);
        ListView lvOurOtherApps = linearLayout.findViewById(R.id.listViewOurOtherApps);
        RelativeLayout layout = (RelativeLayout) li.inflate(R.layout.list_header_our_other_apps, null, false);
        TextView textViewOurOtherAppsHeader = layout.findViewById(R.id.textviewOtherAppsHeader);
        ImageButton imageButtonClose = layout.findViewById(R.id.imageButtonCloseHeader);
        imageButtonClose.setOnClickListener(closeButtonClickListener);
        textViewOurOtherAppsHeader.setTypeface(faceNoteworthy);
        // The header must be added before setAdapter on older platforms, so keep this order. It is
        // not selectable, so a tap on it opens nothing.
        lvOurOtherApps.addHeaderView(layout, null, false);
        lvOurOtherApps.setAdapter(new OurOtherAppsListAdapter(context, otherAppsList));
        lvOurOtherApps.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                try {
                    // position is offset by one because of the header view
                    Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(otherAppsList.get(position - 1).getAppDownloadLink()));
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when context is not an
                    // Activity, such as an application context.
                    viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(viewIntent);

                } catch (Exception e) {
                    // Any failure here, such as no app able to handle the link or an index outside
                    // the list, ends in a short not-supported toast instead of a crash.
                    e.printStackTrace();
                    Toast.makeText(context, R.string.not_supported, Toast.LENGTH_SHORT).show();

                }
            }
        });

        return linearLayout;
    }
}
