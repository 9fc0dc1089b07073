/*
 * Shares to Weibo through an AsyncTask. onPreExecute shows a cancellable progress dialog.
 * doInBackground fetches an image address from the lookup URL and decodes that image into the
 * message. onPostExecute dismisses the dialog and sends the request through the Weibo SDK unless
 * the user cancelled. Params are a two-element String array holding the URL and the text.
 */
package com.sollerix.android.calendar365.view.editor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.Toast;

import com.sina.weibo.sdk.WeiboSDK;
import com.sina.weibo.sdk.api.IWeiboAPI;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;

import com.sollerix.android.calendar365.net.HttpHelper;

import java.io.InputStream;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

class WeiboShareTask extends AsyncTask{
    
    private Activity activity;
    private String imageUrl;
    private WeiboMessage message;
    private String text;
    /**
     * Set by WeiboCancelListener and read in sendResult, both on the UI thread.
     */
    boolean cancelled;
    private IWeiboAPI weiboApi;
    private SendMessageToWeiboRequest request;
    private ProgressDialog progressDialog;
    final ShareDialog dialog;
    
    public WeiboShareTask(ShareDialog shareDialog, Activity activity) {
        this.dialog = shareDialog;
        this.activity = activity;
        cancelled = false;
        weiboApi = WeiboSDK.createWeiboAPI(activity, "YOUR_WEIBO_APP_KEY");
        System.out.println("The register app is: " + weiboApi.registerApp());
        request = new SendMessageToWeiboRequest();
        message = new WeiboMessage();
    }
    
    
    /**
     * Returns the body as UTF-8 text only for HTTP 200; any other status or any exception yields
     * null, which prepareImage treats as no image.
     */
    private String downloadContent(String url){
        String content = null;
        
        HttpGet httpRequest = HttpHelper.createGet(url);
        HttpClient httpClient = HttpHelper.createClient(activity);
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
     * Runs on the background thread. The body fetched from params[0] is used as a second URL, and
     * its stream is decoded into a bitmap for the message. The result is "ok" only when both
     * downloads and the decode finish without an exception.
     */
    protected String prepareImage(String... params) {
        String result = null;
        this.imageUrl = params[0];
        // Kept in a field because sendResult, running later on the UI thread, chooses its branch
        // from it.
        this.text = params[1];

        System.out.println("The url is: " + imageUrl);
        if(text != null){
        }
            
            
        if(imageUrl != null){
            imageUrl = downloadContent(imageUrl);
            
            if(imageUrl != null){
                try {
                    URL url = new URL(imageUrl);
                    InputStream in = url.openStream();
                    Bitmap bitmap;
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        // Closes the stream even if decoding throws.
                        in.close();
                    }
                    ImageObject imageObject = new ImageObject();
                    imageObject.setImageObject(bitmap);
                    message.mediaObject = imageObject;
                    result = "ok";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }


    /**
     * When text is present, the request is sent whether or not an image was attached, with a
     * TextObject filling in when none was. A null result blocks the send, with a toast, only when
     * text is null.
     */
    protected void sendResult(String result){
        // Dismissed first on every path, including after cancellation.
        progressDialog.dismiss();
        if(!cancelled){
            if(text != null){
                // The current millisecond time serves as the transaction value of the request.
                request.transaction = String.valueOf(System.currentTimeMillis());
                if(message.mediaObject == null){
                    TextObject textObj = new TextObject();
                    textObj.text = text;
                    message.mediaObject = textObj;
                }
                request.message = message;
                weiboApi.sendRequest(activity, request);
                return ;
            }else if(result == null){
                Toast.makeText(activity, "无法获取图片信息!", Toast.LENGTH_LONG).show();
                return ;
            }else{
                request.transaction = String.valueOf(System.currentTimeMillis());
                request.message = message;
                weiboApi.sendRequest(activity, request);
            }
        }
    }


    @Override
    protected Object doInBackground(Object... params) {
        // The String[] given to execute becomes the varargs array itself, so this cast succeeds
        // for ShareItemClickListener's call.
        return prepareImage((String[])params);
    }


    @Override
    protected void onPostExecute(Object result) {
        sendResult((String)result);
    }


    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setIndeterminate(true);
        progressDialog.setTitle("请稍后");
        progressDialog.setMessage("正在获取图片信息...");
        progressDialog.setCanceledOnTouchOutside(false);
        // Outside touches are ignored but back still cancels. The background work runs on
        // regardless; only sending is skipped.
        progressDialog.setOnCancelListener(new WeiboCancelListener(this));
        progressDialog.show();
    }
    
    
}
