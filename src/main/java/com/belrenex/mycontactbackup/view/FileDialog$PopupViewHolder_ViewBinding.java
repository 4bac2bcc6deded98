/*
 * Wires the four view fields of the file dialog's popup holder to the views with matching ids
 * under a given root, and nulls them again on unbind.
 */
package com.belrenex.mycontactbackup.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrenex.mycontactbackup.R;

public class FileDialog$PopupViewHolder_ViewBinding implements Unbinder {
  private FileDialog.PopupViewHolder target;

  public FileDialog$PopupViewHolder_ViewBinding(FileDialog.PopupViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent under the source view or the found
    // view is not of the requested type.
    target.ibtnCloseDialog = Utils.findRequiredViewAsType(source, R.id.ibtnCloseDialog, "field 'ibtnCloseDialog'", ImageView.class);
    target.ibtnBackDialog = Utils.findRequiredViewAsType(source, R.id.ibtnBackDialog, "field 'ibtnBackDialog'", ImageView.class);
    target.txtCurrentPath = Utils.findRequiredViewAsType(source, R.id.txtCurrentPath, "field 'txtCurrentPath'", TextView.class);
    target.lstFiles = Utils.findRequiredViewAsType(source, R.id.lstFiles, "field 'lstFiles'", ListView.class);
  }

  @Override public void unbind() {
    FileDialog.PopupViewHolder target = this.target;
    // Dropping the target on the first unbind makes any second call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibtnCloseDialog = null;
    target.ibtnBackDialog = null;
    target.txtCurrentPath = null;
    target.lstFiles = null;
  }
}
