/*
 * Sends GCM events to a Unity game object through UnitySendMessage. The object is the one named in
 * EVENT_MANAGER, and the event name is the method Unity calls. Registration runs on a new thread
 * and reports either the registration ID or the IOException message.
 */
package com.cylerel.unityplugin.gcm.utils;

import android.content.Context;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;

public class GCMEventManager {

	public static final String EVENT_MANAGER = "KKPushNotificationEventManager";

	public static final String ON_RECEIVE_MESSAGE = "OnReceiveMessage";
	public static final String ON_REGISTER_SUCCESS = "OnRegisterSuccess";
	public static final String ON_REGISTER_FAILED = "OnRegisterFailed";

	public static void sendUnityEvent(String eventName, String param) {
		UnityPlayer.UnitySendMessage(EVENT_MANAGER, eventName, param);
	}

	// Unity calls this; GCM's register blocks, so it runs on its own thread.
	public static void register(final Context context, final String senderId) {
		new Thread() {
			public void run() {
				try {
					// A successful register call passes the returned ID straight through as the
					// Unity event parameter.
					sendUnityEvent(ON_REGISTER_SUCCESS, GoogleCloudMessaging.getInstance(context).register(senderId));
				} catch (IOException e) {
					sendUnityEvent(ON_REGISTER_FAILED, e.getMessage());
				}
			}
		}.start();
	}

}
