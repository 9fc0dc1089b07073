/*
 * Holds one widget listing entry as plain fields. Strings default to empty, version defaults to
 * "1.0", and status and update start at 0 and false. To cross a Parcel, the object writes itself
 * as a single Java-serialized value, and WidgetEntityCreator reads that value back. Parcel support
 * therefore depends on every field staying Serializable.
 */
package com.sollerix.android.calendar365.widgets;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

 /**
 *
 * Widget entity class
 */
public class WidgetEntity implements android.os.Parcelable, Serializable {
	
	/**
	 * Java serialization checks this value when readSerializable rebuilds the object. A mismatch
	 * fails the read with InvalidClassException.
	 */
	private static final long serialVersionUID = 1414983816164698710L;
	/**
	 * Android finds the unparceling factory through this static field named CREATOR.
	 */
	public static final Parcelable.Creator CREATOR = new WidgetEntityCreator();

	private String name = "";
	private String size = "";
	private String kind = "";
	private String description = "";
	private String packageName = "";
	private String fileName = "";
	private String previewPath = "";
	private String previewUrl = "";
	private String thumbUrl = "";
	private String thumbPath = "";
	private String receiver = "";
	private String version = "1.0";
	private String fileUrl = "";
	/**
	 * The list parser in this document sets it to 0, 1 or 2 from the widget's install state.
	 */
	private int status = 0;
	private String author = "";
	private boolean update = false;
	private String downloadCount = "";
	private String date = "";
	/**
	 * Points back to this object, so serializing it also writes a reference to itself. Java
	 * serialization stores that as a back-reference rather than looping.
	 */
	private WidgetEntity self = this;

	public String getName() {
		return name;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public void setUpdate(boolean update) {
		this.update = update;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getKind() {
		return kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public int describeContents() {
		// 0 means the parcel holds no file descriptors.
		return 0;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	
	public int getStatus() {
		return status;
	}

	public void setPreviewPath(String previewPath) {
		this.previewPath = previewPath;
	}

	public String getFileName() {
		return fileName;
	}

	public void setThumbPath(String thumbPath) {
		this.thumbPath = thumbPath;
	}

	public String getVersion() {
		return version;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}
	
	public boolean isUpdate() {
		return update;
	}
	
	public String getFileUrl() {
		return fileUrl;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}
	
	public String getAuthor() {
		return author;
	}

	public void setPreviewUrl(String previewUrl) {
		this.previewUrl = previewUrl;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}
	
	public void setAuthor(String author) {
		this.author = author;
	}

	public String getDownloadCount() {
		return downloadCount;
	}

	public void setDownloadCount(String downloadCount) {
		this.downloadCount = downloadCount;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the whole object graph in one serialized block, and createFromParcel expects
		// exactly that layout.
		dest.writeSerializable(this.self);
	}

}
