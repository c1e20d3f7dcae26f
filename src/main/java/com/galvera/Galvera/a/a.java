/*
 * Wraps the account JSON as given; the object is held, not copied, so later changes to it show
 * through a().
 */
package com.galvera.Galvera.a;

import org.json.JSONObject;

// The account: the user's JSON, with its "access_token".
public class a {
	private final JSONObject a;

	public a(JSONObject json) {
		a = json;
	}

	public JSONObject a() {
		return a;
	}
}
