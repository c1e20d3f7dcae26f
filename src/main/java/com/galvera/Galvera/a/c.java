/*
 * Keeps the logged-in account in the static field c, saves it as a string in the
 * "EpAccountPrefsFile" preferences, and notifies registered login and logout listeners. Login and
 * user lookups go out as requests through com.galvera.Galvera.communication.b.a, each with its own
 * handler object. Setting, restoring or failing a login runs b(Exception), which walks the
 * login-listener list. a() restores a saved account, and a(a) stores a new one and saves it
 * through g(). d() clears the account, cookies and saved data, then tells the logout listeners.
 */
package com.galvera.Galvera.a;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.ListIterator;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

public final class c {
	/**
	 * Null means logged out; c() reports this, and the login entry points check it first.
	 */
	static a c;

	/**
	 * A listener stays here until its onLogin or onError returns true during b(Exception), so
	 * returning false keeps it for later logins.
	 */
	private static ArrayList loginListeners = new ArrayList();

	private static ArrayList logoutListeners = new ArrayList();

	public static void a(n loginListener) {
		loginListeners.add(loginListener);
	}

	public static void a(o logoutListener) {
		logoutListeners.add(logoutListener);
	}

	public static void a(String service, p callback) {
		// When logged out, a login is started first with a listener built from the same service
		// and callback, which asks again once logged in.
		if (!c()) {

			c(new l(service, callback));
			return;
		}
		// Logged in, so the connections request goes out directly, with service and callback
		// handed on to its response handler.
		com.galvera.Galvera.communication.b.a.a(com.galvera.Galvera.communication.b.e.GET, "/me/connections",
				(HttpEntity) null, new m(service, callback));
	}

	// Opens the view for adding a connection to the given service
	static void addConnection(String service, p callback) {
		Intent connectionIntent = com.galvera.Galvera.view.g
				.a(com.galvera.Galvera.view.j.ADD_CONNECTION);

		connectionIntent.putExtra("service", service);
		connectionIntent.putExtra("redirect_uri", "x-galvera://connection");
		com.galvera.Galvera.view.g.a(connectionIntent,
				new e(callback, service));
	}

	private static void b(Exception exception) {

		// Iterates while holding the list's lock, and removes entries only through the iterator,
		// so the loop can remove listeners as it goes.
		synchronized (loginListeners) {

		ListIterator li = loginListeners.listIterator();
		while (li.hasNext()) {
			n listener = (n) li.next();

			// A non-null exception goes to each listener's onError, while null means a login and
			// passes the current account c to onLogin.
			if (exception != null) {
				if (listener.onError(exception)) {
					li.remove();
				};
			} else {
				if (listener.onLogin(c)) {
					li.remove();
				};
			}
		}

		}
	}

	static void loginFailed(Exception exception) {
		b(exception);
	}

	/**
	 * Takes the base URL stored under kGalveraAppAPIURLKey and runs it through two helper calls,
	 * one with "verified" and one with "identifier" and the device ID. It then sends a GET whose
	 * handler receives doLoginAfterward and the identifier.
	 */
	private static void a(String uniqueDeviceIdentifier, boolean doLoginAfterward) {
		String baseURL = com.galvera.Galvera.f.a
				.a("kGalveraAppAPIURLKey");

		baseURL = com.galvera.Galvera.communication.b.a.a(baseURL, "verified");

		baseURL = com.galvera.Galvera.communication.b.a.a(baseURL,
				"identifier", uniqueDeviceIdentifier);

	    com.galvera.Galvera.communication.b.a.a(com.galvera.Galvera.communication.b.e.GET, baseURL,
				(HttpEntity) null, new i(doLoginAfterward, uniqueDeviceIdentifier));
	}

	static void findUser(String uniqueDeviceIdentifier) {
		a(uniqueDeviceIdentifier, false);
	}

	// Fetches the user that belongs to the given access token
	static void fetchUser(String accessToken) {
		com.galvera.Galvera.communication.b.a.a(com.galvera.Galvera.communication.b.e.GET,
				com.galvera.Galvera.communication.b.a.a("/me", "access_token", accessToken),
				(HttpEntity) null, new j(accessToken));
	}

	// Requests an access token with the user's name and password
	static void requestToken(String username, String password) {
		JSONObject params = new JSONObject();
		try {
			params.put("grant_type", "password");
			params.put("username", username);
			params.put("password", password);
			params.put("client_id", com.galvera.Galvera.f.b.a);
			params.put("client_secret", com.galvera.Galvera.f.b.b);
		} catch (JSONException e) {
		}
		com.galvera.Galvera.communication.b.a.a(com.galvera.Galvera.communication.b.e.POST,
				com.galvera.Galvera.f.a.a("kGalveraAccessTokenURLKey"), params, new d());
	}

	public static void a() {
	    SharedPreferences prefs = com.galvera.Galvera.communication.g.b().getSharedPreferences(
				"EpAccountPrefsFile", Context.MODE_PRIVATE);

		// The empty default means no saved account, and then c is left as it was.
		String accountData = prefs.getString("data", "");
		if (accountData != null && accountData.length() != 0) {
			try {
				JSONObject jsonObject = new JSONObject(accountData);
				c = new a(jsonObject);

      // Restoring a saved account counts as a login, so waiting listeners are notified.
      b((Exception) null);
			} catch (JSONException e) {
				// Unparseable saved data leaves the app logged out, and the stored string stays as
				// it is.
				c = null;
			}
		}
	}

	public static void a(a acc) {
		c = acc;

		// Listeners are notified before g() writes the new account to preferences.
		b((Exception) null);

		g();
	}

	public static boolean c() {
		return (c != null);
	}

	public static a b() {
		return c;
	}

	/**
	 * If already logged in, the listener runs at once and is not stored. Otherwise it waits in the
	 * list while the auth view opens with the client ID, secret and redirect URI.
	 */
	public static void c(n loginListener) {

		if (c != null) {
		  loginListener.onLogin(c);
    } else {
			a(loginListener);

			// User is not logged in, so we need to show the login view

      Intent loginIntent = com.galvera.Galvera.view.g
              .a(com.galvera.Galvera.view.j.AUTH);

      loginIntent.putExtra("client_secret", com.galvera.Galvera.f.b.b);
      loginIntent.putExtra("client_id", com.galvera.Galvera.f.b.a);
      loginIntent.putExtra("redirect_uri", com.galvera.Galvera.f.b.c);
      com.galvera.Galvera.view.g.a(loginIntent,
					new k());
		}
	}

	// Creates a user for the given device identifier
	static void createUser(String identifier) {
		JSONObject params = new JSONObject();
		try {
			params.put("identifier", identifier);
		} catch (JSONException e) {
		}
		com.galvera.Galvera.communication.b.a.a(com.galvera.Galvera.communication.b.e.POST, "/users", params,
				new f(identifier));
	}

	public static void d() {
		// Kept so that logout listeners receive the account that just ended.
		a previousAccount = c;

		c = null;
		// With c now null, g() saves an empty string, which a() then treats as no saved account.
		g();
		CookieManager.getInstance().removeAllCookie();

		synchronized (logoutListeners) {
		ListIterator li = logoutListeners.listIterator();
			while (li.hasNext()) {
				o listener = (o) li.next();
				if (listener.onLogout(previousAccount)) {
					li.remove();
				}
			}
		}

	}

	public static void b(n loginListener) {
		loginListeners.remove(loginListener);
	}

	public static void b(o logoutListener) {
		logoutListeners.remove(logoutListener);
	}

	public static void e() {
		String identifier = com.galvera.Galvera.d.d.a();

		String baseURL = com.galvera.Galvera.f.a
				.a("kGalveraAppAPIURLKey");

		baseURL = com.galvera.Galvera.communication.b.a.a(baseURL, "connect/verify/reset");

		baseURL = com.galvera.Galvera.communication.b.a.a(baseURL,
				"identifier", identifier);

	    com.galvera.Galvera.communication.b.a.a(com.galvera.Galvera.communication.b.e.GET, baseURL,
				(HttpEntity) null, new g());
	}

	public static void f() {
		String identifier = com.galvera.Galvera.d.d.a();

		String baseURL = com.galvera.Galvera.f.a
				.a("kGalveraAppAPIURLKey");

		baseURL = com.galvera.Galvera.communication.b.a.a(baseURL, "verified");

		baseURL = com.galvera.Galvera.communication.b.a.a(baseURL,
				"identifier", identifier);

	    com.galvera.Galvera.communication.b.a.a(com.galvera.Galvera.communication.b.e.GET, baseURL,
				(HttpEntity) null, new h());
	}

	public static void a(boolean doLoginAfterward,
			n loginListener) {
		// Works like c(n), except that a missing account starts a device-identifier lookup instead
		// of opening the login view.
		if (c != null) {
			loginListener.onLogin(c);
		} else {

			a(loginListener);

			String identifier = com.galvera.Galvera.d.d.a();

			a(identifier, doLoginAfterward);

		}
	}

	public static void g() {
		String accountData = "";
		if (c()) {
			accountData = c.a().toString();
		}

		SharedPreferences.Editor editor = com.galvera.Galvera.communication.g.b()
				.getSharedPreferences("EpAccountPrefsFile",
						Context.MODE_PRIVATE).edit();

		editor.putString("data", accountData);
		// commit writes synchronously, so the data is stored before the method returns.
		editor.commit();
	}
}
