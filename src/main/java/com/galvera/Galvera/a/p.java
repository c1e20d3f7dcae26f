/*
 * onConnection names the newly connected service; onError carries the reason the connection
 * failed.
 */
package com.galvera.Galvera.a;

// Callback of c.a(String, p).
public interface p {
	void onConnection(String service);

	void onError(Exception exception);
}
