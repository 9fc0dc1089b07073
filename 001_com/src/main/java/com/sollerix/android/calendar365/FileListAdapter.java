/*
 * Supplies file names to a list in the file dialog, one row per name. A row is inflated from
 * file_list_item only once, and its views are kept in a FileItemHolder set as the row's tag. When
 * the list passes an old row back, that holder is reused. Each row's text color comes from the
 * dialog's accentColor every time the row is bound.
 */
package com.sollerix.android.calendar365;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

class FileListAdapter extends BaseAdapter {
    final FileDialog dialog;

    private List fileNames;
    private LayoutInflater inflater;
    private Context context;

    public FileListAdapter(FileDialog dialog, Context context,
                           List fileNames) {
        this.dialog = dialog;
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.fileNames = fileNames;

    }


    @Override
    public int getCount() {
        return fileNames.size();
    }


    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the name, so a caller that wants the name must look it
        // up in the list by position.
        return position;
    }


    @Override
    public long getItemId(int arg0) {
        return arg0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FileItemHolder holder = null;

        if (convertView == null) {
            // A new row gets a fresh holder stored as its tag, and a recycled row reads that
            // holder back, so both branches reach the same fields below.
            convertView = inflater.inflate(R.layout.file_list_item, null);
            holder = new FileItemHolder(this);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.fil);
            holder.iconView = (ImageView) convertView
                    .findViewById(R.id.fileimage);
            convertView.setTag(holder);
        } else {
            holder = (FileItemHolder) convertView.getTag();
        }

        holder.nameView.setTextColor(dialog.accentColor);

        // Each list entry must be a CharSequence, or this cast throws.
        holder.nameView.setText((CharSequence) fileNames.get(position));

        return convertView;
    }


}
