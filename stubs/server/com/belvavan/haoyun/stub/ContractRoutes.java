/*
 * Stand-in server routes: contracts and drivers' contract requests.
 */
package com.belvavan.haoyun.stub;

class ContractRoutes {

	static void register(final StubServer s) {
	}
}
