/*
 * Receives the importer's results for the import filter screen. When birthdays load, a null or
 * empty list shows a short toast. Otherwise, with checkRepeat, the records are serialized to a
 * JSON array and passed to ImportRepeatActivity in the "import" extra together with the type;
 * without it they are saved directly. When saving completes, whatever the status, it opens
 * BirthdayActivity and finishes the filter screen.
 */
package com.sollerix.birthday.activity;

import android.content.Intent;
import android.widget.Toast;

import com.sollerix.birthday.logic.BirthdayResultListener;
import com.sollerix.birthday.model.BirthdayRecord;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ImportFilterCallback implements BirthdayResultListener {
    final ImportFilterActivity filterActivity;

    ImportFilterCallback(ImportFilterActivity activity) {
        this.filterActivity = activity;
    }

    public void onSaveCompleted(int status) {
        Intent intent = new Intent();
        intent.setClass(filterActivity, BirthdayActivity.class);
        filterActivity.startActivity(intent);
        filterActivity.finish();
    }

    public void onBirthdaysLoaded(int type, List<BirthdayRecord> birthdays, boolean checkRepeat) {
        if (birthdays == null || birthdays.size() == 0) {
            Toast toast = Toast.makeText(filterActivity, 2131165255,
                    Toast.LENGTH_SHORT);
            toast.show();
        } else {
            if (checkRepeat) {
                // Each record becomes one object with name, sex, year, month, day, isLunar and
                // isDuplicated, so the array has exactly one entry per loaded record.
                JSONArray array = new JSONArray();
                for (BirthdayRecord person : birthdays) {
                    JSONObject ppJsonObj = new JSONObject();
                    try {
                        ppJsonObj.put("name", person.name);
                        ppJsonObj.put("sex", person.sex);
                        ppJsonObj.put("year", person.year);
                        ppJsonObj.put("month", person.month);
                        ppJsonObj.put("day", person.day);
                        ppJsonObj.put("isLunar", person.isLunar);
                        ppJsonObj.put("isDuplicated", person.isDuplicated);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    array.put(ppJsonObj);
                }

                Intent intent = new Intent();
                intent.setClass(filterActivity, ImportRepeatActivity.class);
                intent.putExtra("import", array.toString());
                intent.putExtra("type", type);
                filterActivity.startActivity(intent);
                // The filter screen finishes right after starting the duplicate screen, so leaving
                // that screen does not return here.
                filterActivity.finish();
            } else {
                // Without repeat checking, every loaded record is handed to saveBirthdays as is.
                filterActivity.importer.saveBirthdays(birthdays);
            }
        }
    }
}
