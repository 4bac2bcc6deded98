/*
 * Feeds a sticky-header list from a list of FAQ items, giving each position a header view with the
 * item's title and arrow and a content view with its text. Both view methods reuse a passed-in
 * view when given one, and otherwise inflate a layout and store a new holder as its tag. Header
 * ids and item ids both come from the item's id field.
 */
package com.belrenex.mycontactbackup.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belrenex.mycontactbackup.R;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Adapter for FAQ entries: each entry has a header view with an arrow
 * and a content view with the entry's text.
 */
public final class FAQListAdapter extends BaseAdapter implements StickyListHeadersAdapter {


    private Context context;
    private LayoutInflater inflater;

    /**
     * Raw list: each element is cast to FAQItem when read, so an element of another type throws
     * ClassCastException at its position.
     */
    private List items;

    public FAQListAdapter(Context context, List items) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public final long getHeaderId(int position) {
        // The list groups items whose header ids are equal under one sticky header, so distinct
        // ids give each entry its own header.
        FAQItem item = (FAQItem)items.get(position);

        return item.id;
    }

    @Override
    public final View getHeaderView(int position, View convertView, ViewGroup parent) {
        FAQListAdapter$HeaderViewHolder holder;

        // A recycled view already carries a HeaderViewHolder in its tag from an earlier call, so
        // only new views pay for inflation and binding.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.faq_item_header, parent, false);
            holder = new FAQListAdapter$HeaderViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (FAQListAdapter$HeaderViewHolder) convertView.getTag();
        }

        FAQItem item = getFaqItem(position);

        // the arrow points up while the entry is expanded
        holder.imgHeaderArrow.setRotation(item.expanded ? 180 : 0);
        holder.txtHeader.setText(item.header);
        return convertView;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return getFaqItem(position);
    }

    @Override
    public final long getItemId(int position) {
        FAQItem item = (FAQItem) items.get(position);

        return item.id;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        FAQListAdapter$ContentViewHolder holder = null;

        // A reused view's tag must hold a ContentViewHolder set below, otherwise the cast throws.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.faq_item_content, parent, false);
            holder = new FAQListAdapter$ContentViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FAQListAdapter$ContentViewHolder) convertView.getTag();
        }

        FAQItem item = getFaqItem(position);

        holder.txtContent.setText(item.content);

        return convertView;
    }

    /**
     * Throws IndexOutOfBoundsException for positions outside 0 to getCount() minus 1.
     */
    public final FAQItem getFaqItem(int position) {
        return (FAQItem) items.get(position);
    }

}
