/*
 * Binds ten fields of MainActivity, a button, two text views, a progress bar, two image views, an
 * image button, an AdView, a SwipeRefreshLayout and a CoordinatorLayout, by finding each id in a
 * source view and casting it, and nulls them all in unbind. The short constructor searches the
 * whole window through its decor view.
 */
package com.belrenex.mycontactbackup;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Field names do not always follow the ids: txtContactTotal comes from txtMainOfContacts and
     * pg from progressBar1, so renaming a layout id means changing its line here. Any id that is
     * absent or points at a view of another type makes the lookup throw, with the quoted field
     * description in the message.
     */
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.btnBackup = Utils.findRequiredViewAsType(source, R.id.btnBackup, "field 'btnBackup'", AppCompatButton.class);
        target.txtContactTotal = Utils.findRequiredViewAsType(source, R.id.txtMainOfContacts, "field 'txtContactTotal'", AppCompatTextView.class);
        target.txtMainContactCount = Utils.findRequiredViewAsType(source, R.id.txtMainContactsCount, "field 'txtMainContactCount'", AppCompatTextView.class);
        target.pg = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'pg'", ProgressBar.class);
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.imgHead, "field 'imgHead'", AppCompatImageView.class);
        target.imgBanner = Utils.findRequiredViewAsType(source, R.id.imgBanner, "field 'imgBanner'", AppCompatImageView.class);
        target.ibtnMainSettings = Utils.findRequiredViewAsType(source, R.id.ibtnMainSettings, "field 'ibtnMainSettings'", AppCompatImageButton.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
        target.swpRefreshMain = Utils.findRequiredViewAsType(source, R.id.swprefresh_main, "field 'swpRefreshMain'", SwipeRefreshLayout.class);
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    }

    @Override
    public void unbind() {
        // Unbinding twice throws IllegalStateException because target is cleared first; afterwards
        // every bound field of the activity is null and must not be used.
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBackup = null;
        target.txtContactTotal = null;
        target.txtMainContactCount = null;
        target.pg = null;
        target.imgHead = null;
        target.imgBanner = null;
        target.ibtnMainSettings = null;
        target.adView = null;
        target.swpRefreshMain = null;
        target.coordinatorLayout = null;
    }
}
