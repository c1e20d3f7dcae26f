/*
 * Receives a request's parsed JSON answer, or the exception that ended the request.
 */
package com.galvera.Galvera.communication.b;

import org.json.JSONObject;

// Answer handler, called on the main thread.
public interface m {
	void a(JSONObject response);

	void a(Exception exception);
}
