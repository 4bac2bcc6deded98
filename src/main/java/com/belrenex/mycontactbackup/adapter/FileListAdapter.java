/*
 * Lists the entry names of one directory, giving each row an icon and indent based on whether the
 * name is a subdirectory of currentPath. A tap on a row passes that row's name to onItemClick,
 * which a subclass must implement to react, for example by navigating.
 */
package com.belrenex.mycontactbackup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrenex.mycontactbackup.R;

import java.io.File;
import java.util.List;

public abstract class FileListAdapter extends BaseAdapter {

    private Context context;

    private File currentPath;
    /**
     * This special name is never checked on disk and is always drawn as a non-directory.
     */
    private String PARENT_DIR;

    private List<String> lstFiles;

    public FileListAdapter(Context context, List<String> lstFiles,File currentPath,String PARENT_DIR) {
        this.context = context;
        this.lstFiles = lstFiles;
        this.currentPath = currentPath;
        this.PARENT_DIR = PARENT_DIR;

    }

    @Override
    public int getCount() {
        return this.lstFiles.size();
    }

    @Override
    public Object getItem(int position) {
        return this.lstFiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is the id, so ids do not follow an entry if the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        final ViewHolder holder;

        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.file_list_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();

        }

        holder.txtFile.setText(this.lstFiles.get(position));
        // Directories get R.drawable.file and every other entry gets R.drawable.document. Each
        // lookup repeats the filesystem check for this row.
        holder.txtFile.setCompoundDrawablesWithIntrinsicBounds(isDirectory(lstFiles.get(position)) ? R.drawable.file : R.drawable.document, 0, 0, 0);
        holder.txtFile.setCompoundDrawablePadding(20);

        // Non-directory rows, including PARENT_DIR, are shifted 20 px to the right. Directory rows
        // start at 0.
        holder.txtFile.setPadding(isDirectory(lstFiles.get(position)) ? 0 : 20, 0, 0, 0);

        // A new listener is set on every bind, replacing the one from the row's previous position.
        // A recycled row therefore reports its current entry.
        holder.relFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The name is read from lstFiles when the click happens, so after setLstFiles the
               // position refers to the new list.
               onItemClick(lstFiles.get(position));
            }
        });

        return view;
    }

    public List<String> getLstFiles() {
        return lstFiles;
    }

    /**
     * Only swaps the reference. The caller must call notifyDataSetChanged for the rows to redraw.
     */
    public void setLstFiles(List<String> lstFiles) {
        this.lstFiles = lstFiles;
    }

    private boolean isDirectory(String directoryName) {
        if (directoryName.equals(PARENT_DIR))
            return false;

        // Resolved against currentPath. A name that does not exist there also returns false and is
        // shown as a file.
        return new File(currentPath, directoryName).isDirectory();

    }

    public abstract void onItemClick(String lstFile);

    public class ViewHolder {

        @BindView(R.id.txtFile)
        TextView txtFile;

        @BindView(R.id.relFile)
        RelativeLayout relFile;



        public ViewHolder(View view) {

            ButterKnife.bind(this, view);
        }
    }

}
