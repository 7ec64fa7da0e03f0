// Stand-in for the app's exam score ranking server: exam results kept per user and subject (data
// rank/results), ranked by score (then by the shorter time) over today, the last seven days or all time.
// Uploads (createExamResult.do) are StudyOne's route, into rank/results (a result without a user is not ranked).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.obj;

public final class Rank {
	private Rank() {
	}

	public static Object today(Req r) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return rank(r, c.getTimeInMillis());
	}

	public static Object week(Req r) {
		return rank(r, System.currentTimeMillis() - 7L * 24 * 3600 * 1000);
	}

	public static Object whole(Req r) {
		return rank(r, 0);
	}

	private static int score(JsonObject o) {
		return o.get("score").getAsInt();
	}

	private static int seconds(JsonObject o) {
		return Integer.parseInt(Store.text(o.get("completeTime")));
	}

	/** code 0, the best result of each user since the time (at most pageSize), and myRank ({} if unranked). */
	private static Object rank(Req r, long since) {
		String subject = r.param("subjectId");
		int size = 50;
		try {
			size = Integer.parseInt(r.param("pageSize"));
		} catch (Exception e) {
			// default size
		}
		Map<String, JsonObject> best = new LinkedHashMap<>();
		synchronized (r.store) {
			for (JsonElement e : r.store.list("rank/results")) {
				JsonObject o = e.getAsJsonObject();
				if (!o.has("userId") || o.get("time").getAsLong() < since || (subject != null && !subject.equals(Store.text(o.get("subjectId"))))) continue;
				JsonObject b = best.get(Store.text(o.get("userId")));
				if (b == null || score(o) > score(b) || (score(o) == score(b) && seconds(o) < seconds(b)))
					best.put(Store.text(o.get("userId")), o);
			}
		}
		List<JsonObject> list = new ArrayList<>(best.values());
		list.sort((a, b) -> score(a) != score(b) ? score(b) - score(a) : seconds(a) - seconds(b));
		JsonArray items = new JsonArray();
		JsonObject mine = new JsonObject();
		JsonObject u = r.user();
		for (int i = 0; i < list.size(); i++) {
			JsonObject o = list.get(i);
			JsonObject item = obj("userId", o.get("userId"), "authorPhoto", o.get("authorPhoto"), "nickName", o.get("nickName"),
					"completeTime", o.get("completeTime"), "score", o.get("score"));
			if (i < size) items.add(item);
			if (u != null && Store.text(u.get("userId")).equals(Store.text(o.get("userId")))) {
				mine = item.deepCopy();
				mine.addProperty("rank", String.valueOf(i + 1));
			}
		}
		return obj("code", 0, "rankList", items, "myRank", mine);
	}
}
