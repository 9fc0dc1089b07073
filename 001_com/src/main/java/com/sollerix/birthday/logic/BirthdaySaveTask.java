/*
 * Writes the selected BirthdayRecord entries given through setBirthdays into the owner's scheduler
 * as new Birthday objects on a background thread, counting how many were actually added. A record
 * whose year falls outside 1901–2048 loses its year, and trailing birthday keywords are cut from
 * names. A birthday the scheduler already has is skipped. A progress dialog covers the work; at
 * the end the listener gets the saved count, and a toast reports any discarded years.
 */
package com.sollerix.birthday.logic;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.birthday.R;
import com.sollerix.birthday.model.Birthday;
import com.sollerix.birthday.model.BirthdayRecord;
import com.sollerix.birthday.util.BirthdayTextUtils;

import java.util.Date;
import java.util.List;
import java.util.UUID;

class BirthdaySaveTask extends AsyncTask<Integer, Integer, Integer> {

    final BirthdayLoader owner;
    List<BirthdayRecord> birthdays;
    ProgressDialog progressDialog;
    int savedCount = 0;
    boolean hasBadYear;


    BirthdaySaveTask(BirthdayLoader owner) {
        this.owner = owner;
    }


    /**
     * Removes the suffix once if it is there. With value "Ann birthday" and suffix " birthday" the
     * result is "Ann"; otherwise the value is returned as is.
     */
    private String stripTrailingSuffix(String value, String suffix) {
        if (value.endsWith(suffix)) {
            return value.substring(0, value.length() - suffix.length());
        } else {
            return value;
        }
    }

    private void saveBirthdays() {
        // setBirthdays must be called before execute; without it nothing is saved and savedCount
        // stays 0.
        if (birthdays == null) return;
        hasBadYear = false;
        savedCount = 0;
        for (BirthdayRecord b : birthdays) {
            if (!b.selected) continue;
            // A known year outside 1901..2048 becomes unknown year 0 and is flagged. Year 0 itself
            // passes untouched.
            if (b.year != 0 && (b.year < 1901 || b.year > 2048)) {
                b.year = 0;
                hasBadYear = true;
            }
            // The three-character suffixes are tried before the bare two-character one, so a name
            // ending in one of them loses its extra leading character too, instead of keeping it.
            b.name = stripTrailingSuffix(b.name, "的生日");
            b.name = stripTrailingSuffix(b.name, "得生日");
            b.name = stripTrailingSuffix(b.name, "地生日");
            b.name = stripTrailingSuffix(b.name, "生日");

            Birthday r = new Birthday();
            r.setUuid(UUID.randomUUID().toString());
            r.setName(b.name);
            r.setType(b.sex);
            // A fresh AccountControl is built for each record to read the current user id.
            r.setAccount(new AccountControl(owner.context).getAccount().getUserId());
            r.setSyncFlag("n");
            r.setCreatedAt(new Date());
            r.setUpdatedAt(new Date());
            r.setYear(b.year);
            r.setMonth(b.month);
            r.setDay(b.day);
            // unknownYear is 1 exactly when the year is 0, including years cleared above.
            r.setUnknownYear(b.year == 0 ? 1 : 0);
            r.setRemark(owner.context.getString(R.string.read_from_contact));
            // Lunar dates become a solar instant through lunarToMillis. Solar dates are taken at
            // 9:00 local time, with year 0 mapped to 2000 by toMillisAt9.
            if (b.isLunar) {
                r.setCalendarType("L");
                r.setDate(new Date(BirthdayTextUtils.lunarToMillis(b.year, b.month, b.day)));
            } else {
                r.setCalendarType("S");
                r.setDate(new Date(BirthdayTextUtils.toMillisAt9(b.year, b.month, b.day)));
            }
            // Only birthdays the scheduler does not already hold are added and counted, so
            // savedCount can be lower than the number selected.
            if (!owner.scheduler.isBirthdayExists(r)) {
                savedCount++;
                owner.scheduler.addBirthday(r);
            }
        }
    }

    protected Integer saveInBackground(Integer... integers) {
        saveBirthdays();
        return null;
    }

    protected void onSaveFinished(Integer integer) {
        progressDialog.dismiss();

        // listener must be set by now; it is called here without a null check.
        owner.listener.onSaveCompleted(savedCount);

        if (hasBadYear) {
            Toast.makeText(owner.context, R.string.invalid_year_set_to_default, Toast.LENGTH_SHORT).show();
        }
    }

    public void setBirthdays(List<BirthdayRecord> birthdays) {
        this.birthdays = birthdays;
    }


    public Integer doInBackground(Integer... integers) {
        return saveInBackground(integers);
    }

    public void onPostExecute(Integer integer) {
        onSaveFinished(integer);
    }

    public void onPreExecute() {
        progressDialog = new ProgressDialog(owner.context);
        progressDialog.setTitle("");
        progressDialog.setMessage(owner.context.getString(R.string.saving_please_wait));
        progressDialog.show();
    }
}
