/*
 * Fills a FAQ content row holder's text field from its inflated row view and clears it again on
 * unbind(). unbind() may be called only once.
 */
package com.belrenex.mycontactbackup.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrenex.mycontactbackup.R;

public class FAQListAdapter$ContentViewHolder_ViewBinding implements Unbinder {
    private FAQListAdapter.ContentViewHolder target;

    public FAQListAdapter$ContentViewHolder_ViewBinding(FAQListAdapter.ContentViewHolder target, View source) {
        this.target = target;

        // Throws if the row layout has no txt_content view or it is not a TextView.
        target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
    }

    @Override
    public void unbind() {
        FAQListAdapter.ContentViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind() call fail the null check above.
        this.target = null;

        target.txtContent = null;
    }
}
