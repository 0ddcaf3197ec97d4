/*
 * Stand-in server routes: notices, sessions and leave words.
 */
package com.belvavan.haoyun.stub;

class MessageRoutes {

	static void register(final StubServer s) {
	}
}
