/*
 * Extends ToolInfo with an Intent to launch, a display label and a date string; each accessor only
 * stores or returns its field, with no checks.
 */
package com.sollerix.android.calendar365.tools.entities;

import android.content.Intent;

public class MyIconTool extends ToolInfo{

	private static final long serialVersionUID = 4561018030480828457L;

	Intent intent;
	String label;
	
	public String getLabel() {
		return label;
	}
	public void setIntent(Intent intent) {
		this.intent = intent;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public Intent getIntent() {
		return intent;
	}

	String date;

	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
}
