/*
 * a lower-cases these names to form the URL path, for example auth.
 */
package com.galvera.Galvera.view;

// The views.
public enum j {
	AUTH, ADD_CONNECTION
}
