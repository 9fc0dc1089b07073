/*
 * Serializable model without fields, produced by ModelParser.parseBanner for recommended content.
 */
package com.sollerix.android.calendar365.subscription.model;

import java.io.Serializable;

public class AdvertModel implements Serializable{
	private static final long serialVersionUID = 2761166889823388022L;
}
