/*
 * Background loader that collects birthday rows, from the contacts reader or from schedule search
 * depending on the owner's mode, parses their date strings into BirthdayRecord objects and hands
 * the sorted list back to the owner. onPreExecute shows a progress dialog and doInBackground fills
 * the task's own results list. onPostExecute then dismisses the dialog, copies results into
 * owner.items and notifies the listener. owner.duplicatesFound is written on the background thread
 * and read on the UI thread afterwards.
 */
package com.sollerix.birthday.logic;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.sollerix.birthday.R;
import com.sollerix.birthday.model.BirthdayRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class BirthdayLoadTask extends AsyncTask<Integer, Integer, Integer> {

    final BirthdayLoader owner;
    /**
     * Set when any row's date fails to parse; it produces one toast after loading finishes.
     */
    boolean hasError = false;
    ProgressDialog progressDialog;
    /**
     * Filled in the background and copied to owner.items only in onLoadFinished.
     */
    List<BirthdayRecord> results = new ArrayList<BirthdayRecord>();

    BirthdayLoadTask(BirthdayLoader owner) {
        this.owner = owner;
    }

    /**
     * Returns {year, month, day} with the month as written in the text and year 0 when it is
     * absent. Either "-" or "/" separates the parts, a doubled separator is removed, and the day
     * keeps only its first two characters. So "1990-03-07T00" gives {1990, 3, 7} and "--03-07"
     * gives {0, 3, 7}. Null, no separator or any other part count leaves {0, 0, 0}. A non-numeric
     * part throws NumberFormatException to the caller.
     */
    private int[] parseBirthday(String birthdayStr) {
        System.out.println(">>>>>getYearMonthDay.birthStr = " + birthdayStr);

        int[] result = new int[]{0, 0, 0};
        if (birthdayStr != null) {

            String[] splitResult;
            if (birthdayStr.contains("-")) {
                if (birthdayStr.contains("--")) {
                    birthdayStr = birthdayStr.replace("--", "");
                }
                splitResult = birthdayStr.split("-");

                if (splitResult.length == 3) {
                    result[0] = Integer.valueOf(splitResult[0]);
                    result[1] = Integer.valueOf(splitResult[1]);
                    if (splitResult[2].length() > 2) {
                        splitResult[2] = splitResult[2].substring(0, 2);
                    }

                    result[2] = Integer.valueOf(splitResult[2]);
                } else if (splitResult.length == 2) {
                    result[0] = 0;
                    result[1] = Integer.valueOf(splitResult[0]);
                    if (splitResult[1].length() > 2) {
                        splitResult[1] = splitResult[1].substring(0, 2);
                    }
                    result[2] = Integer.valueOf(splitResult[1]);
                }

            } else if (birthdayStr.contains("/")) {
                if (birthdayStr.contains("//")) {
                    birthdayStr = birthdayStr.replace("//", "");
                }

                splitResult = birthdayStr.split("/");

                if (splitResult.length == 3) {
                    result[0] = Integer.valueOf(splitResult[0]);
                    result[1] = Integer.valueOf(splitResult[1]);
                    if (splitResult[2].length() > 2) {
                        splitResult[2] = splitResult[2].substring(0, 2);
                    }

                    result[2] = Integer.valueOf(splitResult[2]);
                } else if (splitResult.length == 2) {
                    result[0] = 0;
                    result[1] = Integer.valueOf(splitResult[0]);
                    if (splitResult[1].length() > 2) {
                        splitResult[1] = splitResult[1].substring(0, 2);
                    }
                    result[2] = Integer.valueOf(splitResult[1]);
                }

            }
        }


        return result;
    }

    /**
     * Mode 1 reads contact birthdays and mode 2 searches schedules; any other mode yields no
     * records. The method returns null; the outcome is carried by results and hasError.
     */
    protected Integer loadBirthdays(Integer... integers) {
        results.clear();

        List<String[]> allBirthdays = new ArrayList<String[]>();

        if (owner.mode == 1) {
            allBirthdays.addAll(ContactBirthdayReader.getInstance(owner.context).getContactBirthdays());
        } else if (owner.mode == 2) {
            BirthdayFinder finder = new BirthdayFinder(owner.context);
            // The owner's keepExisting, replaceAlarms and includeMissed flags are passed in as the
            // cycle, leap-day and title switches, in that order.
            allBirthdays.addAll(finder.listBirthdays(owner.keepExisting, owner.replaceAlarms, owner.includeMissed));
        }

        for (String[] r : allBirthdays) {

            int[] birthday = new int[]{0, 0, 0};
            try {
                // A row that fails to parse is logged and flagged, not fatal. birthday stays {0,
                // 0, 0}, and the check below rejects it.
                birthday = parseBirthday(r[1]);
            } catch (Exception e) {
                System.out.println(">>>>>unknown birthday format :" + r[1]);
                hasError = true;
                e.printStackTrace();
            }
            // A row needs a non-zero month and day; year 0 is kept to mean an unknown year. The
            // month becomes 0-based for Calendar, so "--03-07" gives month 2, day 7.
            if (birthday[1] != 0 && birthday[2] != 0) {
                BirthdayRecord b = new BirthdayRecord();
                b.name = r[0];
                b.sex = 2;
                b.year = birthday[0];
                b.month = birthday[1] - 1;
                b.day = birthday[2];
                // Only type "S", in any case, clears isLunar; BirthdaySaveTask saves records with isLunar
                // set as calendar type L.
                b.isLunar = r[2].equalsIgnoreCase("S") ? false : true;
                // BirthdaySaveTask skips unselected records, so every loaded record starts out
                // selected.
                b.selected = true;
                b.isDuplicated = false;
                results.add(b);
            }
        }

        // Reset before sorting. Nothing in this task sets it to true, so the listener gets false
        // from this load.
        owner.duplicatesFound = false;
        // Display order follows the owner's comparator, not the source order.
        Collections.sort(results, owner.comparator);

        return null;
    }

    protected void onLoadFinished(Integer integer) {

        // This is the dialog created in onPreExecute, which AsyncTask runs before doInBackground.
        progressDialog.dismiss();

        // The previous contents are replaced, not merged.
        owner.items.clear();
        owner.items.addAll(results);

        if (owner.listener != null) {
            owner.listener.onBirthdaysLoaded(owner.mode, owner.items, owner.duplicatesFound);
        }

        if (hasError)
            Toast.makeText(owner.context, R.string.some_error_in_saving_birthdays, Toast.LENGTH_LONG).show();
    }


    public Integer doInBackground(Integer... integers) {
        return loadBirthdays(integers);
    }

    public void onPostExecute(Integer integer) {
        onLoadFinished(integer);
    }

    public void onPreExecute() {
        progressDialog = new ProgressDialog(owner.context);
        progressDialog.setTitle("");
        progressDialog.setMessage(owner.context.getString(R.string.searching_please_wait));
        progressDialog.show();
    }
}
