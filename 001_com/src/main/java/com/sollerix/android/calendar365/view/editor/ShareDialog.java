/*
 * Parses a JSON array of share targets into a map and builds a list dialog from it. Each object
 * names its platform under "via", and each of its other fields is copied into a Bundle stored
 * under that via string. Rows are added only for recognized platforms, and the label and code
 * lists are filled together. A clicked row index therefore maps to the platform code that
 * ShareItemClickListener switches on before it reads the matching Bundle from shareData. If
 * parsing fails or no via is recognized, shareData becomes null and no dialog is built.
 */
package com.sollerix.android.calendar365.view.editor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.sollerix.android.calendar365.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareDialog {
    
    /**
     * Row texts of the dialog, in the same order as platformIds; stays null when no platform is
     * recognized.
     */
    private String[] labels;
    private List platformIds;
    private AlertDialog dialog;
    /**
     * Holds every parsed entry, including ones with an unrecognized via; a later object with the
     * same via replaces the earlier Bundle.
     */
    Map shareData = new TreeMap();
    OnCalendarShareListener listener;
    
    public ShareDialog(Activity activity, String data){
        try {
            JSONArray ja = new JSONArray(data);
            List platforms = new ArrayList();
            platformIds = new ArrayList();
            for(int i = 0; i < ja.length(); i ++){
                JSONObject jsonObject = ja.getJSONObject(i);
                Bundle bundle = new Bundle();
                String via = "";
                Iterator it = jsonObject.keys();
                while (it.hasNext()){
                    String key = (String) it.next();
                    if(key.equals("via")){
                        via = jsonObject.getString(key);
                    }else{
                        // Fields keep their own keys, so the click handler can read names such as
                        // "img", "type", "content" or "url" from the Bundle.
                        bundle.putString(key, jsonObject.getString(key));
                    }
                }
                shareData.put(via, bundle);
                String label = getPlatformLabel(activity, via);
                // Label and code are appended together so row i maps to platformIds.get(i): vias
                // weibo, foo, weixin give two rows with codes 0 and 3.
                if(label != null){
                    platforms.add(label);
                    platformIds.add(getPlatformCode(via));
                }
            }
            if(platforms.size() == 0){
                shareData = null;
            }else{
                labels = new String[platforms.size()];
                for (int i = 0;i < platforms.size(); i ++)
                    labels[i] = (String) platforms.get(i);
            }
        } catch (JSONException e) {
            // Any earlier entries are dropped along with the map, so a single bad element disables
            // the whole dialog.
            shareData = null;
        }
        // The dialog exists only on this path, so showDialog must only be called when shareData is
        // non-null.
        if(shareData != null){
            dialog = new AlertDialog.Builder(activity)
                .setTitle("分享到：")
                .setItems(labels, new ShareItemClickListener(this, activity))
                .create();
        }
    }
    
    /**
     * which must lie between 0 and labels.length - 1; the unboxing cast relies on getPlatformCode
     * having stored Integers.
     */
    private int getPlatformId(int which){
        return (Integer)platformIds.get(which);
    }
    
    // Gives the click listener access to the private lookup above
    static int platformIdOf(ShareDialog shareDialog, int which){
        return shareDialog.getPlatformId(which);
    }
    
    /**
     * Matches case-insensitively, using the same six names as getPlatformLabel. The -1 result is
     * therefore never stored, because those entries get no row.
     */
    private int getPlatformCode(final String via){
        String channel = via.toLowerCase();
        if(channel.equals("weibo")){
            return 0;
        }else if(channel.equals("qt")){
            return 1;
        }else if(channel.equals("qzone")){
            return 2;
        }else if(channel.equals("weixin")){
            return 3;
        }else if(channel.equals("mm")){
            return 4;
        }else if(channel.equals("calendar")){
            return 5;
        }else{
            return -1;
        }
    }
    
    /**
     * Appends the current millisecond time to the tag: "img" at 12345 ms gives "img12345", and
     * null gives just "12345".
     */
    final String appendTimestamp(String timestamp){
        if(timestamp == null){
            return String.valueOf(System.currentTimeMillis());
        }else{
            return timestamp + System.currentTimeMillis();
        }
    }
    
    public AlertDialog showDialog(){
        dialog.show();
        return dialog;
    }
    
    /**
     * A null return makes the constructor skip that entry. Being protected, a subclass can change
     * which labels are offered.
     */
    protected String getPlatformLabel(Context context, final String via){
        String channel = via.toLowerCase();
        if(channel.equals("weibo")){
            return context.getString(R.string.weibo);
        }else if(channel.equals("qt")){
            return context.getString(R.string.qt);
        }else if(channel.equals("qzone")){
            return context.getString(R.string.qzone);
        }else if(channel.equals("weixin")){
            return context.getString(R.string.weixin);
        }else if(channel.equals("mm")){
            return context.getString(R.string.mm);
        }else if(channel.equals("calendar")){
            return context.getString(R.string.calendar);
        }else{
            return null;
        }
    }
    
    /**
     * Only the calendar row uses this; the click handler checks it for null before calling.
     */
    public void setListener(OnCalendarShareListener listener){
        this.listener = listener;
    }
    
}
