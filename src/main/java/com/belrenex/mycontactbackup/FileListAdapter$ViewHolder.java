/*
 * Holds a file-list row's container and name label, bound by ButterKnife in the constructor, along
 * with the adapter that owns the row.
 */
package com.belrenex.mycontactbackup;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

public class FileListAdapter$ViewHolder {
    @Bind(R.id.relFile)
    RelativeLayout relFile;
    @Bind(R.id.txtFile)
    TextView txtFile;

    final FileListAdapter adapter;


    public FileListAdapter$ViewHolder(final FileListAdapter adapter, final View view) {
        this.adapter = adapter;
        ButterKnife.bind(this, view);
    }
}
