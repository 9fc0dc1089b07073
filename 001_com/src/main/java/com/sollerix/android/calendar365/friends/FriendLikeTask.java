/*
 * Loads the contents a friend has liked and shows them in FriendDetail's list. Before the request
 * it shows the progress bar. The POST request runs in the background with the account's Basic auth
 * and a timestamp token, and returns the body text or null. On the UI thread the result hides the
 * progress bar, then either shows a failure toast or parses the JSON array and installs a
 * date-sorted ContentListAdapter.
 */
package com.sollerix.android.calendar365.friends;

import android.os.AsyncTask;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.subscription.model.ContentModel.Content;
import com.sollerix.android.calendar365.subscription.model.ModelParser;
import com.sollerix.android.calendar365.util.BasicAuthHeader;

class FriendLikeTask extends AsyncTask<Integer, Void, String> {
  final FriendDetail main;

  FriendLikeTask(FriendDetail main) {
    this.main = main;
  }

  /**
   * Returns the body only for status 200 with an entity; any other status or any exception gives
   * null, which the caller reads as failure.
   */
  protected String requestFriendLike(Integer ... params) {
    try {final HttpClient httpClient = HttpHelper
          .createClient(main);
      final AccountControl userStore = new AccountControl(main);
      final AccountInfo account = userStore.getAccount();
      String url = "http://sub.app.example/subscribe/getFriendLike.do";
      HttpPost request = HttpHelper.createPost(url);
      // The token comes from the request address and is sent in a custom header next to the
      // Authorization header.
      String ths = FriendDetail.buildTimestampToken(url);
      System.out.println("ths ss is " + ths);
      request.setHeader("LKJ8FD9FD345lkj3", ths);
      request.setHeader("Authorization", BasicAuthHeader
          .buildBasicAuth(account.getUserId(), account.getPassword()));
      List<NameValuePair> postParams = new ArrayList<NameValuePair>();
      // The friend id is read from FriendDetail as the task runs and sent as the friendId form
      // field.
      BasicNameValuePair nameValuePair = new BasicNameValuePair("friendId",
          main.friendId + "");
      postParams.add(nameValuePair);
      HttpEntity entity = new UrlEncodedFormEntity(postParams);
      request.setEntity(entity);
      HttpResponse response = httpClient.execute(request);
      if (response.getStatusLine().getStatusCode() == 200) {
        if (response.getEntity() != null) {
          String result = EntityUtils
              .toString(response.getEntity(), "UTF8");
          System.out.println("asdf " + result);
          return result;
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return null;
  }

  /**
   * Runs on the UI thread, so the progress bar is hidden on both the success and the failure path.
   */
  protected void showFriendLikes(String result) {
    main.progressBar.setVisibility(ProgressBar.GONE);
    if (result == null) {
      Toast.makeText(main, "加载失败，请稍后重试！", Toast.LENGTH_SHORT).show();
      return;
    }
    List<Content> contentList = new ArrayList<Content>();
    try {
      // The server returns a bare array, so it is wrapped under a content key to match the object
      // shape that ModelParser.parseContentList reads.
      JSONArray array = new JSONArray(result);
      JSONObject obj = new JSONObject();
      obj.put("content", array);
      contentList = ModelParser.parseContentList(obj).getContents();
    } catch (Exception e) {
      e.printStackTrace();
    }
    ContentListAdapter adapter = new ContentListAdapter(
        main, main, contentList);
    // Sorting happens before the adapter is set, so the first draw is already newest first.
    adapter.sort(new ContentDateComparator(this));
    main.infoList.setAdapter(adapter);
  }

  @Override
  protected String doInBackground(Integer... arg0) {
    return requestFriendLike(arg0);
  }

  @Override
  protected void onPostExecute(final String result) {
    showFriendLikes(result);
  }

  @Override
  protected void onPreExecute() {
    main.progressBar.setVisibility(ProgressBar.VISIBLE);
  }
}
