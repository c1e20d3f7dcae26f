/*
 * Reports the add-connection view's outcome to a p callback: any response, whatever its body,
 * names the stored service as connected, and an error is passed on.
 */
package com.galvera.Galvera.a;

import org.json.JSONObject;

// Answer of the add-connection view.
final class e implements com.galvera.Galvera.communication.b.m {
	private final p a;
	private final String b;

	e(p callback, String service) {
		a = callback;
		b = service;
	}

	public void a(JSONObject response) {
		a.onConnection(b);
	}

	public void a(Exception exception) {
		a.onError(exception);
	}
}
