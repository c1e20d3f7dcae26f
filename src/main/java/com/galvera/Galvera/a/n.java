/*
 * onLogin receives the logged-in account; onError receives the reason the login failed.
 */
package com.galvera.Galvera.a;

// Login listener; returning true unregisters it.
public interface n {
	boolean onLogin(a account);

	boolean onError(Exception exception);
}
