// Stand-in for the sign-in service's API server, in memory on this machine.
package com.galvera.Galvera.stub;

import android.net.Uri;

import com.sun.net.httpserver.*;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.*;

import org.json.JSONObject;

public class ApiServer implements HttpHandler {
	final Map<String, JSONObject> users = new HashMap<>(); // by name
	final Map<String, String> tokens = new HashMap<>(); // name by access token
	final Set<String> verified = new HashSet<>(); // device identifiers, also user names

	public ApiServer(int port) throws IOException {
		HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0).createContext("/", this).getServer().start();
	}

	// As signing up on the web would.
	public synchronized void addUser(String name, String password, String... services) throws Exception {
		JSONObject connections = new JSONObject();
		for (String service : services) {
			connections.put(service, true);
		}
		users.put(name, new JSONObject().put("password", password).put("connections", connections));
	}

	// As the web login page would, before redirecting.
	public synchronized String token(String name) {
		String t = UUID.randomUUID().toString();
		tokens.put(t, name);
		return t;
	}

	public synchronized void handle(HttpExchange x) throws IOException {
		Uri u = Uri.parse(x.getRequestURI().toString());
		String path = u.getPath(), name = tokens.get(u.getQueryParameter("access_token")), id = u.getQueryParameter("identifier");
		JSONObject r = new JSONObject();
		int code = 200;
		try {
			Scanner in = new Scanner(x.getRequestBody(), "UTF-8").useDelimiter("\\A");
			JSONObject p = new JSONObject(in.hasNext() ? in.next() : "{}"), user = users.get(p.optString("username"));
			if (path.equals("/oauth/token")) {
				if (user == null || !user.get("password").equals(p.opt("password"))) {
					code = 401;
				} else {
					r.put("access_token", token(p.getString("username")));
				}
			} else if (path.equals("/users")) {
				id = p.getString("identifier");
				addUser(id, UUID.randomUUID().toString());
				verified.add(id);
			} else if (path.startsWith("/me")) {
				if (name == null) {
					code = 401;
				} else {
					r = path.equals("/me") ? r.put("username", name) : users.get(name).getJSONObject("connections");
				}
			} else if (!verified.contains(id)) {
				code = 404;
			} else if (path.equals("/verified")) {
				r.put("username", id).put("password", users.get(id).get("password"));
			} else {
				verified.remove(id);
			}
		} catch (Exception e) {
			code = 400;
		}
		byte[] b = r.toString().getBytes("UTF-8");
		x.sendResponseHeaders(code, b.length);
		x.getResponseBody().write(b);
		x.close();
	}
}
