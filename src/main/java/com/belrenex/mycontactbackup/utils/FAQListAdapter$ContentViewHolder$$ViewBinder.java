/*
 * ButterKnife binder that finds the content text view in a source, stores it on the holder, and
 * clears that reference again on unbind.
 */
package com.belrenex.mycontactbackup.utils;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.belrenex.mycontactbackup.R;

public class FAQListAdapter$ContentViewHolder$$ViewBinder implements ViewBinder<FAQListAdapter$ContentViewHolder> {

  @Override
  public void bind(Finder finder, FAQListAdapter$ContentViewHolder target, Object source) {
    // Throws, naming the field, if the view is missing or not a TextView.
    target.txtContent = finder.castView(finder.findRequiredView(source, R.id.txt_content, "field 'txtContent'"), R.id.txt_content, "field 'txtContent'");
  }

  @Override
  public void unbind(FAQListAdapter$ContentViewHolder target) {
    target.txtContent = null;
  }
}
