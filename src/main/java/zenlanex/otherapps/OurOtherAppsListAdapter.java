/*
 * Renders each OurOtherAppModel as a row with an icon and a name in a bundled font. Row views are
 * reused through a view holder stored as each row's tag. Icons load through Picasso from the
 * model's icon value. Rows are read from the same list that is passed to the ArrayAdapter
 * superclass.
 */
package zenlanex.otherapps;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import zenlanex.otherapps.models.OurOtherAppModel;

public class OurOtherAppsListAdapter extends ArrayAdapter<OurOtherAppModel> {
    private Context context;
    private ArrayList<OurOtherAppModel> otherAppslist;
    private Typeface faceNoteworthy;
    private class AppHolder {
        public ImageView imgAppLogo;
        public TextView txtAppName;
        public ImageView btnDownload;

    }
    private AppHolder holder;

    public OurOtherAppsListAdapter(Context context, ArrayList<OurOtherAppModel> otherAppslist) {
        super(context, R.layout.list_item_our_other_apps, otherAppslist);
        this.context = context;
        this.otherAppslist = otherAppslist;
        // Loaded once per adapter, so rows don't reopen the font asset.
        faceNoteworthy = Typeface.createFromAsset(context.getAssets(), "fonts/noteworthy_bold.otf");

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Child views are looked up only when a new row is inflated; recycled rows get them back
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_item_our_other_apps, parent, false);
            holder = new AppHolder();
            holder.imgAppLogo = convertView
                    .findViewById(R.id.imgAppLogo);
            holder.txtAppName = convertView
                    .findViewById(R.id.txtAppName);
            holder.btnDownload = convertView
                    .findViewById(R.id.imgDownload);
            holder.txtAppName.setTypeface(faceNoteworthy);
            convertView.setTag(holder);
        } else {
            holder = (AppHolder) convertView.getTag();
        }

        OurOtherAppModel otherAppModel = otherAppslist.get(position);
        try {
            // Picasso loads asynchronously, so this catch handles only errors thrown at once, such
            // as an empty path string, and then shows the model's default drawable.
            Picasso.with(context).load(otherAppModel.getAppIcon()).into(holder.imgAppLogo);
        } catch (Exception e) {
            holder.imgAppLogo.setImageResource(otherAppModel.getDefaultAppLogo());

        }
        holder.txtAppName.setText(otherAppModel.getAppName());

        return convertView;
    }
}
