/*
 * Handles the device lookup: a response passes its username and password to c.requestToken, while
 * a failure either creates a user for the stored identifier or ends in c.loginFailed, as
 * doLoginAfterward chose.
 */
package com.galvera.Galvera.a;

import org.json.JSONObject;

// Answer of the device lookup: an unknown device may get a user.
class i implements com.galvera.Galvera.communication.b.m {
	private final boolean a;
	private final String b;

	i(boolean doLoginAfterward, String identifier) {
		a = doLoginAfterward;
		b = identifier;
	}

	public void a(JSONObject response) {
		// optString gives an empty string for a missing key, so a response without credentials
		// still reaches c.requestToken.
		c.requestToken(response.optString("username"), response.optString("password"));
	}

	public void a(Exception exception) {
		if (a) {
			c.createUser(b);
		} else {
			c.loginFailed(exception);
		}
	}
}
