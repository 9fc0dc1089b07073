/*
 * Sets the end of the query range from the picker when its dialog is cancelled. Only a date on or
 * after the current start is accepted; otherwise the info dialog is shown and the range is left
 * unchanged.
 */
package com.sollerix.huangli.activity;

import android.content.DialogInterface;

import com.sollerix.huangli.view.a.PickerBase;

class DatePickerFallbackCancelListener implements DialogInterface.OnCancelListener {
    final HuangLiQuery query;
    final PickerBase picker;

    DatePickerFallbackCancelListener(HuangLiQuery query, PickerBase picker) {
        this.query = query;
        this.picker = picker;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // This is the same packed comparison as for the start. A start minus pick of zero or less
        // means the pick is not before the start.
        if((query.queryYear - picker.getYear())*10000 + (query.queryMonth - picker.getMonth())*100 + query.queryDay - picker.getDay() <=0 )
        {
            query.endYear = picker.getYear();
            query.endMonth = picker.getMonth();
            query.endDay = picker.getDay();
            query.dayLabels[1] = query.formatDate(query.endYear, query.endMonth, query.endDay);
            query.infoList.setAdapter(new RowAdapter(query, query, query.dayLabels));
            query.refreshResults();
        }
        else
        {
            query.infoDialog.show();
        }
    }
}
