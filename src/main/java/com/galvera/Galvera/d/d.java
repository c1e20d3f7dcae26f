/*
 * Reads ANDROID_ID through communication.g's context, so that context must be set first, or this
 * throws a NullPointerException.
 */
package com.galvera.Galvera.d;

import android.provider.Settings;

// The device identifier.
public final class d {
	public static String a() {
		return Settings.Secure.getString(com.galvera.Galvera.communication.g.b().getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}
}
