/*
 * Connects a file row holder to its clickable container and name text view, and clears both on
 * unbind(). It can be unbound only once, and a repeat call throws.
 */
package com.belrenex.mycontactbackup.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrenex.mycontactbackup.R;

public class FileListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private FileListAdapter.ViewHolder target;

    public FileListAdapter$ViewHolder_ViewBinding(FileListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Both views are required. A row layout without relFile or txtFile, or with other view
        // classes, throws here.
        target.relFile = Utils.findRequiredViewAsType(source, R.id.relFile, "field 'relFile'", RelativeLayout.class);
        target.txtFile = Utils.findRequiredViewAsType(source, R.id.txtFile, "field 'txtFile'", TextView.class);
    }

    @Override
    public void unbind() {
        FileListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields makes a second unbind() hit the exception above.
        this.target = null;

        target.relFile = null;
        target.txtFile = null;
    }
}
