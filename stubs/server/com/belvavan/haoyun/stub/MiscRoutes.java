/*
 * Stand-in server routes: feedback, invitations, app versions and the update file.
 */
package com.belvavan.haoyun.stub;

class MiscRoutes {

	static void register(final StubServer s) {
	}
}
