/*
 * Stand-in server routes: the owner's supplies (merch).
 */
package com.belvavan.haoyun.stub;

import com.belvavan.haoyun.stub.StubServer.Call;
import com.belvavan.haoyun.stub.StubServer.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class SupplyRoutes {

	/** A body's names (WareMerchAddParam) and the names the merch is read under (WareMerch). */
	private static final String[][] NAMES = {{"name", "name"}, {"quantity", "count"}, {"shape", "shape"},
			{"weight", "weight"}, {"volume", "volume"}, {"physicalStat", "physicalStat"}, {"source", "sourceAddr"},
			{"dest", "destinationAddr"}, {"loadTime", "loadingDate"}, {"unloadTime", "getDate"}, {"price", "price"},
			{"comment", "comment"}};
	private static final String[] REQUIRED = {"name", "quantity", "weight", "volume", "source", "dest", "loadTime",
			"unloadTime", "price"};

	static void register(final StubServer s) {
		// GET supply/{id}/merch: that owner's merch, newest first, each with its owner (supply{id, realName}).
		s.route("GET", "supply/\\d+/merch", true, c -> {
			if (!c.path[1].equals(c.userId)) {
				return refused(403);
			}
			List<JsonObject> rows = new ArrayList<JsonObject>();
			synchronized (s) {
				for (JsonElement e : s.table("merch")) {
					if (c.userId.equals(e.getAsJsonObject().get("supplyId").getAsString())) {
						rows.add(e.getAsJsonObject());
					}
				}
			}
			rows.sort((a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
			JsonArray out = new JsonArray();
			rows.forEach(r -> out.add(ContractRoutes.merchView(s, r.get("id").getAsString())));
			return new Reply(200, out);
		});
		// Publish: POST supply/{id}/merch. The publish screen reads a refusal from the reply body
		// (statusCode; "404": no company info on file), so refusals come as 200 with that body.
		s.route("POST", "supply/\\d+/merch", true, c -> {
			if (!c.path[1].equals(c.userId)) {
				return refusal("403");
			}
			JsonObject owner = s.find("supply", "id", c.userId);
			if (owner == null || blank(owner.get("companyName"))) {
				return refusal("404");
			}
			for (String f : REQUIRED) {
				if (blank(c.body == null ? null : c.body.get(f))) {
					return refusal("400");
				}
			}
			JsonObject row = new JsonObject();
			synchronized (s) {
				row.addProperty("id", s.newId());
				row.addProperty("supplyId", c.userId);
				copy(c, row);
				row.addProperty("stat", "1");
				row.addProperty("createTime", StubServer.TIME.format(new Date()));
				s.table("merch").add(row);
			}
			return new Reply(200, row);
		});
		// One merch: GET supply/{id}/merch/{merchId}.
		s.route("GET", "supply/\\d+/merch/\\d+", true, c -> {
			JsonObject row = own(s, c);
			return row == null ? refused(404) : new Reply(200, row);
		});
		// Update: PUT supply/{id}/merch/{merchId}; the fields sent replace the stored ones.
		s.route("PUT", "supply/\\d+/merch/\\d+", true, c -> {
			JsonObject row = own(s, c);
			if (row == null) {
				return refused(404);
			}
			synchronized (s) {
				copy(c, row);
			}
			return new Reply(200, row);
		});
	}

	/** The caller's own merch named by the path, or null. */
	private static JsonObject own(StubServer s, Call c) {
		JsonObject row = s.find("merch", "id", c.path[3]);
		return c.path[1].equals(c.userId) && row != null && c.userId.equals(row.get("supplyId").getAsString()) ? row : null;
	}

	private static void copy(Call c, JsonObject row) {
		for (String[] n : NAMES) {
			String value = c.str(n[0]);
			if (value != null) {
				row.addProperty(n[1], value);
			}
		}
	}

	private static boolean blank(JsonElement e) {
		return e == null || e.isJsonNull() || e.getAsString().trim().isEmpty();
	}

	private static Reply refused(int status) {
		return new Reply(status, "{\"statusCode\":\"" + status + "\"}");
	}

	/** A refusal that the publish screen reads: 200 with the code in the body. */
	private static Reply refusal(String code) {
		JsonObject out = new JsonObject();
		out.addProperty("statusCode", code);
		return new Reply(200, out);
	}
}
