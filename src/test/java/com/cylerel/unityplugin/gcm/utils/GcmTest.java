/*
 * Pushes GCM broadcasts through GcmBroadcastReceiver and GcmIntentService under Robolectric and
 * checks the resulting notification, the Unity log and the wake lock. Example reuses deliver and
 * running.
 */
package com.cylerel.unityplugin.gcm.utils;

import static com.galvera.Galvera.a.cTest.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Bundle;
import android.os.Looper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class GcmTest {
	Application app = RuntimeEnvironment.getApplication();

	// Sends a GCM message through the receiver and service; returns the notification.
	public static String deliver(Application app, Intent message) {
		// The broadcast carries the GCM receive action with the app's package as category;
		// Robolectric records the receiver's service start instead of running it.
		app.sendBroadcast(message.setAction("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName()));
		// Idling runs the queued broadcast, so the service start is recorded before it is fetched.
		shadowOf(Looper.getMainLooper()).idle();
		// handleIntent runs the service's work synchronously on this thread.
		Robolectric.buildIntentService(GcmIntentService.class, shadowOf(app).getNextStartedService()).create()
				.handleIntent();
		Bundle n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(GcmIntentService.NOTIFICATION_ID).extras;
		// Gives "title: text", for example "Security: Hello".
		return n.getString(Notification.EXTRA_TITLE) + ": " + n.getCharSequence(Notification.EXTRA_TEXT);
	}

	// Marks the app's task as running.
	public static void running(Application app) {
		ActivityManager.RunningTaskInfo t = new ActivityManager.RunningTaskInfo();
		t.topActivity = t.baseActivity = new ComponentName(app, "Unity");
		// getRunningTasks now reports a task whose top activity is in the app's package.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(t));
	}

	@Test
	public void messageIsNotifiedAndSentToUnityWhileRunning() {
		// No running task and no message extra give an empty text, and nothing is logged for
		// Unity.
		assertEquals("Security: ", deliver(app, new Intent().putExtra("other", "x")));
		assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());
		// The wake lock taken for delivery must be released once the service is done.
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

		running(app);
		assertEquals("Security: Hello", deliver(app, new Intent().putExtra("message", "Hello")));
		// Once a task is running, the message is also forwarded to Unity as OnReceiveMessage.
		assertTrue(ShadowLog.getLogsForTag("Unity").get(0).msg.endsWith(" OnReceiveMessage Hello"));
	}

	@Test
	public void sendErrorIsNotified() {
		assertTrue(deliver(app, new Intent().putExtra("message_type", "send_error"))
				.startsWith("Security: Deleted messages on server: "));
	}

	@Test
	public void registerTellsUnity() throws Exception {
		GCMEventManager.register(app, "1234");
		await(() -> ShadowLog.getLogsForTag("Unity").size() == 1);
		// An empty sender makes GoogleCloudMessaging.register throw INVALID_SENDER, which becomes
		// the second log line.
		GCMEventManager.register(app, "");
		await(() -> ShadowLog.getLogsForTag("Unity").size() == 2);
		assertTrue(ShadowLog.getLogsForTag("Unity").get(0).msg.matches(".* OnRegisterSuccess .+"));
		assertTrue(ShadowLog.getLogsForTag("Unity").get(1).msg.endsWith(" OnRegisterFailed INVALID_SENDER"));
	}
}
