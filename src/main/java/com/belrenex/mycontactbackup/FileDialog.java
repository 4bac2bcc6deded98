/*
 * Abstract base for a popup that lists the entries of one directory, filtered by DialogFileFilter,
 * and hands the chosen file to onFileSelected. The constructor calls loadFiles, which sets
 * currentDir and the files array. show then builds a new Dialog on each call, with a
 * DialogFileListAdapter over those names that passes ".." as the parent entry name, and wires the
 * close and back listeners to this instance.
 */
package com.belrenex.mycontactbackup;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class FileDialog {

    @SuppressWarnings("unused")
    private final String className = this.getClass().getName();

    String title;
    private final Activity activity;
    /**
     * After construction this is never null; it is an empty array when the directory is missing or
     * cannot be listed.
     */
    private String[] files;
    File currentDir;
    /**
     * Replaced on every show call with a holder for that call's inflated layout.
     */
    FileDialog$PopupViewHolder viewHolder;

    public FileDialog(final Activity activity, final File initialDir, final String title) {
        this.activity = activity;
        this.title = title;
        loadFiles(initialDir);
    }

    public abstract void onFileSelected(File file);

    public final void show() {
        final Dialog dialog = new Dialog(activity);

        View viewChild = LayoutInflater.from(activity).inflate(R.layout.file_dialog_layout, null);
        // Arrays.asList wraps the current files array as a fixed-size list for the adapter.
        DialogFileListAdapter adapter = new DialogFileListAdapter(this, activity, Arrays.asList(files), currentDir, "..", dialog);
        viewHolder = new FileDialog$PopupViewHolder(this, viewChild);

        viewHolder.lstFiles.setAdapter(adapter);
        // An empty listing shows the no-backup message in place of the path.
        if (files.length == 0) {
            viewHolder.txtCurrentPath.setText(R.string.no_backup_file);
        } else {
            viewHolder.txtCurrentPath.setText(currentDir.getPath());
        }
        // Window features must be requested before setContentView, so this call has to come first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.AlertDialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(viewChild);
        viewHolder.ibtnCloseDialog.setOnClickListener(new CloseDialogClickListener(this, dialog));

        // The back button appears only when the directory exists and has a parent path. At a root
        // or a missing directory it is GONE and takes no layout space.
        if (currentDir.exists() && currentDir.getParent() != null) {
            viewHolder.ibtnBackDialog.setVisibility(View.VISIBLE);
            viewHolder.ibtnBackDialog.setOnClickListener(new BackDialogClickListener(this, dialog));
        } else {
            viewHolder.ibtnBackDialog.setVisibility(View.GONE);
        }

        dialog.show();
    }

    final void loadFiles(File dir) {
        this.currentDir = dir;
        List<String> list = new ArrayList<String>();
        if (dir.exists()) {
            // list() returns null, for example on an I/O error; that case yields an empty list.
            String[] fileList = dir.list(new DialogFileFilter(this));
            if (fileList != null) {
                for (String file : fileList) {
                    list.add(file);
                }
            }
        }
        files = list.toArray(new String[]{});
    }

}
