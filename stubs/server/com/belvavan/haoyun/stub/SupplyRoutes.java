/*
 * Stand-in server routes: the owner's supplies (merch).
 */
package com.belvavan.haoyun.stub;

import com.belvavan.haoyun.stub.StubServer.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class SupplyRoutes {

	static void register(final StubServer s) {
		// needed by contract: GET supply/{id}/merch, the owner's merch, each with its owner (supply{id, realName}).
		s.route("GET", "supply/\\d+/merch", true, c -> {
			JsonArray out = new JsonArray();
			for (JsonElement e : s.table("merch")) {
				if (c.userId.equals(c.path[1]) && c.userId.equals(ContractRoutes.str(e.getAsJsonObject(), "supplyId"))) {
					out.add(ContractRoutes.merchView(s, ContractRoutes.str(e.getAsJsonObject(), "id")));
				}
			}
			return new Reply(200, out);
		});
		// needed by contract: GET supply/{id}/merch/{merchId}.
		s.route("GET", "supply/\\d+/merch/\\d+", true, c -> {
			JsonObject merch = s.find("merch", "id", c.path[3]);
			return merch == null || !c.userId.equals(ContractRoutes.str(merch, "supplyId")) ? new Reply(404, "{}")
					: new Reply(200, ContractRoutes.merchView(s, c.path[3]));
		});
		// needed by contract: PUT supply/{id}/merch/{merchId} (WareMerchAddParam) stores the new terms.
		s.route("PUT", "supply/\\d+/merch/\\d+", true, c -> {
			synchronized (s) {
				JsonObject merch = s.find("merch", "id", c.path[3]);
				if (merch == null || !c.userId.equals(ContractRoutes.str(merch, "supplyId"))) {
					return new Reply(404, "{}");
				}
				String[][] names = {{"price", "price"}, {"loadTime", "loadingDate"}, {"unloadTime", "getDate"},
						{"physicalStat", "physicalStat"}, {"comment", "comment"}};
				for (String[] n : names) {
					if (c.str(n[0]) != null) {
						merch.addProperty(n[1], c.str(n[0]));
					}
				}
				return new Reply(200, ContractRoutes.merchView(s, c.path[3]));
			}
		});
	}
}
