/*
 * Takes access_token from the response and passes it to c.fetchUser; d reuses this handling
 * unchanged for the password grant.
 */
package com.galvera.Galvera.a;

import org.json.JSONObject;

// Answer of the login view: its access token fetches the user.
class k implements com.galvera.Galvera.communication.b.m {
	public void a(JSONObject response) {
		c.fetchUser(response.optString("access_token"));
	}

	public void a(Exception exception) {
		c.loginFailed(exception);
	}
}
