/*
 * Handles GCM intents that a wakeful broadcast receiver passes on. Send-error intents and plain
 * messages both post a notification. Plain messages also go to Unity as an event when this app's
 * task is on top of the task list. onHandleIntent reads the message type, then calls
 * sendNotification and isAppRunning, and finishes by handing the intent to
 * GcmBroadcastReceiver.completeWakefulIntent.
 */
package com.cylerel.unityplugin.gcm.utils;

import android.app.ActivityManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.unity3d.player.UnityPlayerProxyActivity;

import java.util.List;

public class GcmIntentService extends IntentService {
	/**
	 * Every notification uses this same ID, so a new message replaces the one already shown
	 * instead of stacking.
	 */
	public static final int NOTIFICATION_ID = 1;
	NotificationCompat.Builder builder;
	static final String TAG = "Unity-GCM";
	private static final int REQUEST_CODE_FOR_UNITY_ACTIVITY = 10001;

	public GcmIntentService() {
		super("GcmIntentService");
	}

	private NotificationManager mNotificationManager;

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		String messageType = gcm.getMessageType(intent);

		// An intent with no extras posts nothing, but it still reaches completeWakefulIntent
		// below.
		if (!extras.isEmpty()) {
			Log.i(TAG, "GCM_Message: " + extras.toString());
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
				sendNotification("Deleted messages on server: " + extras.toString());

			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
				// A missing "message" extra falls back to an empty string, so the notification and
				// the Unity event get "" rather than null.
				sendNotification(extras.getString("message", ""));

				// When this check fails, the message reaches the user only through the
				// notification.
				if (isAppRunning()) {
					GCMEventManager.sendUnityEvent(GCMEventManager.ON_RECEIVE_MESSAGE, extras.getString("message", ""));
				}
				Log.i(TAG, "Received: " + extras.getString("message", ""));
			}
		}
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

	// Put the message into a notification and post it.
	private void sendNotification(String msg) {
		mNotificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Resources res = this.getResources();

		// Tapping the notification opens UnityPlayerProxyActivity, and every notification is built
		// with the same request code and flags of 0.
		PendingIntent contentIntent = PendingIntent.getActivity(this, REQUEST_CODE_FOR_UNITY_ACTIVITY,
                                        new Intent(this, UnityPlayerProxyActivity.class),
                                        0);

		// The icon and title are looked up at run time by resource name ("app_icon", "app_name")
		// in the app's own package. If "app_name" isn't found, getIdentifier returns 0 and
		// getString throws.
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				this)
				.setSmallIcon(
						res.getIdentifier("app_icon", "drawable",
								getPackageName()))
				.setContentTitle(
						res.getString(res.getIdentifier("app_name", "string",
								getPackageName())))
				.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
				.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE
						| Notification.DEFAULT_LIGHTS).setContentText(msg);

		mBuilder.setContentIntent(contentIntent);
		mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
	}

	private boolean isAppRunning() {
		ActivityManager activityManager = (ActivityManager) getApplication().getSystemService(ACTIVITY_SERVICE);
		// Scans up to 100 running tasks. The app counts as running only when some task has both
		// its top and base activity in this package.
		List<ActivityManager.RunningTaskInfo> task = activityManager.getRunningTasks(100);
		boolean isAppRunning = false;

		for (ActivityManager.RunningTaskInfo taskInfo : task) {
			if (taskInfo.topActivity.getPackageName().equals(getPackageName()) && taskInfo.baseActivity.getPackageName().equals(getPackageName()))
				isAppRunning = true;
		}

		return isAppRunning;
	}
}
