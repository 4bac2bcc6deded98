/*
 * Shows a dialog for browsing folders and picking a file; subclasses decide what picking a file
 * does. Loading a folder stores its path and filtered entry names in shared fields, and each
 * dialog built reads them. Choosing a folder or pressing back reloads those fields, closes the
 * current dialog and opens a freshly built one. Choosing a file passes it to onFileClick and
 * leaves the dialog open.
 */
package com.belrenex.mycontactbackup.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrenex.mycontactbackup.R;
import com.belrenex.mycontactbackup.adapter.FileListAdapter;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class FileDialog {
  private static final String PARENT_DIR = "..";
  private final String TAG = getClass().getName();
  private String[] fileList;
  private File currentPath;
  /**
   * Suffix a file name must end with after lowercasing; null lets every readable file through. The
   * setter lowercases it, while the constructor stores it as given.
   */
  private String fileEndsWith;
  private final Activity activity;
  PopupViewHolder viewHolder;

  public FileDialog(Activity activity, File path, String fileEndsWith) {
    this.activity = activity;
    this.fileEndsWith = fileEndsWith;
    // Loading here fills fileList and currentPath, which createFileDialog needs before it can run.
    loadFileList(path);
  }

  /**
   * @return file dialog
   */
  public Dialog createFileDialog() {
    final Dialog dialog = new Dialog(activity);
    View view = LayoutInflater.from(activity).inflate(R.layout.file_dialog_layout, null);
    // The adapter gets the current list, and PARENT_DIR is the name it uses for the parent folder
    // entry.
    final FileListAdapter adapter = new FileListAdapter(activity, Arrays.asList(fileList), currentPath, PARENT_DIR) {
      @Override
      public void onItemClick(String selectedFileString) {
        File sel = getChosenFile(selectedFileString);
        if (sel.isDirectory()) {
          loadFileList(sel);
          dialog.cancel();
          dialog.dismiss();
          // Builds and shows a new dialog from the reloaded folder.
          showDialog();
        } else {
          onFileClick(sel);
        }
      }
    };

    viewHolder = new PopupViewHolder(view);
    viewHolder.lstFiles.setAdapter(adapter);
    // An empty or missing folder shows the no-backup message in place of the path.
    if (fileList.length == 0) {
      viewHolder.txtCurrentPath.setText(R.string.no_backup_file);
    } else {
      viewHolder.txtCurrentPath.setText(currentPath.getPath());
    }

    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.getWindow().getAttributes().windowAnimations = R.style.AlertDialogAnimation;
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    dialog.setCanceledOnTouchOutside(true);
    dialog.setContentView(view);

    viewHolder.ibtnCloseDialog.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.cancel();
        dialog.dismiss();
      }
    });

    // Back is hidden for a missing folder or at a filesystem root, where there is no parent.
    if ((!currentPath.exists()) || (currentPath.getParent() == null)) {
      viewHolder.ibtnBackDialog.setVisibility(View.GONE);
    } else {
      viewHolder.ibtnBackDialog.setVisibility(View.VISIBLE);
      viewHolder.ibtnBackDialog.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          loadFileList(currentPath.getParentFile());
          dialog.cancel();
          dialog.dismiss();
          showDialog();
        }
      });
    }

    return (dialog);
  }

  public void showDialog() {
    createFileDialog().show();
  }

  /**
   * @param dirPath file dir path
   */
  private void loadFileList(File dirPath) {
    this.currentPath = dirPath;

    List<String> fileList = new ArrayList<>();
    // A missing folder, or list returning null, yields an empty list.
    if (dirPath.exists()) {
      String[] fList = dirPath.list(new FilenameFilter() {
        @Override
        public boolean accept(File dir, String filename) {
          File sel = new File(dir, filename);
          if (!sel.canRead()) {
            return false;
          }

          // Unreadable entries are dropped. Folders pass regardless of suffix so browsing stays
          // possible. With suffix ".txt", "Notes.TXT" passes because the name is lowercased first.
          boolean endsWith = fileEndsWith == null || filename.toLowerCase().endsWith(fileEndsWith);
          return endsWith || sel.isDirectory();
        }
      });
      if (fList != null) {
        for (String sFile : fList) {
          fileList.add(sFile);
        }
      }
    }
    this.fileList = fileList.toArray(new String[0]);
  }

  /**
   * @param selectedFileString selected file
   * @return file
   */
  private File getChosenFile(String selectedFileString) {
    if (selectedFileString.equals(PARENT_DIR)) {
      // This is null at a root.
      return currentPath.getParentFile();
    } else {
      return new File(currentPath, selectedFileString);
    }
  }

  public abstract void onFileClick(File file);

  /**
   * @param fileEndsWith file end with
   */
  public void setFileEndsWith(String fileEndsWith) {
    // Lowercased to match the lowercased names in the filter.
    this.fileEndsWith = fileEndsWith != null ? fileEndsWith.toLowerCase() : null;
  }

  public class PopupViewHolder {
    @BindView(R.id.ibtnCloseDialog) ImageView ibtnCloseDialog;
    @BindView(R.id.ibtnBackDialog) ImageView ibtnBackDialog;
    @BindView(R.id.txtCurrentPath) TextView txtCurrentPath;
    @BindView(R.id.lstFiles) ListView lstFiles;

    public PopupViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
