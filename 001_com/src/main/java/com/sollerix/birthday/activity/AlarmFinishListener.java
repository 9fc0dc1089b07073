package com.sollerix.birthday.activity;

import com.sollerix.birthday.view.alarm.OnCloseListener;

class AlarmFinishListener implements OnCloseListener {

	@Override
	public void onClose() {
		owner.finish();
	}

	final AlarmActivity owner;

	AlarmFinishListener(AlarmActivity owner) {
		this.owner = owner;
	}

}
