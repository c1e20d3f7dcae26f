/*
 * Tests the account flow of package a against the in-memory ApiServer. cTest itself is the n and o
 * listener, and it records what arrives in account, out and error; callback records p results.
 * await and view pump the main looper so that AsyncTask answers and started activities become
 * visible.
 */
package com.galvera.Galvera.a;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.galvera.Galvera.stub.ApiServer;

import java.util.concurrent.Callable;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class cTest implements n, o {
	/**
	 * Created once and shared by every test, because the fixed port can be bound only once per
	 * process.
	 */
	static ApiServer s;
	Application app = RuntimeEnvironment.getApplication();
	/**
	 * The account tests read the saved account from this file, under the key data.
	 */
	SharedPreferences prefs = app.getSharedPreferences("EpAccountPrefsFile", 0);
	a account, out;
	Exception error;
	String service;
	p callback = new p() {
		public void onConnection(String name) {
			service = name;
		}

		public void onError(Exception exception) {
			error = exception;
		}
	};

	public boolean onLogin(a acc) {
		account = acc;
		return true;
	}

	public boolean onError(Exception exception) {
		error = exception;
		return true;
	}

	public boolean onLogout(a acc) {
		out = acc;
		return true;
	}

	// As the app does, on a new device.
	public static ApiServer start(Application app) throws Exception {
		com.galvera.Galvera.communication.g.a(app);
		// A fresh ANDROID_ID per call makes each test a new device, so the server's verified
		// identifiers never carry over.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "d" + System.nanoTime());
		return s != null ? s : (s = new ApiServer(18089));
	}

	@Before
	public void start() throws Exception {
		start(app);
		// Each test starts after c.d(), with the user logged out.
		c.d();
	}

	// Runs the main looper until done, ten seconds at most.
	public static void await(Callable<Boolean> done) throws Exception {
		// Returns quietly when the time runs out, so callers assert the outcome afterwards.
		for (int i = 0; i < 500 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	// The WebView of the view activity started last.
	WebView view() throws Exception {
		await(() -> shadowOf(app).peekNextStartedActivity() != null);
		// setup() runs onCreate, which makes the WebView the first child of the content view.
		return (WebView) ((ViewGroup) Robolectric.buildActivity(com.galvera.Galvera.view.a.class,
				shadowOf(app).getNextStartedActivity()).setup().get().findViewById(android.R.id.content)).getChildAt(0);
	}

	// Plays the page, which ends in the redirect.
	void redirect(WebView w, String url) {
		// Calls the client directly rather than loading the URL, just as the WebView would on
		// navigation.
		shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, url);
	}

	@Test
	public void logsInThroughTheLoginView() throws Exception {
		c.c(this);
		WebView w = view();
		assertTrue(shadowOf(w).getLastLoadedUrl().contains("/auth?"));
		((Activity) w.getContext()).onBackPressed();
		// Closing the view with Back must end in onError.
		assertNotNull(error);

		c.c(this);
		s.addUser("alice", "pw");
		String token = s.token("alice");
		// The token comes from the server, so the later /me request made with it succeeds.
		redirect(view(), "x-galvera://login?access_token=" + token);
		await(() -> account != null);
		assertEquals(token, account.a().getString("access_token"));
		// The saved data string equals the account JSON.
		assertEquals(account.a().toString(), prefs.getString("data", null));
	}

	@Test
	public void logsInByDevice() throws Exception {
		// Without user creation, an unknown device gets 404 from the lookup, and onError follows.
		c.a(false, this);
		await(() -> error != null);
		assertNull(account);
		c.a(true, this);
		await(() -> account != null);
		// A user created by device is named after its ANDROID_ID.
		assertEquals(com.galvera.Galvera.d.d.a(), account.a().getString("username"));
	}

	@Test
	public void connectsServices() throws Exception {
		// bob's connections already list twitter, so logging in reports it without another view.
		s.addUser("bob", "pw", "twitter");
		c.a("twitter", callback);
		redirect(view(), "x-galvera://login?access_token=" + s.token("bob"));
		await(() -> service != null);
		assertEquals("twitter", service);

		c.a("facebook", callback);
		WebView w = view();
		assertTrue(shadowOf(w).getLastLoadedUrl().contains("/add_connection?"));
		// A redirect with no query still counts as connected.
		redirect(w, "x-galvera://connection");
		assertEquals("facebook", service);
		assertNull(error);
	}

	@Test
	public void logsOutAndRestores() throws Exception {
		c.a(true, this);
		await(() -> account != null);
		String saved = prefs.getString("data", null);
		c.a((o) this);
		// With o registered, c.d() hands over the same account and empties the saved data.
		c.d();
		assertSame(account, out);
		assertEquals("", prefs.getString("data", null));

		prefs.edit().putString("data", saved).commit();
		account = null;
		c.a((n) this);
		// The account is asserted without await, so c.a() restores it from the saved data
		// synchronously.
		c.a();
		assertEquals(saved, account.a().toString());
	}

	@Test
	public void resetUnverifiesTheDevice() throws Exception {
		c.a(true, this);
		await(() -> c.c());
		c.d();
		c.a((n) this);
		c.f();
		await(() -> c.c());

		// After c.e(), the server no longer treats this device as verified, so the next lookup
		// fails.
		c.e();
		await(() -> !c.c());
		c.a((n) this);
		c.f();
		await(() -> error != null);
		assertFalse(c.c());
	}
}
