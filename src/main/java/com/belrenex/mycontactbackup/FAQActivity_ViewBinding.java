/*
 * Binds FAQActivity's five view fields by finding each id in a source view and casting it to the
 * field's type, then clears them again on unbind. The one-argument constructor searches the
 * activity window's decor view, the root ButterKnife.bind uses for an activity.
 */
package com.belrenex.mycontactbackup;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public class FAQActivity_ViewBinding implements Unbinder {
    private FAQActivity target;

    public FAQActivity_ViewBinding(FAQActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws with the quoted field name if the id is absent or the view has another
     * type, so the layout must contain all five.
     */
    public FAQActivity_ViewBinding(FAQActivity target, View source) {
        this.target = target;

        target.relFAQ = Utils.findRequiredViewAsType(source, R.id.rel_faq, "field 'relFAQ'", RelativeLayout.class);
        target.stckListViewFAQ = Utils.findRequiredViewAsType(source, R.id.stcklistview_faq, "field 'stckListViewFAQ'", ExpandableStickyListHeadersListView.class);
        target.ibtnBack = Utils.findRequiredViewAsType(source, R.id.ibtn_back, "field 'ibtnBack'", ImageButton.class);
        target.ibtnSupport = Utils.findRequiredViewAsType(source, R.id.ibtn_support, "field 'ibtnSupport'", ImageButton.class);
        target.tlbrFAQ = Utils.findRequiredViewAsType(source, R.id.tlbr_faq, "field 'tlbrFAQ'", Toolbar.class);
    }

    @Override
    public void unbind() {
        FAQActivity target = this.target;
        // Because target is nulled on the first call, a second unbind throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.relFAQ = null;
        target.stckListViewFAQ = null;
        target.ibtnBack = null;
        target.ibtnSupport = null;
        target.tlbrFAQ = null;
    }
}
