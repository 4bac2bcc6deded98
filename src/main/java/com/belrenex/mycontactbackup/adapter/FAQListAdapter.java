/*
 * Feeds a sticky-header list from a list of FAQQuestion objects. Each question supplies both a
 * header row, showing the question with an arrow, and a content row, showing its answer. Rows and
 * headers are recycled through view holders stored in each view's tag. The header id is the
 * question's own id, which is also its item id. Each question therefore heads its own section
 * unless neighbouring questions share an id.
 */
package com.belrenex.mycontactbackup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrenex.mycontactbackup.R;
import com.belrenex.mycontactbackup.model.FAQQuestion;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class FAQListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private LayoutInflater inflater;
    private Context context;

    /**
     * Held by reference, not copied. Changes made to it elsewhere show up after the list is
     * refreshed.
     */
    private List<FAQQuestion> lstFAQQuestions;


    public FAQListAdapter(Context context,List<FAQQuestion> lstFAQQuestions){
        this.context =context;
        inflater = LayoutInflater.from(this.context);
        this.lstFAQQuestions =lstFAQQuestions;
    }

    @Override
    public int getCount() {
        return lstFAQQuestions.size();
    }

    @Override
    public FAQQuestion getItem(int i) {
        return lstFAQQuestions.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The item id comes from the question, not the position, so it stays with the question if
        // the list is reordered.
        return lstFAQQuestions.get(i).getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        final ContentViewHolder holder;
        // A null view means no row is being recycled. The row is inflated without attaching to the
        // parent, and its holder is kept in the tag. Otherwise the tag is assumed to hold a
        // ContentViewHolder.
        if (view == null) {

            view = inflater.inflate(R.layout.faq_item_content, viewGroup, false);
            holder = new ContentViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ContentViewHolder) view.getTag();

        }

        FAQQuestion faqQuestion =getItem(i);
        holder.txtContent.setText(faqQuestion.getAnswer());


        return view;
    }

    @Override
    public View getHeaderView(int i, View view, ViewGroup viewGroup) {

        final HeaderViewHolder holder;
        if (view == null) {

            view = inflater.inflate(R.layout.faq_item_header, viewGroup, false);
            holder = new HeaderViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (HeaderViewHolder) view.getTag();

        }

        FAQQuestion faqQuestion =getItem(i);

        // An expanded question shows its arrow turned 180 degrees, and a collapsed one shows it at
        // 0.
        holder.imgHeaderArrow.setRotation(faqQuestion.isExpanded()?180:0);
        holder.txtHeader.setText(faqQuestion.getQuestion());
        return view;
    }

    @Override
    public long getHeaderId(int i) {
        // The sticky-header list groups consecutive items with equal header ids under one header.
        // Two adjacent questions with the same id would share a single header.
        return lstFAQQuestions.get(i).getId();
    }

    static class ContentViewHolder {

        @BindView(R.id.txt_content)
        TextView txtContent;

        public ContentViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class HeaderViewHolder {

        @BindView(R.id.txt_header)
        TextView txtHeader;
        @BindView(R.id.img_header_arrow)
        ImageView imgHeaderArrow;

        public HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);

        }
    }

}
