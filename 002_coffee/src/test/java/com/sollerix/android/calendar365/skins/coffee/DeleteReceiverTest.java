package com.sollerix.android.calendar365.skins.coffee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeleteReceiverTest {

	/** Delivers PACKAGE_REMOVED to the receivers the manifest declares for it (Robolectric's own
	 *  broadcast delivery drops the filter's data scheme, so the resolved receiver is called). */
	private Intent removed(String pkg) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + pkg));
		List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
		assertEquals(1, receivers.size());
		((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(app, intent);
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void asksToUninstallItselfOnlyWhenTheCalendarIsRemoved() throws Exception {
		assertNull(removed("com.example.other"));

		Intent delete = removed("com.sollerix.android.calendar365");
		assertNotNull(delete);
		assertEquals(Intent.ACTION_DELETE, delete.getAction());
		assertEquals("package:com.sollerix.android.calendar365.skins.coffee", delete.getDataString());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, delete.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
	}
}
