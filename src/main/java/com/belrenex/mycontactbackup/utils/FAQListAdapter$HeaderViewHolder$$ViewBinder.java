/*
 * ButterKnife binder for the header holder: bind finds the title text view and the arrow image in
 * the source and stores both, and unbind nulls both references.
 */
package com.belrenex.mycontactbackup.utils;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.belrenex.mycontactbackup.R;

public class FAQListAdapter$HeaderViewHolder$$ViewBinder implements ViewBinder<FAQListAdapter$HeaderViewHolder> {

  @Override
  public void bind(Finder finder, FAQListAdapter$HeaderViewHolder target, Object source) {
    // Each lookup throws, naming the field, when its id is missing or the view has the wrong type,
    // so a bad layout fails at bind time.
    target.txtHeader = finder.castView(finder.findRequiredView(source, R.id.txt_header, "field 'txtHeader'"), R.id.txt_header, "field 'txtHeader'");
    target.imgHeaderArrow = finder.castView(finder.findRequiredView(source, R.id.img_header_arrow, "field 'imgHeaderArrow'"), R.id.img_header_arrow, "field 'imgHeaderArrow'");
  }

  @Override
  public void unbind(FAQListAdapter$HeaderViewHolder target) {
    target.txtHeader = null;
    target.imgHeaderArrow = null;
  }
}
