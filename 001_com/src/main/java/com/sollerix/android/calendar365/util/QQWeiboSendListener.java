/*
 * Send button handler for QQWeiboPost. It checks that the editor is not empty, builds a form POST
 * with the text and the screen's optional image and type, adds Basic Authorization from the stored
 * account, and sends it on an AsyncTask. The reply's JSON state field decides the outcome: ok
 * finishes with RESULT_OK, and token_error offers a dialog to rebind or unbind. Anything else, a
 * null reply or any exception finishes with RESULT_FIRST_USER and a failure toast. The rebind and
 * unbind handlers receive this listener and reach the screen through its activity field.
 */
package com.sollerix.android.calendar365.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.entities.AccountInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class QQWeiboSendListener implements View.OnClickListener {
    /**
     * Supplies the post fields and is the screen finished after every outcome except token_error.
     */
    final QQWeiboPost activity;

    QQWeiboSendListener(QQWeiboPost activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Empty text stops here with a toast; no request is built and the screen stays open.
        if(activity.contentEdit.length() <= 0){
            Toast.makeText(activity, "内容不能为空！", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            final HttpPost post = HttpHelper.createPost("http://www.appserver.example/qt/weibo.do");
            final HttpClient client = HttpHelper.getHttpClient(activity);
            BasicNameValuePair content = new BasicNameValuePair("content", activity.contentEdit.getText().toString());
            List<NameValuePair> values = new ArrayList<NameValuePair>();
            values.add(content);
            // img and type are added only when the screen set them, while content is always the
            // first pair.
            if(activity.imageUrl != null){
                values.add(new BasicNameValuePair("img", activity.imageUrl));
            }
            if(activity.type != null){
                values.add(new BasicNameValuePair("type", activity.type));
            }
            // UTF-8 is named so that non-ASCII text is percent-encoded as UTF-8 bytes instead of
            // the entity's default charset.
            post.setEntity(new UrlEncodedFormEntity(values, "UTF-8"));
            AccountControl accountControl = new AccountControl(activity);
            AccountInfo accountInfo = accountControl.getAccount();
            // Credentials are read when the button is pressed, so a rebind done earlier is
            // reflected here.
            post.addHeader("Authorization", BasicAuthHeader.buildBasicAuth(accountInfo.getUserId(), accountInfo.getPassword()));
            // The post goes out on a worker thread, and its answer is shown on the UI thread.
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    // A null from fetchText is passed on and treated as a failed post in
                    // onPostExecute.
                    return HttpHelper.fetchText(client, post);
                }

                @Override
                protected void onPostExecute(String result) {
                    try {
                        if (result != null) {
                            JSONObject jsonObject = new JSONObject(result);
                            // getString throws when state is missing, and the catch below turns
                            // that into the failure path.
                            String state = jsonObject.getString("state");
                            if(state.equals("ok")){
                                Toast.makeText(activity, "发布成功！", Toast.LENGTH_LONG).show();
                                MobclickAgent.onEvent(activity, "qq_weibo", "postWeibo");
                                // checkLogin runs only when the screen enabled following and the
                                // user left the checkbox ticked, and it runs before the screen is
                                // finished.
                                if(activity.follow && activity.followCheckBox.isChecked()){
                                    QQWeiboPost.checkLogin(activity);
                                }
                                activity.setResult(Activity.RESULT_OK);
                                activity.finishActivity();
                            }else if(state.equals("token_error")){
                                // This branch leaves the screen open; whichever button is chosen,
                                // its handler finishes the screen itself.
                                new AlertDialog.Builder(activity).setTitle("请选择操作")
                                        .setMessage("您的微博token已过期，您需要重新绑定")
                                        .setPositiveButton("重新绑定", new QQWeiboBindListener(QQWeiboSendListener.this))
                                        .setNegativeButton("取消绑定", new QQWeiboUnbindListener(QQWeiboSendListener.this)).create().show();
                            }else{
                                activity.setResult(Activity.RESULT_FIRST_USER);
                                Toast.makeText(activity, "发布失败！", Toast.LENGTH_LONG).show();
                                activity.finishActivity();
                            }
                        } else {
                            activity.setResult(Activity.RESULT_FIRST_USER);
                            Toast.makeText(activity, "发布失败！", Toast.LENGTH_LONG).show();
                            activity.finishActivity();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        activity.setResult(Activity.RESULT_FIRST_USER);
                        Toast.makeText(activity, "发布失败！", Toast.LENGTH_LONG).show();
                        activity.finishActivity();
                    }
                }
            }.execute();
        } catch (Exception e) {
            // Failures while building the request, such as an encoding error from the form entity,
            // end the screen the same way as a failed reply.
            e.printStackTrace();
            activity.setResult(Activity.RESULT_FIRST_USER);
            Toast.makeText(activity, "发布失败！", Toast.LENGTH_LONG).show();
            activity.finishActivity();
        }
    }
}
