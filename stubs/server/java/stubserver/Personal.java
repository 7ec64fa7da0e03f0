// Stand-in for the app's account-profile servers (the me tab): mobile checks, profile updates,
// password change, phone binding and the slide captcha asked before a phone code, on the accounts
// of data/accounts.json; and the pages of the car news and driving-skill articles.
package stubserver;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import static stubserver.StubServer.obj;

public final class Personal {
	private static final SecureRandom RANDOM = new SecureRandom();
	/** The slide captcha's picture, and the square piece cut out of it at (x, PIECE_Y). */
	private static final int WIDTH = 200, HEIGHT = 100, PIECE = 40, PIECE_Y = 30;

	private Personal() {
	}

	/** validate_mobile.jsp: status 0 when no account has the mobile; 43 (checkoverBind) or 1 when one has. */
	public static Object validateMobile(Req r) {
		String mobile = r.param("mobile");
		if (mobile == null || !mobile.matches("1\\d{10}")) return obj("status", 2, "desc", "手机号码格式不正确");
		synchronized (r.store) {
			if (r.store.find("accounts", "mobile", mobile) == null) return obj("status", 0, "desc", "可以使用");
		}
		if ("true".equals(r.param("checkoverBind"))) return obj("status", 43, "overBind", 0, "desc", "该手机号已绑定其他帐号");
		return obj("status", 1, "desc", "该手机号已被注册");
	}

	/** articles_xueche/{id}: the article of data/personal/articles.json with that id, as a page; 404 when none. */
	public static Object article(Req r) {
		JsonObject a = r.store.find("personal/articles", "id", r.path.substring(r.path.lastIndexOf('/') + 1));
		if (a == null) r.status = 404;
		return Study.page(r, a, "title", "content", "<html><body>文章不存在</body></html>");
	}

	/** upload_head.jsp: multipart "file" becomes the signed-in account's avatar (its size kept in personal/avatars); 403 when signed out. */
	public static Object uploadHead(Req r) {
		JsonObject a = r.user();
		byte[] file = r.files.get("file");
		if (a == null || file == null) {
			r.status = 403;
			return obj("code", -1, "message", "未登录");
		}
		synchronized (r.store) {
			r.store.list("personal/avatars").add(obj("userId", a.get("userId"), "size", file.length));
		}
		return obj("code", 0, "message", "上传成功");
	}

	/** updateUser.jsp: stores the posted fields (act aside) in the signed-in account; 403 when signed out. */
	public static Object updateUser(Req r) {
		JsonObject a = r.user();
		if (a == null) {
			r.status = 403;
			return obj("code", -1, "message", "未登录");
		}
		synchronized (r.store) {
			for (Map.Entry<String, String> e : r.params.entrySet()) {
				if (!e.getKey().equals("act") && !e.getKey().endsWith("_enc") && !e.getKey().equals("password"))
					a.addProperty(e.getKey(), e.getValue());
			}
		}
		return obj("code", 0, "message", "保存成功");
	}

	/**
	 * safe_change_app.jsp: status 0 changed; 13 wrong captcha, -3 wrong old password, -5 same as the old one,
	 * 22 (with desc) a new password that is too short or an unknown account.
	 */
	public static Object changePassword(Req r) {
		synchronized (r.store) {
			if (r.param("captcha") == null || !Passport.captchaMatches(r, r.param("captcha")))
				return obj("status", 13, "desc", "验证码错误");
			JsonObject a = r.store.find("accounts", "username", r.param("account_name"));
			if (a == null) return obj("status", 22, "desc", "帐号不存在");
			if (!a.get("password").getAsString().equals(r.param("password"))) return obj("status", -3, "desc", "原密码错误");
			String pw = r.param("newPassword");
			if (pw == null || pw.length() < 8) return obj("status", 22, "desc", "新密码至少8位");
			if (pw.equals(r.param("password"))) return obj("status", -5, "desc", "新密码不能与原密码相同");
			a.addProperty("password", pw);
			return obj("status", 0, "desc", "修改成功");
		}
	}

	/** mobile_bind(2).jsp: act=check answers code 1 with the bound mobile as message (0 if none); act=bind binds it. */
	public static Object mobileBind(Req r) {
		JsonObject a = r.user();
		if (a == null) return obj("code", -1, "message", "未登录");
		synchronized (r.store) {
			if ("bind".equals(r.param("act"))) {
				JsonObject sms = r.store.find("smsCodes", "mobile", r.param("mobile"));
				if (sms == null || !sms.get("code").getAsString().equals(r.param("verificationCode")))
					return obj("code", 2, "message", "验证码错误");
				JsonObject other = r.store.find("accounts", "mobile", r.param("mobile"));
				if (other != null && other != a) {
					// mobile_over_bind.jsp takes the number over from the account that had it
					if (!r.spec.has("overBind")) return obj("code", 43, "message", "该手机号已绑定其他帐号");
					other.addProperty("mobile", "");
				}
				r.store.list("smsCodes").remove(sms);
				a.addProperty("mobile", r.param("mobile"));
				return obj("code", 0, "message", "绑定成功");
			}
			String mobile = Store.text(a.get("mobile"));
			if (mobile == null || mobile.isEmpty()) return obj("code", 0, "message", "手机号未绑定");
			return obj("code", 1, "message", mobile);
		}
	}

	/** captchaImg: a picture with a square gap at a random x, kept under the cookie slide_id it sets. */
	public static Object slideImage(Req r) throws Exception {
		String id = UUID.randomUUID().toString().replace("-", "");
		int x = PIECE + RANDOM.nextInt(WIDTH - 2 * PIECE);
		synchronized (r.store) {
			r.store.list("slideCaptchas").add(obj("id", id, "x", x));
		}
		r.setCookie("slide_id=" + id);
		BufferedImage img = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
		fill(img, 0, 0, WIDTH, HEIGHT, Color.LIGHT_GRAY);
		fill(img, x, PIECE_Y, PIECE, PIECE, Color.DARK_GRAY);
		return png(r, img);
	}

	/** captchaThumb: the piece of the cookie's picture, as high as the picture and transparent around it. */
	public static Object slideThumb(Req r) throws Exception {
		synchronized (r.store) {
			if (r.store.find("slideCaptchas", "id", r.cookies.get("slide_id")) == null) {
				r.status = 404;
				return obj("code", -1, "message", "验证码已失效");
			}
		}
		BufferedImage img = new BufferedImage(PIECE, HEIGHT, BufferedImage.TYPE_INT_ARGB);
		fill(img, 0, PIECE_Y, PIECE, PIECE, Color.ORANGE);
		return png(r, img);
	}

	/** captcha_check.jsp: code 0 when the piece was slid to within 4 pixels of the gap; each picture is checked once. */
	public static Object slideCheck(Req r) {
		synchronized (r.store) {
			JsonObject c = r.store.find("slideCaptchas", "id", r.cookies.get("slide_id"));
			if (c == null) return obj("code", -1, "message", "验证码已失效");
			r.store.list("slideCaptchas").remove(c);
			int x = StubServer.number(r.param("x"), -100);
			if (Math.abs(x - c.get("x").getAsInt()) > 4) return obj("code", 1, "message", "验证失败");
			return obj("code", 0, "message", "验证成功");
		}
	}

	private static void fill(BufferedImage img, int x, int y, int w, int h, Color color) {
		System.setProperty("java.awt.headless", "true");
		java.awt.Graphics2D g = img.createGraphics();
		g.setColor(color);
		g.fillRect(x, y, w, h);
		g.dispose();
	}

	private static byte[] png(Req r, BufferedImage img) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		r.contentType = "image/png";
		return out.toByteArray();
	}
}
