/*
 * These fields read their resources when the class first loads, so communication.g must hold a
 * context before b is touched.
 */
package com.galvera.Galvera.f;

// The client id, client secret and login redirect URI.
public final class b {
	public static String a = com.galvera.Galvera.f.a.a("kGalveraClientIDKey");
	public static String b = com.galvera.Galvera.f.a.a("kGalveraClientSecretKey");
	public static String c = com.galvera.Galvera.f.a.a("kGalveraRedirectURIKey");
}
