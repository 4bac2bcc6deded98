/*
 * Caches a content row's text view, bound once by ButterKnife in the constructor, so recycled rows
 * skip the lookup.
 */
package com.belrenex.mycontactbackup.utils;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrenex.mycontactbackup.R;

class FAQListAdapter$ContentViewHolder {
    @Bind(R.id.txt_content)
    TextView txtContent;

    public FAQListAdapter$ContentViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
