// Stand-in for the app's daily lottery servers: the lottery page (one draw a day for a signed-in user,
// a prize from the awards still in stock), each user's prizes, claiming one with a delivery address,
// and the pages showing a prize and a credit exchange.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import static stubserver.StubServer.obj;

public final class CreditPrize {
	private CreditPrize() {
	}

	private static byte[] page(Req r, String title, String body) {
		r.contentType = "text/html; charset=utf-8";
		return ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>")
				.getBytes(StandardCharsets.UTF_8);
	}

	private static String esc(JsonElement e) {
		return Forum.esc(Store.text(e));
	}

	private static List<JsonObject> prizesOf(Req r, String userId) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonElement e : r.store.list("credit/prizes"))
			if (userId.equals(Store.text(e.getAsJsonObject().get("userId")))) l.add(e.getAsJsonObject());
		return l;
	}

	/** dailyActivity.xsp: the lottery page; with draw=1 a signed-in user draws once a day and the win is recorded. */
	public static Object daily(Req r) {
		JsonObject u = r.user();
		String myPrize = "<p><a href=\"pcdrivebrowser://my-prize\">我的奖品</a></p>";
		if (u == null) return page(r, "每日抽奖", "<p><a href=\"pcdrivebrowser://user-login\">登录后抽奖</a></p>" + myPrize);
		String id = Store.text(u.get("userId"));
		String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		synchronized (r.store) {
			JsonObject today = null;
			for (JsonElement e : r.store.list("credit/draws")) {
				JsonObject d = e.getAsJsonObject();
				if (id.equals(Store.text(d.get("userId"))) && day.equals(Store.text(d.get("day")))) today = d;
			}
			if (today == null && !"1".equals(r.param("draw")))
				return page(r, "每日抽奖", "<p><a href=\"dailyActivity.xsp?draw=1\">开始抽奖</a></p>" + myPrize);
			if (today == null) {
				List<JsonObject> left = new ArrayList<>();
				for (JsonElement e : r.store.list("credit/awards"))
					if (e.getAsJsonObject().get("stock").getAsInt() > 0) left.add(e.getAsJsonObject());
				today = obj("userId", id, "day", day, "awardLogId", 0);
				if (!left.isEmpty()) {
					JsonObject a = left.get(new Random().nextInt(left.size()));
					a.addProperty("stock", a.get("stock").getAsInt() - 1);
					JsonArray prizes = r.store.list("credit/prizes");
					int logId = 7001;
					for (JsonElement e : prizes) logId = Math.max(logId, e.getAsJsonObject().get("awardLogId").getAsInt() + 1);
					String now = String.valueOf(System.currentTimeMillis());
					prizes.add(obj("awardLogId", logId, "userId", Integer.parseInt(id), "accountName", Store.text(u.get("username")),
							"realName", "", "phone", "", "address", "", "zipCode", "", "area", "", "useCredit", 0,
							"awardId", Store.text(a.get("awardId")), "awardName", Store.text(a.get("awardName")),
							"awardType", a.get("awardType").getAsInt(), "awardStatus", "0", "createAt", now, "updateAt", now,
							"prizeStatus", 0));
					today.addProperty("awardLogId", logId);
					today.addProperty("awardName", Store.text(a.get("awardName")));
				}
				r.store.list("credit/draws").add(today);
			}
			if (today.get("awardLogId").getAsInt() == 0)
				return page(r, "每日抽奖", "<p>很遗憾，没有抽中，明天再来</p>" + myPrize);
			String name = Autoprice.enc(Store.text(today.get("awardName")));
			return page(r, "每日抽奖", "<p>今天抽中了" + esc(today.get("awardName")) + "</p><p><a href=\"pcautodrive://award/"
					+ today.get("awardLogId").getAsInt() + "?awardName=" + name + "\">领奖</a></p>" + myPrize);
		}
	}

	/** activityPrizeList.xsp: code 1 with the user's prizes, newest first, paged; -2 when not signed in. */
	public static Object list(Req r) {
		JsonObject u = r.user();
		if (u == null) return obj("code", -2, "msg", "未登录");
		int pageNo = 1, pageSize = 10;
		try {
			pageNo = Math.max(1, Integer.parseInt(r.param("pageNo")));
			pageSize = Math.max(1, Integer.parseInt(r.param("pageSize")));
		} catch (Exception ignored) {
		}
		synchronized (r.store) {
			List<JsonObject> mine = prizesOf(r, Store.text(u.get("userId")));
			mine.sort((a, b) -> Long.compare(Long.parseLong(Store.text(b.get("createAt"))), Long.parseLong(Store.text(a.get("createAt")))));
			JsonArray page = new JsonArray();
			for (int i = (pageNo - 1) * pageSize; i < Math.min(mine.size(), pageNo * pageSize); i++) page.add(mine.get(i).deepCopy());
			return obj("code", 1, "pageNo", pageNo, "list", page);
		}
	}

	/** regist.jsp: claims the user's unclaimed prize with the delivery address; code 1 when stored. */
	public static Object claim(Req r) {
		JsonObject u = r.user();
		if (u == null) return obj("code", -2, "msg", "请先登录");
		for (String f : new String[]{"realName", "phone", "area", "address", "zipCode"})
			if (r.param(f) == null || r.param(f).trim().isEmpty()) return obj("code", -5, "msg", "请填写完整信息");
		synchronized (r.store) {
			JsonObject p = null;
			for (JsonObject o : prizesOf(r, Store.text(u.get("userId"))))
				if (Store.text(o.get("awardLogId")).equals(r.param("awardLogId"))) p = o;
			if (p == null) return obj("code", -3, "msg", "没有这个奖品");
			if (p.get("prizeStatus").getAsInt() == 1) return obj("code", -4, "msg", "已领过奖了");
			for (String f : new String[]{"realName", "phone", "area", "address", "zipCode"}) p.addProperty(f, r.param(f));
			p.addProperty("prizeStatus", 1);
			p.addProperty("updateAt", String.valueOf(System.currentTimeMillis()));
			return obj("code", 1, "msg", "领奖成功");
		}
	}

	/** activityPrizeDetail.xsp: the signed-in user's prize and where it is sent. */
	public static Object detail(Req r) {
		JsonObject u = r.user();
		if (u == null) return page(r, "奖品详情", "<p>请先登录</p>");
		synchronized (r.store) {
			for (JsonObject p : prizesOf(r, Store.text(u.get("userId"))))
				if (Store.text(p.get("awardLogId")).equals(r.param("awardLogId")))
					return page(r, "奖品详情", "<p>" + esc(p.get("awardName")) + "</p><p>收货人：" + esc(p.get("realName")) + " "
							+ esc(p.get("phone")) + "</p><p>地址：" + esc(p.get("area")) + " " + esc(p.get("address")) + " "
							+ esc(p.get("zipCode")) + "</p>");
		}
		return page(r, "奖品详情", "<p>没有这个奖品</p>");
	}

	/**
	 * getConvertSuccessById.do: the signed-in user's credit exchange just made; getConvertDetailById.do, with the
	 * route's "title" 兑换详情: one of the exchange records.
	 */
	public static Object convertSuccess(Req r) {
		String title = r.spec.has("title") ? r.spec.get("title").getAsString() : "兑换成功";
		JsonObject u = r.user();
		if (u == null) return page(r, title, "<p>请先登录</p>");
		synchronized (r.store) {
			for (JsonElement e : r.store.list("credit/conversions")) {
				JsonObject c = e.getAsJsonObject();
				if (Store.text(c.get("conversionId")).equals(r.param("conversionId"))
						&& Store.text(c.get("accountId")).equals(Store.text(u.get("userId"))))
					return page(r, title, "<p>" + title + "：" + esc(c.get("name")) + " x" + c.get("num").getAsInt() + "</p><p>收货人："
							+ esc(c.get("trueName")) + " " + esc(c.get("phone")) + "</p><p>地址：" + esc(c.get("provinceCityName")) + " "
							+ esc(c.get("address")) + "</p>");
			}
		}
		return page(r, title, "<p>没有这条兑换记录</p>");
	}
}
