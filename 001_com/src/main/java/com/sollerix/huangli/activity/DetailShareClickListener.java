/*
 * Builds the share payload for the day shown on the detail screen and opens a ShareDialog with it.
 * The day is packed as yyyyMMdd and used as the image id in five JSON entries, one per share
 * channel. The message text is adjusted for each channel.
 */
package com.sollerix.huangli.activity;

import android.view.View;
import android.widget.Toast;

import com.sollerix.android.calendar365.view.editor.ShareDialog;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DetailShareClickListener implements View.OnClickListener {
    final HuangLiDetail detail;

    DetailShareClickListener(HuangLiDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View arg0) {
        Calendar cal = Calendar.getInstance();
        // detail.month is one-based, as the comparison with Calendar.MONTH+1 shows; year 2000,
        // month 5, day 9 packs to 20000509.
        int id = detail.year * 10000 + detail.month * 100 + detail.day;
        String content;

        // Today's date gets the short message, and any other day spells out year, month and day.
        if(detail.year == cal.get(Calendar.YEAR) && detail.month == cal.get(Calendar.MONTH)+1 && detail.day == cal.get(Calendar.DATE))
            content = "今天的黄历哦！@SampleApp  ";
        else
            content = detail.year+"年"+detail.month+"月"+detail.day+"日的黄历哦！@SampleApp  ";

        JSONArray mJArray = new JSONArray();
        JSONObject obj = new JSONObject();
        String shareId = id+"";
        try{
            obj.put("via", "weibo");
            obj.put("content", content);
            obj.put("follow", "false");
            obj.put("img", shareId);
            obj.put("type", "huangli_pro");
            mJArray.put(obj);
            // A new JSONObject is needed per channel because the array holds a reference, so
            // further puts on the old object would change the entry already added.
            obj = new JSONObject();
            obj.put("via", "qt");
            // The qt entry swaps the mention for its own handle. The qzone entry drops it into a
            // title field, and the weixin and mm entries carry only a picture URL built from the
            // same id.
            obj.put("content", content.replace("@SampleApp", "@sample_app"));
            obj.put("follow", "false");
            obj.put("img", shareId);
            obj.put("type", "huangli_pro");
            mJArray.put(obj);
            obj = new JSONObject();
            obj.put("via", "qzone");
            obj.put("type", "huangli_pro");
            obj.put("title", content.replace("@SampleApp", ""));
            obj.put("img", shareId);
            mJArray.put(obj);
            obj = new JSONObject();
            obj.put("via", "weixin");
            obj.put("url", "http://mapiv2.app.example/m/getWeixinPicURL.do?img="+shareId+"&type=huangli_pro");
            mJArray.put(obj);
            obj = new JSONObject();
            obj.put("via", "mm");
            obj.put("url", "http://mapiv2.app.example/m/getWeixinPicURL.do?img="+shareId+"&type=huangli_pro");
            mJArray.put(obj);

            // The dialog receives the whole array as one JSON string.
            ShareDialog dialog = new ShareDialog(detail, mJArray.toString());
            dialog.showDialog();
        }catch (JSONException e){
            // A failed put aborts the whole share with a toast, and no dialog opens.
            e.printStackTrace();
            Toast.makeText(detail, "分享失败！", Toast.LENGTH_LONG).show();
        }
    }
}
