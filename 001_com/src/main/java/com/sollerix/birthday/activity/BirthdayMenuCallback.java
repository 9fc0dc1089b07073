/*
 * Carries out the options of a SortDialog for a BirthdayActivity. The plain options open the
 * import, edit or delete screens. The two With variants store a sort mode under sortWay in the
 * private birthday preferences and start a fresh BirthdayLoadTask to reload. Option one finishes
 * the owner after starting the import screen, while options two and three use
 * startActivityForResult with request code 0.
 */
package com.sollerix.birthday.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.sollerix.birthday.view.dialog.SortDialog;
import com.sollerix.birthday.view.dialog.SortDialogListener;

class BirthdayMenuCallback implements SortDialogListener {
    final BirthdayActivity owner;

    BirthdayMenuCallback(BirthdayActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onOptionOne() {
        Intent intent = new Intent();
        intent.setClass(owner, ImportTypeActivity.class);
        owner.startActivity(intent);
        owner.finish();
    }

    @Override
    public void onOptionOneWith(SortDialog dialog) {
        SharedPreferences settings = owner.getSharedPreferences(
                "birthday", Context.MODE_PRIVATE
        );
        android.content.SharedPreferences.Editor settingsEditor = settings.edit();
        settingsEditor.putInt("sortWay", 0);
        // commit writes synchronously, so sortWay 0 is stored before the reload task starts.
        settingsEditor.commit();
        // A new task is made each time because an AsyncTask instance can be executed only once.
        BirthdayLoadTask task = new BirthdayLoadTask(owner);
        task.execute();
    }

    @Override
    public void onOptionTwo() {
        Intent intent = new Intent();
        intent.setClass(owner, EditBirthdayActivity.class);
        owner.startActivityForResult(intent, 0);
    }

    @Override
    public void onOptionTwoWith(SortDialog dialog) {
        SharedPreferences settings = owner.getSharedPreferences(
                "birthday", Context.MODE_PRIVATE
        );
        android.content.SharedPreferences.Editor settingsEditor = settings.edit();
        // This is the same as the option one variant, except that it stores 1.
        settingsEditor.putInt("sortWay", 1);
        settingsEditor.commit();
        BirthdayLoadTask task = new BirthdayLoadTask(owner);
        task.execute();
    }

    @Override
    public void onOptionThree() {
        Intent intent = new Intent();
        intent.setClass(owner, DeleteBirthdayActivity.class);
        owner.startActivityForResult(intent, 0);
    }
}
