/*
 * Fills a FAQ header holder with the question text view and arrow image from the header row view,
 * and clears both on unbind(). A second unbind() throws, because the target is already null.
 */
package com.belrenex.mycontactbackup.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrenex.mycontactbackup.R;

public class FAQListAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
    private FAQListAdapter.HeaderViewHolder target;

    public FAQListAdapter$HeaderViewHolder_ViewBinding(FAQListAdapter.HeaderViewHolder target, View source) {
        this.target = target;

        // Both lookups are required. A header layout missing txt_header or img_header_arrow, or
        // with a different view class, throws here.
        target.txtHeader = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txtHeader'", TextView.class);
        target.imgHeaderArrow = Utils.findRequiredViewAsType(source, R.id.img_header_arrow, "field 'imgHeaderArrow'", ImageView.class);
    }

    @Override
    public void unbind() {
        FAQListAdapter.HeaderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is nulled before the fields are cleared, so this binding cannot be used
        // again.
        this.target = null;

        target.txtHeader = null;
        target.imgHeaderArrow = null;
    }
}
