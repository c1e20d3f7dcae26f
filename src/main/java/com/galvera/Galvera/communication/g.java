/*
 * Holds one static Context for the process; b() returns null until a(Context) has run.
 */
package com.galvera.Galvera.communication;

import android.content.Context;

// The application Context; the app sets it first.
public final class g {
	private static Context a;

	public static void a(Context context) {
		// Only the application context is kept, so an Activity passed in is not retained.
		a = context.getApplicationContext();
	}

	public static Context b() {
		return a;
	}
}
