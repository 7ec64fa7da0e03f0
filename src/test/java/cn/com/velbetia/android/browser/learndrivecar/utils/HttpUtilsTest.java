package cn.com.velbetia.android.browser.learndrivecar.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

/** The app's requests go through HttpUtils to HttpManager; here to a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

	private HttpServer server;
	private String base;
	/**
	 * Counts requests that reached the server; the reply carries the count, so a cached reply can
	 * be told from a fresh one.
	 */
	private final AtomicInteger hits = new AtomicInteger();
	/** What the server saw: method, query, App header, body. */
	private final AtomicReference<String> seen = new AtomicReference<>();

	/** Collects the callback results and the threads they ran on. */
	private static class Result extends RequestCallBackHandler {
		final AtomicReference<String> body = new AtomicReference<>();
		final AtomicReference<Exception> failure = new AtomicReference<>();
		Thread backgroundThread;
		Thread callbackThread;

		@Override
		public void onFailure(int code, Exception e) {
			callbackThread = Thread.currentThread();
			failure.set(e);
		}

		@Override
		public Object doInBackground(HttpManager.PCResponse response) {
			backgroundThread = Thread.currentThread();
			return response.getResponse();
		}

		@Override
		public void onResponse(Object result, HttpManager.PCResponse response) {
			callbackThread = Thread.currentThread();
			body.set((String) result);
		}

		Result await() throws InterruptedException {
			// Polls for up to 10 s, idling the main looper each turn, because callbacks posted to
			// it run only then.
			long end = System.currentTimeMillis() + 10000;
			while (body.get() == null && failure.get() == null && System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
			return this;
		}
	}

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port; base is read after binding.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			hits.incrementAndGet();
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			// The whole request body is read before the reply, so a POST form shows up in seen.
			in.transferTo(body);
			seen.set(exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " "
					+ exchange.getRequestHeaders().getFirst("App") + " " + body.toString("UTF-8"));
			// For example, the second request gets {"hit":2,"msg":"好"}.
			byte[] answer = ("{\"hit\":" + hits.get() + ",\"msg\":\"好\"}").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		// Cleared so that a reply cached by an earlier test cannot answer this one.
		HttpUtils.clearCache();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void getSendsParamsAndHeadersAndAnswersOnTheMainThread() throws Exception {
		Result result = new Result();
		HttpUtils.get(base + "/api/list?type=1", "test", Collections.singletonMap("App", "xcbd_android"),
				Collections.singletonMap("city", "广州"), result);

		assertEquals("{\"hit\":1,\"msg\":\"好\"}", result.await().body.get());
		// The params map is appended to the query already in the URL, UTF-8 percent-encoded (广州
		// becomes %E5%B9%BF%E5%B7%9E); the GET body is empty, hence the trailing space.
		assertEquals("GET type=1&city=%E5%B9%BF%E5%B7%9E xcbd_android ", seen.get());
		// doInBackground runs off the main thread, while the result callback runs on it.
		assertNotSame(Looper.getMainLooper().getThread(), result.backgroundThread);
		assertSame(Looper.getMainLooper().getThread(), result.callbackThread);
	}

	@Test
	public void postSendsTheBodyAsAForm() throws Exception {
		Map<String, String> body = new HashMap<>();
		body.put("mobile", "13800000000");
		Result result = new Result();
		HttpUtils.post(base + "/api/bind", "test", Collections.singletonMap("App", "xcbd_android"), body, result);

		assertNotNull(result.await().body.get());
		// The query is null because the URL has none; the map travels as the form body.
		assertEquals("POST null xcbd_android mobile=13800000000", seen.get());
	}

	@Test
	public void aServerThatIsGoneReachesOnFailure() throws Exception {
		// Stopped before the request, so the connection itself fails.
		server.stop(0);
		Result result = new Result();
		HttpUtils.get(base + "/api/list", "test", null, null, result);

		assertNotNull(result.await().failure.get());
		assertSame(Looper.getMainLooper().getThread(), result.callbackThread);
	}

	@Test
	public void cacheFirstAnswersFromTheCacheWhenTheServerIsGone() throws Exception {
		String url = base + "/api/config";
		assertEquals("{\"hit\":1,\"msg\":\"好\"}", getCacheFirst(url).body.get());
		server.stop(0);

		assertEquals("{\"hit\":1,\"msg\":\"好\"}", getCacheFirst(url).body.get());
		// Only one request reached the server: the second answer, still hit 1, came from the
		// cache.
		assertEquals(1, hits.get());
	}

	private static Result getCacheFirst(String url) throws InterruptedException {
		Result result = new Result();
		HttpUtils.getCacheFirst(url, "test", null, null, result);
		return result.await();
	}
}
