/*
 * Backs the import type list with two fixed entries built in the constructor: kind 1 with the
 * phone icon and text, and kind 2 with the excel icon and text. getView inflates
 * list_item_import_type rows and stores an ImportTypeHolder as the row tag. For recycled rows it
 * takes the holder back from the tag, then binds the icon and label of the item at that position.
 */
package com.sollerix.birthday.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import com.sollerix.birthday.R;

class ImportTypeAdapter extends BaseAdapter {

    final ImportTypeActivity owner;
    private LayoutInflater inflater;
    private List items;

    public ImportTypeAdapter(ImportTypeActivity owner, Context context) {
        super();
        this.owner = owner;
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList();
        ImportTypeItem item = new ImportTypeItem(owner);
        // ImportTypeItemClickListener switches on these kind values to choose the import path.
        item.kind = 1;
        item.iconRes = R.drawable.icon_type_phone;
        item.textRes = R.string.importTypePhone;
        items.add(item);

        item = new ImportTypeItem(owner);
        item.kind = 2;
        item.iconRes = R.drawable.icon_type_excel;
        item.textRes = R.string.importTypeExcel;
        items.add(item);
    }

    public ImportTypeItem getItemAt(int paramInt) {
        // The position must be 0 or 1, because anything else makes the list throw
        // IndexOutOfBoundsException.
        return (ImportTypeItem) items.get(paramInt);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int paramInt) {
        return this.getItemAt(paramInt);
    }

    public long getItemId(int paramInt) {
        // The position serves as the id, since the two entries are fixed.
        return paramInt;
    }

    public View getView(int paramInt, View paramView,
                        ViewGroup paramViewGroup) {
        ImportTypeHolder holder = new ImportTypeHolder(this);
        if (paramView == null) {
            paramView = this.inflater.inflate(R.layout.list_item_import_type, null);
            holder.icon = (ImageView) paramView.findViewById(R.id.typeIcon);
            holder.label = (TextView) paramView.findViewById(R.id.typeText);
            paramView.setTag(holder);
        } else {
            // A recycled row must carry an ImportTypeHolder tag, which is the case for rows
            // inflated in this method.
            holder = (ImportTypeHolder) paramView.getTag();
        }
        ImportTypeItem localItem = this.getItemAt(paramInt);
        holder.icon.setBackgroundResource(localItem.iconRes);
        holder.label.setText(localItem.textRes);
        return paramView;
    }
}
