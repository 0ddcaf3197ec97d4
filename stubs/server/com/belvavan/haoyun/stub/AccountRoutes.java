/*
 * Stand-in server routes: the owner's account (log in, profile).
 */
package com.belvavan.haoyun.stub;

import com.belvavan.haoyun.stub.StubServer.Reply;
import com.google.gson.JsonObject;

class AccountRoutes {

	static void register(final StubServer s) {
		// Log in: POST supply/{mobile}/token {mobile, password(md5)}.
		s.route("POST", "supply/[^/]+/token", false, c -> {
			JsonObject owner = s.find("supply", "mobilePhone", c.path[1]);
			if (owner == null) {
				return new Reply(404, "{\"message\":\"no such user\"}");
			}
			if (!owner.get("password").getAsString().equalsIgnoreCase(String.valueOf(c.str("password")))) {
				return new Reply(403, "{\"message\":\"wrong password\"}");
			}
			String userId = owner.get("id").getAsString();
			String accessKey = s.issueKeys(userId);
			JsonObject token = new JsonObject();
			token.addProperty("accessKey", accessKey);
			token.addProperty("securityKey", s.securityKey(accessKey));
			JsonObject out = new JsonObject();
			out.addProperty("userId", userId);
			out.add("token", token);
			return new Reply(200, out);
		});
		// Owner profile: GET supply/{id}.
		s.route("GET", "supply/\\d+", true, c -> {
			JsonObject owner = s.find("supply", "id", c.path[1]);
			return owner == null ? new Reply(404, "{}") : new Reply(200, profile(owner));
		});
	}

	/** The owner record as the app sees it: without the password. */
	static JsonObject profile(JsonObject owner) {
		JsonObject out = owner.deepCopy();
		out.remove("password");
		return out;
	}
}
