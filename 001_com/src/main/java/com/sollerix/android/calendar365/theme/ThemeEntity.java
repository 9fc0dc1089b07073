/*
 * Describes one theme in the theme list by its name, label, skin resource and package names, size,
 * author, category and type. It crosses a Parcel as one Serializable object that
 * ThemeEntityCreator reads back.
 */
package com.sollerix.android.calendar365.theme;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ThemeEntity implements Parcelable, Serializable {

	private static final long serialVersionUID = 814927579147022040L;

	private String name;

	private String label;

	private String resourceName;

	private String packageName;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	private boolean selected = false;
	private String size = "";
	private String author = "";
	private String category = "";
	private String version = "1.0";
	private String description = "";
	/**
	 * buildThemes sets 2 for the default theme and 1 for skin package themes.
	 */
	private int type;

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Android reads this static CREATOR to rebuild entities from a Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new ThemeEntityCreator();

	/**
	 * Points back at this object; Java serialization restores such a self-reference to the new
	 * copy.
	 */
	private ThemeEntity self = this;

	public void setSize(String size) {
		this.size = size;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	/**
	 * The entity is written as one Serializable, so every field travels in Java serialization form
	 * instead of separate parcel writes.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(self);
	}

	public void setType(int type) {
		this.type = type;
	}
}
