/*
 * Reloads birthdays off the UI thread in three steps. onPreExecute shows a progress dialog,
 * doInBackground calls owner.queryBirthdays, and onPostExecute copies owner.newCardItems and
 * newListItems into cardItems and listItems, notifies both adapters and resizes both lists. The
 * progressDialog field is set in onPreExecute and dismissed in refreshLists, so one instance must
 * run through both in that order.
 */
package com.sollerix.birthday.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import com.sollerix.birthday.R;

class BirthdayLoadTask extends AsyncTask<Integer, Integer, Integer> {
        final BirthdayActivity owner;
        ProgressDialog progressDialog;

        BirthdayLoadTask(BirthdayActivity owner) {
            this.owner = owner;
        }

        protected Integer loadBirthdays(Integer... values) {
            owner.queryBirthdays();
            // The result is always null, and refreshLists never reads the value it is given.
            return null;
        }

        protected void refreshLists(Integer result) {
            progressDialog.dismiss();
            owner.cardItems.clear();
            owner.cardItems.addAll(owner.newCardItems);
            owner.listItems.clear();
            owner.listItems.addAll(owner.newListItems);
            ((BirthdayCardAdapter) owner.cardList.getAdapter()).notifyDataSetChanged();
            // This runs after the adapter has been notified, once the backing list already holds
            // the new items.
            owner.adjustListHeight(owner.cardList);
            ((BirthdayListAdapter) owner.birthdayList.getAdapter()).notifyDataSetChanged();
            owner.adjustListHeight(owner.birthdayList);
            owner.updateViews();
            // The empty tip shows only when both lists end up with zero items, for example 0 cards
            // and 0 list rows.
            if (owner.cardItems.size() == 0 && owner.listItems.size() == 0) {
                owner.showEmptyTip();
            }
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            return loadBirthdays(params);
        }

        @Override
        protected void onPostExecute(Integer result) {
            refreshLists(result);
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(owner);
            progressDialog.setTitle("");
            progressDialog.setMessage(owner.getString(R.string.editload));
            progressDialog.show();
        }
    }
