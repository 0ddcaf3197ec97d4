/*
 * Stand-in server routes: feedback, invitations, app versions and the update file.
 */
package com.belvavan.haoyun.stub;

import com.belvavan.haoyun.stub.StubServer.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class MiscRoutes {

	static void register(final StubServer s) {
		// Feedback: POST feedback {content, title, userId, userType}, stored for the signed owner.
		s.route("POST", "feedback", true, c -> {
			if (c.str("content") == null || c.str("content").trim().isEmpty()) {
				return new Reply(400, "{\"message\":\"empty content\"}");
			}
			if (!c.userId.equals(c.str("userId"))) {
				return new Reply(403, "{\"message\":\"not your account\"}");
			}
			JsonObject row = c.body.deepCopy();
			row.addProperty("id", s.newId());
			row.addProperty("created", StubServer.TIME.format(new Date()));
			synchronized (s) {
				s.table("feedback").add(row);
			}
			return new Reply(201, row);
		});
		// Invite a friend: POST supply/{id}/invite {id, mobiles}, one 11-digit number.
		s.route("POST", "supply/\\d+/invite", true, c -> {
			if (!c.userId.equals(c.path[1])) {
				return new Reply(403, "{\"message\":\"not your account\"}");
			}
			String mobile = c.str("mobiles");
			if (mobile == null || !mobile.matches("\\d{11}")) {
				return new Reply(400, "{\"message\":\"bad mobile\"}");
			}
			JsonObject row = new JsonObject();
			row.addProperty("id", s.newId());
			row.addProperty("supplyId", c.userId);
			row.addProperty("mobile", mobile);
			row.addProperty("created", StubServer.TIME.format(new Date()));
			synchronized (s) {
				s.table("invite").add(row);
			}
			return new Reply(201, row);
		});
		// App versions: GET apps?page&pageNum&category&appType, newest version first; a relative
		// downloadUrl is answered on this server's own address.
		s.route("GET", "apps", true, c -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			synchronized (s) {
				for (JsonElement e : s.table("apps")) {
					JsonObject app = e.getAsJsonObject();
					if (app.get("category").getAsString().equals(c.param("category"))
							&& app.get("appType").getAsString().equals(c.param("appType"))) {
						JsonObject out = app.deepCopy();
						String url = app.get("downloadUrl").getAsString();
						if (!url.startsWith("http")) {
							out.addProperty("downloadUrl", "http://127.0.0.1:" + s.port() + StubServer.PREFIX + url);
						}
						rows.add(out);
					}
				}
			}
			rows.sort((a, b) -> compare(b.get("version").getAsString(), a.get("version").getAsString()));
			JsonArray page = StubServer.page(rows, c.intParam("page", 0), c.intParam("pageNum", 10));
			return new Reply(200, page);
		});
		// The update file of an app record (unsigned: the downloader sends no keys).
		s.route("GET", "files/[^/]+", false, c -> {
			JsonObject app = s.find("apps", "downloadUrl", "files/" + c.path[1]);
			return app == null ? new Reply(404, "{}")
					: new Reply(200, "haoyun168 ware owner " + app.get("version").getAsString() + " package\n");
		});
	}

	/** Compares dotted versions part by part as numbers. */
	static int compare(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}
}
