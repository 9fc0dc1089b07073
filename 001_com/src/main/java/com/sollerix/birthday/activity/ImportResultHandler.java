/*
 * Receives loader results for ImportTypeActivity. A loaded list that is null or empty only shows a
 * toast. A list to be checked is packed into a JSON array string and passed with the import type
 * to ImportRepeatActivity. Any other list goes straight to loader.saveBirthdays. onSaveCompleted
 * opens BirthdayActivity, and opening either that screen or ImportRepeatActivity also finishes the
 * owner.
 */
package com.sollerix.birthday.activity;

import android.content.Intent;
import android.widget.Toast;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sollerix.birthday.model.BirthdayRecord;
import com.sollerix.birthday.logic.BirthdayResultListener;
import com.sollerix.birthday.R;

class ImportResultHandler implements BirthdayResultListener {
    final ImportTypeActivity owner;

    ImportResultHandler(ImportTypeActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSaveCompleted(int importType) {
        // importType is not read here, so every completed save leads back to BirthdayActivity.
        Intent i = new Intent();
        i.setClass(owner, BirthdayActivity.class);
        owner.startActivity(i);
        owner.finish();
    }

    @Override
    public void onBirthdaysLoaded(int type, List result, boolean toCheck) {
        if (result == null || result.size() == 0) {
            Toast.makeText(owner, R.string.importEmpty, Toast.LENGTH_SHORT).show();
        } else if (toCheck) {
            // 跳转到重复生日确认页面
            JSONArray array = new JSONArray();
            // This is an unchecked cast: each element must be a BirthdayRecord, or a
            // ClassCastException is thrown.
            for (BirthdayRecord p : (List<BirthdayRecord>) result) {
                JSONObject object = new JSONObject();
                try {
                    object.put("name", p.name);
                    object.put("sex", p.sex);
                    object.put("year", p.year);
                    object.put("month", p.month);
                    object.put("day", p.day);
                    object.put("isLunar", p.isLunar);
                    object.put("isDuplicated", p.isDuplicated);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                array.put(object);
            }
            Intent toRepeatPage = new Intent();
            toRepeatPage.setClass(owner, ImportRepeatActivity.class);
            // All records travel as one JSON string under the import extra, each object keyed by
            // name, sex, year, month, day, isLunar and isDuplicated.
            toRepeatPage.putExtra("import", array.toString());
            toRepeatPage.putExtra("type", type);
            owner.startActivity(toRepeatPage);
            owner.finish();
        } else {
            owner.loader.saveBirthdays(result);
        }
    }
}
