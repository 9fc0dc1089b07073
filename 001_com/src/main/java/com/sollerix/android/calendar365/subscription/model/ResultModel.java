/*
 * Wraps the boolean flag read by ModelParser.parseResult. The result stays null until it is set.
 */
package com.sollerix.android.calendar365.subscription.model;

public class ResultModel {

	private Boolean result;
	private String label = "";
	

	
	public Boolean getResult() {
		return result;
	}

	public void setResult(Boolean result) {
		this.result = result;
	}



}
