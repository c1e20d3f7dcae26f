/*
 * Builds the intent for a view and starts it from the application context. The handler is kept in
 * the static b for activity a to call, so only one handler is held at a time and a later start
 * replaces it.
 */
package com.galvera.Galvera.view;

import android.content.Intent;

import com.galvera.Galvera.communication.b.m;

// Starts the view activity, a, and keeps its callback.
public final class g {
	static m b;

	public static Intent a(j view) {
		return new Intent(com.galvera.Galvera.communication.g.b(), a.class).putExtra("view", view.name())
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	public static void a(Intent intent, m callback) {
		b = callback;
		com.galvera.Galvera.communication.g.b().startActivity(intent);
	}
}
