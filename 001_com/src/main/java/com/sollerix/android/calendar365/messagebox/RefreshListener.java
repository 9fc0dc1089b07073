/*
 * Passes MessageCenter change notifications to MessageManager.refreshList and ignores the op and
 * remain arguments.
 */
package com.sollerix.android.calendar365.messagebox;

class RefreshListener implements MessageChangeListener
{
	final MessageManager activity;

	RefreshListener(MessageManager activity)
	{
		this.activity = activity;
	}

	@Override
	public void onMessageChanged(int op, int remain)
	{
		activity.refreshList();
	}
}
