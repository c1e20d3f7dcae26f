/*
 * Calls c.d() once the request succeeds, ignoring the body; a failed request goes to c.loginFailed
 * instead.
 */
package com.galvera.Galvera.a;

import org.json.JSONObject;

// Answer of c.e()'s reset: the device is logged out.
final class g implements com.galvera.Galvera.communication.b.m {
	public void a(JSONObject response) {
		c.d();
	}

	public void a(Exception exception) {
		c.loginFailed(exception);
	}
}
