package com.cylerel.unityplugin.gcm.utils;

import com.unity3d.player.UnityPlayer;

public class GCMEventManager {

	/**
	 * Name of the Unity GameObject that receives these messages; it must match the object in the
	 * scene.
	 */
	public static final String EVENT_MANAGER = "KKPushNotificationEventManager";

	public static final String ON_RECEIVE_MESSAGE = "OnReceiveMessage";
	public static final String ON_REGISTER_SUCCESS = "OnRegisterSuccess";
	public static final String ON_REGISTER_FAILED = "OnRegisterFailed";

	/**
	 * The named method on that GameObject receives param as its single string argument.
	 */
	public static void sendUnityEvent(String eventName, String param) {
		UnityPlayer.UnitySendMessage(EVENT_MANAGER, eventName, param);
	}

}
