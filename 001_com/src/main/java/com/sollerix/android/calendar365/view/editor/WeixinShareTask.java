/*
 * Shares to Weixin with the same progress-dialog, background and post-execute flow as
 * WeiboShareTask. The image path runs only when no text is given: the fetched body becomes the
 * image address, and the image is downloaded and shrunk to a 150 by 150 thumbnail. With text,
 * nothing is downloaded and a text message is sent. Before sending, the message, the caller's
 * scene and a tagged timestamp from ShareDialog.appendTimestamp are set on the api object.
 */
package com.sollerix.android.calendar365.view.editor;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;

import com.sollerix.android.calendar365.net.HttpHelper;

import java.io.InputStream;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

class WeixinShareTask extends AsyncTask{
    
    private Context context;
    private String imageUrl;
    private WXMediaMessage message;
    private String text;
    /**
     * Set by WeixinCancelListener and checked in sendResult.
     */
    boolean cancelled;
    private com.tencent.mm.sdk.openapi.d api;
    private ProgressDialog progressDialog;
    /**
     * 1 when started from the weixin row, 0 from the mm row.
     */
    final private int scene; 
    final ShareDialog dialog;
    
    public WeixinShareTask(ShareDialog shareDialog, Context context, int scene) {
        this.dialog = shareDialog;
        this.context = context;
        cancelled = false;
        api = new com.tencent.mm.sdk.openapi.d();
        message = new WXMediaMessage();
        this.scene = scene;
    }
    
    
    private String downloadContent(String url){
        String content = null;
        
        HttpGet httpRequest = HttpHelper.createGet(url);
        HttpClient httpClient = HttpHelper.createClient(context);
        HttpResponse response;
        try {
            response = httpClient.execute(httpRequest);
            if(response.getStatusLine().getStatusCode() == 200)
                content = EntityUtils.toString(response.getEntity(), "UTF8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return content;
    }
    
    
    /**
     * Unlike the Weibo task, nothing is fetched when text is non-null, so result stays null and
     * sendResult takes its text branch.
     */
    protected String prepareImage(String... params) {
        String result = null;
        this.imageUrl = params[0];
        this.text = params[1];

        if(text == null && imageUrl != null){
            imageUrl = downloadContent(imageUrl);

            if(imageUrl != null){
                try {
                    WXImageObject imageObject = new WXImageObject();
                    // The fetched address stays on the image object in addition to the thumbnail
                    // made below.
                    imageObject.imageUrl = imageUrl;
                    message.mediaObject = imageObject;
                    
                    URL url = new URL(imageUrl);
                    InputStream in = url.openStream();
                    Bitmap bitmap;
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                    // Only the thumbnail is kept, so the full-size bitmap is recycled right after
                    // scaling.
                    Bitmap thumbnail = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                    bitmap.recycle();
                    message.thumbData = com.tencent.mm.sdk.b.c.a(thumbnail, true);
                    result = "ok";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }


    /**
     * Text takes precedence: it replaces any media and is also the description. Without text, a
     * null result only shows a toast and nothing is sent.
     */
    protected void sendResult(String result){
        // Dismissed on every path, including after cancellation.
        progressDialog.dismiss();
        if(!cancelled){
            if(text != null){
                WXTextObject textObj = new WXTextObject();
                textObj.text = text;
                message.mediaObject = textObj;
                message.description = text;
                // Tag plus millisecond time, for example "text12345".
                api.a_3 = dialog.appendTimestamp("text");
                api.b = message;
                api.c = scene;
                com.tencent.mm.sdk.openapi.e.a(context, "YOUR_WEIXIN_APP_ID").a(api);
                return ;
            }else if(result == null){
                Toast.makeText(context, "无法获取图片信息!", Toast.LENGTH_LONG).show();
                return ;
            }else{
                api.a_3 = dialog.appendTimestamp("img");
                api.b = message;
                api.c = scene;
                com.tencent.mm.sdk.openapi.e.a(context, "YOUR_WEIXIN_APP_ID").a(api);
            }
        }
    }


    @Override
    protected Object doInBackground(Object... params) {
        // The String[] passed to execute is the varargs array itself, so this cast holds for
        // ShareItemClickListener's call.
        return prepareImage((String[])params);
    }


    @Override
    protected void onPostExecute(Object result) {
        sendResult((String)result);
    }


    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setTitle("请稍后");
        progressDialog.setMessage("正在获取图片信息...");
        progressDialog.setCanceledOnTouchOutside(false);
        // Back cancels the dialog and sets the flag; the download still finishes, but sendResult
        // then sends nothing.
        progressDialog.setOnCancelListener(new WeixinCancelListener(this));
        progressDialog.show();
    }
    
    
}
