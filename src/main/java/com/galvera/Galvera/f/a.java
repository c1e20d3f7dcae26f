/*
 * Resolves a string resource by its name at run time; an unknown name gives id 0, and getString(0)
 * then throws Resources.NotFoundException.
 */
package com.galvera.Galvera.f;

import android.content.Context;

// The settings: string resources.
public final class a {
	public static String a(String key) {
		Context c = com.galvera.Galvera.communication.g.b();
		return c.getString(c.getResources().getIdentifier(key, "string", c.getPackageName()));
	}
}
