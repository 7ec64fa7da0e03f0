// Stand-in for the app's credit servers: each user's credits (points earned in the app, not money),
// the credit tasks, the credit mall's gifts and their exchange, which deducts credits and stock;
// and one plain page in place of the outside credit mall (mall).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import static stubserver.StubServer.obj;

public final class Credit {
	private Credit() {
	}

	private static JsonObject scoreOf(Req r, JsonObject user) {
		String id = Store.text(user.get("userId"));
		JsonObject s = r.store.find("credit/scores", "userId", id);
		if (s == null) {
			s = obj("userId", id, "score", 0);
			r.store.list("credit/scores").add(s);
		}
		return s;
	}

	/** myScore.xsp: the signed-in user's credits, and the address of the outside credit mall's page for the user (mall). */
	public static Object myScore(Req r) {
		JsonObject u = r.user();
		if (u == null) return obj("code", -1, "message", "未登录");
		synchronized (r.store) {
			int score = scoreOf(r, u).get("score").getAsInt();
			return obj("code", 0, "score", score, "url", "http://gift.example/mall?uid=" + Autoprice.enc(Store.text(u.get("userId"))));
		}
	}

	/**
	 * gift.example/mall?uid=: one plain page standing in for the outside credit mall: the user's
	 * credits and exchange codes, and buttons for the calls the mall screen answers through the
	 * page's "credits" object (share, login, copy a code).
	 */
	public static Object mall(Req r) {
		String uid = r.param("uid") == null ? "" : r.param("uid");
		StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>学分商城</title></head><body>");
		b.append("<p>此页代替外部的学分商城。</p>");
		synchronized (r.store) {
			JsonObject s = r.store.find("credit/scores", "userId", uid);
			int score = s == null ? 0 : s.get("score").getAsInt();
			b.append("<p>我的学分：").append(score).append("</p>");
			for (JsonElement e : r.store.list("credit/conversions")) {
				JsonObject c = e.getAsJsonObject();
				if (!uid.equals(Store.text(c.get("accountId")))) continue;
				String code = Store.text(c.get("conversionId"));
				b.append("<p>").append(Forum.esc(Store.text(c.get("name")))).append(" 券码 ").append(code)
						.append(" <button onclick=\"credits.copyCode('").append(code).append("')\">复制券码</button></p>");
			}
			b.append("<p><button onclick=\"credits.share(location.href, '', '学分商城', '我有").append(score)
					.append("学分')\">分享</button></p>");
		}
		b.append("<p><button onclick=\"credits.login(location.href)\">登录</button></p>");
		r.contentType = "text/html; charset=utf-8";
		return b.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
	}

	/** TaskList.xsp: status 0, a tip and the tasks; done/current for the signed-in user. */
	public static Object taskList(Req r) {
		JsonObject u = r.user();
		JsonArray data = new JsonArray();
		synchronized (r.store) {
			for (JsonElement e : r.store.list("credit/tasks")) {
				JsonObject t = e.getAsJsonObject().deepCopy();
				int current = 0;
				if (u != null) {
					for (JsonElement l : r.store.list("credit/taskLog")) {
						JsonObject log = l.getAsJsonObject();
						if (Store.text(log.get("userId")).equals(Store.text(u.get("userId")))
								&& Store.text(log.get("taskId")).equals(Store.text(t.get("taskId"))))
							current = log.get("current").getAsInt();
					}
				}
				t.addProperty("current", current);
				t.addProperty("done", current > 0 ? 1 : 0);
				data.add(t);
			}
			String tips = u == null ? "登录后完成任务可以获得学分，" : "你现在有" + scoreOf(r, u).get("score").getAsInt() + "学分";
			return obj("status", 0, "tips", tips, "data", data);
		}
	}

	/** Number of the gift the user has exchanged already. */
	private static int exchanged(Req r, JsonObject u, String giftId) {
		int n = 0;
		for (JsonElement e : r.store.list("credit/conversions")) {
			JsonObject c = e.getAsJsonObject();
			if (Store.text(c.get("accountId")).equals(Store.text(u.get("userId"))) && Store.text(c.get("giftId")).equals(giftId))
				n += c.get("num").getAsInt();
		}
		return n;
	}

	/** getGiftDetailById.xsp: the gift with exchangeStatus 0 ok, -2 too few credits, -5 sold out, -6 limit reached. */
	public static Object giftDetail(Req r) {
		String giftId = r.param("giftId");
		JsonObject u = r.user();
		synchronized (r.store) {
			JsonObject g = giftId == null ? null : r.store.find("credit/gifts", "giftId", giftId);
			if (g == null) return obj("code", -1, "message", "商品不存在");
			JsonObject d = g.deepCopy();
			int status = 0;
			if (g.get("curNum").getAsInt() <= 0) status = -5;
			else if (u != null && exchanged(r, u, giftId) >= g.get("limitNum").getAsInt()) status = -6;
			else if (u != null && scoreOf(r, u).get("score").getAsInt() < g.get("gold").getAsInt()) status = -2;
			d.addProperty("exchangeStatus", status);
			return obj("code", 0, "data", d);
		}
	}

	/** createConversion.do: statusCode 0 (field = conversion id), -1 sold out, -2 too few credits, -3 bad form, -4 no such gift, -5 short of stock. */
	public static Object createConversion(Req r) {
		JsonObject u = r.user();
		if (u == null) return obj("statusCode", -3, "message", "未登录");
		int num;
		try {
			num = Integer.parseInt(r.param("num"));
		} catch (Exception e) {
			num = 0;
		}
		String[] required = {"trueName", "phone", "address", "provinceCityName"};
		for (String f : required) {
			if (r.param(f) == null || r.param(f).trim().isEmpty()) num = 0;
		}
		synchronized (r.store) {
			JsonObject g = r.param("giftId") == null ? null : r.store.find("credit/gifts", "giftId", r.param("giftId"));
			if (g == null) return obj("statusCode", -4);
			int curNum = g.get("curNum").getAsInt();
			if (num <= 0) return obj("statusCode", -3, "curNum", curNum);
			if (curNum <= 0) return obj("statusCode", -1, "curNum", curNum);
			if (curNum < num || exchanged(r, u, Store.text(g.get("giftId"))) + num > g.get("limitNum").getAsInt())
				return obj("statusCode", -5, "curNum", curNum);
			JsonObject s = scoreOf(r, u);
			int cost = g.get("gold").getAsInt() * num;
			if (s.get("score").getAsInt() < cost) return obj("statusCode", -2, "curNum", curNum);
			s.addProperty("score", s.get("score").getAsInt() - cost);
			g.addProperty("curNum", curNum - num);
			JsonArray list = r.store.list("credit/conversions");
			int id = 5001 + list.size();
			list.add(obj("conversionId", id, "accountId", Store.text(u.get("userId")), "giftId", Store.text(g.get("giftId")),
					"num", num, "giftImg", g.get("smallCoverImg"), "name", g.get("name"), "status", 0,
					"createAt", System.currentTimeMillis(), "trueName", r.param("trueName"), "phone", r.param("phone"),
					"provinceCityName", r.param("provinceCityName"), "address", r.param("address"), "postcode", r.param("postcode")));
			return obj("statusCode", 0, "field", id, "curNum", curNum - num);
		}
	}

	/** listGift.do: the mall page, one link per gift (pcdrivebrowser://gitf-detail?id=) and the record link. */
	public static Object listGift(Req r) {
		StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>学分商城</title></head><body>");
		b.append("<p>我的学分：").append(r.param("score") == null ? "0" : r.param("score").replaceAll("[^0-9]", "")).append("</p>");
		synchronized (r.store) {
			JsonObject u = r.user();
			for (JsonElement e : r.store.list("credit/gifts")) {
				JsonObject g = e.getAsJsonObject();
				b.append("<p><a href=\"pcdrivebrowser://gitf-detail?id=").append(Store.text(g.get("giftId"))).append("\">")
						.append(Store.text(g.get("name"))).append(" ").append(g.get("gold").getAsInt()).append("学分</a></p>");
			}
			b.append("<p><a href=\"pcdrivebrowser://game\">每日抽奖</a></p>");
			b.append("<p><a href=\"pcdrivebrowser://exchange-record?accountId=")
					.append(u == null ? "" : Store.text(u.get("userId"))).append("\">兑换记录</a></p>");
		}
		r.contentType = "text/html; charset=utf-8";
		return b.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
	}

	/** The user's shakes of today (created with the route's dailyShakes left). */
	private static JsonObject shakesToday(Req r, JsonObject u) {
		String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		String id = Store.text(u.get("userId"));
		for (JsonElement e : r.store.list("credit/shakes")) {
			JsonObject o = e.getAsJsonObject();
			if (id.equals(Store.text(o.get("userId"))) && day.equals(Store.text(o.get("day")))) return o;
		}
		JsonObject o = obj("userId", id, "day", day, "shakeCount", r.spec.get("dailyShakes").getAsInt(), "answered", 0);
		r.store.list("credit/shakes").add(o);
		return o;
	}

	/** getLeftShakeCount.xsp: code 0 with the shakes left today. */
	public static Object shakeCount(Req r) {
		JsonObject u = r.user();
		if (u == null) return obj("code", -1, "message", "未登录");
		synchronized (r.store) {
			return obj("code", 0, "shakeCount", shakesToday(r, u).get("shakeCount").getAsInt());
		}
	}

	/** shakeAShake.xsp: uses one shake and gives a random question of the subject; code 1 when none is left. */
	public static Object shake(Req r) {
		JsonObject u = r.user();
		if (u == null) return obj("code", -1, "message", "未登录");
		synchronized (r.store) {
			JsonObject s = shakesToday(r, u);
			int left = s.get("shakeCount").getAsInt();
			if (left <= 0) return obj("code", 1, "message", "今天的次数已用完");
			java.util.List<JsonObject> qs = new java.util.ArrayList<>();
			for (JsonElement e : r.store.list("credit/shakeQuestions"))
				if (Store.text(e.getAsJsonObject().get("subjectId")).equals(r.param("subjectId"))) qs.add(e.getAsJsonObject());
			if (qs.isEmpty()) return obj("code", 2, "message", "没有题目");
			s.addProperty("shakeCount", left - 1);
			s.addProperty("answered", 0);
			JsonObject q = qs.get(new java.util.Random().nextInt(qs.size()));
			return obj("code", 0, "questionId", q.get("questionId").getAsInt());
		}
	}

	/** addAmount4Shake.do: the route's credit once per shake answered right (the shake task counts it too). */
	public static Object addShakeCredit(Req r) {
		JsonObject u = r.user();
		if (u == null) return obj("code", -1, "message", "未登录");
		synchronized (r.store) {
			JsonObject s = shakesToday(r, u);
			if (s.get("answered").getAsInt() != 0) return obj("code", 1, "message", "已领取");
			s.addProperty("answered", 1);
			JsonObject score = scoreOf(r, u);
			score.addProperty("score", score.get("score").getAsInt() + r.spec.get("credit").getAsInt());
			JsonObject log = null;
			for (JsonElement e : r.store.list("credit/taskLog")) {
				JsonObject l = e.getAsJsonObject();
				if (Store.text(l.get("userId")).equals(Store.text(u.get("userId"))) && "3".equals(Store.text(l.get("taskId")))) log = l;
			}
			if (log == null) r.store.list("credit/taskLog").add(obj("userId", Store.text(u.get("userId")), "taskId", 3, "current", 1));
			else log.addProperty("current", log.get("current").getAsInt() + 1);
			return obj("code", 0, "message", "恭喜获得" + r.spec.get("credit").getAsInt() + "学分");
		}
	}
}
