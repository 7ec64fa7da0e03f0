package stubserver;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The stand-in server answers the app's own URLs (the hosts file sends them to it). */
public class StubServerTest {
	private static StubServer server;

	@BeforeClass
	public static void start() throws Exception {
		server = StubServer.start(Paths.get("stubs/server/data"));
	}

	@AfterClass
	public static void stop() {
		server.stop();
	}

	@Test
	public void launchConfigComesFromTheDataFolder() throws Exception {
		// Compared as parsed JSON trees, so the file's whitespace and formatting do not matter.
		JsonObject answer = call("http://config.example/configs/xueche_android_qdtdh", null, null);
		assertEquals(JsonParser.parseString(new String(Files.readAllBytes(
				Paths.get("stubs/server/data/configs/xueche_android_qdtdh.json")), StandardCharsets.UTF_8)), answer);
	}

	@Test
	public void signInKnowsOnlyItsAccountsAndChecksTheSession() throws Exception {
		String login = "https://auth.example/passport3/rest/login_new.jsp";
		// An unknown user still gets HTTP 200, and the refusal is status 2 in the body.
		assertEquals(2, call(login, "username=nobody&password=xc123456", null).get("status").getAsInt());
		JsonObject ok = call(login, "username=xueyuan01&password=xc123456&auto_login=90", null);
		assertEquals(0, ok.get("status").getAsInt());
		// The session check is made with this cookie alone, which carries the login's
		// common_session_id.
		String cookie = "common_session_id=" + ok.get("common_session_id").getAsString();
		JsonObject session = call("https://auth.example/passport3/passport/session.jsp", null, cookie);
		// With auto_login=90 the session must outlive 89 days (89 × 86 400 000 ms), a day short of
		// 90 to allow for run time.
		assertEquals(true, session.get("expiryAt").getAsLong() - System.currentTimeMillis() > 89L * 24 * 3600 * 1000);
	}

	private static JsonObject call(String url, String form, String cookie) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		if (cookie != null) c.setRequestProperty("Cookie", cookie);
		if (form != null) {
			// Writing a body with setDoOutput(true) sends the request as a POST.
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream o = c.getOutputStream()) {
				o.write(form.getBytes(StandardCharsets.UTF_8));
			}
		}
		// Any other code fails the test before the body is read.
		assertEquals(200, c.getResponseCode());
		try (InputStream in = c.getInputStream()) {
			return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
		}
	}
}
