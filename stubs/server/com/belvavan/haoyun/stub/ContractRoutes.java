/*
 * Stand-in server routes: contracts and drivers' contract requests, plus a driver's profile.
 *
 * A contract's status is a set of bits: 1 the driver confirmed it, 2 the owner paid the deposit,
 * 4 the driver paid the deposit, 8 the owner completed it, 16 the driver completed it, 32 and 64 the
 * deposits went back. 0 is a contract sent and not yet confirmed. The owner's app may only add 8,
 * and only once both deposits are paid.
 */
package com.belvavan.haoyun.stub;

import com.belvavan.haoyun.stub.StubServer.Reply;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class ContractRoutes {

	static final int OWNER_COMPLETED = 8;
	static final int BOTH_PAID = 1 | 2 | 4;

	static void register(final StubServer s) {
		// A driver's profile: GET driver/{id}.
		s.route("GET", "driver/\\d+", true, c -> {
			JsonObject driver = s.find("driver", "id", c.path[1]);
			return driver == null ? message(404, "no such driver") : new Reply(200, driver);
		});

		// The owner's contracts: GET contract?supplyId=&status=..&page=&pageNum=, newest first.
		s.route("GET", "contract", true, c -> {
			if (!c.userId.equals(c.param("supplyId"))) {
				return message(403, "not your contracts");
			}
			List<String> status = c.query.containsKey("status") ? c.query.get("status") : new ArrayList<String>();
			List<JsonObject> rows = new ArrayList<JsonObject>();
			synchronized (s) {
				for (JsonElement e : s.table("contract")) {
					JsonObject k = e.getAsJsonObject();
					if (c.userId.equals(str(k, "supplyId")) && (status.isEmpty() || status.contains(str(k, "status")))) {
						rows.add(contractView(s, k));
					}
				}
			}
			return new Reply(200, StubServer.page(newestFirst(rows), c.intParam("page", 0), c.intParam("pageNum", 10)));
		});

		// Sends a contract: POST contract {reqId?, vehId, merchId, price, loadingDate, getDate, cashPledge}.
		s.route("POST", "contract", true, c -> {
			synchronized (s) {
				JsonObject merch = s.find("merch", "id", String.valueOf(c.str("merchId")));
				if (merch == null || !c.userId.equals(str(merch, "supplyId"))) {
					return message(404, "货源不存在");
				}
				JsonObject veh = s.find("veh", "id", String.valueOf(c.str("vehId")));
				if (veh == null) {
					return message(404, "车辆不存在");
				}
				for (JsonElement e : s.table("contract")) {
					JsonObject k = e.getAsJsonObject();
					if ("0".equals(str(k, "status")) && str(merch, "id").equals(str(k, "merchId"))
							&& str(veh, "id").equals(str(k, "vehicleId"))) {
						return message(409, "该货源的合同已发送给此承运方，请等待承运方确认");
					}
				}
				JsonObject k = new JsonObject();
				String reqId = c.str("reqId");
				if (reqId != null) {
					// The id of what led to the contract: a driver's request for this goods and vehicle, or the
					// driver's auction of this vehicle.
					JsonObject req = s.find("request", "id", reqId);
					JsonObject bid = s.find("bidinfo", "id", reqId);
					if (req != null && "0".equals(str(req, "status")) && c.userId.equals(str(req, "supplyId"))
							&& str(veh, "id").equals(str(req, "vehicleId")) && str(merch, "id").equals(str(req, "merchId"))) {
						req.addProperty("status", "1");
						k.addProperty("reqId", reqId);
					} else if (bid != null && str(veh, "id").equals(str(bid, "vehicleId"))) {
						k.addProperty("bidId", reqId);
					} else {
						return message(404, "合同申请不存在");
					}
				}
				String id = s.newId();
				k.addProperty("id", id);
				k.addProperty("contractNo", "HY" + id);
				k.addProperty("supplyId", c.userId);
				k.addProperty("driverId", str(veh, "driverId"));
				k.addProperty("vehicleId", str(veh, "id"));
				k.addProperty("merchId", str(merch, "id"));
				k.addProperty("status", "0");
				for (String f : new String[] {"price", "cashPledge", "loadingDate", "getDate"}) {
					k.addProperty(f, c.str(f));
				}
				k.addProperty("created", String.valueOf(System.currentTimeMillis()));
				s.table("contract").add(k);
				return new Reply(201, contractView(s, k));
			}
		});

		// The owner completes a contract: PATCH contract/{id} {"status":8} adds the bit.
		s.route("PATCH", "contract/\\d+", true, c -> {
			synchronized (s) {
				JsonObject k = s.find("contract", "id", c.path[1]);
				if (k == null || !c.userId.equals(str(k, "supplyId"))) {
					return message(404, "合同不存在");
				}
				if (c.str("status") == null || Integer.parseInt(c.str("status")) != OWNER_COMPLETED) {
					return message(403, "货主只能完结合同");
				}
				int status = Integer.parseInt(str(k, "status"));
				if ((status & BOTH_PAID) != BOTH_PAID || (status & OWNER_COMPLETED) != 0) {
					return message(409, "合同当前状态不能完结");
				}
				k.addProperty("status", String.valueOf(status | OWNER_COMPLETED));
				return new Reply(200, contractView(s, k));
			}
		});

		// Drivers' requests for the owner's goods: GET request?supplyId=&status=&page=&pageNum=, newest first.
		s.route("GET", "request", true, c -> {
			if (!c.userId.equals(c.param("supplyId"))) {
				return message(403, "not your requests");
			}
			String status = c.param("status");
			List<JsonObject> rows = new ArrayList<JsonObject>();
			synchronized (s) {
				for (JsonElement e : s.table("request")) {
					JsonObject r = e.getAsJsonObject();
					if (c.userId.equals(str(r, "supplyId")) && (status == null || status.equals(str(r, "status")))) {
						JsonObject out = new JsonObject();
						out.addProperty("id", str(r, "id"));
						out.addProperty("status", str(r, "status"));
						out.addProperty("created", str(r, "created"));
						out.add("vehicle", vehicleView(s, str(r, "vehicleId")));
						out.add("merchandise", merchView(s, str(r, "merchId")));
						rows.add(out);
					}
				}
			}
			return new Reply(200, StubServer.page(newestFirst(rows), c.intParam("page", 0), c.intParam("pageNum", 10)));
		});
	}

	/** A contract as the app reads it: with its vehicle (and driver) and goods (and owner). */
	static JsonObject contractView(StubServer s, JsonObject k) {
		JsonObject out = k.deepCopy();
		out.add("vehicle", vehicleView(s, str(k, "vehicleId")));
		out.add("merchandise", merchView(s, str(k, "merchId")));
		return out;
	}

	static JsonElement vehicleView(StubServer s, String vehId) {
		JsonObject veh = s.find("veh", "id", vehId);
		if (veh == null) {
			return null;
		}
		JsonObject out = veh.deepCopy();
		out.add("driver", s.find("driver", "id", str(veh, "driverId")));
		return out;
	}

	static JsonElement merchView(StubServer s, String merchId) {
		JsonObject merch = s.find("merch", "id", merchId);
		if (merch == null) {
			return null;
		}
		JsonObject out = merch.deepCopy();
		JsonObject owner = s.find("supply", "id", str(merch, "supplyId"));
		JsonObject supply = new JsonObject();
		supply.addProperty("id", str(merch, "supplyId"));
		supply.addProperty("realName", owner == null ? null : str(owner, "realName"));
		out.add("supply", supply);
		return out;
	}

	private static List<JsonObject> newestFirst(List<JsonObject> rows) {
		rows.sort((a, b) -> Long.compare(Long.parseLong(str(b, "created")), Long.parseLong(str(a, "created"))));
		return rows;
	}

	static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	private static Reply message(int status, String text) {
		JsonObject out = new JsonObject();
		out.addProperty("message", text);
		return new Reply(status, out);
	}
}
