package com.sollerix.android.calendar365.host;

import android.os.Environment;

import java.io.File;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Host part: the device's data folder (/data, which the
 * app's file caches are under: subscription.model.CityLocator) is a folder of the running test, so
 * that no test reads what another one, or another run, left on this machine.
 */
@Implements(Environment.class)
public class DeviceDataShadow extends ShadowEnvironment {

	@Implementation
	protected static File getDataDirectory() {
		return RuntimeEnvironment.getTempDirectory().createIfNotExists("device-data").toFile();
	}
}
