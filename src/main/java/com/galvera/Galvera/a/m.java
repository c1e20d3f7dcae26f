/*
 * Decides whether a service still needs connecting: the response is read as a map keyed by service
 * name, and a present key reports the connection at once while an absent one hands over to
 * c.addConnection.
 */
package com.galvera.Galvera.a;

import org.json.JSONObject;

// Answer of /me/connections: a key for each connected service.
final class m implements com.galvera.Galvera.communication.b.m {
	private final String a;
	private final p b;

	m(String service, p callback) {
		a = service;
		b = callback;
	}

	public void a(JSONObject response) {
		// Only the key's presence counts, so a service stored with the value false still counts as
		// connected.
		if (response.has(a)) {
			b.onConnection(a);
		} else {
			c.addConnection(a, b);
		}
	}

	public void a(Exception exception) {
		b.onError(exception);
	}
}
