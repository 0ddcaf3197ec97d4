/*
 * Stand-in server routes: the owner's supplies (merch).
 */
package com.belvavan.haoyun.stub;

class SupplyRoutes {

	static void register(final StubServer s) {
	}
}
