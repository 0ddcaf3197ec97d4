/*
 * Stand-in server routes: notices, sessions and leave words.
 * notice rows: {id, type (1 system, 2 news), title, content (may be HTML), createTime}.
 * leave rows: {id, supplyId, driverId, direction ("0" driver to owner, "1" owner to driver), content,
 * read ("1" once the receiving side has read it), created (epoch ms)}.
 */
package com.belvavan.haoyun.stub;

import com.belvavan.haoyun.stub.StubServer.Call;
import com.belvavan.haoyun.stub.StubServer.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MessageRoutes {

	static void register(final StubServer s) {
		// Notices of one type, newest first: GET notice?page&pageNum&type.
		s.route("GET", "notice", true, c -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonElement e : s.table("notice")) {
				if (e.getAsJsonObject().get("type").getAsString().equals(c.param("type"))) {
					rows.add(e.getAsJsonObject());
				}
			}
			rows.sort(Comparator.comparing((JsonObject n) -> n.get("createTime").getAsString()).reversed());
			return new Reply(200, StubServer.page(rows, c.intParam("page", 0), c.intParam("pageNum", 10)));
		});
		// The owner's sessions, one per driver who exchanged leave words, latest first: GET session?supplyId.
		s.route("GET", "session", true, c -> {
			String supplyId = c.param("supplyId");
			if (!c.userId.equals(supplyId)) {
				return new Reply(403, "{\"message\":\"not your sessions\"}");
			}
			Map<String, JsonObject> sessions = new LinkedHashMap<String, JsonObject>();
			for (JsonElement e : s.table("leave")) {
				JsonObject w = e.getAsJsonObject();
				if (!w.get("supplyId").getAsString().equals(supplyId)) {
					continue;
				}
				String driverId = w.get("driverId").getAsString();
				JsonObject session = sessions.get(driverId);
				if (session == null) {
					session = new JsonObject();
					session.addProperty("newLeaveWords", "0");
					session.addProperty("lastTimeStamp", "0");
					session.add("driver", person(s.find("driver", "id", driverId), driverId));
					session.add("supply", person(s.find("supply", "id", supplyId), supplyId));
					sessions.put(driverId, session);
				}
				if (w.get("direction").getAsString().equals("0") && w.get("read").getAsString().equals("0")) {
					session.addProperty("newLeaveWords", String.valueOf(session.get("newLeaveWords").getAsInt() + 1));
				}
				if (Long.parseLong(w.get("created").getAsString()) > session.get("lastTimeStamp").getAsLong()) {
					session.addProperty("lastTimeStamp", w.get("created").getAsString());
				}
			}
			List<JsonObject> rows = new ArrayList<JsonObject>(sessions.values());
			rows.sort(Comparator.comparingLong((JsonObject x) -> x.get("lastTimeStamp").getAsLong()).reversed());
			JsonArray out = new JsonArray();
			rows.forEach(out::add);
			return new Reply(200, out);
		});
		// Leave words between one driver and the owner, newest first: GET leave?driverId&supplyId&page&pageNum.
		s.route("GET", "leave", true, c -> {
			if (!c.userId.equals(c.param("supplyId"))) {
				return new Reply(403, "{\"message\":\"not your leave words\"}");
			}
			List<JsonObject> rows = words(s, c.param("driverId"), c.param("supplyId"), null);
			rows.sort(Comparator.comparingLong((JsonObject w) -> w.get("created").getAsLong()).reversed());
			JsonArray out = new JsonArray();
			for (JsonElement e : StubServer.page(rows, c.intParam("page", 0), c.intParam("pageNum", 10))) {
				JsonObject w = e.getAsJsonObject();
				JsonObject item = new JsonObject();
				for (String k : new String[] {"id", "content", "created", "direction"}) {
					item.add(k, w.get(k));
				}
				out.add(item);
			}
			return new Reply(200, out);
		});
		// A new leave word: POST leave {content, direction, driverId, supplyId}.
		s.route("POST", "leave", true, c -> {
			String content = c.str("content");
			if (content == null || content.isEmpty() || content.length() > 60 || c.str("direction") == null) {
				return new Reply(400, "{\"message\":\"content 1-60 characters and direction needed\"}");
			}
			if (!c.userId.equals(c.str("supplyId"))) {
				return new Reply(403, "{\"message\":\"not your leave words\"}");
			}
			if (s.find("driver", "id", String.valueOf(c.str("driverId"))) == null) {
				return new Reply(404, "{\"message\":\"no such driver\"}");
			}
			JsonObject w = new JsonObject();
			w.addProperty("id", s.newId());
			w.addProperty("supplyId", c.str("supplyId"));
			w.addProperty("driverId", c.str("driverId"));
			w.addProperty("direction", c.str("direction"));
			w.addProperty("content", content);
			w.addProperty("read", "0");
			w.addProperty("created", String.valueOf(System.currentTimeMillis()));
			s.table("leave").add(w);
			return new Reply(201, w);
		});
		// Marks read the words that one side wrote: PATCH leave {driverId, supplyId, direction}
		// (the fields may also come as query parameters).
		s.route("PATCH", "leave", true, c -> {
			String supplyId = field(c, "supplyId");
			if (field(c, "direction") == null) {
				return new Reply(400, "{\"message\":\"direction needed\"}");
			}
			if (!c.userId.equals(supplyId)) {
				return new Reply(403, "{\"message\":\"not your leave words\"}");
			}
			List<JsonObject> rows = words(s, field(c, "driverId"), supplyId, field(c, "direction"));
			for (JsonObject w : rows) {
				w.addProperty("read", "1");
			}
			JsonObject out = new JsonObject();
			out.addProperty("updated", rows.size());
			return new Reply(200, out);
		});
	}

	private static String field(Call c, String key) {
		return c.str(key) != null ? c.str(key) : c.param(key);
	}

	/** The leave words of one driver and owner, of one direction when it is given. */
	private static List<JsonObject> words(StubServer s, String driverId, String supplyId, String direction) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement e : s.table("leave")) {
			JsonObject w = e.getAsJsonObject();
			if (w.get("driverId").getAsString().equals(driverId) && w.get("supplyId").getAsString().equals(supplyId)
					&& (direction == null || w.get("direction").getAsString().equals(direction))) {
				rows.add(w);
			}
		}
		return rows;
	}

	/** {id, realName} of a driver or owner record. */
	private static JsonObject person(JsonObject record, String id) {
		JsonObject out = new JsonObject();
		out.addProperty("id", id);
		out.addProperty("realName", record == null ? "" : record.get("realName").getAsString());
		return out;
	}
}
