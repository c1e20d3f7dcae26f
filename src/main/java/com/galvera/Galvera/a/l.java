/*
 * A one-time n listener: a successful login goes on to c.a with the saved service and callback,
 * and a login error goes straight to the callback.
 */
package com.galvera.Galvera.a;

// The login that c.a(String, p) starts.
final class l implements n {
	private final String a;
	private final p b;

	l(String service, p callback) {
		a = service;
		b = callback;
	}

	public boolean onLogin(a account) {
		c.a(a, b);
		return true;
	}

	public boolean onError(Exception exception) {
		b.onError(exception);
		return true;
	}
}
