/*
 * View holder for one row of ImportRepeatAdapter, keeping references to the row's image, text,
 * input and layout views, and tied to the adapter passed in.
 */
package com.sollerix.birthday.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class BlessingItemHolder {
    final ImportRepeatAdapter owner;

    public BlessingItemHolder(ImportRepeatAdapter adapter) {
        owner = adapter;
    }

    ImageView avatar;
    ImageView badge;
    TextView label;
    RelativeLayout root;
    EditText input;
    LinearLayout container;
}
