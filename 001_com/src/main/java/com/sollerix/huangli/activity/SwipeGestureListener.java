/*
 * Turns horizontal fling gestures into day changes on the HuangLiQuery it holds. onDown sets
 * query.canSwipe and onFling clears it, so one press changes the day at most once. A long enough
 * and fast enough fling moves query's current year, month and day forward or back by one through
 * query.intentCalendar. It then adds a styled view, animates the ViewSwitcher toward it, removes
 * child 0 and refreshes the day display. The other callbacks either return false or defer to the
 * superclass.
 */
package com.sollerix.huangli.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.sollerix.android.calendar365.net.AnimationFactory;

import java.util.Calendar;

/**
 * @功能描述 手势监听器，用于切换日期
 */
public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    // 所属的类
    final HuangLiQuery query;
    
    // 构造函数
    public SwipeGestureListener(HuangLiQuery huangLiQuery) {
        super();
        query = huangLiQuery;
    }
    
    // 手指按下
    @Override
    public boolean onDown(MotionEvent e) {
        // Each new touch makes a swipe possible again.
        query.canSwipe = true;
        return false;
    }
    
    // 滑动
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (query.canSwipe == true) {
            // The flag is cleared before the distance is checked, so even a fling too short to
            // count uses up this press until the next onDown.
            query.canSwipe = false;
            // A left swipe goes to the next day; for example, e1.x 300 and e2.x 150 give 150 > 80,
            // and with velocityX -900 the absolute value is over 30.
            if ((e1.getX() - e2.getX() > 80) && (Math.abs(velocityX) > 30)) {
                // 切换到下一天
                query.intentCalendar.set(query.currentYear, query.currentMonth, query.currentDay);
                // Calendar.add carries into month and year, so day 31 of month index 11 becomes
                // day 1 of month index 0 in the following year; the fields are read back after the
                // add so they hold the normalized values.
                query.intentCalendar.add(Calendar.DATE, 1);
                query.currentYear = query.intentCalendar.get(Calendar.YEAR);
                query.currentMonth = query.intentCalendar.get(Calendar.MONTH);
                query.currentDay = query.intentCalendar.get(Calendar.DATE);
                // The date fields are written before addStyledView and updateDayDisplay run, so
                // both see the new day.
                query.addStyledView();
                query.viewSwitcher.setInAnimation(AnimationFactory.pushLeftIn());
                query.viewSwitcher.setOutAnimation(AnimationFactory.pushLeftOut());
                query.viewSwitcher.showPrevious();
                // Child 0 is removed only after the switch and its animations have been set up.
                query.viewSwitcher.removeViewAt(0);
                query.updateDayDisplay();
                return true;
            } else if ((e2.getX() - e1.getX() > 80) && (Math.abs(velocityX) > 30)) {
                // 切换到上一天
                query.intentCalendar.set(query.currentYear, query.currentMonth, query.currentDay);
                query.intentCalendar.add(Calendar.DATE, -1);
                query.currentYear = query.intentCalendar.get(Calendar.YEAR);
                query.currentMonth = query.intentCalendar.get(Calendar.MONTH);
                query.currentDay = query.intentCalendar.get(Calendar.DATE);
                query.addStyledView();
                query.viewSwitcher.setInAnimation(AnimationFactory.pushRightIn());
                query.viewSwitcher.setOutAnimation(AnimationFactory.pushRightOut());
                query.viewSwitcher.showNext();
                query.viewSwitcher.removeViewAt(0);
                query.updateDayDisplay();
                return true;
            }
        }
        // Reached when the flag was already cleared or neither threshold was met; returning false
        // leaves the fling unhandled.
        return false;
    }
    
    // 长时间按下
    @Override
    public void onLongPress(MotionEvent e) {
    }
    
    // 滚动
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return super.onScroll(e1, e2, distanceX, distanceY);
    }
    
    // 按下后尚未移动或抬起
    @Override
    public void onShowPress(MotionEvent e) {
        super.onShowPress(e);
    }
    
    // 单击（确认）
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }
    
    // 单击
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
}
