// Stand-in for the app's sign-in servers (passport, captcha, phone codes): it knows only the
// accounts of data/accounts.json and those registered through it, and checks their password.
// State lives in the store: accounts, sessions, captchas, smsCodes, loginFailures.
package stubserver;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.UUID;

import javax.imageio.ImageIO;

import static stubserver.StubServer.obj;

public final class Passport {
	private static final SecureRandom RANDOM = new SecureRandom();
	private static final long DAY = 24L * 3600 * 1000;

	/** The account of a live session one of the request's cookies names (any cookie name). */
	static JsonObject user(Req r) {
		synchronized (r.store) {
			for (String value : r.cookies.values()) {
				JsonObject s = r.store.find("sessions", "session", value);
				if (s != null && s.get("expiryAt").getAsLong() > System.currentTimeMillis())
					return r.store.find("accounts", "userId", Store.text(s.get("userId")));
			}
			return null;
		}
	}

	/**
	 * Sign-in with username (or mobile) and password. status 0 with common_session_id and userId;
	 * 2 unknown account, 3 wrong password (pwc: failures in a row); from two failures on a
	 * captcha (from captcha()) is needed: 4 none given, 6 wrong.
	 */
	public static Object login(Req r) {
		synchronized (r.store) {
			String name = r.param("username");
			JsonObject a = r.store.find("accounts", "username", name);
			if (a == null) a = r.store.find("accounts", "mobile", name);
			if (a == null) return obj("status", 2, "message", "帐号不存在");
			JsonObject failures = r.store.doc("loginFailures");
			int pwc = failures.has(name) ? failures.get(name).getAsInt() : 0;
			if (pwc >= 2) {
				String code = r.param("captcha");
				if (code == null || code.isEmpty()) return obj("status", 4, "pwc", pwc, "message", "需要验证码");
				if (!captchaMatches(r, code)) return obj("status", 6, "pwc", pwc, "message", "验证码错误");
			}
			if (!a.get("password").getAsString().equals(r.param("password"))) {
				failures.addProperty(name, pwc + 1);
				return obj("status", 3, "pwc", pwc + 1, "message", "帐号或密码错误");
			}
			failures.remove(name);
			String session = UUID.randomUUID().toString().replace("-", "");
			long days = Math.max(1, StubServer.number(r.param("auto_login"), 1));
			r.store.list("sessions").add(obj("session", session, "userId", a.get("userId"),
					"expiryAt", System.currentTimeMillis() + days * DAY));
			r.setCookie("common_session_id=" + session);
			return obj("status", 0, "common_session_id", session, "userId", Store.text(a.get("userId")), "message", "登录成功");
		}
	}

	/** The session of the request's cookie: status 0 with userId and expiryAt (ms), else status 1. */
	public static Object session(Req r) {
		synchronized (r.store) {
			for (String value : r.cookies.values()) {
				JsonObject s = r.store.find("sessions", "session", value);
				if (s != null && s.get("expiryAt").getAsLong() > System.currentTimeMillis())
					return obj("status", 0, "userId", Store.text(s.get("userId")), "expiryAt", s.get("expiryAt"));
			}
			return obj("status", 1, "message", "未登录");
		}
	}

	/** The signed-in user's profile: code 0 with its fields (no password), else code -1. */
	public static Object profile(Req r) {
		JsonObject a = r.user();
		if (a == null) return obj("code", -1, "message", "未登录");
		JsonObject o = a.deepCopy();
		o.remove("password");
		o.addProperty("code", 0);
		o.add("phoneNum", a.get("mobile"));
		String school = Store.text(a.get("drivingSchool"));
		o.addProperty("message", school == null || school.isEmpty() ? "用户没有绑定驾校" : "成功");
		return o;
	}

	/** A new captcha image (JPEG, four digits) tied to the cookie captcha_id it sets. */
	public static Object captcha(Req r) throws Exception {
		String id = UUID.randomUUID().toString().replace("-", ""), code = String.format("%04d", RANDOM.nextInt(10000));
		synchronized (r.store) {
			r.store.list("captchas").add(obj("id", id, "code", code));
		}
		r.setCookie("captcha_id=" + id);
		System.setProperty("java.awt.headless", "true");
		BufferedImage img = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 80, 30);
		g.setColor(Color.DARK_GRAY);
		g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 22));
		g.drawString(code, 10, 23);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "jpg", out);
		r.contentType = "image/jpeg";
		return out.toByteArray();
	}

	/** Checks (and uses up) the captcha of the request's captcha_id cookie. */
	static boolean captchaMatches(Req r, String code) {
		JsonObject c = r.store.find("captchas", "id", r.cookies.get("captcha_id"));
		if (c == null) return false;
		r.store.list("captchas").remove(c);
		return c.get("code").getAsString().equalsIgnoreCase(code.trim());
	}

	/** "Sends" a six-digit code to a mobile: kept in smsCodes and printed, the stand-in's text message. */
	public static Object sendCode(Req r) {
		String mobile = r.param("mobile");
		if (mobile == null || !mobile.matches("1\\d{10}")) return obj("code", 1, "desc", "手机号码格式不正确");
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		synchronized (r.store) {
			JsonObject old = r.store.find("smsCodes", "mobile", mobile);
			if (old != null) r.store.list("smsCodes").remove(old);
			r.store.list("smsCodes").add(obj("mobile", mobile, "code", code, "time", System.currentTimeMillis()));
		}
		System.out.println("[stand-in sms] " + mobile + ": " + code);
		return obj("code", 0, "desc", "验证码已发送");
	}

	/** Registers by mobile with the code sendCode gave (10 minutes): status 0, 44 wrong code, 45 expired, 1 taken. */
	public static Object register(Req r) {
		synchronized (r.store) {
			String mobile = r.param("mobile"), name = r.param("username"), password = r.param("password");
			JsonObject sms = r.store.find("smsCodes", "mobile", mobile);
			if (sms == null || !sms.get("code").getAsString().equals(r.param("mobileVCode")))
				return obj("status", 44, "desc", "验证码错误");
			if (System.currentTimeMillis() - sms.get("time").getAsLong() > 10 * 60 * 1000)
				return obj("status", 45, "desc", "验证码失效");
			if (name == null || name.isEmpty()) name = mobile;
			if (r.store.find("accounts", "username", name) != null || r.store.find("accounts", "mobile", mobile) != null)
				return obj("status", 1, "desc", "该帐号已被注册");
			if (password == null || password.length() < 6 || (r.param("passwordConfirm") != null && !password.equals(r.param("passwordConfirm"))))
				return obj("status", 2, "desc", "密码不符合要求");
			r.store.list("smsCodes").remove(sms);
			long id = 0;
			for (com.google.gson.JsonElement e : r.store.list("accounts"))
				id = Math.max(id, StubServer.number(Store.text(e.getAsJsonObject().get("userId")), 0));
			JsonObject a = obj("userId", String.valueOf(id + 1), "username", name, "password", password, "mobile", mobile,
					"nickName", name, "gender", 0, "cityName", "", "address", "", "drivingSchool", "");
			r.store.list("accounts").add(a);
			return obj("status", 0, "accountId", a.get("userId"), "desc", "注册成功");
		}
	}
}
