/*
 * Fills the four view fields of FileDialog$PopupViewHolder from the dialog layout, in the
 * ButterKnife ViewBinder form, and clears them again. bind looks up each id with findRequiredView,
 * which requires that view to be present, then casts it to the field's type.
 */
package com.belrenex.mycontactbackup;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife$Finder;
import butterknife.ButterKnife$ViewBinder;

public class FileDialog$PopupViewHolder$$ViewBinder implements ButterKnife$ViewBinder<FileDialog$PopupViewHolder> {
  /**
   * The quoted string passed with each lookup names the target field for the finder's error
   * reporting.
   */
  @Override public void bind(final ButterKnife$Finder finder, final FileDialog$PopupViewHolder target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ibtnCloseDialog, "field 'ibtnCloseDialog'");
    target.ibtnCloseDialog = (ImageView) finder.castView(view, R.id.ibtnCloseDialog, "field 'ibtnCloseDialog'");
    view = (View) finder.findRequiredView(source, R.id.ibtnBackDialog, "field 'ibtnBackDialog'");
    target.ibtnBackDialog = (ImageView) finder.castView(view, R.id.ibtnBackDialog, "field 'ibtnBackDialog'");
    view = (View) finder.findRequiredView(source, R.id.txtCurrentPath, "field 'txtCurrentPath'");
    target.txtCurrentPath = (TextView) finder.castView(view, R.id.txtCurrentPath, "field 'txtCurrentPath'");
    view = (View) finder.findRequiredView(source, R.id.lstFiles, "field 'lstFiles'");
    target.lstFiles = (ListView) finder.castView(view, R.id.lstFiles, "field 'lstFiles'");
  }

  /**
   * Clears the same four fields that bind set, so the holder no longer refers to the dialog's
   * views.
   */
  @Override public void unbind(FileDialog$PopupViewHolder target) {
    target.ibtnCloseDialog = null;
    target.ibtnBackDialog = null;
    target.txtCurrentPath = null;
    target.lstFiles = null;
  }
}
