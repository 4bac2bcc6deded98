/*
 * Keeps a rating counter in a private shared-preferences file and shows a rating dialog whose
 * buttons update that counter. The counter lives under the key "count" and reads as 0 until first
 * written. The dialog has three buttons: "rate" and "no thanks" both store -1, while "remind me
 * later" writes back the current value unchanged. Only "rate" opens the app's store page before
 * the dialog closes.
 */
package com.belrenex.mycontactbackup.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.app.AppCompatDialog;

import com.belrenex.mycontactbackup.R;

/**
 * This class keeps the rate counter in shared preferences and shows
 * to the user a dialog to rate the application.
 */
public class RatePreferences {

    private SharedPreferences rateSharedPrefs;
    private Editor prefsEditor;
    private static final String RATE_SHARED_PREFS = "MCB_Rate";
    private Context context;
    private int counterForRate = 0;

    public RatePreferences(Context context) {
        this.context = context;
        this.rateSharedPrefs = context.getSharedPreferences(RATE_SHARED_PREFS,
                Context.MODE_PRIVATE);
        // One editor is created here and reused by every putCount call for this instance's
        // lifetime.
        this.prefsEditor = this.rateSharedPrefs.edit();
    }

    /**
     * @return the count
     */
    public int getCount() {
        // Returns 0 when no count has been stored yet.
        return rateSharedPrefs.getInt("count", 0);
    }

    /**
     * @param count the count to set
     */
    public void putCount(int count) {
        this.prefsEditor.putInt("count", count);
        // commit writes synchronously, so a getCount call right after sees the new value.
        this.prefsEditor.commit();
    }

    /**
     * Method that shows the dialog to rate the application
     *
     * @param context parent
     */
    public void showRateDialog(final Context context) {
        final AppCompatDialog dialog = new AppCompatDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        // The buttons below are looked up in this layout, so it must be set before the
        // findViewById calls.
        dialog.setContentView(R.layout.rate_alert_dialog);
        dialog.show();
        final Button btnRate = dialog.findViewById(R.id.btnRate);
        btnRate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stores -1, the same value the "no thanks" button stores.
                counterForRate = -1;
                putCount(counterForRate);
                final String appPackageName = context.getPackageName();
                // The market URI is tried first; if no activity can handle it,
                // ActivityNotFoundException switches to the web URL with the same package id.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    context.startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + appPackageName)));
                }
                dialog.dismiss();
            }// end on click
        });

        dialog.show();
        Button btnLater = dialog.findViewById(R.id.btnRemindMeLater);
        btnLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads and rewrites the same value, so the stored count stays as it was.
                counterForRate = getCount();
                putCount(counterForRate);
                dialog.dismiss();
            }
        });
        dialog.show();
        final Button btnNo = dialog.findViewById(R.id.btnNoThanks);
        btnNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                counterForRate = -1;
                putCount(counterForRate);
                dialog.dismiss();
            }
        });
        dialog.show();
    }// end showrateDialog
}
