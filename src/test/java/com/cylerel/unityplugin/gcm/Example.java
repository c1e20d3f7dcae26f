package com.cylerel.unityplugin.gcm;

import static com.cylerel.unityplugin.gcm.utils.GcmTest.*;

import android.app.Application;
import android.content.Intent;

import com.galvera.Galvera.a.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

// The start: a push message, then a login by device.
@RunWith(RobolectricTestRunner.class)
public class Example implements n {
	public boolean onLogin(a account) {
		System.out.println("Logged in: " + account.a());
		return true;
	}

	public boolean onError(Exception exception) {
		System.out.println("Login failed: " + exception);
		return true;
	}

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		running(app);
		System.out.println("Notification: " + deliver(app, new Intent().putExtra("message", System.getProperty("message", "Hello"))));
		for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("Unity")) {
			System.out.println("Unity: " + l.msg);
		}
		cTest.start(app);
		c.a(true, this);
		cTest.await(() -> c.c());
	}
}
