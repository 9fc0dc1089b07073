package com.sollerix.android.calendar365;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.net.Md5Utils;
import com.sollerix.android.calendar365.tools.ToolManager;
import com.sollerix.android.calendar365.tools.entities.MyToolInfo;
import com.sollerix.android.calendar365.tools.entities.ToolInfo;
import com.sollerix.server.ReplacementServer;
import com.sollerix.server.Store;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Test helper of the subscription and social tests: accounts, waiting, menus. */
public final class SocialSupport {

	public static final String PASSWORD = Md5Utils.md5("secret");

	private SocialSupport() {
	}

	/** An account on the server, signed in in the app as the app's login stores it. */
	public static Store.Account signIn(ServerRule server, String name) {
		Store.Account account = server.server.store.createAccount(name, PASSWORD);
		AccountInfo info = new AccountInfo();
		info.setName(name);
		info.setPasswordType("md5");
		info.setPassword(PASSWORD);
		info.setUserId(account.userId);
		info.setUuid(account.uuid);
		info.setCalendarId(account.calendarId);
		info.setInitAccount(false);
		new AccountControl(Launch.app()).saveAccount(info);
		return account;
	}

	/** Lets the main looper and the background tasks run until the condition holds. */
	public static void until(BooleanSupplier condition) {
		Launch.until("the condition", 12000, condition::getAsBoolean);
	}

	/** The launcher's intent for the app. */
	/**
	 * Holds the server's answers on the path until the latch is counted down (3 s at most): a
	 * screen that waits on the network on its UI thread stays stuck in the click that long.
	 */
	public static CountDownLatch hold(ServerRule server, String path) {
		CountDownLatch latch = new CountDownLatch(1);
		ReplacementServer.Route route = server.server.find(path);
		server.server.route(path, request -> {
			latch.await(3, TimeUnit.SECONDS);
			return route.handle(request);
		});
		return latch;
	}

	public static Intent launcher() {
		return Launch.app().getPackageManager().getLaunchIntentForPackage(Launch.app().getPackageName());
	}

	/** Registers a built-in tool (its screen; ".Name" for the app's own package) as the tools centre's install does. */
	public static void installTool(String activity) {
		Context app = Launch.app();
		String name = activity.startsWith(".") ? app.getPackageName() + activity : activity;
		List list = ToolManager.loadRegisterList(app);
		for (Object tool : ToolManager.getBuiltinTools(app))
			if (((MyToolInfo) tool).getMainActivity().equals(name))
				list.add(tool);
		ToolManager.saveRegisterList(app, list);
	}

	/** Opens the view-switch menu of the shown tab and taps the tool of that name. */
	public static void openTool(CalendarMain main, String name) {
		for (int id : new int[] { R.id.btn_menu, R.id.menu, R.id.skip_to_today }) {
			View button = Launch.tab(main).findViewById(id);
			if (button != null) {
				button.performClick();
				break;
			}
		}
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			if (item instanceof ToolInfo && name.equals(((ToolInfo) item).getName())) {
				list.performItemClick(null, i, i);
				Launch.idle(0);
				return;
			}
		}
		throw new AssertionError("no tool " + name);
	}

	/** Taps the positive button of the latest alert dialog. */
	public static void clickPositive() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Launch.idle(0);
	}
}
