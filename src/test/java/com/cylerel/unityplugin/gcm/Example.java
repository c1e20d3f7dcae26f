/*
 * Runs the whole flow in one Robolectric test: GCM registration, the Unity log line, a delivered
 * message with its notification printed, then a device login that may create a user, against the
 * API server on port 18089.
 */
package com.cylerel.unityplugin.gcm;

import static com.cylerel.unityplugin.gcm.utils.GcmTest.*;

import android.app.Application;
import android.content.Intent;

import com.cylerel.unityplugin.gcm.utils.GCMEventManager;
import com.galvera.Galvera.a.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

// The start: GCM registration, a push message, then a login by device.
@RunWith(RobolectricTestRunner.class)
public class Example {
	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ShadowLog.stream = System.out;
		GCMEventManager.register(app, System.getProperty("sender", "1234"));
		// register reports asynchronously, so the test waits until UnitySendMessage has logged
		// under the Unity tag.
		cTest.await(() -> !ShadowLog.getLogsForTag("Unity").isEmpty());
		running(app);
		System.out.println("Notification: " + deliver(app, new Intent().putExtra("message", System.getProperty("message", "Hello"))));
		cTest.start(app);
		c.a(true, new cTest());
		// The login answers arrive through AsyncTask, so the looper is pumped until c.c() holds.
		cTest.await(() -> c.c());
		System.out.println("Account: " + c.b().a());
	}
}
