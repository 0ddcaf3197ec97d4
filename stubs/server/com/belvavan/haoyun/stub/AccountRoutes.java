/*
 * Stand-in server routes: the owner's account (log in, profile, register, security codes,
 * password reset, company info).
 */
package com.belvavan.haoyun.stub;

import com.belvavan.haoyun.stub.StubServer.Reply;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;

class AccountRoutes {

	/** Numbers whose reset code was checked (findpass/checkcode), waiting for findpass/setpass. */
	private static final String CHECKED = "findpass";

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
		// Register code: POST seccode {mobile, type}; 409 when the number already has an account.
		s.route("POST", "seccode", false, c -> {
			String mobile = c.str("mobile");
			if (!isMobile(mobile)) {
				return new Reply(400, "{\"message\":\"bad mobile\"}");
			}
			if (s.find("supply", "mobilePhone", mobile) != null) {
				return new Reply(409, "{\"message\":\"already registered\"}");
			}
			s.sendCode(mobile);
			return new Reply(200, "{}");
		});
		// Register: POST supply {identify_num, mobile, password(md5), realName, securityCode, type}.
		s.route("POST", "supply", false, c -> {
			String mobile = c.str("mobile");
			if (!isMobile(mobile) || empty(c.str("password")) || empty(c.str("realName"))
					|| empty(c.str("identify_num"))) {
				return new Reply(400, "{\"message\":\"missing fields\"}");
			}
			if (s.find("supply", "mobilePhone", mobile) != null) {
				return new Reply(409, "{\"message\":\"already registered\"}");
			}
			String code = s.lastCode(mobile);
			if (code == null || !code.equals(c.str("securityCode"))) {
				return new Reply(403, "{\"message\":\"wrong security code\"}");
			}
			JsonObject owner = new JsonObject();
			String id = s.newId();
			owner.addProperty("id", id);
			owner.addProperty("mobilePhone", mobile);
			owner.addProperty("password", c.str("password"));
			owner.addProperty("realName", c.str("realName"));
			owner.addProperty("supplyType", "2".equals(c.str("type")) ? 2 : 1);
			owner.addProperty("identifyNumber", c.str("identify_num"));
			synchronized (s) {
				s.table("supply").add(owner);
			}
			JsonObject out = new JsonObject();
			out.addProperty("id", id);
			return new Reply(201, out);
		});
		// Password reset, step 1: POST findpass/gensecuritycode {mobile}; the user is logged out, so unsigned.
		s.route("POST", "findpass/gensecuritycode", false, c -> {
			if (s.find("supply", "mobilePhone", String.valueOf(c.str("mobile"))) == null) {
				return new Reply(404, "{\"message\":\"no such user\"}");
			}
			s.sendCode(c.str("mobile"));
			return new Reply(200, "{}");
		});
		// Step 2: POST findpass/checkcode {mobile, securityCode}.
		s.route("POST", "findpass/checkcode", false, c -> {
			String mobile = c.str("mobile");
			String code = mobile == null ? null : s.lastCode(mobile);
			if (code == null || !code.equals(c.str("securityCode"))) {
				return new Reply(403, "{\"message\":\"wrong security code\"}");
			}
			synchronized (s) {
				if (s.find(CHECKED, "mobile", mobile) == null) {
					JsonObject checked = new JsonObject();
					checked.addProperty("mobile", mobile);
					s.table(CHECKED).add(checked);
				}
			}
			return new Reply(200, "{}");
		});
		// Step 3: POST findpass/setpass {mobile, password(md5), type}; only after a checked code.
		s.route("POST", "findpass/setpass", false, c -> {
			String mobile = String.valueOf(c.str("mobile"));
			JsonObject owner = s.find("supply", "mobilePhone", mobile);
			if (owner == null || empty(c.str("password"))) {
				return new Reply(owner == null ? 404 : 400, "{}");
			}
			synchronized (s) {
				if (!removeWhere(s, CHECKED, "mobile", mobile)) {
					return new Reply(403, "{\"message\":\"security code not checked\"}");
				}
				owner.addProperty("password", c.str("password"));
			}
			return new Reply(200, "{}");
		});
		// Company info: PUT supply/{id} by the owner; the profile keeps the GET names.
		s.route("PUT", "supply/\\d+", true, c -> {
			JsonObject owner = s.find("supply", "id", c.path[1]);
			if (owner == null) {
				return new Reply(404, "{}");
			}
			if (!c.path[1].equals(c.userId)) {
				return new Reply(403, "{\"message\":\"not your profile\"}");
			}
			synchronized (s) {
				copy(c.body, "realName", owner, "realName");
				copy(c.body, "companyName", owner, "companyName");
				copy(c.body, "companyAddress", owner, "companyAddress");
				copy(c.body, "identifyNum", owner, "identifyNumber");
				copy(c.body, "telePhone", owner, "telephone");
				if (!empty(c.str("supplyType"))) {
					owner.addProperty("supplyType", "2".equals(c.str("supplyType")) ? 2 : 1);
				}
			}
			return new Reply(200, profile(owner));
		});
	}

	/** The owner record as the app sees it: without the password. */
	static JsonObject profile(JsonObject owner) {
		JsonObject out = owner.deepCopy();
		out.remove("password");
		return out;
	}

	private static boolean isMobile(String mobile) {
		return mobile != null && mobile.matches("\\d{11}");
	}

	private static boolean empty(String text) {
		return text == null || text.isEmpty();
	}

	private static void copy(JsonObject from, String key, JsonObject to, String name) {
		JsonElement v = from == null ? null : from.get(key);
		if (v != null && !v.isJsonNull()) {
			to.add(name, v);
		}
	}

	private static boolean removeWhere(StubServer s, String table, String field, String value) {
		for (Iterator<JsonElement> it = s.table(table).iterator(); it.hasNext();) {
			if (value.equals(it.next().getAsJsonObject().get(field).getAsString())) {
				it.remove();
				return true;
			}
		}
		return false;
	}
}
