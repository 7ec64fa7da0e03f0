// Stand-in for the app's invitation-code server (the me tab's 邀请码 page): each signed-in account's own code
// and counts (data/personal/invitations.json), and entering a friend's code once per device.
package stubserver;

import com.google.gson.JsonObject;

import static stubserver.StubServer.obj;

public final class Invitation {
	/** Credits the inviter earns for each device that enters the code. */
	static final int CREDITS_PER_INVITE = 10;

	private Invitation() {
	}

	/** inputInvitation.xsp: the signed-in account's code and counts, a code given on first asking. */
	public static Object mine(Req r) {
		JsonObject a = r.user();
		if (a == null) return obj("code", -1, "message", "未登录");
		synchronized (r.store) {
			JsonObject inv = own(r, Store.text(a.get("userId")));
			JsonObject out = obj("code", 0, "message", "成功");
			for (String k : new String[] { "inviteId", "thisMonthInviteCount", "totalInviteCount", "totalInviterAmount", "shareUrl" })
				out.add(k, inv.get(k));
			return out;
		}
	}

	/** inviteUser.do: credits the owner of the code entered; once per device, not one's own code. */
	public static Object invite(Req r) {
		JsonObject a = r.user();
		if (a == null) return obj("code", -1, "message", "请先登录");
		synchronized (r.store) {
			JsonObject inviter = r.store.find("personal/invitations", "inviteId", r.param("inviteId"));
			if (inviter == null) return obj("code", 1, "message", "邀请码不存在");
			if (inviter.get("accountId").getAsString().equals(Store.text(a.get("userId"))))
				return obj("code", 2, "message", "不能输入自己的邀请码");
			String device = r.param("deviceCode");
			if (device == null || device.isEmpty() || r.store.find("personal/invitedDevices", "deviceCode", device) != null)
				return obj("code", 3, "message", "该设备已接受过邀请");
			r.store.list("personal/invitedDevices").add(obj("deviceCode", device, "inviteId", r.param("inviteId"),
					"accountId", Store.text(a.get("userId")), "time", System.currentTimeMillis()));
			for (String k : new String[] { "thisMonthInviteCount", "totalInviteCount" })
				inviter.addProperty(k, inviter.get(k).getAsInt() + 1);
			inviter.addProperty("totalInviterAmount", inviter.get("totalInviterAmount").getAsInt() + CREDITS_PER_INVITE);
			return obj("code", 0, "message", "邀请成功");
		}
	}

	private static JsonObject own(Req r, String userId) {
		JsonObject inv = r.store.find("personal/invitations", "accountId", userId);
		if (inv == null) {
			int id = 200000 + Integer.parseInt(userId);
			inv = obj("accountId", userId, "inviteId", id, "thisMonthInviteCount", 0, "totalInviteCount", 0,
					"totalInviterAmount", 0, "shareUrl", "http://xueche.autoportal.example/invite/" + id + ".html");
			r.store.list("personal/invitations").add(inv);
		}
		return inv;
	}
}
