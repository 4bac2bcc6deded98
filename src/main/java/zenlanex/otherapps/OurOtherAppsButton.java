/*
 * A compound view that shows an other-apps button and, when tapped, opens a full-screen dialog
 * listing apps. Construction starts an asynchronous fetch of a Turkish or English list, and
 * results are appended to the shared ourOtherApps model. A tap builds the dialog from that model
 * if it has entries, otherwise from a bundled JSON asset in the same language. Both sources drop
 * the entry whose package name matches the host app. The isDialogShowing flag, set on show and
 * cleared on cancel, keeps repeated taps from stacking dialogs.
 */
package zenlanex.otherapps;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Locale;

import zenlanex.otherapps.connection.ApiClient;
import zenlanex.otherapps.connection.ApiInterface;
import zenlanex.otherapps.models.OurOtherAppModel;
import zenlanex.otherapps.models.OurOtherApps;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OurOtherAppsButton extends RelativeLayout {
    private Button button;
    private Button otherGamesTextButton;
    /**
     * Starts empty and is appended to by the network callback; onFailure replaces the whole object
     * with the asset-loaded list.
     */
    OurOtherApps ourOtherApps;
    private View rootView;
    private Dialog dialog;

    private boolean isDialogShowing;


    /**
     * Handed to the list header's close button. It calls cancel rather than dismiss, so the cancel
     * listener runs and clears isDialogShowing.
     */
    View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.cancel();
        }
    };

    public OurOtherAppsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        isDialogShowing = false;
    }

    public OurOtherAppsButton(Context context) {
        super(context);
        init(context);
        isDialogShowing = false;
    }

    private void init(final Context context) {
        ourOtherApps = new OurOtherApps();
        // The request runs asynchronously, so the button is usable at once, and a tap before the
        // response arrives falls back to the asset list.
        getAppsFromInternet();
        rootView = inflate(context, R.layout.our_other_apps_button, this);
        otherGamesTextButton = rootView.findViewById(R.id.textButton);
        otherGamesTextButton.setText(R.string.other_apps);
        button = rootView.findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isDialogShowing) {
                    RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.our_other_apps_main_layout, null, false);

                    LinearLayout otherAppListLinearLayout;
                    // The network list is used only when it has at least one entry; a null model,
                    // a null list or an empty list all fall back to reading the asset.
                    if (ourOtherApps != null && ourOtherApps.getOtherAppsList() != null && ourOtherApps.getOtherAppsList().size() != 0) {
                        otherAppListLinearLayout = OtherAppsManager.getOtherAppsLayout(getContext(), closeClickListener, false, ourOtherApps.getOtherAppsList());
                    } else {
                        otherAppListLinearLayout = OtherAppsManager.getOtherAppsLayout(getContext(), closeClickListener, false, getAppsFromFile().getOtherAppsList());
                    }
                    rl.addView(otherAppListLinearLayout);
                    dialog = new Dialog(getContext(), R.style.CustomDialogTheme);
                    // Window flags and the no-title feature are set before setContentView, because
                    // requestWindowFeature must come before content is added.
                    dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(rl);
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            isDialogShowing = false;

                        }
                    });
                    dialog.show();
                    // Set only after show and reset only by the cancel listener, so closing
                    // through the header button or the back key re-enables the button.
                    isDialogShowing = true;
                }

            }
        });

    }


    private void getAppsFromInternet() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Only a locale of exactly Turkish (tr_TR) selects the Turkish list; every other locale
        // gets English.
        boolean isTurkish = Locale.getDefault().toString().equalsIgnoreCase("tr_TR");
        Call<OurOtherApps> call;
        if (!isTurkish) {
            call = apiService.getOtherAppsEng();
        } else {
            call = apiService.getOtherAppsTr();
        }
        // enqueue runs the request off the main thread, and on Android Retrofit delivers
        // onResponse or onFailure back on the main thread.
        call.enqueue(new Callback<OurOtherApps>() {
            @Override
            public void onResponse(Call<OurOtherApps> call, Response<OurOtherApps> response) {

                // body() is null for non-2xx responses; the list then stays empty and a tap shows the
                // bundled one. A null appPackageName would throw here.
                if (response.body() == null)
                    return;
                // Entries are appended in response order, skipping any whose package name equals
                // the host app's when compared case-insensitively.
                for (OurOtherAppModel ourOtherAppModel : response.body().getOtherAppsList()) {
                    if (!ourOtherAppModel.getAppPackageName().equalsIgnoreCase(getContext().getApplicationContext().getPackageName())) {
                        ourOtherApps.getOtherAppsList().add(ourOtherAppModel);

                    }

                }

            }

            @Override
            public void onFailure(Call<OurOtherApps> call, Throwable t) {
                // On a network error the model is replaced by the asset list for the same locale.
                ourOtherApps = getAppsFromFile();

            }
        });
    }

    private OurOtherApps getAppsFromFile() {
        String fileName;
        // Repeats the tr_TR check from getAppsFromInternet so the bundled file matches the
        // language requested online.
        boolean isTurkish = Locale.getDefault().toString().equalsIgnoreCase("tr_TR");
        if (!isTurkish) {
            fileName = "files/other_apps.json";
        } else {
            fileName = "files/other_apps_tr.json";
        }
        InputStream is = null;
        try {
            is = getContext().getAssets().open(fileName);
            Gson gson = new Gson();
            OurOtherApps otherApps;
            Reader reader = new InputStreamReader(is);
            otherApps = new OurOtherApps();
            // Gson maps the other_games key into a new list, and entries for the host app are
            // filtered out the same way as in onResponse.
            OurOtherApps temp = gson.fromJson(reader, OurOtherApps.class);
            for (OurOtherAppModel ourOtherAppModel : temp.getOtherAppsList()) {
                if (!ourOtherAppModel.getAppPackageName().equalsIgnoreCase(getContext().getApplicationContext().getPackageName())) {
                    otherApps.getOtherAppsList().add(ourOtherAppModel);

                }

            }
            return otherApps;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the asset stream also frees what the reader holds.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached when an IOException is thrown, after the finally block has closed the stream.
        return null;
    }
}
