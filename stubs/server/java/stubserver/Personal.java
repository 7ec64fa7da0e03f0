// Stand-in for the app's account-profile servers (the me tab): mobile checks, profile updates,
// password change and phone binding, on the accounts of data/accounts.json.
package stubserver;

import com.google.gson.JsonObject;

import java.util.Map;

import static stubserver.StubServer.obj;

public final class Personal {
	private Personal() {
	}

	/** validate_mobile.jsp: status 0 when no account has the mobile; 43 (checkoverBind) or 1 when one has. */
	public static Object validateMobile(Req r) {
		String mobile = r.param("mobile");
		if (mobile == null || !mobile.matches("1\\d{10}")) return obj("status", 2, "desc", "手机号码格式不正确");
		synchronized (r.store) {
			if (r.store.find("accounts", "mobile", mobile) == null) return obj("status", 0, "desc", "可以使用");
		}
		if ("true".equals(r.param("checkoverBind"))) return obj("status", 43, "overBind", true, "desc", "该手机号已绑定其他帐号");
		return obj("status", 1, "desc", "该手机号已被注册");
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
				a.addProperty("mobile", r.param("mobile"));
				return obj("code", 0, "message", "绑定成功");
			}
			String mobile = Store.text(a.get("mobile"));
			if (mobile == null || mobile.isEmpty()) return obj("code", 0, "message", "手机号未绑定");
			return obj("code", 1, "message", mobile);
		}
	}
}
