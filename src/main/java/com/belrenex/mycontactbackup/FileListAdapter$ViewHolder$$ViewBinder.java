/*
 * Fills relFile and txtFile of a file-list row into FileListAdapter$ViewHolder, in the ButterKnife
 * ViewBinder form. bind requires both ids to be in the row view and casts them to the field types;
 * unbind sets both fields back to null.
 */
package com.belrenex.mycontactbackup;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife$Finder;
import butterknife.ButterKnife$ViewBinder;

public class FileListAdapter$ViewHolder$$ViewBinder implements ButterKnife$ViewBinder<FileListAdapter$ViewHolder> {
  @Override public void bind(final ButterKnife$Finder finder, final FileListAdapter$ViewHolder target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.relFile, "field 'relFile'");
    target.relFile = (RelativeLayout) finder.castView(view, R.id.relFile, "field 'relFile'");
    view = (View) finder.findRequiredView(source, R.id.txtFile, "field 'txtFile'");
    target.txtFile = (TextView) finder.castView(view, R.id.txtFile, "field 'txtFile'");
  }

  @Override public void unbind(FileListAdapter$ViewHolder target) {
    target.relFile = null;
    target.txtFile = null;
  }
}
