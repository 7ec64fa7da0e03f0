// Stand-in for the app's servers: the theory study area of subjects one and four:
// mock-exam results and task, question comments and their praise.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.StubServer.obj;

public final class StudyOne {
	private StudyOne() {
	}

	private static int intParam(Req r, String name, int dflt) {
		try {
			return Integer.parseInt(r.param(name).trim());
		} catch (Exception e) {
			return dflt;
		}
	}

	/** The account of a live session whose id is given as the body parameter "common_session_id". */
	private static JsonObject userOfSessionParam(Req r) {
		String session = r.param("common_session_id");
		if (session == null) return null;
		JsonObject s = r.store.find("sessions", "session", session);
		if (s == null || s.get("expiryAt").getAsLong() <= System.currentTimeMillis()) return null;
		return r.store.find("accounts", "userId", Store.text(s.get("userId")));
	}

	private static int passes(Req r, String userId) {
		int n = 0;
		for (JsonElement e : r.store.list("study/passedExams"))
			if (userId.equals(Store.text(e.getAsJsonObject().get("userId")))) n++;
		return n;
	}

	/** examTaskStatus.xsp: the exam task ("pass the mock exam N times") and how often userId passed. */
	public static Object examTaskStatus(Req r) {
		synchronized (r.store) {
			JsonObject task = r.store.doc("study/examTask");
			String userId = r.param("userId") == null ? "" : r.param("userId");
			int passed = userId.isEmpty() ? 0 : passes(r, userId);
			int needed = task.get("passTimes").getAsInt();
			return obj("status", userId.isEmpty() ? -1 : 0, "message", Store.text(task.get("message")),
					"version", Store.text(task.get("version")), "passingTime", passed,
					"allPass", passed >= needed, "taskId", task.get("taskId"));
		}
	}

	/** passExam.do: a signed-in user's passing score (90 or more) counts towards the exam task. */
	public static Object passExam(Req r) {
		synchronized (r.store) {
			JsonObject user = r.user();
			if (user == null) return obj("code", -1, "message", "未登录");
			int score = intParam(r, "score", -1);
			if (score < 90) return obj("code", 1, "message", "成绩未达90分");
			String userId = Store.text(user.get("userId"));
			r.store.list("study/passedExams").add(obj("userId", userId, "score", score, "time", System.currentTimeMillis()));
			return obj("code", 0, "passingTime", passes(r, userId));
		}
	}

	/**
	 * createExamResult.do: keeps the result (score rightNum * 100 / total) in the ranking's results, rank/results, as the
	 * signed-in user's when there is one, and answers the share of the subject's results it beats, e.g. "75%".
	 */
	public static Object createExamResult(Req r) {
		int total = intParam(r, "total", 0), right = intParam(r, "rightNum", -1);
		if (total <= 0 || right < 0) return obj("code", -1, "message", "参数错误");
		int score = right * 100 / total;
		synchronized (r.store) {
			JsonArray results = r.store.list("rank/results");
			int beaten = 0, others = 0;
			for (JsonElement e : results) {
				JsonObject o = e.getAsJsonObject();
				if (Store.text(o.get("subjectId")).equals(r.param("subjectId"))) {
					others++;
					if (o.get("score").getAsInt() < score) beaten++;
				}
			}
			JsonObject result = obj("subjectId", r.param("subjectId"), "score", score, "total", total, "rightNum", right,
					"completeTime", intParam(r, "completeTime", 0), "time", System.currentTimeMillis());
			JsonObject u = r.user();
			if (u != null) {
				result.add("userId", u.get("userId"));
				result.add("nickName", u.get("nickName"));
				result.addProperty("authorPhoto", "");
			}
			results.add(result);
			return obj("code", 0, "percent", (others == 0 ? 100 : beaten * 100 / others) + "%");
		}
	}

	/**
	 * getCommentByQuestionId.jsp: a question's comments, newest first, page by page (page, size);
	 * page 1 also carries the hot ones (most praised, at least "hotPraise" praises, at most three).
	 */
	public static Object comments(Req r) {
		String questionId = r.param("questionId");
		int page = Math.max(1, intParam(r, "page", 1)), size = Math.max(1, intParam(r, "size", 20));
		synchronized (r.store) {
			java.util.List<JsonObject> all = new java.util.ArrayList<>();
			for (JsonElement e : r.store.list("study/comments"))
				if (Store.text(e.getAsJsonObject().get("questionId")).equals(questionId)) all.add(e.getAsJsonObject());
			all.sort((a, b) -> Long.compare(b.get("publishTime").getAsLong(), a.get("publishTime").getAsLong()));
			JsonArray topics = new JsonArray();
			for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) topics.add(all.get(i));
			JsonArray hot = new JsonArray();
			if (page == 1) {
				java.util.List<JsonObject> byPraise = new java.util.ArrayList<>(all);
				byPraise.sort((a, b) -> b.get("praiseCount").getAsInt() - a.get("praiseCount").getAsInt());
				for (JsonObject o : byPraise)
					if (hot.size() < 3 && o.get("praiseCount").getAsInt() >= r.spec.get("hotPraise").getAsInt()) hot.add(o);
			}
			int pageCount = Math.max(1, (all.size() + size - 1) / size);
			return obj("code", "0", "page", page, "pageCount", pageCount, "hotTopicList", hot, "topicList", topics);
		}
	}

	/** setSupport.jsp: one praise per comment and client; code 1 when this client praised it already. */
	public static Object praise(Req r) {
		String id = r.param("dynaInfoId");
		String who = r.exchange.getRemoteAddress().getAddress().getHostAddress();
		synchronized (r.store) {
			JsonObject c = r.store.find("study/comments", "dynaInfoId", id == null ? "" : id);
			if (c == null) return obj("code", -1, "message", "评论不存在");
			for (JsonElement e : r.store.list("study/commentPraises")) {
				JsonObject p = e.getAsJsonObject();
				if (Store.text(p.get("dynaInfoId")).equals(id) && Store.text(p.get("client")).equals(who))
					return obj("code", 1, "message", "已点赞", "praiseCount", c.get("praiseCount"));
			}
			r.store.list("study/commentPraises").add(obj("dynaInfoId", id, "client", who));
			c.addProperty("praiseCount", c.get("praiseCount").getAsInt() + 1);
			return obj("code", 0, "praiseCount", c.get("praiseCount"));
		}
	}

	/**
	 * addComments.jsp: a signed-in user's comment on a question (topicTitle), or with dynaInfoId
	 * the reply to that comment, which becomes its shown reply.
	 */
	public static Object addComment(Req r) {
		synchronized (r.store) {
			if (userOfSessionParam(r) == null) return obj("code", -1, "message", "未登录");
			String text = r.param("topicTitle");
			if (text == null || text.trim().isEmpty()) return obj("code", 2, "message", "评论内容为空");
			String nick = r.param("nickName") == null ? "" : r.param("nickName");
			String replyTo = r.param("dynaInfoId");
			if (replyTo != null && !replyTo.isEmpty()) {
				JsonObject c = r.store.find("study/comments", "dynaInfoId", replyTo);
				if (c == null) return obj("code", -1, "message", "评论不存在");
				c.add("replayList", obj("name", nick, "replayContent", text));
				return obj("code", 0);
			}
			JsonArray comments = r.store.list("study/comments");
			int next = 1;
			for (JsonElement e : comments) next = Math.max(next, e.getAsJsonObject().get("dynaInfoId").getAsInt() + 1);
			comments.add(obj("dynaInfoId", next, "questionId", r.param("questionId"), "topicContent", text,
					"nickName", nick, "publishTime", System.currentTimeMillis(), "praiseCount", 0));
			return obj("code", 0);
		}
	}

	/** articles.xsp on the theory pages' host: an article of data/study/articles.json, else of study2's. */
	public static Object article(Req r) {
		synchronized (r.store) {
			JsonObject a = r.store.find("study/articles", "id", String.valueOf(r.param("id")));
			if (a != null && r.store.find("study2/articles", "id", String.valueOf(r.param("id"))) == null)
				r.store.list("study2/articles").add(a);
		}
		return Study.article(r);
	}

	/**
	 * activeCoach.do: a teacher Q&A topic's page, with its title and description in the page meta and links to its
	 * coach's page (coach.do), its article, the topic list and sign-in; 503 when gone.
	 */
	public static Object activeCoach(Req r) {
		JsonObject t = r.store.find("study/specialTopics", "id", String.valueOf(r.param("activeId")));
		r.contentType = "text/html; charset=utf-8";
		if (t == null) {
			r.status = 503;
			return "<html><body>该活动已删除</body></html>".getBytes(java.nio.charset.StandardCharsets.UTF_8);
		}
		JsonObject meta = obj("activeId", t.get("id"), "activeTitle", t.get("title"), "activeDesc", t.get("desc"));
		JsonObject article = r.store.find("study/articles", "id", Store.text(t.get("articleId")));
		return page(Store.text(t.get("title")), meta, "<h1>第" + Store.text(t.get("periods")) + "期：" + Store.text(t.get("title"))
				+ "</h1><p><a href=\"http://" + r.host + "/wap/teacher/coach.do?id=" + Store.text(t.get("coachId")) + "\">" + Store.text(t.get("coach")) + "</a> "
				+ Store.text(t.get("schoolName")) + "</p><p>" + Store.text(t.get("desc")) + "</p>"
				+ (article == null ? "" : "<p><a href=\"http://mrobot.app-site.example/s/xcbd/cms/articles.xsp?id="
						+ Store.text(article.get("id")) + "\">" + Store.text(article.get("title")) + "</a></p>")
				+ "<p><a href=\"pcdrivebrowser://onlineActive-list\">更多专题</a> <a href=\"pcdrivebrowser://user-login\">登录</a></p>");
	}

	/** coach.do: a coach's page (data/study/coaches.json, by "id"), with name, description and photo in the page meta; 404 when none. */
	public static Object coach(Req r) {
		JsonObject c = r.store.find("study/coaches", "id", String.valueOf(r.param("id")));
		r.contentType = "text/html; charset=utf-8";
		if (c == null) {
			r.status = 404;
			return "<html><body>教练不存在</body></html>".getBytes(java.nio.charset.StandardCharsets.UTF_8);
		}
		JsonObject meta = obj("coachName", c.get("name"), "coachDesc", c.get("desc"), "coachPhoto", c.get("photo"));
		return page(Store.text(c.get("name")), meta, "<h1>" + Store.text(c.get("name")) + "</h1><img src=\""
				+ Store.text(c.get("photo")) + "\"><p>" + Store.text(c.get("desc")) + "</p>");
	}

	/** A page whose head carries meta as the JSON the app reads from it (JsonUtil.getJsonStrFromHtml). */
	private static byte[] page(String title, JsonObject meta, String body) {
		return ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title><script>/*@_HTML_META_START_" + meta
				+ "_HTML_META_END_@*/</script></head><body>" + body + "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8);
	}
}
