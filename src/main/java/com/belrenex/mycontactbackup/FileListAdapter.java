/*
 * Base ListView adapter that shows names resolved against currentDir, choosing each row's icon and
 * left padding by whether the name is a folder. getView inflates file_list_item only when no row
 * is recycled and keeps its ViewHolder in the view tag. On every call it rebinds the text, icon,
 * padding and a FileItemClickListener for that position. Subclasses implement onFileClicked.
 */
package com.belrenex.mycontactbackup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.io.File;
import java.util.List;

/**
 * Custom adapter to show a list of files in a directory
 */
public abstract class FileListAdapter extends BaseAdapter {

    /**
     * Every element must be a String, because getView and isFolder cast items to String.
     */
    List items;
    private Context context;
    private File currentDir;
    private String parentName;

    public FileListAdapter(final Context context, final List items, final File currentDir, final String parentName) {
        this.context = context;
        this.items = items;
        this.currentDir = currentDir;
        this.parentName = parentName;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        /* To optimize performance we should reuse the view,
           that is already drawn, and not draw again from scratch */
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.file_list_item, parent, false);
            FileListAdapter$ViewHolder holder = new FileListAdapter$ViewHolder(this, view);
            view.setTag(holder);
        } else {
            view = convertView;
        }

        // This works for recycled rows because every row this adapter inflates gets its holder set
        // as the tag.
        FileListAdapter$ViewHolder holder = (FileListAdapter$ViewHolder) view.getTag();

        holder.txtFile.setText((String) items.get(position));
        holder.txtFile.setCompoundDrawablesWithIntrinsicBounds(isFolder((String) items.get(position))
                ? R.drawable.file
                : R.drawable.document, 0, 0, 0);
        holder.txtFile.setCompoundDrawablePadding(20);
        // Folders get no left padding, and every other entry is indented by 20 pixels.
        holder.txtFile.setPadding(isFolder((String) items.get(position)) ? 0 : 20, 0, 0, 0);
        // A new listener is attached on every bind so a recycled row reports its current position,
        // not the one it showed before.
        holder.relFile.setOnClickListener(new FileItemClickListener(this, position));

        return view;
    }

    /**
     * An entry equal to parentName, such as "..", is never a folder even if it names a directory.
     * Any other name is checked on disk under currentDir.
     */
    private boolean isFolder(String parentFolder) {
        return !parentFolder.equals(parentName) && new File(currentDir, parentFolder).isDirectory();
    }

    /* Method declared to activate event onClickListener on file list view */
    public abstract void onFileClicked(String position);
}
