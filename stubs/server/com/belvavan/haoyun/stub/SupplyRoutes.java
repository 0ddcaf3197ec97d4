/*
 * Stand-in server routes: the owner's supplies (merch).
 */
package com.belvavan.haoyun.stub;

import com.belvavan.haoyun.stub.StubServer.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

class SupplyRoutes {

	static void register(final StubServer s) {
		// list: home tab. GET supply/{id}/merch: all of the owner's supplies, no paging.
		s.route("GET", "supply/\\d+/merch", true, c -> {
			JsonArray out = new JsonArray();
			for (JsonElement e : s.table("merch")) {
				if (c.path[1].equals(e.getAsJsonObject().get("supplyId").getAsString())) {
					out.add(e.deepCopy());
				}
			}
			return new Reply(200, out);
		});
	}
}
