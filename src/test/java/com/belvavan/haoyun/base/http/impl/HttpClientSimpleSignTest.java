/*
 * Checks the headers the client sends by aiming requests at a local HttpServer, whose handler
 * queues each request's headers in seen. The handler answers with an empty JSON object, with a
 * chosen status and an optional servertimestamp header. Callbacks queue ok or error plus the code
 * in results, and each test waits on both queues. The expected sign is the MD5 of the method, the
 * timestamp, the setQueryParams text and the security key.
 */
package com.belvavan.haoyun.base.http.impl;

import static org.junit.Assert.assertEquals;

import com.belvavan.haoyun.base.http.callback.HttpSimpleRequestCallback;
import com.belvavan.haoyun.base.http.interfaces.HttpSimpleRequest;
import com.belvavan.haoyun.base.util.MD5Helper;
import com.belvavan.haoyun.business.ware_owner.settings.WareOwnerSettings;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** The headers that HttpClientSimple signs a call with, caught by a local server. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientSimpleSignTest {

	private HttpServer server;
	private final BlockingQueue<Headers> seen = new ArrayBlockingQueue<Headers>(4);
	private final BlockingQueue<String> results = new ArrayBlockingQueue<String>(4);
	/**
	 * Volatile because tests set them on their own thread while the handler reads them on the
	 * server's thread.
	 */
	private volatile int status = 200;
	private volatile boolean sendsTime = true;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port, which url reads back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			seen.add(ex.getRequestHeaders());
			byte[] out = "{}".getBytes(StandardCharsets.UTF_8);
			if (sendsTime) {
				ex.getResponseHeaders().add("servertimestamp", "1430000000");
			}
			ex.sendResponseHeaders(status, out.length);
			ex.getResponseBody().write(out);
			ex.close();
		});
		server.start();
		// ACCESS is expected in the accessKey header and SECRET at the end of the signed string.
		WareOwnerSettings.OAUTH.setString(WareOwnerSettings.OAUTH.ACCESS_KEY, "ACCESS");
		WareOwnerSettings.OAUTH.setString(WareOwnerSettings.OAUTH.SECURITY_KEY, "SECRET");
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private HttpSimpleRequest request() {
		return request(HttpRequestFactory.getSimpleRequest());
	}

	private HttpSimpleRequest request(HttpSimpleRequest request) {
		request.setHttpCallback(new HttpSimpleRequestCallback() {
			@Override
			public void onResult(byte[] resultData, HttpSimpleRequest r) {
				results.add("ok");
			}

			@Override
			public void onError(int errorCode, String errorDetail, HttpSimpleRequest r) {
				results.add("error " + errorCode);
			}
		});
		return request;
	}

	private String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/haoyunserver/api/apps";
	}

	@Test
	public void signedGetCarriesKeyTimestampAndSign() throws Exception {
		HttpSimpleRequest request = request();
		request.setNeedAuth(true);
		request.setQueryParams("appType=2&category=2&page=0&pageNum=1");
		// The URL lists parameters in another order than the signed text, so the sign is expected
		// to use the setQueryParams string, not the URL.
		request.get(url() + "?page=0&pageNum=1&category=2&appType=2");
		Headers h = seen.poll(10, TimeUnit.SECONDS);
		String ts = h.getFirst("timestamp");
		assertEquals("ACCESS", h.getFirst("accessKey"));
		assertEquals(MD5Helper.getMD5Str("GET" + ts + "appType=2&category=2&page=0&pageNum=1SECRET"), h.getFirst("sign"));
		assertEquals("ok", results.poll(10, TimeUnit.SECONDS));
	}

	@Test
	public void serverTimeCorrectsTheNextTimestampAndBodySignsParams() throws Exception {
		HttpSimpleRequest first = request();
		first.get(url());
		assertEquals(null, seen.poll(10, TimeUnit.SECONDS).getFirst("sign"));
		// Waiting for the first result lets the client finish handling that response, including
		// its servertimestamp, before the patch is sent.
		results.poll(10, TimeUnit.SECONDS);

		HttpSimpleRequest patch = request();
		patch.setNeedAuth(true);
		patch.setQueryParams("status=16");
		patch.patch(url(), "{\"status\":16}".getBytes(StandardCharsets.UTF_8));
		Headers h = seen.poll(10, TimeUnit.SECONDS);
		long ts = Long.parseLong(h.getFirst("timestamp"));
		// The next timestamp is expected within 5 of the server's 1430000000, not the local clock.
		assertEquals(1430000000L, ts, 5);
		assertEquals(MD5Helper.getMD5Str("PATCH" + ts + "status=16SECRET"), h.getFirst("sign"));
	}

	@Test
	public void anAnswerWithoutServerTimeKeepsTheLocalClock() throws Exception {
		sendsTime = false;
		request().get(url());
		seen.poll(10, TimeUnit.SECONDS);
		assertEquals("ok", results.poll(10, TimeUnit.SECONDS));
		request().get(url());
		long ts = Long.parseLong(seen.poll(10, TimeUnit.SECONDS).getFirst("timestamp"));
		// Local clock in seconds, with 5 seconds of slack.
		assertEquals(System.currentTimeMillis() / 1000, ts, 5);
	}

	@Test
	public void anErrorStatusWithABodyIsAnErrorForTheStreamingClient() throws Exception {
		status = 404;
		// Uses HttpSimpleRequestImpl directly instead of the factory request, and expects the 404
		// to reach onError even though the response has a body.
		request(new HttpSimpleRequestImpl()).get(url());
		assertEquals("error 404", results.poll(10, TimeUnit.SECONDS));
	}
}
