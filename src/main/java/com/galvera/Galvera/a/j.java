/*
 * Turns the /me answer into the account: the access token the request used is added to the user
 * JSON, and the resulting account goes to c.a.
 */
package com.galvera.Galvera.a;

import org.json.JSONException;
import org.json.JSONObject;

// Answer of /me: the user becomes the account.
final class j implements com.galvera.Galvera.communication.b.m {
	private final String a;

	j(String accessToken) {
		a = accessToken;
	}

	public void a(JSONObject response) {
		try {
			// put returns the response object itself, so the account wraps that same mutated
			// response rather than a copy.
			c.a(new a(response.put("access_token", a)));
		} catch (JSONException e) {
			c.loginFailed(e);
		}
	}

	public void a(Exception exception) {
		c.loginFailed(exception);
	}
}
