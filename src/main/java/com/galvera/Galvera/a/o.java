/*
 * onLogout receives the account that has just been logged out.
 */
package com.galvera.Galvera.a;

// Logout listener; returning true unregisters it.
public interface o {
	boolean onLogout(a account);
}
