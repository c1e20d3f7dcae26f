/*
 * Builds request URLs and sends requests off the main thread. A path that starts with "/" is
 * resolved against the API base, and the access token is added when needed. The request itself
 * runs in an AsyncTask, which returns either the parsed JSON body or the exception. onPostExecute
 * then hands that result to the m handler.
 */
package com.galvera.Galvera.communication.b;

import android.net.Uri;
import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

// The HTTP client.
public final class a {
	public static String a(String url, String path) {
		// Strips one trailing slash so the join has a single separator: ("base/", "me") gives
		// "base/me".
		return url.replaceAll("/$", "") + "/" + path;
	}

	public static String a(String url, String key, String value) {
		// Uses "?" for the first parameter and "&" after it; only the value is encoded: ("x?a=1",
		// "k", "v w") gives "x?a=1&k=v%20w".
		return url + (url.contains("?") ? "&" : "?") + key + "=" + Uri.encode(value);
	}

	public static void a(e method, String url, JSONObject params, m handler) {
		// Serializes params into a request body typed application/json.
		a(method, url, new StringEntity(params.toString(), ContentType.APPLICATION_JSON), handler);
	}

	// A url that starts with "/" is on the API, with the account's access token.
	public static void a(final e method, String url, final HttpEntity entity, final m handler) {
		if (url.startsWith("/")) {
			url = a(com.galvera.Galvera.f.a.a("kGalveraAppAPIURLKey"), url.substring(1));
			// A token already in the URL is kept, and one is added only while c.c() is true.
			if (!url.contains("access_token=") && com.galvera.Galvera.a.c.c()) {
				url = a(url, "access_token", com.galvera.Galvera.a.c.b().a().optString("access_token"));
			}
		}
		// url is reassigned above, so this final copy is what the background task captures.
		final String u = url;
		new AsyncTask<Void, Void, Object>() {
			protected Object doInBackground(Void... v) {
				try {
					HttpURLConnection h = (HttpURLConnection) new URL(u).openConnection();
					h.setRequestMethod(method.name());
					if (entity != null) {
						h.setDoOutput(true);
						h.setRequestProperty("Content-Type", entity.getContentType().getValue());
						entity.writeTo(h.getOutputStream());
					}
					// A status of 400 or more becomes an IOException carrying the method, URL and
					// code, and the body is not read.
					if (h.getResponseCode() >= 400) {
						return new IOException(method + " " + u + ": " + h.getResponseCode());
					}
					// The "\A" delimiter makes Scanner return the whole body as one token; an
					// empty body or non-object JSON throws here and is returned as the exception.
					return new JSONObject(new Scanner(h.getInputStream(), "UTF-8").useDelimiter("\\A").next());
				} catch (Exception e) {
					// Failures are returned rather than thrown, so every request ends in exactly
					// one handler call.
					return e;
				}
			}

			// Runs on the main thread, so handlers may touch the UI.
			protected void onPostExecute(Object r) {
				if (r instanceof JSONObject) {
					handler.a((JSONObject) r);
				} else {
					handler.a((Exception) r);
				}
			}
		}.execute();
	}
}
