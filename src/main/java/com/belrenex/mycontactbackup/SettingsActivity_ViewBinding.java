/*
 * Connects the settings screen's views to the fields of a SettingsActivity and later releases
 * them. The constructor looks up each view in a root view by resource id and expected class, then
 * stores it in the matching activity field. unbind() sets every one of those fields back to null
 * and can run only once per binding. Calling unbind() a second time throws.
 */
package com.belrenex.mycontactbackup;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrenex.mycontactbackup.expandable.ExpandableRelativeLayout;
import com.kyleduo.switchbutton.SwitchButton;
import com.rey.material.widget.RadioButton;
import com.rey.material.widget.Slider;

public class SettingsActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in. It is set to null by unbind(), which marks the
     * binding as cleared.
     */
    private SettingsActivity target;

    /**
     * Uses the window's decor view as the root, so every id below is searched for across the whole
     * activity window.
     */
    public SettingsActivity_ViewBinding(SettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup goes through ButterKnife's required-view helper. That helper throws if an id is
     * missing under source or the view is not of the given class. The quoted "field '...'" text
     * only names the field in that error message. The activity therefore must have its content
     * view set before this runs, or the first lookup fails.
     */
    public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
        this.target = target;

        target.txtPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.txtPrivacyPolicy, "field 'txtPrivacyPolicy'", TextView.class);
        target.txtAboutSub = Utils.findRequiredViewAsType(source, R.id.txtAboutSub, "field 'txtAboutSub'", TextView.class);
        target.txtFAQ = Utils.findRequiredViewAsType(source, R.id.txtFAQ, "field 'txtFAQ'", TextView.class);
        target.pcContactWithPhones = Utils.findRequiredViewAsType(source, R.id.pcContactWithPhones, "field 'pcContactWithPhones'", SwitchButton.class);
        target.btnRestore = Utils.findRequiredViewAsType(source, R.id.btnRestore, "field 'btnRestore'", Button.class);
        target.pcContactPhoto = Utils.findRequiredViewAsType(source, R.id.pcContactPhoto, "field 'pcContactPhoto'", SwitchButton.class);
        // Several ids in snake case, such as explay_photo_shrink, feed camel-case fields. Field
        // names and ids do not have to match, only the id and class must fit the layout.
        target.expLayPhotoShrink = Utils.findRequiredViewAsType(source, R.id.explay_photo_shrink, "field 'expLayPhotoShrink'", ExpandableRelativeLayout.class);
        target.expLayPhotoShrinkSize = Utils.findRequiredViewAsType(source, R.id.explay_photo_shrink_size, "field 'expLayPhotoShrinkSize'", ExpandableRelativeLayout.class);
        target.expLayReminderInterval = Utils.findRequiredViewAsType(source, R.id.explay_reminder_interval, "field 'expLayReminderInterval'", ExpandableRelativeLayout.class);
        target.txtShrinkContactPhoto = Utils.findRequiredViewAsType(source, R.id.txtShrinkContactPhoto, "field 'txtShrinkContactPhoto'", TextView.class);
        target.pcShrinkContactPhoto = Utils.findRequiredViewAsType(source, R.id.pcShrinkContactPhoto, "field 'pcShrinkContactPhoto'", SwitchButton.class);
        target.txtShrinkSize = Utils.findRequiredViewAsType(source, R.id.txtShrinkSize, "field 'txtShrinkSize'", TextView.class);
        target.sldPhotoShrink = Utils.findRequiredViewAsType(source, R.id.sld_photo_shrink, "field 'sldPhotoShrink'", Slider.class);
        target.pcReminder = Utils.findRequiredViewAsType(source, R.id.pcReminder, "field 'pcReminder'", SwitchButton.class);
        target.txtLastBackup = Utils.findRequiredViewAsType(source, R.id.txtLastBackup, "field 'txtLastBackup'", TextView.class);
        target.lnrPerWeek = Utils.findRequiredViewAsType(source, R.id.lnr_per_week, "field 'lnrPerWeek'", LinearLayout.class);
        target.lnrPerMonth = Utils.findRequiredViewAsType(source, R.id.lnr_per_month, "field 'lnrPerMonth'", LinearLayout.class);
        target.rdPerWeek = Utils.findRequiredViewAsType(source, R.id.rdPerWeek, "field 'rdPerWeek'", RadioButton.class);
        target.rdPerMonth = Utils.findRequiredViewAsType(source, R.id.rdPerMonth, "field 'rdPerMonth'", RadioButton.class);
        target.pcPhones = Utils.findRequiredViewAsType(source, R.id.pcPhones, "field 'pcPhones'", SwitchButton.class);
        target.pcEmails = Utils.findRequiredViewAsType(source, R.id.pcEmails, "field 'pcEmails'", SwitchButton.class);
        target.pcWebsites = Utils.findRequiredViewAsType(source, R.id.pcWebsites, "field 'pcWebsites'", SwitchButton.class);
        target.pcAddresses = Utils.findRequiredViewAsType(source, R.id.pcAddresses, "field 'pcAddresses'", SwitchButton.class);
        target.pcDates = Utils.findRequiredViewAsType(source, R.id.pcDates, "field 'pcDates'", SwitchButton.class);
        target.pcNotes = Utils.findRequiredViewAsType(source, R.id.pcNotes, "field 'pcNotes'", SwitchButton.class);
        target.pcOthers = Utils.findRequiredViewAsType(source, R.id.pcOthers, "field 'pcOthers'", SwitchButton.class);
        target.scrllViewSettings = Utils.findRequiredViewAsType(source, R.id.scrlview_settings, "field 'scrllViewSettings'", ScrollView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local first so the field can be cleared before the views are
        // released.
        SettingsActivity target = this.target;
        // A null target means unbind() already ran, so a second call fails here rather than
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is cleared here. Once unbound, the activity keeps no
        // references to these views. A field added above needs a matching line in this list.
        target.txtPrivacyPolicy = null;
        target.txtAboutSub = null;
        target.txtFAQ = null;
        target.pcContactWithPhones = null;
        target.btnRestore = null;
        target.pcContactPhoto = null;
        target.expLayPhotoShrink = null;
        target.expLayPhotoShrinkSize = null;
        target.expLayReminderInterval = null;
        target.txtShrinkContactPhoto = null;
        target.pcShrinkContactPhoto = null;
        target.txtShrinkSize = null;
        target.sldPhotoShrink = null;
        target.pcReminder = null;
        target.txtLastBackup = null;
        target.lnrPerWeek = null;
        target.lnrPerMonth = null;
        target.rdPerWeek = null;
        target.rdPerMonth = null;
        target.pcPhones = null;
        target.pcEmails = null;
        target.pcWebsites = null;
        target.pcAddresses = null;
        target.pcDates = null;
        target.pcNotes = null;
        target.pcOthers = null;
        target.scrllViewSettings = null;
    }
}
