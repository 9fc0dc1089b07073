/*
 * Moves the day view to the date picked in the day dialog once that dialog is cancelled. It logs
 * an analytics event, builds a Calendar from the picker, and fills the date, weekday, GanZhi and
 * zodiac labels. It then stores the date in the query's current fields and page index and redraws
 * the day.
 */
package com.sollerix.huangli.activity;

import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;
import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.entities.LunarDate;
import com.sollerix.android.calendar365.entities.SolarTerm;
import com.sollerix.huangli.common.LunarFormatter;

import java.util.Calendar;

class DatePickerSetCancelListener implements DialogInterface.OnCancelListener {
    final HuangLiQuery query;

    DatePickerSetCancelListener(HuangLiQuery query) {
        this.query = query;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        MobclickAgent.onEvent(query, "queryEvent", query.getString(R.string.track_day_query));

        // A fresh Calendar replaces the shared one. set(y, m, d) leaves its time-of-day fields at
        // the moment of creation.
        query.calendar = Calendar.getInstance();
        int y = query.yiJiDialogView.getYear();
        int m = query.yiJiDialogView.getMonth();
        int d = query.yiJiDialogView.getDay();
        // The picker month goes straight into Calendar.set, so it is zero-based, which is why the
        // label text and every SolarTerm call add one.
        query.calendar.set(y, m, d);
        String strDate = query.calendar.get(Calendar.YEAR)+"年"+HuangLiQuery.padTwoDigits(query.calendar.get(Calendar.MONTH)+1)+"月"+HuangLiQuery.padTwoDigits(query.calendar.get(Calendar.DATE))+"日";
        query.dateLabel.setText(strDate);
        // The weekday name's "星期" prefix is replaced by the week_title resource string.
        query.weekLabel2.setText(LunarFormatter.getWeekdayName(
                query.calendar.get(Calendar.DAY_OF_WEEK)).replaceAll(
                "星期", query.getString(R.string.week_title)));

        LunarDate date = new LunarDate(query.calendar);
        SolarTerm term = new SolarTerm(query);
        query.ganzhiLabel.setText(date.getChineseDate());
        // getZodiacIndex takes a one-based month, and its result indexes both zodiacImageIds and
        // zodiacNames, so those two arrays must line up.
        query.zodiacImage.setBackgroundResource(query.zodiacImageIds[term.getZodiacIndex(
                query.calendar.get(Calendar.YEAR), query.calendar.get(Calendar.MONTH)+1, query.calendar.get(Calendar.DATE))]);
        query.weekLabel7.setText("["+query.zodiacNames[term.getZodiacIndex(
                query.calendar.get(Calendar.YEAR), query.calendar.get(Calendar.MONTH)+1, query.calendar.get(Calendar.DATE))]+"年]");
        query.lunarYearLabel.setText(term.getYearGanZhi(query.calendar.get(Calendar.YEAR), query.calendar.get(Calendar.MONTH)+1, query.calendar.get(Calendar.DATE))+query.yearSuffix);
        query.lunarMonthLabel.setText(term.getMonthGanZhi(query.calendar.get(Calendar.YEAR), query.calendar.get(Calendar.MONTH)+1, query.calendar.get(Calendar.DATE))+query.monthSuffix);
        query.lunarDayLabel.setText(term.getDayGanZhi(query.calendar.get(Calendar.YEAR), query.calendar.get(Calendar.MONTH)+1, query.calendar.get(Calendar.DATE))+query.daySuffix);

        // The date is packed as yyyyMMdd with the month made one-based: year 2000, month index 4,
        // day 9 gives 20000000 + 500 + 9 = 20000509.
        query.pageIndex = query.yiJiDialogView.getYear() * 10000 + (query.yiJiDialogView.getMonth()+1) * 100 + query.yiJiDialogView.getDay();
        query.currentYear = query.yiJiDialogView.getYear();
        // Unlike pageIndex, the current* fields keep the picker's zero-based month.
        query.currentMonth = query.yiJiDialogView.getMonth();
        query.currentDay = query.yiJiDialogView.getDay();
        query.updateDayDisplay();
    }
}
