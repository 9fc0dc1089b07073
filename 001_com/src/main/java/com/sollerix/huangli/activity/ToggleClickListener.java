/*
 * Flips the enabled state of one cached item on click and shows the matching switch image.
 */
package com.sollerix.huangli.activity;

import android.view.View;
import android.widget.ImageView;

import com.sollerix.android.calendar365.R;
import com.sollerix.huangli.data.HuangLiCache;

class ToggleClickListener implements View.OnClickListener {
    final HuangliAlert alert;
    final HuangLiCache item;

    ToggleClickListener(HuangliAlert alert, HuangLiCache item) {
        this.alert = alert;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.setEnabled(!item.isEnabled());
        // The switch image is looked up within the clicked view, so it must sit there.
        ImageView imageSwitch = (ImageView)v.findViewById(R.id.static_image);
        // The icon follows the flipped state as read back from the item.
        if(!item.isEnabled()) imageSwitch.setImageResource(R.drawable.switch_off);
        else
            imageSwitch.setImageResource(R.drawable.switch_on);
    }
}
