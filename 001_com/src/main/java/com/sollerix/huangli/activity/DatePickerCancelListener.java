/*
 * Applies the date chosen in a picker to the start of the query range when the picker dialog is
 * cancelled, then rebuilds the range list and reruns the search. Two dates are compared by packing
 * their differences as years*10000 + months*100 + days, so a result of zero or less means the
 * first date is not after the second. Where the pick lands relative to the current start and end
 * decides which range fields and labels change.
 */
package com.sollerix.huangli.activity;

import android.content.DialogInterface;

import com.sollerix.huangli.view.a.PickerBase;

class DatePickerCancelListener implements DialogInterface.OnCancelListener {
    final HuangLiQuery query;
    final PickerBase picker;

    DatePickerCancelListener(HuangLiQuery query, PickerBase picker) {
        this.query = query;
        this.picker = picker;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        //判断起始日期和picker选择日期大小
        if((query.queryYear - picker.getYear())*10000 + (query.queryMonth - picker.getMonth())*100 + query.queryDay - picker.getDay() <= 0)
        {
            // Example in one year: start 5/10, end 5/20, pick 6/1. The start check gives -100+9 =
            // -91 and the end check -100+19 = -81, both at most zero, so the pick is on or after
            // the end and both ends collapse to it.
            if((query.endYear - picker.getYear())*10000 + (query.endMonth - picker.getMonth())*100 + query.endDay - picker.getDay() <=0)
            {
                query.queryYear = query.endYear = picker.getYear();
                query.queryMonth = query.endMonth = picker.getMonth();
                query.queryDay = query.endDay = picker.getDay();
                query.dayLabels[0] = query.formatDate(query.queryYear, query.queryMonth, query.queryDay);
                query.dayLabels[1] = query.formatDate(query.queryYear, query.queryMonth, query.queryDay);
                // A new adapter is set rather than notifying the old one, so the list reads the
                // rewritten labels.
                query.infoList.setAdapter(new RowAdapter(query, query, query.dayLabels));
                query.refreshResults();
            }
            else//Top变
            {
                // The pick lies on or after the start but before the end, so only the start moves
                // and both labels are rebuilt from the range.
                query.queryYear = picker.getYear();
                query.queryMonth = picker.getMonth();
                query.queryDay = picker.getDay();
                query.dayLabels[0] = query.formatDate(query.queryYear, query.queryMonth, query.queryDay);
                query.dayLabels[1] = query.formatDate(query.endYear, query.endMonth, query.endDay);
                query.infoList.setAdapter(new RowAdapter(query, query, query.dayLabels));
                query.refreshResults();
            }
        }
        else
        {
            // The pick is before the current start: it becomes the new start, the end is kept, and
            // only the first label is rewritten.
            query.queryYear = picker.getYear();
            query.queryMonth = picker.getMonth();
            query.queryDay = picker.getDay();
            query.dayLabels[0] = query.formatDate(query.queryYear, query.queryMonth, query.queryDay);
            query.infoList.setAdapter(new RowAdapter(query, query, query.dayLabels));
            query.refreshResults();
        }
    }
}
