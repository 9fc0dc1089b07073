/*
 * Toggles one alert entry when its row is tapped. The view's tag must be a numeric string: tag "3"
 * flips alertChecked[3], and the row's item_image icon is redrawn to match.
 */
package com.sollerix.android.calendar365.view.editor;

import android.view.View;
import android.widget.ImageView;

import com.sollerix.android.calendar365.R;

class ItemCheckListener implements View.OnClickListener{
    final AlertSettingPanel owner;
    ItemCheckListener(AlertSettingPanel alertSettingPanel){
        owner = alertSettingPanel;
    }
    @Override
    public void onClick(View v) {
        int index = Integer.parseInt(v.getTag().toString());
        owner.alertChecked[index] = !owner.alertChecked[index];
        ImageView btn = (ImageView) v.findViewById(R.id.item_image);
        owner.setCheckIcon(btn, owner.alertChecked[index]);
    }
    
}
