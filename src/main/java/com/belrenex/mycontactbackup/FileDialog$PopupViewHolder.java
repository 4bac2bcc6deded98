/*
 * Holds the dialog layout's close and back buttons, path label and file list, together with the
 * FileDialog that created it.
 */
package com.belrenex.mycontactbackup;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

public class FileDialog$PopupViewHolder {
    @Bind(R.id.ibtnCloseDialog)
    ImageView ibtnCloseDialog;
    @Bind(R.id.ibtnBackDialog)
    ImageView ibtnBackDialog;
    @Bind(R.id.txtCurrentPath)
    TextView txtCurrentPath;
    @Bind(R.id.lstFiles)
    ListView lstFiles;

    final FileDialog dialog;

    public FileDialog$PopupViewHolder(final FileDialog dialog, final View view) {
        this.dialog = dialog;
        // The four @Bind fields stay null until this call fills them from view.
        ButterKnife.bind(this, view);
    }
}
