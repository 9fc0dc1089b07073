package com.sollerix.android.calendar365.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.sollerix.android.calendar365.net.HttpHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

 /**
 *
 * 
 * Widget image loader
 */
public class WidgetImageLoader {
	/**
	 * Paths are fixed when the class loads. imageDir lies inside downloadDir.
	 */
	private static final String downloadDir = Environment.getExternalStorageDirectory().toString() + "/365riliDownload";
	private static final String imageDir = Environment.getExternalStorageDirectory().toString() + "/365riliDownload/widgetImage";
	
	/**
	 * Decode the file to image
	 * @param f the file
	 * @return the decoded bitmap
	 */
	private Bitmap decodeFile(File f){
	    try {
	    	FileInputStream inputStream = new FileInputStream(f);
	    	if(inputStream != null){
	    		try {
					return BitmapFactory.decodeStream(inputStream);
				} catch (OutOfMemoryError e) {
				} finally {
					inputStream.close();
				}
	    	}
	        inputStream.close();
	    } catch (Exception e) {
	    }
	    return null;
	}

	/**
	 * Serialize image to the file
	 * @param inputStream the stream of image
	 * @param imagePath the url of image
	 * @return the decoded bitmap
	 */
	private Bitmap saveAndDecode(InputStream inputStream, String imagePath){
		Bitmap bitmap = null;
		try {
			// Parent first: mkdir creates one level only, so imageDir cannot be made before
			// downloadDir exists.
			ensureDirectory(downloadDir);
			ensureDirectory(imageDir);
			// Cached under the URL's last segment, so two URLs ending in the same name share one
			// file.
			File imageFile = new File(imageDir, fileNameOf(imagePath));
			if (!imageFile.exists()) {
				imageFile.createNewFile();
			}
			FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
			boolean saved = false;
			try {
				for (int data = inputStream.read(); data != -1; data = inputStream.read()) {
					fileOutputStream.write(data);
				}
				saved = true;
			} finally {
				fileOutputStream.close();
				if (!saved) {
					imageFile.delete();
				}
			}
			// Decodes from the saved file, because copying has already consumed the network
			// stream.
			bitmap = decodeFile(imageFile);
		} catch (Exception e) {}
		return bitmap;
	}
	
	/**
	 * Check if SD card is mounted
	 * @return true if mounted, false if not
	 */
	private boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * Get the file name of image
	 * @param fullPath the full path of image
	 * @return the file name
	 */
	private String fileNameOf(String fullPath){
		// "a/b/c.png" gives "c.png". split drops trailing empty strings, so "a/b/" gives "b", and
		// "/" gives "".
		String[] parts = fullPath.split("/");
		return (parts.length > 0) ? parts[parts.length - 1] : "";
	}
	
	/**
	 * Read cached image from path
	 * @param fullPath the full path
	 * @return bitmap of the image
	 */
	private Bitmap readCachedImage(String fullPath){
		Bitmap bitmap = null;
		// Without mounted storage this returns null and never checks the file.
		if(isSdCardMounted()){
			File imageFile = new File(imageDir, fileNameOf(fullPath));
			if(imageFile.exists()){
				bitmap = decodeFile(imageFile);
			}
		}
		return bitmap;
	}
	
	/**
	 * Create new dir if necessary
	 * @param path the path of dir
	 */
	private void ensureDirectory(String path){
		File file = new File(path);
		if (!file.exists()) {
			file.mkdir();
		}
	}

	
	/**
	 * Load image from url
	 * @param context the context
	 * @param fileUrl the url
	 * @return bitmap of the image
	 */
	public Bitmap loadImage(Context context, String fileUrl) {
		Bitmap fileBitmap = null;
		// With no network this returns null immediately and does not fall back to the cache.
		if (HttpHelper.isNetworkAvailable(context)) {
			try {
				HttpURLConnection conn = HttpHelper.openConnection(context, fileUrl);
				conn.setDoInput(true);
				conn.connect();
				InputStream is = conn.getInputStream();
				try {
					// With storage mounted the image is cached and then decoded. Otherwise it is
					// decoded straight from the stream and nothing is kept.
					if(isSdCardMounted()){
						fileBitmap = saveAndDecode(is, fileUrl);
					}else{
						fileBitmap = BitmapFactory.decodeStream(is);
					}
				} catch (OutOfMemoryError e) { }
				is.close();
			} 
			catch (IOException e){
				e.printStackTrace();
			}
		}
		return fileBitmap;
	}
	
	
	/**
	 * Get cached image
	 * @param fullPath the full path
	 * @return bitmap of the image
	 */
	public Bitmap getCachedImage(String fullPath){
		return readCachedImage(fullPath);
	}
	
}
