/*
 * Base bean that the tool entry classes extend, holding a name, a description and a Drawable icon;
 * it is Serializable and Cloneable, so subclasses inherit both.
 */
package com.sollerix.android.calendar365.tools.entities;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class ToolInfo implements Serializable, Cloneable {
	
	private static final long serialVersionUID = -8491397805760098326L;

	@Override
	public Object clone() {
		// Because the class implements Cloneable, super.clone does not throw here. The copy is
		// shallow and shares the icon and every other object field with the original.
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}
	
	String description;
	Drawable icon;
	String name;

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getName() {
		return name;
	}
	public Drawable getIcon() {
		return icon;
	}
	public String getDescription() {
		return description;
	}
	
}
