/*
 * Converts a CalendarEvent's repeat rule to and from a JSON string with snake_case keys, and
 * copies it field by field to and from a CalendarEvent2 entity. The two JSON directions agree on
 * two encodings: a repeat_stop_time of 0 means no stop time, and a key left out means a null list.
 * fromJson needs start_time, duration, timezone, repeat_type, repeat_finished, repeat_stop_time,
 * repeat_count and repeat_frequency. If one is missing or the text is not valid JSON, the parse
 * stops and the event comes back only partly filled.
 */
package com.sollerix.android.calendar365.calendar;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class CalendarJson {
    public static CalendarEvent fromJson(String repeat) {
        CalendarEvent calendarEvent = new CalendarEvent();
        try {
            // A JSONException from here on is caught below, so the returned event keeps the fields
            // set before the failing key and defaults for the rest.
            JSONObject jsonObject = new JSONObject(repeat);
            calendarEvent.setStartTime(new Date(jsonObject.getLong("start_time")));
            calendarEvent.setDuration(jsonObject.getInt("duration"));
            calendarEvent.setTimezone(jsonObject.getString("timezone"));
            calendarEvent.setRepeatType(jsonObject.getInt("repeat_type"));
            calendarEvent.setRepeatFinished(jsonObject.getBoolean("repeat_finished"));
            // 0 is the encoding toJson uses for no stop time, so it turns back into null here.
            if(jsonObject.getLong("repeat_stop_time") != 0) {
                calendarEvent.setRepeatStopTime(new Date(jsonObject.getLong("repeat_stop_time")));
            } else {
                calendarEvent.setRepeatStopTime((Date)null);
            }
            calendarEvent.setRepeatCount(jsonObject.getInt("repeat_count"));
            calendarEvent.setRepeatFrequency(jsonObject.getInt("repeat_frequency"));
            // toJson puts null lists through JSONObject.put, which removes the key for a null
            // value. A null list is therefore absent from the JSON, and these has() checks turn it
            // back into null.
            if (jsonObject.has("repeat_month")) {
                calendarEvent.setRepeatMonth(jsonObject.getString("repeat_month"));
            } else {
                calendarEvent.setRepeatMonth((String)null);
            }

            if (jsonObject.has("repeat_monthday")) {
                calendarEvent.setRepeatMonthday(jsonObject.getString("repeat_monthday"));
            } else {
                calendarEvent.setRepeatMonthday((String)null);
            }

            if (jsonObject.has("repeat_day")) {
                calendarEvent.setRepeatDay(jsonObject.getString("repeat_day"));
            } else {
                calendarEvent.setRepeatDay(null);
            }
            if (jsonObject.has("repeat_weekno")) {
                calendarEvent.setRepeatWeekNo(jsonObject.getString("repeat_weekno"));
            } else {
                calendarEvent.setRepeatWeekNo(null);
            }
            if (jsonObject.has("repeat_yearday")) {
                calendarEvent.setRepeatYearDay(jsonObject.getString("repeat_yearday"));
            } else {
                calendarEvent.setRepeatYearDay(null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return calendarEvent;
    }

    /**
     * Copies only the repeat-rule fields; the new event has no children.
     */
    public static CalendarEvent fromEntity(CalendarEvent2 entity) {
        CalendarEvent result = new CalendarEvent();
        result.setRepeatType(entity.getRepeatType());
        result.setStartTime(entity.getStartTime());
        result.setDuration(entity.getDuration());
        result.setTimezone(entity.getTimezone());
        result.setRepeatFinished(entity.isRepeatFinished());
        result.setRepeatStopTime(entity.getRepeatStopTime());
        result.setRepeatCount(entity.getRepeatCount());
        result.setRepeatFrequency(entity.getRepeatFrequency());
        result.setRepeatMonth(entity.getRepeatMonth());
        result.setRepeatMonthday(entity.getRepeatMonthday());
        result.setRepeatDay(entity.getRepeatDay());
        result.setRepeatWeekNo(entity.getRepeatWeekNo());
        result.setRepeatYearDay(entity.getRepeatYearDay());
        return result;
    }

    public static String toJson(CalendarEvent calendarEvent) {
        JSONObject json = new JSONObject();
        try {
            // The start time must be set: a null here throws NullPointerException, which the
            // catch, taking only JSONException, does not handle.
            json.put("start_time", calendarEvent.getStartTime().getTime());
            json.put("duration", calendarEvent.getDuration());
            // getTimezone turns null into its default, so the JSON always carries a timezone,
            // which fromJson requires.
            json.put("timezone", calendarEvent.getTimezone());
            json.put("repeat_type", calendarEvent.getRepeatType());
            json.put("repeat_finished", calendarEvent.isRepeatFinished());
            if(calendarEvent.getRepeatStopTime() != null){
                json.put("repeat_stop_time", calendarEvent.getRepeatStopTime().getTime());
            }
            else{
                // Writes 0 for no stop time, matching the test in fromJson.
                json.put("repeat_stop_time", 0);
            }
            json.put("repeat_count", calendarEvent.getRepeatCount());
            json.put("repeat_frequency", calendarEvent.getRepeatFrequency());
            json.put("repeat_month", calendarEvent.getRepeatMonth());
            json.put("repeat_monthday", calendarEvent.getRepeatMonthday());
            json.put("repeat_day", calendarEvent.getRepeatDay());
            json.put("repeat_weekno", calendarEvent.getRepeatWeekNo());
            json.put("repeat_yearday", calendarEvent.repeatYearDay);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Copies only the repeat-rule fields. Timezone is read through getTimezone, so a null timezone
     * reaches the entity as the default zone.
     */
    public static void copyToEntity(CalendarEvent2 entity, CalendarEvent data) {
        entity.setRepeatType(data.getRepeatType());
        entity.setStartTime(data.getStartTime());
        entity.setDuration(data.getDuration());
        entity.setTimezone(data.getTimezone());
        entity.setRepeatFinished(data.isRepeatFinished());
        entity.setRepeatStopTime(data.getRepeatStopTime());
        entity.setRepeatCount(data.getRepeatCount());
        entity.setRepeatFrequency(data.getRepeatFrequency());
        entity.setRepeatMonth(data.getRepeatMonth());
        entity.setRepeatMonthday(data.getRepeatMonthday());
        entity.setRepeatDay(data.getRepeatDay());
        entity.setRepeatWeekNo(data.getRepeatWeekNo());
        entity.setRepeatYearDay(data.getRepeatYearDay());
    }
}
