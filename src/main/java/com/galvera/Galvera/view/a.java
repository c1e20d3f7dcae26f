/*
 * Opens a view of the API in a WebView. The URL is the API base plus the lower-cased view name,
 * followed by every other intent extra as a query parameter. The first navigation that starts with
 * the redirect_uri extra closes the activity and sends that URL's query parameters as JSON to the
 * handler stored in view.g. Back sends an exception to the same handler instead.
 */
package com.galvera.Galvera.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

// The view activity: a WebView until the redirect to redirect_uri.
public class a extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Intent i = getIntent();
		// For example, the view ADD_CONNECTION becomes the path add_connection.
		String u = com.galvera.Galvera.communication.b.a.a(com.galvera.Galvera.f.a.a("kGalveraAppAPIURLKey"),
				i.getStringExtra("view").toLowerCase());
		// With the extras view=AUTH and client_id=x, u ends as base/auth?client_id=x.
		for (String k : i.getExtras().keySet()) {
			if (!k.equals("view")) {
				u = com.galvera.Galvera.communication.b.a.a(u, k, i.getStringExtra(k));
			}
		}
		WebView w = new WebView(this);
		w.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets the WebView load any other page itself.
				if (!url.startsWith(i.getStringExtra("redirect_uri"))) {
					return false;
				}
				finish();
				Map<String, String> r = new HashMap<>();
				Uri q = Uri.parse(url);
				// A repeated name keeps its first value, and a redirect with no query gives {}.
				for (String k : q.getQueryParameterNames()) {
					r.put(k, q.getQueryParameter(k));
				}
				g.b.a(new JSONObject(r));
				return true;
			}
		});
		setContentView(w);
		w.loadUrl(u);
	}

	@Override
	public void onBackPressed() {
		finish();
		g.b.a(new Exception("The view was closed"));
	}
}
