/*
 * Main screen of a contacts backup app: it fills a list of contact IDs, writes each contact into a
 * timestamped vCard file under the app's files/backups folder, and lets the user share that file
 * through a chooser. Two AsyncTasks do the work off the UI thread: RetrieveContactInfoAsyncTask
 * fills arr_contactsID and the shared ContactOperations, and GetBackupAsyncTask then reads both to
 * write the file, setting vcfFile and outputFileUri for sendMail. One button serves three roles
 * chosen by processState: Backup, then Cancel while writing, then Send after success, and
 * clearActivityContent returns it to Backup. Loading starts only once READ_CONTACTS is granted,
 * through permissionGetContatcIds, which runs on create, on swipe refresh and on return from the
 * settings screens. Banner and interstitial ads load alongside, and either an interstitial or a
 * rating dialog follows each return from the share chooser.
 */
package com.belrenex.mycontactbackup;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrenex.mycontactbackup.utils.CommonConstants;
import com.belrenex.mycontactbackup.utils.ContactOperations;
import com.belrenex.mycontactbackup.utils.PermissionUtil;
import com.belrenex.mycontactbackup.utils.RatePreferences;
import com.belrenex.mycontactbackup.utils.SettingsPreferences;
import com.belrenex.mycontactbackup.view.GeneralAlertDialogBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Acts as its own click, swipe-refresh and permission-result listener; setListeners and
 * controlBannerState register it on the views.
 */
public class MainActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

// UI for views and layout
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.swprefresh_main)
    SwipeRefreshLayout swpRefreshMain;
    @BindView(R.id.progressBar1)
    ProgressBar pg;
    @BindView(R.id.btnBackup)
    AppCompatButton btnBackup;
    @BindView(R.id.ibtnMainSettings)
    AppCompatImageButton ibtnMainSettings;
    @BindView(R.id.imgHead)
    AppCompatImageView imgHead;
    @BindView(R.id.txtMainContactsCount)
    AppCompatTextView txtMainContactCount;
    @BindView(R.id.txtMainOfContacts)
    AppCompatTextView txtContactTotal;
    @BindView(R.id.adView)
    AdView adView;
    @BindView(R.id.imgBanner)
    AppCompatImageView imgBanner;

    /**
     * Created on the background thread by RetrieveContactInfoAsyncTask and reused by
     * GetBackupAsyncTask to write each contact's fields, so a backup relies on a finished load.
     */
    ContactOperations nwContactOperations;
    /**
     * Kept so a running task can be cancelled before a new one starts, or from the Cancel button.
     */
    GetBackupAsyncTask newGetBackupAsyncTask;
    RetrieveContactInfoAsyncTask retreiveTheContactInfoAsyncTask;
    private InterstitialAd interstitialAd;

    /**
     * Shares the value 1 with SETTINGS_ACTIVITY_REQUEST_CODE without clashing, because permission
     * results and activity results arrive in different callbacks.
     */
    private final int PERMISSION_GET_CONTACT_IDS = 1;
    private final int SETTINGS_ACTIVITY_REQUEST_CODE = 1;
    private final int APP_INFO_ACTIVITY_REQUEST_CODE = 2;
    /**
     * A return from the share chooser triggers the ad-or-rating step in onActivityResult.
     */
    private final int SEND_BACKUP_FILE_REQUEST_CODE = 3;
    /**
     * Zero at start, so the first back press always shows the exit hint instead of leaving.
     */
    private long lastBackPressedTime = 0;
    /**
     * Content URI of the latest backup file, set by GetBackupAsyncTask and attached by sendMail;
     * it is null until a backup has run.
     */
    Uri outputFileUri;
    /**
     * Latest backup file; deleted when the user cancels while a contact reload is still running.
     */
    private File vcfFile;
    public static final String GOOGLEPLAY_BASE_URL = "https://play.google.com/store/apps/details?id=";

    @Override
    public void onClick(View v) {
        // The button's meaning depends on processState: BACKUP_STATE starts writing, SEND_STATE
        // shares the file, and CANCEL_STATE stops the running tasks and resets the screen.
        switch (v.getId()) {
            case R.id.btnBackup:
                if (getProcessState() == CommonConstants.BACKUP_STATE) {
                    if (!arr_contactsID.isEmpty()) {
                        // Cancelling any earlier backup first keeps two loops from writing vcfFile
                        // and updating the counters at once.
                        if (newGetBackupAsyncTask != null) {
                            newGetBackupAsyncTask.cancel(true);
                        }
                        newGetBackupAsyncTask = new GetBackupAsyncTask();
                        newGetBackupAsyncTask.execute();
                    } else {
                        // With no IDs loaded there is nothing to write, so the user is warned and
                        // swipe refresh is re-enabled to allow a reload.
                        swpRefreshMain.setEnabled(true);
                        new GeneralAlertDialogBuilder(MainActivity.this)
                                .setTitle(R.string.warning)
                                .setMessage(R.string.noContactEntryMessage)
                                .setPositiveButton(R.string.ok, null)
                                .show();
                    }
                } else if (getProcessState() == CommonConstants.SEND_STATE) {
                    swpRefreshMain.setEnabled(true);
                    sendButtonListener();
                } else if (getProcessState() == CommonConstants.CANCEL_STATE) {
                    swpRefreshMain.setEnabled(true);
                    btnBackup.setEnabled(true);
                    ibtnMainSettings.setEnabled(true);
                    ibtnMainSettings.setAlpha(1f);
                    if (retreiveTheContactInfoAsyncTask != null) {
                        retreiveTheContactInfoAsyncTask.cancel(true);
                        // isCancelled is true only when cancel took effect, that is, when the task
                        // had not already finished.
                        if (retreiveTheContactInfoAsyncTask.isCancelled()) {

                            // A cancelled scan leaves any partly written backup file behind, so the
                            // file in files/backups is removed.
                            if (getApplicationContext() != null) {
                                if (vcfFile != null)
                                    vcfFile.delete();
                            }

                            // A cancelled AsyncTask skips onPostExecute, so the screen is reset
                            // here 100 ms later, together with stopping the blinking header image.
                            new android.os.Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    imgHead.clearAnimation();
                                    clearActivityContent();
                                }
                            }, 100);

                        } else {
                            // The load had already finished, so only the screen needs resetting.
                            clearActivityContent();
                        }

                    } else {
                        clearActivityContent();
                    }
                    // Same handling for the backup task; its loop closes the writer on cancel and
                    // returns without touching the UI.
                    if (newGetBackupAsyncTask != null) {
                        newGetBackupAsyncTask.cancel(true);
                        if (newGetBackupAsyncTask.isCancelled()) {
                            new android.os.Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    imgHead.clearAnimation();
                                    clearActivityContent();
                                }
                            }, 100);
                        } else {
                            clearActivityContent();
                        }
                    } else
                        clearActivityContent();
                }
                break;
            case R.id.ibtnMainSettings:
                // Contacts are reloaded only when the settings screen returns RESULT_OK, as
                // handled in onActivityResult.
                startActivityForResult(new Intent(MainActivity.this, SettingsActivity.class), SETTINGS_ACTIVITY_REQUEST_CODE);
                break;
            case R.id.imgBanner:
                try {
                    // Opens a store listing for a fixed package; any failure, such as no app able
                    // to handle the intent, ends in a toast instead of a crash.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(GOOGLEPLAY_BASE_URL + "com.example.otherapp"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(MainActivity.this, R.string.unknown_error, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Binding must come before any view access below, including permissionGetContatcIds, which
        // touches btnBackup's background.
        ButterKnife.bind(this);

        //check permission for contacts and execute the retrieve contact info async task
        permissionGetContatcIds();

        //initialise advert
        try {
            // A failed ad load is only logged, so the screen still opens.
            final AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        //round corner of progressbar
        float topLeftRadius = getResources().getDimension(R.dimen.progress_rounded_value);
        float topRightRadius = getResources().getDimension(R.dimen.progress_rounded_value);
        float bottomRightRadius = getResources().getDimension(R.dimen.progress_rounded_value);
        float bottomLeftRadius = getResources().getDimension(R.dimen.progress_rounded_value);
        // RoundRectShape takes eight values, an x and a y radius for each corner clockwise from
        // top-left, so each radius appears twice.
        float[] radii = {topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
        RoundRectShape roundRectShape = new RoundRectShape(radii, null, null);

        ShapeDrawable progressDrawable = new ShapeDrawable(roundRectShape);
        Paint progressPaint = progressDrawable.getPaint();
        progressPaint.setColor(ContextCompat.getColor(this, R.color.blue));

        // Clipping horizontally from the left makes the blue fill grow left to right in proportion
        // to the progress.
        ClipDrawable clipDrawable = new ClipDrawable(progressDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        pg.setProgressDrawable(clipDrawable);

        pg.setProgress(0);

        //load full screen ad
        loadFullScreenAd();
        setListeners();
        controlBannerState();

    }

    /**
     * Shows the promotional banner on the first launch only: the flag is saved as true at once, so
     * each later onCreate takes the hide branch and detaches the click listener.
     */
    private void controlBannerState() {

        final SettingsPreferences sp = new SettingsPreferences(MainActivity.this);

        if (!sp.getIsBannerShow()) {
            imgBanner.setVisibility(View.VISIBLE);
            imgBanner.setOnClickListener(this);

            sp.putIsBannerShow(true);
            sp.saveSettings();
        } else {
            imgBanner.setVisibility(View.GONE);
            imgBanner.setOnClickListener(null);
        }

    }

    private void setListeners() {

// set on refreshListener on swipe refresh view
        swpRefreshMain.setColorSchemeResources(R.color.green, R.color.settings_bg_gray, R.color.actionbar_bg);
        swpRefreshMain.setOnRefreshListener(this);

// set listeners for buttons in the main content
        btnBackup.setOnClickListener(this);
        ibtnMainSettings.setOnClickListener(this);

    }

    /**
     * Skipped while a backup is writing, because GetBackupAsyncTask reads arr_contactsID and
     * nwContactOperations inside its loop. Any earlier load is cancelled so that only the newest
     * one reports.
     */
    private void refreshContactInfo() {
        if (!isBackupProcessing()) {
            if (retreiveTheContactInfoAsyncTask != null) {
                retreiveTheContactInfoAsyncTask.cancel(true);
            }
            retreiveTheContactInfoAsyncTask = new RetrieveContactInfoAsyncTask();
            retreiveTheContactInfoAsyncTask.execute();
        }
    }

    /**
     * Loads the contact IDs in the background, then resets the screen with the new count.
     */
    private class RetrieveContactInfoAsyncTask extends AsyncTask<String, Long, String> {
        @Override
        protected void onPreExecute() {
            // Posting queues the change on the UI thread behind pending view work.
            swpRefreshMain.post(new Runnable() {
                @Override
                public void run() {
                    swpRefreshMain.setRefreshing(true);
                }
            });
            txtContactTotal.setText(getString(R.string.contact_loading_text_msg));
            // The button stays disabled and half transparent until onPostExecute calls
            // clearActivityContent, so a backup cannot start from a list that is still loading.
            btnBackup.setEnabled(false);
            btnBackup.setAlpha(0.5f);

            btnBackup.setBackgroundResource(R.drawable.backup_button_selector);
            btnBackup.setText(R.string.btn_backup);
            btnBackup.setCompoundDrawablesWithIntrinsicBounds(R.drawable.backup_left, 0, 0, 0);
        }

        @Override
        protected String doInBackground(String... params) {
            // Each load replaces the shared ContactOperations, and the query runs off the UI
            // thread.
            nwContactOperations = new ContactOperations(MainActivity.this);
            nwContactOperations.getContactsIdToArray();

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The list is swapped in on the UI thread, where clearActivityContent and the Backup
            // click read it.
            arr_contactsID = nwContactOperations.getArr_contactsID();

           clearActivityContent();

            swpRefreshMain.post(new Runnable() {
                @Override
                public void run() {
                    swpRefreshMain.setRefreshing(false);
                }
            });
        }
    }

    /**
     * Loads one interstitial asynchronously; the callback stores it in interstitialAd or clears
     * the field on failure, so showAd shows only an ad that is ready.
     */
    public void loadFullScreenAd() {

        InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        super.onAdLoaded(interstitialAd);
                        interstitialAd = ad;
                    }
                });

    }

    /**
     * Does nothing when no ad has loaded yet or the last load failed.
     */
    public void showAd() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
            // An ad is shown only once, so the next one is loaded in its place.
            interstitialAd = null;
            loadFullScreenAd();
        }
    }

    /**
     * Builds a share intent with the backup file attached as a stream. The read-URI grant lets the
     * chosen app open the FileProvider content URI, and starting it for a result makes the ad or
     * rating step run on return.
     */
    public void sendMail(String[] emails, String mailText, String subject) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/x-vcard"); //send file type


        emailIntent.putExtra(Intent.EXTRA_EMAIL, emails);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_STREAM, outputFileUri);
        emailIntent.putExtra(Intent.EXTRA_TEXT, mailText);
        emailIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            startActivityForResult(Intent.createChooser(emailIntent, getString(R.string.send_backup_file)), SEND_BACKUP_FILE_REQUEST_CODE);
            this.overridePendingTransition(R.anim.slide_in_top, R.anim.slide_in_top);
        } catch (ActivityNotFoundException ex) {
            // No installed app can handle the share intent.
            Toast.makeText(this, getResources().getString(R.string.txt_no_clients), Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            Toast.makeText(this, getResources().getString(R.string.backup_sent_error), Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case SETTINGS_ACTIVITY_REQUEST_CODE:
                if (resultCode == RESULT_OK)
                    permissionGetContatcIds();
                break;
            case APP_INFO_ACTIVITY_REQUEST_CODE:
                // Returning from the app details screen rechecks the permission whatever the
                // result code, since the user may have granted it there.
                permissionGetContatcIds();
                break;
            case SEND_BACKUP_FILE_REQUEST_CODE:
                try {
                    final RatePreferences rp = new RatePreferences(MainActivity.this);

                    // A count of -1 turns off the rating prompt, so an ad is always shown.
                    // Otherwise the count is raised first and each third send gets the rating
                    // dialog: a stored 2 becomes 3, and 3 % 3 is 0, so the dialog shows; a stored
                    // 3 becomes 4, and an ad shows.
                    if (rp.getCount() != -1) {
                        rp.putCount(rp.getCount() + 1);

                        if (rp.getCount() == 0 || rp.getCount() % 3 != 0)
                            showAd();
                        else
                            rp.showRateDialog(MainActivity.this);
                    } else
                        showAd();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. A press at 10000 ms stores that time, and a second
        // press before 12000 ms reaches super.onBackPressed; a later press only restarts the
        // window.
        if (this.lastBackPressedTime + 2000 > System.currentTimeMillis()) {
            try {
                super.onBackPressed();
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
        } else {
            Toast.makeText(getBaseContext(), R.string.press_again_to_exit_app, Toast.LENGTH_SHORT).show();
            this.lastBackPressedTime = System.currentTimeMillis();
        }
    }

    /**
     * True only when an active network exists and reports itself both connected and available; a
     * missing ConnectivityManager counts as offline.
     */
    public boolean checkForNetConnection() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (connMgr != null) {
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable())
                return true;
        }
        return false;
    }

    /**
     * Sharing needs a connection. When online, the button goes back to Backup before the chooser
     * opens, and the single empty address leaves the recipient for the user to fill in.
     */
    public void sendButtonListener() {
        if (checkForNetConnection()) {
            btnBackup.setBackgroundResource(R.drawable.backup_button_selector);
            btnBackup.setText(R.string.btn_backup);
            btnBackup.setCompoundDrawablesWithIntrinsicBounds(R.drawable.backup_left, 0, 0, 0);
            setProcessState(CommonConstants.BACKUP_STATE);

            try {
                sendMail(new String[]{""}, getResources().getString(R.string.mail_info), getResources().getString(R.string.mail_title));
            } catch (Exception ex) {
                Toast.makeText(MainActivity.this, R.string.unknown_error, Toast.LENGTH_SHORT).show();
            }

            // Resetting right after the chooser starts clears the bar and counters for the next
            // backup; vcfFile and outputFileUri are kept.
            clearActivityContent();

        } else {
            // Offline: the dialog offers the system settings, and Cancel resets the screen to the
            // Backup state.
            new GeneralAlertDialogBuilder(MainActivity.this)
                    .setTitle(R.string.app_name)
                    .setMessage(R.string.txtCheckNetwork)
                    .setPositiveButton(R.string.menu_settings, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                startActivity(new Intent(Settings.ACTION_SETTINGS));
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                                Toast.makeText(MainActivity.this, R.string.unknown_error, Toast.LENGTH_SHORT).show();
                            }
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            clearActivityContent();
                        }
                    })
                    .show();
        }
    }

    /**
     * Writes each loaded contact as a vCard into a new file, updating the count and progress bar
     * per contact, and stops at the next contact when cancelled.
     */
    private class GetBackupAsyncTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Swipe refresh and settings are locked so the contact list cannot change under the
            // loop, and the button turns into Cancel through CANCEL_STATE.
            swpRefreshMain.setEnabled(false);
            ibtnMainSettings.setEnabled(false);
            ibtnMainSettings.setAlpha(0.5f);

            Animation imgAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.blink_animation);
            imgHead.startAnimation(imgAnim);

            btnBackup.setBackgroundResource(R.drawable.cancel_button_selector);
            btnBackup.setText(R.string.btn_cancel);
            btnBackup.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cancel_left, 0, 0, 0);
            setProcessState(CommonConstants.CANCEL_STATE);
            // This flag also blocks refreshContactInfo until onPostExecute or clearActivityContent
            // clears it.
            setBackupProcessing(true);

        }

        @Override
        protected String doInBackground(String... params) {
            String result;

            try {
                File backUpDirectory = new File(getFilesDir(), "backups");

                // The result of mkdirs is not checked; if the folder is missing, opening the
                // PrintWriter throws, and the IOException path returns an error string.
                if (!backUpDirectory.exists() || !backUpDirectory.isDirectory())
                    backUpDirectory.mkdirs();

                // The name is the resource name plus a day, month-name, year and hour-minute
                // suffix; a second backup in the same minute reuses the name, and PrintWriter
                // truncates the older file.
                vcfFile = new File(backUpDirectory, getResources().getString(R.string.McBackupFileName) + new SimpleDateFormat("_dd_MMM_yyyy_HHmm", Locale.getDefault()).format(Calendar.getInstance().getTime()) + getResources().getString(R.string.McBackupFileExtention));

                // getUriForFile throws unless the authority matches a FileProvider configured to
                // cover this folder.
                outputFileUri = FileProvider.getUriForFile(MainActivity.this, CommonConstants.BACKUP_FILES_AUTHORITY, vcfFile);

                PrintWriter pw = new PrintWriter(vcfFile);

                for (int i = 0; i < arr_contactsID.size(); i++) {

                    // Checked once per contact, so a cancel takes effect after the contact being
                    // written; the file is closed but left in place.
                    if (isCancelled()) {
                        pw.close();

                        result = getResources().getString(R.string.backup_progress_cancelled);
                        return result;
                    }

                    // Each call makes onProgressUpdate advance the bar by one step.
                    publishProgress();
                    // j is a final copy for the Runnable and gives 1-based progress, e.g. 1/42 for
                    // the first of 42 contacts.
                    final int j = i + 1;
                    // Views may only be changed on the UI thread, hence runOnUiThread from inside
                    // the background loop.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            txtMainContactCount.setText(j + "/" + arr_contactsID.size());
                        }
                    });
                    // Each card is the BEGIN and VERSION 3.0 lines, the fields written by
                    // getAllContactInformation, then END and a blank line separating cards.
                    pw.println("BEGIN:VCARD" + "\n" + "VERSION:3.0");
                    nwContactOperations.getAllContactInformation((arr_contactsID.get(i)), pw);
                    pw.println("END:VCARD");
                    pw.println("");
                }

                // Closing flushes the writer, so vcfFile.length() below reports the full size.
                pw.close();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        String fileSize = readableFileSize(vcfFile.length());
                        String insertTxt = getResources().getString(R.string.fileSize) + " " + fileSize;

                        // Units from readableFileSize are already upper case, so the size is found
                        // in the upper-cased text and bolded from there to the end, e.g. the whole
                        // of 1.5 KB.
                        int start = insertTxt.toUpperCase(Locale.getDefault()).indexOf(fileSize);
                        int end = insertTxt.length();

                        Spannable wordToSpan = new SpannableString(insertTxt);
                        wordToSpan.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        wordToSpan.setSpan(new RelativeSizeSpan(1.15f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        txtContactTotal.setText(wordToSpan);

                    }
                });

            } catch (IOException ioex) {
                ioex.printStackTrace();
                // Error text never equals the success string, so onPostExecute skips the Send
                // state.
                result = "Error: " + ioex.getMessage();
                return result;
            }
            result = getResources().getString(R.string.backup_progress_successful);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            setBackupProcessing(false);

            imgHead.clearAnimation();
            ibtnMainSettings.setEnabled(true);
            ibtnMainSettings.setAlpha(1f);

            // Success is detected by comparing with the same resource string that doInBackground
            // returned.
            if (result.equals(getResources().getString(R.string.backup_progress_successful))) {
                SettingsPreferences sp = new SettingsPreferences(MainActivity.this);

                // Stores the backup time and a backup-done flag in settings before turning the
                // button into Send.
                sp.putStartingTime(System.currentTimeMillis());
                sp.putIsBackup(true);
                sp.saveSettings();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        btnBackup.setBackgroundResource(R.drawable.send_button_selector);
                        btnBackup.setText(R.string.btn_send);
                        btnBackup.setCompoundDrawablesWithIntrinsicBounds(R.drawable.send_left, 0, 0, 0);
                        setProcessState(CommonConstants.SEND_STATE);
                    }
                });
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // The maximum is reset to the list size on each update, and the bar moves one step per
            // contact, so after n contacts it is full; clearActivityContent sets it back to 0.
            pg.setMax(arr_contactsID.size());
            pg.incrementProgressBy(1);
        }

    }

    /**
     * Scales a byte count to the largest 1024-based unit: for 1536, log10(1536)/log10(1024) is
     * about 1.06, giving one group, and 1536/1024 = 1.5 gives 1.5 KB, while 500 gives 500 B. Sizes
     * of zero or less return 0 because log10 would not give a valid unit index.
     */
    public static String readableFileSize(long size) {
        if (size <= 0)
            return "0";

        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};

        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));

        // Keeps at most one decimal with digit grouping, and separators follow the default locale.
        final DecimalFormat decimalFormat = new DecimalFormat("#,##0.#");
        return decimalFormat.format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The banner ad follows the activity lifecycle; failures are only logged.
            adView.resume();
        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        try {
            adView.pause();
        } catch (Exception ex) {

            ex.printStackTrace();
        }
        // The ad is paused before the activity itself pauses.
        super.onPause();
    }

    @Override
    public void onDestroy() {
        try {
            // The ad is destroyed before the activity is torn down.
            adView.destroy();
        } catch (Exception ex) {

            ex.printStackTrace();
        }

        super.onDestroy();
    }

    /**
     * Contact IDs from the last completed load; the list is empty until then, which the Backup
     * click treats as nothing to back up.
     */
    ArrayList<Long> arr_contactsID = new ArrayList<>();

    /**
     * True from GetBackupAsyncTask.onPreExecute until its onPostExecute or a screen reset.
     */
    private boolean isBackupProcessing = false;

    /**
     * Starts in BACKUP_STATE, matching the button's initial Backup look.
     */
    private int processState = CommonConstants.BACKUP_STATE;


    /*************************** METHODS FOR RUNTIME PERMISSION REQUEST ***********************************/
    private void permissionGetContatcIds() {
        // If granted, the gray tint is removed and contacts reload. If denied earlier, the button
        // is grayed and an indefinite snackbar asks again on OK. Otherwise the system dialog opens
        // at once, and the answer arrives in onRequestPermissionsResult.
        if (PermissionUtil.hasSelfPermissions(this, Manifest.permission.READ_CONTACTS)) {
            btnBackup.getBackground().setColorFilter(null);
            refreshContactInfo();
        } else {
            if (PermissionUtil.shouldShowRationale(this, Manifest.permission.READ_CONTACTS)) {
                btnBackup.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);

                Snackbar.make(coordinatorLayout,
                        R.string.contact_permission_not_granted_message,
                        Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Request the permission Again.
                                ActivityCompat.requestPermissions(MainActivity.this,
                                        new String[]{Manifest.permission.READ_CONTACTS},
                                        PERMISSION_GET_CONTACT_IDS);
                            }
                        })
                        .show();
            } else {
                // Contact permissions has not been granted. Request it directly.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS},
                        PERMISSION_GET_CONTACT_IDS);
            }
        }
    }

    /**
     * Returns the screen to its idle Backup state: clears the processing flag, shows zero of the
     * count, bolds the total, empties the bar and re-enables both buttons.
     */
    public void clearActivityContent() {
        setBackupProcessing(false);

        // With 42 loaded contacts this shows 0/42.
        txtMainContactCount.setText("0/" + arr_contactsID.size());

        String insertTxt= getString(R.string.txtTotal) + " " + arr_contactsID.size() + " " + getString(R.string.txtContact);
        // Finds the count digits so that only they are bolded and enlarged: with 42 contacts,
        // start is the index of 42 and end is two past it.
        int start=insertTxt.toUpperCase(Locale.getDefault()).indexOf(String.valueOf(arr_contactsID.size()));
        int end=start+String.valueOf(arr_contactsID.size()).length();

        Spannable wordToSpan =new SpannableString(insertTxt);
        wordToSpan.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        wordToSpan.setSpan(new RelativeSizeSpan(1.15f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        txtContactTotal.setText(wordToSpan);
        pg.setProgress(0);
        btnBackup.setEnabled(true);
        btnBackup.setAlpha(1f);
        btnBackup.setBackgroundResource(R.drawable.backup_button_selector);
        btnBackup.setText(R.string.btn_backup);
        btnBackup.setCompoundDrawablesWithIntrinsicBounds(R.drawable.backup_left, 0, 0, 0);
        setProcessState(CommonConstants.BACKUP_STATE);
        ibtnMainSettings.setEnabled(true);
        ibtnMainSettings.setAlpha(1f);
    }

    public boolean isBackupProcessing() {
        return isBackupProcessing;
    }

    public void setBackupProcessing(boolean backupProcessing) {
        isBackupProcessing = backupProcessing;
    }

    public int getProcessState() {
        return processState;
    }

    public void setProcessState(int processState) {
        this.processState = processState;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions,
                                           int[] grantResults) {

        // Other request codes are passed on to the superclass unchanged.
        if (requestCode != PERMISSION_GET_CONTACT_IDS) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // If granted, contacts reload. If denied, the button is grayed and a snackbar appears
        // whose OK asks again when the system still allows a rationale; otherwise OK opens this
        // app's details screen, whose return rechecks the permission through
        // APP_INFO_ACTIVITY_REQUEST_CODE.
        if (PermissionUtil.verifyPermissions(grantResults)) {
            btnBackup.getBackground().setColorFilter(null);
            refreshContactInfo();

        } else {
            btnBackup.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);

            Snackbar.make(coordinatorLayout,
                    R.string.contact_permission_not_granted_message,
                    Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // "Don't Allow" again, jump to the app info screen here
                            if (PermissionUtil.shouldShowRationale(MainActivity.this, Manifest.permission.READ_CONTACTS)) {

                                ActivityCompat.requestPermissions(MainActivity.this,
                                        new String[]{Manifest.permission.READ_CONTACTS},
                                        PERMISSION_GET_CONTACT_IDS);
                            } else {
                                startActivityForResult(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", getPackageName(), null)), APP_INFO_ACTIVITY_REQUEST_CODE);
                            }
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onRefresh() {
        // Swipe refresh reloads through the permission check, so a revoked permission is caught
        // before contacts are queried.
        permissionGetContatcIds();
    }

}
