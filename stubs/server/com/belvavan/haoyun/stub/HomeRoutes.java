/*
 * Stand-in server routes: carriers (vehicles, drivers) and auctions.
 */
package com.belvavan.haoyun.stub;

class HomeRoutes {

	static void register(final StubServer s) {
	}
}
