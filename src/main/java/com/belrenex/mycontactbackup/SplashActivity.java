/*
 * Shows a full-screen splash layout, then after a fixed delay closes itself and opens MainActivity
 * with a fade. onCreate posts one delayed Runnable on a Handler, and onDestroy removes it. Leaving
 * the splash early therefore cancels the switch to MainActivity.
 */
package com.belrenex.mycontactbackup;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.belrenex.mycontactbackup.utils.CommonUtils;

public class SplashActivity extends AppCompatActivity {

    /**
     * Created during construction on the main thread, so the posted Runnable also runs on the main
     * thread.
     */
    final Handler nwHandler = new Handler();
    Runnable runnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Window flags are applied before super.onCreate and setContentView, so the full-screen
        // flag is in place before any content is shown.
        organisePage();

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

         runnable = new Runnable() {
            @Override
            public void run() {

                // Finishing first removes the splash from the back stack, so Back from
                // MainActivity does not return here.
                finish();

                try {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(SplashActivity.this, R.string.unknown_error, Toast.LENGTH_SHORT).show();
                }
            }
        };

        // 1500 ms is how long the splash stays visible before the Runnable fires.
        nwHandler.postDelayed(runnable, 1500);
    }

    @Override
    protected void onResume() {
        super.onResume();
         // Runs on every resume, not only the first, so the window state set by
         // CommonUtils.toggleHideyBar is reapplied after returning to the app.
         CommonUtils.toggleHideyBar(getWindow().getDecorView());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending Runnable stops a destroyed splash from starting MainActivity. For
        // example, if the user leaves after 500 ms, nothing is launched at 1500 ms.
        if (runnable !=null) {
            nwHandler.removeCallbacks(runnable);
        }
    }

    public void organisePage() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
