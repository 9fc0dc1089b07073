/*
 * Handles a row tap in the share dialog. ShareDialog.platformIdOf turns the row index into a
 * platform code, and the matching Bundle in shareData supplies that target's data. Codes 0, 3 and
 * 4 start background tasks that fetch content before sending. Codes 1 and 2 start posting
 * activities with the Bundle as extras. Code 5 hands off to the registered
 * OnCalendarShareListener.
 */
package com.sollerix.android.calendar365.view.editor;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.sollerix.android.calendar365.util.QQWeiboPost;
import com.sollerix.android.calendar365.util.QzonePost;

class ShareItemClickListener implements DialogInterface.OnClickListener{
    final ShareDialog shareDialog;
    final Activity activity;
    ShareItemClickListener(ShareDialog shareDialog, Activity activity){
        this.shareDialog = shareDialog;
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        String url, text;
        Intent intent = new Intent();
        // Together these flags make the posting activity start in a new task rather than reuse an
        // existing one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        
        switch(ShareDialog.platformIdOf(shareDialog, which)){
        case 0:     // weibo
            // The img and type fields become query parameters of a lookup URL; WeiboShareTask
            // treats that response body as the image address, and content becomes the text.
            url = ((Bundle) shareDialog.shareData.get("weibo")).getString("img");
            String type = ((Bundle) shareDialog.shareData.get("weibo")).getString("type");
            text = ((Bundle) shareDialog.shareData.get("weibo")).getString("content");
            url = "http://api.calendar.example/m/getWeixinPicURL.do?img="+ url + "&type=" + type;
            new WeiboShareTask(shareDialog, activity).execute(new String[]{url, text});
            break;
        case 1:
            // Every field parsed for this entry is passed on as an extra to the posting activity.
            intent.putExtras((Bundle) shareDialog.shareData.get("qt"));
            intent.setClass(activity, QQWeiboPost.class);
            activity.startActivity(intent);
            break;
        case 2:
            intent.putExtras((Bundle) shareDialog.shareData.get("qzone"));
            intent.setClass(activity, QzonePost.class);
            activity.startActivity(intent);
            break;
        case 3:
            url = ((Bundle) shareDialog.shareData.get("weixin")).getString("url");
            text = ((Bundle) shareDialog.shareData.get("weixin")).getString("content");
            // The third argument is the scene handed to the Weixin request: 1 for the weixin row,
            // 0 for the mm row.
            new WeixinShareTask(shareDialog, activity, 1).execute(new String[]{url, text});
            break;
        case 4:
            url = ((Bundle) shareDialog.shareData.get("mm")).getString("url");
            text = ((Bundle) shareDialog.shareData.get("mm")).getString("content");
            new WeixinShareTask(shareDialog, activity, 0).execute(new String[]{url, text});
            break;
        case 5:
            // No Bundle is read here; what gets shared is up to the listener.
            if(shareDialog.listener != null)
                shareDialog.listener.onCalendarShare();
            break;
        }
    }
    
}
