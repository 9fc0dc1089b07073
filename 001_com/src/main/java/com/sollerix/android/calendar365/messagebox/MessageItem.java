package com.sollerix.android.calendar365.messagebox;

import java.util.Date;

/**
 * One stored message, plus per-screen view state.
 */
class MessageItem {

	private long messageId;
	private int type;
	private String content;
	private String author;
	private Date timestamp;
	/**
	 * Stored as 1 or 0, and only a stored 1 loads back as true.
	 */
	private boolean read;
	private String uuid;


	/**
	 * markable, checked and selected are view state only: MessageDao neither stores nor loads
	 * them.
	 */
	private boolean markable = false;
	private boolean checked = false;
	private boolean selected = false;

	/**
	 * @return the messageId
	 */
	public long getMessageId() {
		return messageId;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * @param messageId the messageId to set
	 */
	public void setMessageId(long messageId) {
		this.messageId = messageId;
	}

	/**
	 * @param content the content to set
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * @param timestamp the timestamp to set
	 */
	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}
	
	/**
	 * @param read the read to set
	 */
	public void setRead(boolean read) {
		this.read = read;
	}

	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}

	/**
	 * @param author the author to set
	 */
	public void setAuthor(String author) {
		this.author = author;
	}

	/**
	 * @param markable the markable to set
	 */
	public void setMarkable(boolean markable) {
		this.markable = markable;
	}

	/**
	 * @return the author
	 */
	public String getAuthor() {
		return author;
	}

	public void setUuid(String uuid)
    {
        this.uuid = uuid;
    }

    public void setChecked(boolean checked) {
		this.checked = checked;
	}
	
	/**
	 * @return the timestamp
	 */
	public Date getTimestamp() {
		return timestamp;
	}
	
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	

    public String getUuid()
    {
        return uuid;
    }


    /**
	 * @return the type
	 */
	public int getType() {
		return type;
	}
	
	
	/**
	 * @return the read
	 */
	public boolean isRead() {
		return read;
	}	

	/**
	 * @return the markable
	 */
	public boolean isMarkable() {
		return markable;
	}
	
	public boolean isChecked() {
		return checked;
	}
	
	public boolean isSelected() {
		return selected;
	}
}
