/*
 * Stand-in server routes: carriers (vehicles, drivers) and auctions.
 */
package com.belvavan.haoyun.stub;

import com.belvavan.haoyun.stub.StubServer.Reply;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class HomeRoutes {

	static void register(final StubServer s) {
		// Carriers: GET veh?sourceAddr=&destinationAddr=&status=&page=&pageNum=, newest first, each with its driver.
		s.route("GET", "veh", true, c -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonElement e : s.table("veh")) {
				JsonObject v = e.getAsJsonObject();
				if (matches(v, "status", c.param("status"), true) && matches(v, "sourceAddr", c.param("sourceAddr"), false)
						&& matches(v, "destinationAddr", c.param("destinationAddr"), false)) {
					rows.add(vehicle(s, v));
				}
			}
			rows.sort(newestFirst("modifyTime"));
			return new Reply(200, StubServer.page(rows, c.intParam("page", 0), c.intParam("pageNum", 10)));
		});
		// A driver's vehicle: GET driver/{id}/veh/{vehId}, with its driver.
		s.route("GET", "driver/\\d+/veh/\\d+", true, c -> {
			JsonObject v = s.find("veh", "id", c.path[3]);
			boolean his = v != null && v.get("driverId").getAsString().equals(c.path[1]);
			return his ? new Reply(200, vehicle(s, v)) : new Reply(404, "{\"message\":\"no such vehicle\"}");
		});
		// Auctions: GET bidinfo?sourceAddress=&destinationAddress=&status=&page=&pageNum=&publishedStartTime=&publishedEndTime=,
		// those published in the time window, newest first, each with its vehicle and the vehicle's driver.
		s.route("GET", "bidinfo", true, c -> {
			String from = c.param("publishedStartTime");
			String to = c.param("publishedEndTime");
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonElement e : s.table("bidinfo")) {
				JsonObject b = e.getAsJsonObject();
				String created = b.get("createTime").getAsString();
				if (matches(b, "status", c.param("status"), true) && matches(b, "sourceAddress", c.param("sourceAddress"), false)
						&& matches(b, "destinationAddress", c.param("destinationAddress"), false)
						&& (from == null || from.isEmpty() || created.compareTo(from) >= 0)
						&& (to == null || to.isEmpty() || created.compareTo(to) <= 0)) {
					JsonObject out = b.deepCopy();
					JsonObject v = s.find("veh", "id", b.get("vehicleId").getAsString());
					if (v != null) {
						out.add("vehicle", vehicle(s, v));
					}
					rows.add(out);
				}
			}
			rows.sort(newestFirst("createTime"));
			return new Reply(200, StubServer.page(rows, c.intParam("page", 0), c.intParam("pageNum", 10)));
		});
	}

	/** An empty filter matches all; status must be equal, addresses need only contain the text. */
	private static boolean matches(JsonObject row, String field, String filter, boolean exact) {
		if (filter == null || filter.isEmpty()) {
			return true;
		}
		String value = row.has(field) ? row.get(field).getAsString() : "";
		return exact ? value.equals(filter) : value.contains(filter);
	}

	private static Comparator<JsonObject> newestFirst(final String field) {
		return (a, b) -> b.get(field).getAsString().compareTo(a.get(field).getAsString());
	}

	/** The vehicle record with its driver embedded, as VehVehicle expects. */
	static JsonObject vehicle(StubServer s, JsonObject v) {
		JsonObject out = v.deepCopy();
		JsonObject driver = s.find("driver", "id", v.get("driverId").getAsString());
		if (driver != null) {
			out.add("driver", driver.deepCopy());
		}
		return out;
	}
}
