/*
 * Holds one blessing template's title and content for the template screen; TemplateAdapter reads
 * the content back through getContent to show it.
 */
package com.sollerix.birthday.activity;

class BlessingTemplate {

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	private String title;

	private String content;

	final BlessingTemplateActivity owner;

	BlessingTemplate(BlessingTemplateActivity owner) {
		this.owner = owner;
	}

}
