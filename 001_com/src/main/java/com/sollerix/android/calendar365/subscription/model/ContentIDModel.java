/*
 * Serializable list of id strings that can be searched by substring.
 */
package com.sollerix.android.calendar365.subscription.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ContentIDModel implements Serializable{
	private static final long serialVersionUID = -165911730041956489L;
	private List ids;
	
	public ContentIDModel() {
		ids = new ArrayList();
	}
	
	/**
	 * Scans in list order and returns the first id whose indexOf(target) is non-negative, or ""
	 * when none matches. For example, ids ["12-a", "34-b"] with target "34" give "34-b". Each
	 * element must be a String, because it is cast.
	 */
	public String findIdContaining(String target) {
		String retval = "";
		boolean fetched = true;
		Iterator iterator = ids.iterator();
		while (fetched && iterator.hasNext()) {
			String id = (String) iterator.next();
			int index = id.indexOf(target);
			if (index >= 0) {
				fetched = false;
				retval = id;
			}
		}
		return retval;
	}
	
	public void setIds(List ids) {
		this.ids = ids;
	}
}
