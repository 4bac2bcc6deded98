/*
 * Caches a header row's title text and arrow image, bound once by ButterKnife, so recycled header
 * views are refilled without new lookups.
 */
package com.belrenex.mycontactbackup.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrenex.mycontactbackup.R;

class FAQListAdapter$HeaderViewHolder {
    @Bind(R.id.txt_header)
    TextView txtHeader;
    @Bind(R.id.img_header_arrow)
    ImageView imgHeaderArrow;

    public FAQListAdapter$HeaderViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
