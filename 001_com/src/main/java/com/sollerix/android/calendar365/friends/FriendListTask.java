/*
 * Fetches the signed-in account's friends and shows them in the manager's expandable list.
 * onPreExecute shows a progress dialog. doInBackground runs loadFriends, which requests the list
 * with Basic auth, turns each JSON object into a FriendEntry with pinyin fields and files it in
 * manager.friendGroups under its initial letter; it returns "OK" on success and an empty string
 * otherwise. onPostExecute hands that to handleResult, which dismisses the dialog and, only on
 * "OK", rebuilds the adapter's groups from the map, expands them and updates the search hint.
 */
package com.sollerix.android.calendar365.friends;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import com.sollerix.android.calendar365.calendar.helper.PinyinUtil;
import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.util.BasicAuthHeader;

class FriendListTask extends AsyncTask<Long, Integer, String>
{
  ProgressDialog progressDialog;
  final FriendManager manager;

  FriendListTask(FriendManager friendManager)
  {
    manager = friendManager;
  }

  protected String loadFriends(Long[] params)
  {
    // Replaced at the start of each load; entries added before a failure stay in the map, but the
    // list is not refreshed because the result is then empty.
    manager.friendGroups = new TreeMap();

    String url = "https://mapi.calendar-service.example/friend/getFriendList.do";
    HttpGet getRequest = HttpHelper.createGet(url);
    AccountControl accountControl = new AccountControl(manager);
    AccountInfo accountInfo = accountControl.getAccount();
    long userId = accountInfo.getUserId();
    String password = accountInfo.getPassword();
    // The account's user id and password are sent as an HTTP Basic Authorization header.
    getRequest.setHeader("Authorization", BasicAuthHeader.buildBasicAuth(userId, password));
    HttpClient httpClient = HttpHelper.createClient(manager);
    try {
      HttpResponse getResponse = httpClient.execute(getRequest);
      int respStatus = getResponse.getStatusLine().getStatusCode();
      // Any status other than 200 skips parsing and returns the empty result.
      if (respStatus == 200) {
        HttpEntity entity = getResponse.getEntity();
        String jResult = EntityUtils.toString(entity, "UTF8");
        System.out.println("the friend json is " + jResult);
        // The body must be a top-level JSON array; a missing key in any object throws and ends the
        // whole load.
        JSONArray jFriends = new JSONArray(jResult);
        int i = 0;
        while (i < jFriends.length()) {
          JSONObject jFriend = jFriends.getJSONObject(i);
          String name = jFriend.getString("show_name");
          long followingId = jFriend.getLong("following_id");
          long groupId = jFriend.getLong("group_id");
          long created = jFriend.getLong("created");
          long modified = jFriend.getLong("modified");
          boolean channel = jFriend.getBoolean("channel");
          String imageUrl = jFriend.getString("img");
          FriendEntry entry = new FriendEntry(manager, name, followingId, groupId, created, modified, channel ? 1 : 0, imageUrl);
          String pinyin = PinyinUtil.toPinyin(entry.getName());
          String pinyinInitials = PinyinUtil.toPinyinInitials(entry.getName());
          // Friends are grouped by the upper-case first letter of their pinyin
          String header = "" + Character.toUpperCase(pinyin.charAt(0));
          // Pinyin "li si" gives header "L"; an empty pinyin makes charAt throw above, which the
          // catch turns into an empty result.
          entry.setPinyin(pinyin);
          entry.setPinyinInitials(pinyinInitials);
          // Creates the header's list on its first entry; the TreeMap keeps headers sorted, which
          // sets the group order in the list.
          if (!manager.friendGroups.containsKey(header)) {
            manager.friendGroups.put(header, new ArrayList());
          }
          ((List)manager.friendGroups.get(header)).add(entry);

          i++;
        }
        return "OK";
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  protected void handleResult(String msg)
  {
    progressDialog.dismiss();
    if (msg.equals("OK")) {
      FriendListAdapter adapter;
      // The first successful load creates the adapter, passing the manager as both owner and
      // Context; later loads reuse it.
      if (manager.friendList.getExpandableListAdapter() == null) {
        adapter = new FriendListAdapter(manager, manager);
        manager.friendList.setAdapter(adapter);
      } else {
        adapter = (FriendListAdapter)manager.friendList.getExpandableListAdapter();
      }
      adapter.clearGroups();
      for (Iterator groupIterator = manager.friendGroups.keySet().iterator(); groupIterator.hasNext(); ) {
        Object group = groupIterator.next();
        FriendGroup fGroup = new FriendGroup(manager);
        fGroup.setName((String)group);
        Iterator entryIterator = ((List)manager.friendGroups.get(group)).iterator();
        while (entryIterator.hasNext()) {
          FriendEntry friendEntry = (FriendEntry)entryIterator.next();
          fGroup.addEntry(friendEntry);
        }
        adapter.addGroup(fGroup);
      }
      adapter.notifyDataSetChanged();
      for (int i = 0; i < adapter.getGroupCount(); i++) {
        manager.friendList.expandGroup(i);
      }
      // The hint shows the total friend count, so 12 friends give "共12位好友".
      manager.searchEdit.setHint("共" + adapter.getTotalChildCount() + "位好友");
      manager.hideKeyboard();
    }
  }

  protected String doInBackground(Long[] params) {
    return loadFriends(params);
  }

  protected void onPostExecute(String msg) {
    handleResult(msg);
  }

  protected void onPreExecute() {
    progressDialog = new ProgressDialog(manager);
    progressDialog.setTitle("");
    progressDialog.setMessage(manager.getString(2131165399));
    progressDialog.show();
  }
}
