/*
 * Sends the unbind request when the user confirms. onClick builds a GET with a Basic Authorization
 * header from the stored user id and password, and gets a client from HttpHelper. An AsyncTask
 * then fetches the reply text. A reply containing ok calls clearGallavio on the owner and shows a
 * success toast. Any other non-null reply shows a failure toast.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.util.BasicAuthHeader;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

class Qh360UnbindConfirmListener implements
        DialogInterface.OnClickListener {
    final Qh360UnbindClickListener parentListener;

    Qh360UnbindConfirmListener(Qh360UnbindClickListener listener) {
        parentListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AccountInfo info = parentListener.owner.accountStore
                .getAccount();
        // The request and client are final so that the anonymous task below can capture them.
        final HttpGet request = HttpHelper
                .createGet("http://mapi.calendar-app.example/qh360/m-unbind.do");
        request.setHeader("Authorization", BasicAuthHeader
                .buildBasicAuth(info.getUserId(), info.getPassword()));

        final HttpClient client = HttpHelper
                .createClient(parentListener.owner);
        // The request goes out on a worker thread, and its answer is shown on the UI thread.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return HttpHelper.fetchText(client, request);
            }

            @Override
            protected void onPostExecute(String result) {
                // A null reply ends here, and neither toast is shown.
                if (result == null)
                    return;
                // This is a substring test, so any reply text that contains ok anywhere counts as
                // success.
                if (result.contains("ok")) {
                    parentListener.owner.clearGallavio();
                    Toast.makeText(parentListener.owner,
                            "取消绑定成功！", Toast.LENGTH_LONG)
                            .show();
                } else {
                    Toast.makeText(parentListener.owner,
                            "取消绑定失败！", Toast.LENGTH_LONG)
                            .show();
                }
            }
        }.execute();
    }
}
