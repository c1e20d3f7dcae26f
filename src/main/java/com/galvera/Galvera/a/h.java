/*
 * An i without user creation: a lookup failure always reaches c.loginFailed.
 */
package com.galvera.Galvera.a;

// Answer of c.f()'s lookup.
final class h extends i {
	h() {
		super(false, null);
	}
}
