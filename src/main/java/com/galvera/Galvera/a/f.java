/*
 * After the user is created, passes the stored device identifier back to c.findUser; the response
 * body is ignored and any error goes to c.loginFailed.
 */
package com.galvera.Galvera.a;

import org.json.JSONObject;

// Answer of POST /users: the device is looked up again.
final class f implements com.galvera.Galvera.communication.b.m {
	private final String a;

	f(String identifier) {
		a = identifier;
	}

	public void a(JSONObject response) {
		c.findUser(a);
	}

	public void a(Exception exception) {
		c.loginFailed(exception);
	}
}
