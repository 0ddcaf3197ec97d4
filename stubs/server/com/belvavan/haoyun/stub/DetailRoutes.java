/*
 * Stand-in server routes: a message that the owner leaves for a driver from the carrier detail.
 */
package com.belvavan.haoyun.stub;

import com.google.gson.JsonObject;

class DetailRoutes {

	static void register(final StubServer s) {
		// POST leave {content, direction, driverId, supplyId}: stored in "leave", where the message box reads it.
		s.route("POST", "leave", true, c -> {
			String content = c.str("content");
			String driverId = c.str("driverId");
			String direction = c.str("direction");
			if (content == null || content.isEmpty() || !("0".equals(direction) || "1".equals(direction))) {
				return new StubServer.Reply(400, "{\"message\":\"bad leave\"}");
			}
			if (!c.userId.equals(c.str("supplyId"))) {
				return new StubServer.Reply(403, "{\"message\":\"not your id\"}");
			}
			if (driverId == null || s.find("driver", "id", driverId) == null) {
				return new StubServer.Reply(404, "{\"message\":\"no such driver\"}");
			}
			JsonObject leave = new JsonObject();
			leave.addProperty("id", s.newId());
			leave.addProperty("supplyId", c.userId);
			leave.addProperty("driverId", driverId);
			leave.addProperty("direction", direction);
			leave.addProperty("content", content);
			leave.addProperty("read", "0");
			leave.addProperty("created", String.valueOf(System.currentTimeMillis()));
			synchronized (s) {
				s.table("leave").add(leave);
			}
			return new StubServer.Reply(201, leave);
		});
	}
}
