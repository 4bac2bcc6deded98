/*
 * Shows the stored backup and reminder settings and writes each change back through
 * SettingsPreferences as soon as a switch, the slider or a reminder row changes. onCreate fills
 * every widget first and attaches the listeners last. After that, onCheckedChanged,
 * onPositionChanged and setReminderInterval each stage a value and then call saveSettings, which
 * commits it and marks the result. The photo-compression, compression-size and reminder-interval
 * rows open and close through ExpandableRelativeLayout as their switches change. Clicks also open
 * a restore picker over the app's backups folder, the FAQ screen and the privacy-policy link.
 */
package com.belrenex.mycontactbackup;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrenex.mycontactbackup.expandable.ExpandableRelativeLayout;
import com.belrenex.mycontactbackup.receiver.AlarmReceiver;
import com.belrenex.mycontactbackup.utils.CommonConstants;
import com.belrenex.mycontactbackup.utils.SettingsPreferences;
import com.belrenex.mycontactbackup.view.FileDialog;
import com.kyleduo.switchbutton.SwitchButton;
import com.rey.material.widget.RadioButton;
import com.rey.material.widget.Slider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Settings screen: what the backup holds, photo compression, the backup reminder, restore, FAQ,
 * privacy policy and about. Every change is stored at once and makes the screen return RESULT_OK,
 * so the main screen counts the contacts again with the new settings.
 */
public class SettingsActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, Slider.OnPositionChangeListener {

    @BindView(R.id.scrlview_settings)
    ScrollView scrllViewSettings;
    @BindView(R.id.pcPhones)
    SwitchButton pcPhones;
    @BindView(R.id.pcEmails)
    SwitchButton pcEmails;
    @BindView(R.id.pcWebsites)
    SwitchButton pcWebsites;
    @BindView(R.id.pcAddresses)
    SwitchButton pcAddresses;
    @BindView(R.id.pcDates)
    SwitchButton pcDates;
    @BindView(R.id.pcNotes)
    SwitchButton pcNotes;
    @BindView(R.id.pcOthers)
    SwitchButton pcOthers;
    @BindView(R.id.pcContactPhoto)
    SwitchButton pcContactPhoto;
    /**
     * Visible only while contact photos are included; it holds the compress switch, whose own size
     * row below is visible only while compression is on.
     */
    @BindView(R.id.explay_photo_shrink)
    ExpandableRelativeLayout expLayPhotoShrink;
    @BindView(R.id.txtShrinkContactPhoto)
    TextView txtShrinkContactPhoto;
    @BindView(R.id.pcShrinkContactPhoto)
    SwitchButton pcShrinkContactPhoto;
    @BindView(R.id.explay_photo_shrink_size)
    ExpandableRelativeLayout expLayPhotoShrinkSize;
    @BindView(R.id.txtShrinkSize)
    TextView txtShrinkSize;
    @BindView(R.id.sld_photo_shrink)
    Slider sldPhotoShrink;
    @BindView(R.id.pcContactWithPhones)
    SwitchButton pcContactWithPhones;
    @BindView(R.id.pcReminder)
    SwitchButton pcReminder;
    @BindView(R.id.explay_reminder_interval)
    ExpandableRelativeLayout expLayReminderInterval;
    @BindView(R.id.lnr_per_week)
    LinearLayout lnrPerWeek;
    @BindView(R.id.lnr_per_month)
    LinearLayout lnrPerMonth;
    @BindView(R.id.rdPerWeek)
    RadioButton rdPerWeek;
    @BindView(R.id.rdPerMonth)
    RadioButton rdPerMonth;
    @BindView(R.id.txtLastBackup)
    TextView txtLastBackup;
    @BindView(R.id.btnRestore)
    Button btnRestore;
    @BindView(R.id.txtFAQ)
    TextView txtFAQ;
    @BindView(R.id.txtPrivacyPolicy)
    TextView txtPrivacyPolicy;
    @BindView(R.id.txtAboutSub)
    TextView txtAboutSub;

    /**
     * Created in onCreate before any listener is attached, because every handler reads and writes
     * through it.
     */
    private SettingsPreferences sp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Must come after setContentView, since the bindings look each view up in the layout that
        // call inflates.
        ButterKnife.bind(this);

        sp = new SettingsPreferences(this);

        // Stored values are shown before the listeners are set, so showing them stores nothing.
        pcPhones.setCheckedImmediately(sp.getIsPhones());
        pcEmails.setCheckedImmediately(sp.getIsEmails());
        pcWebsites.setCheckedImmediately(sp.getIsWebsite());
        pcAddresses.setCheckedImmediately(sp.getIsAddresses());
        pcDates.setCheckedImmediately(sp.getIsDates());
        pcNotes.setCheckedImmediately(sp.getIsNotes());
        pcOthers.setCheckedImmediately(sp.getIsOther());
        pcContactPhoto.setCheckedImmediately(sp.getIsPhotos());
        pcShrinkContactPhoto.setCheckedImmediately(sp.getIsCompress());
        pcContactWithPhones.setCheckedImmediately(sp.getIsOnlyContactsWithPhones());
        pcReminder.setCheckedImmediately(sp.getIsReminder());
        // The label is filled by hand here because onPositionChanged, which normally keeps it in
        // step, is not attached yet.
        sldPhotoShrink.setValue(sp.getCompressSize(), false);
        txtShrinkSize.setText(getString(R.string.shrink_size, sp.getCompressSize()));
        // The stored interval is the localized label string; a stored value equal to the weekly
        // label checks the weekly button, and any other value checks the monthly one.
        boolean isPerWeek = sp.getReminderInterval().equals(getString(R.string.perWeek));
        rdPerWeek.setCheckedImmediately(isPerWeek);
        rdPerMonth.setCheckedImmediately(!isPerWeek);

        // The first state is set directly without animation; ExpandableRelativeLayout animates
        // only the changes made later by the switches.
        expLayPhotoShrink.setVisibility(sp.getIsPhotos() ? View.VISIBLE : View.GONE);
        expLayPhotoShrinkSize.setVisibility(sp.getIsCompress() ? View.VISIBLE : View.GONE);
        expLayReminderInterval.setVisibility(sp.getIsReminder() ? View.VISIBLE : View.GONE);

        // Long.MIN_VALUE marks that no backup has been started; the main screen's cancel test
        // shows the time is set back to it when a backup is cancelled.
        if (sp.getStartingTime() == Long.MIN_VALUE) {
            txtLastBackup.setText(R.string.no_backup_yet);
        } else {
            // The pattern gives a two-digit day, a short month name in the default locale, a
            // four-digit year and a 24-hour time.
            txtLastBackup.setText(getString(R.string.last_backup,
                    new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.getDefault()).format(new Date(sp.getStartingTime()))));
        }
        try {
            // If the package info cannot be found, the about line keeps the text from the layout
            // and only the stack trace is printed.
            txtAboutSub.setText(getString(R.string.app_name) + " " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // All eleven switches share one listener, and onCheckedChanged tells them apart by view
        // id.
        for (SwitchButton switchButton : new SwitchButton[]{pcPhones, pcEmails, pcWebsites, pcAddresses, pcDates, pcNotes,
                pcOthers, pcContactPhoto, pcShrinkContactPhoto, pcContactWithPhones, pcReminder}) {
            switchButton.setOnCheckedChangeListener(this);
        }
        sldPhotoShrink.setOnPositionChangeListener(this);
        // Both each row and its radio button take clicks, and onClick maps both ids to the same
        // interval.
        for (View view : new View[]{lnrPerWeek, lnrPerMonth, rdPerWeek, rdPerMonth, btnRestore, txtFAQ, txtPrivacyPolicy}) {
            view.setOnClickListener(this);
        }
    }

    /**
     * Stores the switch that changed; the photo, compress and reminder switches also open or close
     * the rows that belong to them, and the reminder switch sets or cancels the alarm.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.pcPhones:
                sp.putIsPhones(isChecked);
                break;
            case R.id.pcEmails:
                sp.putIsEMails(isChecked);
                break;
            case R.id.pcWebsites:
                sp.putIsWebsite(isChecked);
                break;
            case R.id.pcAddresses:
                sp.putIsAddresses(isChecked);
                break;
            case R.id.pcDates:
                sp.putIsDates(isChecked);
                break;
            case R.id.pcNotes:
                sp.putIsNotes(isChecked);
                break;
            case R.id.pcOthers:
                sp.putIsOther(isChecked);
                break;
            case R.id.pcContactPhoto:
                sp.putIsPhotos(isChecked);
                // Turning photos off collapses the compression row but keeps the stored compress
                // setting unchanged.
                expandOrCollapse(expLayPhotoShrink, isChecked);
                break;
            case R.id.pcShrinkContactPhoto:
                sp.putIsCompress(isChecked);
                expandOrCollapse(expLayPhotoShrinkSize, isChecked);
                break;
            case R.id.pcContactWithPhones:
                sp.putIsOnlyContactsWithPhones(isChecked);
                break;
            case R.id.pcReminder:
                sp.putIsReminder(isChecked);
                expandOrCollapse(expLayReminderInterval, isChecked);
                if (isChecked) {
                    new AlarmReceiver().setAlarm(this);
                } else {
                    new AlarmReceiver().cancelAlarm(this);
                }
                break;
        }
        // Runs for every switch change, so even toggling a switch back to its old value returns
        // RESULT_OK.
        saveSettings();
    }

    @Override
    public void onPositionChanged(Slider view, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue) {
        // fromUser is not checked, so every position change while dragging updates the label,
        // stores the value and saves.
        txtShrinkSize.setText(getString(R.string.shrink_size, newValue));
        sp.putCompressSize(newValue);
        saveSettings();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lnr_per_week:
            case R.id.rdPerWeek:
                setReminderInterval(true);
                break;
            case R.id.lnr_per_month:
            case R.id.rdPerMonth:
                setReminderInterval(false);
                break;
            case R.id.btnRestore:
                // The picker gets the backups folder under the app's files directory and the .vcf
                // extension; the anonymous subclass sends the picked file to restoreBackup.
                new FileDialog(this, new File(getFilesDir(), "backups"), ".vcf") {
                    @Override
                    public void onFileClick(File file) {
                        restoreBackup(file);
                    }
                }.showDialog();
                break;
            case R.id.txtFAQ:
                startActivity(new Intent(this, FAQActivity.class));
                break;
            case R.id.txtPrivacyPolicy:
                try {
                    // If no app can open the link, a short error toast is shown.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(CommonConstants.PRIVACY_POLICY)));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(this, R.string.unknown_error, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void setReminderInterval(boolean isPerWeek) {
        // Both buttons are set here, so clicking a row or an already-checked button ends in the
        // same state.
        rdPerWeek.setChecked(isPerWeek);
        rdPerMonth.setChecked(!isPerWeek);
        // Stored as the localized label, which onCreate compares against to choose the checked
        // button.
        sp.putReminderInterval(getString(isPerWeek ? R.string.perWeek : R.string.perMonth));
        saveSettings();
        // The alarm reads the interval from the stored settings, so it is set again after saving.
        if (sp.getIsReminder()) {
            new AlarmReceiver().setAlarm(this);
        }
    }

    /**
     * Hands the chosen backup to the contacts app, which imports it.
     */
    private void restoreBackup(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // FileProvider turns the file into a content URI under the backup authority; getUriForFile
        // throws IllegalArgumentException for a file outside the paths that provider is configured
        // to share.
        intent.setDataAndType(FileProvider.getUriForFile(this, CommonConstants.BACKUP_FILES_AUTHORITY, file), "text/x-vcard");
        // The grant lets the receiving app read this one URI without any storage permission of its
        // own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, R.string.no_contacts_app, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes the staged change and marks the result, so the main screen counts again.
     */
    private void saveSettings() {
        sp.saveSettings();
        // setResult only records the code, which reaches the caller when this screen finishes;
        // calling it again on each change has no further effect.
        setResult(RESULT_OK);
    }

    private void expandOrCollapse(ExpandableRelativeLayout layout, boolean expand) {
        if (expand) {
            layout.expand();
        } else {
            layout.collapse();
        }
    }
}
