/*
 * Mutable static defaults for view mode, sort order, display type and id, shared process-wide.
 */
package com.sollerix.android.calendar365.subscription.model;

public class Defaults {
	public static int viewMode=0;
	public static int sortOrder=0;
	public static int displayType=0;
	public static long defaultId=1;
	
}
