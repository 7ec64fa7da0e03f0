// Forum (圈子) endpoints of the stand-in server: topics of a forum, a topic's page, praise,
// replies, new topics (with uploaded pictures), and the reply/praise notices of "my circle".
// Data: forum/topics, forum/replies, forum/praises, forum/notices, forum/uploads (see data/forum).
// Notice types: 2068 a reply to my topic, 2070 a reply to my floor, 2069 a praise of my topic.
package stubserver;

import static stubserver.StubServer.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Forum {
	private Forum() {
	}

	private static String text(JsonObject o, String field) {
		String s = Store.text(o.get(field));
		return s == null ? "" : s;
	}

	private static List<JsonObject> select(Req r, String name, Predicate<JsonObject> p) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : r.store.list(name)) if (p.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
		out.sort(Comparator.comparingLong((JsonObject o) -> number(text(o, "createDate"))).reversed());
		return out;
	}

	private static long number(String s) {
		try {
			return Long.parseLong(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static JsonArray page(List<JsonObject> all, int pageNo, int pageSize) {
		JsonArray a = new JsonArray();
		all.stream().skip((long) (pageNo - 1) * pageSize).limit(pageSize).forEach(o -> a.add(o.deepCopy()));
		return a;
	}

	private static int pageNo(Req r) {
		return Math.max(1, StubServer.number(r.param("pageNo"), 1));
	}

	private static int pageSize(Req r) {
		return Math.max(1, StubServer.number(r.param("pageSize"), 20));
	}

	private static long nextId(Req r, String name, String field) {
		long max = 0;
		for (JsonElement e : r.store.list(name)) max = Math.max(max, number(text(e.getAsJsonObject(), field)));
		return max + 1;
	}

	/** getTopicList.xsp: forumId; topicType 0 all, 2 questions, 1 with tagName; pinned topics in topList. */
	public static Object topics(Req r) {
		synchronized (r.store) {
			String forumId = r.param("forumId");
			String topicType = r.param("topicType");
			String tag = r.param("tagName");
			List<JsonObject> all = select(r, "forum/topics", o -> text(o, "forumId").equals(forumId) && !"-1".equals(text(o, "status"))
					&& ("2".equals(topicType) ? "2".equals(text(o, "topicType"))
							: !"1".equals(topicType) || tag == null || tag.equals(text(o, "tagName"))));
			JsonArray top = new JsonArray();
			for (JsonObject o : all)
				if ("1".equals(text(o, "isTop"))) top.add(obj("tid", o.get("topicId"), "title", o.get("title"), "tag", o.get("tagName"),
						"isPick", "1".equals(text(o, "isPick")), "type", 0));
			int size = pageSize(r);
			return obj("total", all.size(), "pageNo", pageNo(r), "pageSize", size, "topList", top, "topicList", page(all, pageNo(r), size));
		}
	}

	/** getMyTopicList.xsp: the signed-in user's topics. */
	public static Object myTopics(Req r) {
		JsonObject user = r.user();
		if (user == null) {
			r.status = 200;
			return obj("code", -1, "message", "未登录");
		}
		synchronized (r.store) {
			String userId = text(user, "userId");
			List<JsonObject> all = select(r, "forum/topics", o -> text(o, "userId").equals(userId));
			JsonArray list = page(all, pageNo(r), pageSize(r));
			for (JsonElement e : list) {
				JsonObject o = e.getAsJsonObject();
				o.addProperty("content", text(o, "message"));
				o.addProperty("topicNickname", text(o, "nickName"));
				o.addProperty("imageSize", o.has("imageList") ? o.getAsJsonArray("imageList").size() : 0);
				o.addProperty("isTopicDelete", "-1".equals(text(o, "status")) ? -1 : 0);
			}
			return obj("total", all.size(), "pageNo", pageNo(r), "pageSize", pageSize(r), "topicList", list);
		}
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/**
	 * topicDetail.xsp?tid&desc&pageNo: the topic page with its replies (newest first when desc=true,
	 * 20 a page), share data in meta tags; a deleted or unknown topic gives {"status":-1}.
	 */
	public static Object detail(Req r) {
		synchronized (r.store) {
			String tid = r.param("tid");
			JsonObject t = r.store.find("forum/topics", "topicId", tid);
			if (t == null || "-1".equals(text(t, "status"))) {
				r.contentType = "application/json; charset=utf-8";
				return obj("status", -1, "message", "帖子已删除");
			}
			List<JsonObject> replies = select(r, "forum/replies", o -> text(o, "topicId").equals(tid));
			if (!"true".equals(r.param("desc"))) replies.sort(Comparator.comparingLong(o -> number(text(o, "createDate"))));
			int pageCount = Math.max(1, (replies.size() + 19) / 20);
			String firstPic = t.has("imageList") && t.getAsJsonArray("imageList").size() > 0
					? text(t.getAsJsonArray("imageList").get(0).getAsJsonObject(), "url") : "";
			StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">");
			h.append("<meta name=\"title\" content=\"").append(esc(text(t, "title"))).append("\">");
			h.append("<meta name=\"url\" content=\"http://www.example/bbs/topic/").append(esc(tid)).append("\">");
			h.append("<meta name=\"firstPic\" content=\"").append(esc(firstPic)).append("\">");
			h.append("<meta name=\"forumId\" content=\"").append(esc(text(t, "forumId"))).append("\">");
			h.append("<meta name=\"pageCount\" content=\"").append(pageCount).append("\">");
			h.append("<title>").append(esc(text(t, "title"))).append("</title></head><body>");
			h.append("<h1 id=\"title\">").append(esc(text(t, "title"))).append("</h1>");
			h.append("<p class=\"author\">").append(esc(text(t, "nickName"))).append("</p>");
			h.append("<div id=\"content\">").append(esc(text(t, "message"))).append("</div>");
			if (t.has("imageList")) {
				StringBuilder photos = new StringBuilder();
				for (JsonElement e : t.getAsJsonArray("imageList")) photos.append(photos.length() == 0 ? "" : ",").append('"').append(text(e.getAsJsonObject(), "url")).append('"');
				int i = 1;
				for (JsonElement e : t.getAsJsonArray("imageList"))
					h.append("<a href='pcdrive://big-photo?data={\"photos\":[").append(esc(photos.toString())).append("],\"currentIndex\":").append(i++)
							.append("}'><img src=\"").append(esc(text(e.getAsJsonObject(), "url"))).append("\"></a>");
			}
			h.append("<p><a href=\"pcdrive://praise\">赞 ").append(text(t, "praiseCount")).append("</a></p><ul id=\"replies\">");
			for (JsonElement e : page(replies, pageNo(r), 20)) {
				JsonObject o = e.getAsJsonObject();
				h.append("<li class=\"reply\"><b>").append(esc(text(o, "floor"))).append("楼 ").append(esc(text(o, "nickName"))).append("</b> ")
						.append(esc(text(o, "message"))).append(" <a href=\"pcdrive://reply?postId=").append(esc(text(o, "replyId")))
						.append("&amp;nickName=").append(esc(text(o, "nickName"))).append("\">回复</a></li>");
			}
			h.append("</ul></body></html>");
			r.contentType = "text/html; charset=utf-8";
			return h.toString().getBytes(StandardCharsets.UTF_8);
		}
	}

	/** isPraiseByUserId.do: userId, topicIds (comma separated) → praiseList[{topicId,isPraise}]. */
	public static Object isPraised(Req r) {
		synchronized (r.store) {
			JsonArray list = new JsonArray();
			String userId = r.param("userId") == null ? "" : r.param("userId");
			for (String tid : (r.param("topicIds") == null ? "" : r.param("topicIds")).split(",")) {
				if (tid.isEmpty()) continue;
				boolean praised = !select(r, "forum/praises", o -> text(o, "topicId").equals(tid) && text(o, "userId").equals(userId)).isEmpty();
				list.add(obj("topicId", tid, "isPraise", praised ? 1 : 0));
			}
			return obj("code", 0, "praiseList", list);
		}
	}

	/** doPraise.do: topicId (signed in); code 0, -3 already praised, -1 not signed in / no topic. */
	public static Object praise(Req r) {
		return setPraise(r, true);
	}

	/** cancelPraise.do: topicId (signed in); code 0, -3 not praised. */
	public static Object cancelPraise(Req r) {
		return setPraise(r, false);
	}

	private static Object setPraise(Req r, boolean on) {
		JsonObject user = r.user();
		if (user == null) return obj("code", -1, "message", "未登录");
		synchronized (r.store) {
			String tid = r.param("topicId");
			JsonObject t = r.store.find("forum/topics", "topicId", tid);
			if (t == null) return obj("code", -1, "message", "帖子不存在");
			String userId = text(user, "userId");
			List<JsonObject> mine = select(r, "forum/praises", o -> text(o, "topicId").equals(tid) && text(o, "userId").equals(userId));
			if (on == !mine.isEmpty()) return obj("code", -3, "message", on ? "已经赞过了" : "还没有赞过");
			long count = number(text(t, "praiseCount"));
			if (on) {
				r.store.list("forum/praises").add(obj("topicId", tid, "userId", userId, "createDate", System.currentTimeMillis()));
				t.addProperty("praiseCount", count + 1);
				notice(r, text(t, "userId"), "2069", t, user, "", "");
			} else {
				r.store.list("forum/praises").remove(mine.get(0));
				t.addProperty("praiseCount", Math.max(0, count - 1));
			}
			return obj("code", 0);
		}
	}

	private static void notice(Req r, String to, String typeId, JsonObject t, JsonObject from, String message, String replyId) {
		if (to.isEmpty() || to.equals(text(from, "userId"))) return;
		r.store.list("forum/notices").add(obj("noticeId", String.valueOf(nextId(r, "forum/notices", "noticeId")), "accountId", to,
				"typeId", typeId, "read", false, "topicId", t.get("topicId"), "title", t.get("title"), "fromUserId", from.get("userId"),
				"nickName", from.get("nickName"), "message", message, "replyId", replyId, "createDate", System.currentTimeMillis()));
	}

	/** postTopic.ajax: tid, qid (floor replied to), message (signed in) → status 0; 1 empty, -1 not signed in / no topic. */
	public static Object reply(Req r) {
		JsonObject user = r.user();
		if (user == null) return obj("status", -1, "desc", "未登录");
		synchronized (r.store) {
			JsonObject t = r.store.find("forum/topics", "topicId", r.param("tid"));
			if (t == null || "-1".equals(text(t, "status"))) return obj("status", -1, "desc", "帖子不存在");
			String message = r.param("message") == null ? "" : r.param("message").trim();
			if (message.isEmpty()) return obj("status", 1, "desc", "内容不能为空");
			String replyId = String.valueOf(nextId(r, "forum/replies", "replyId"));
			long floor = select(r, "forum/replies", o -> text(o, "topicId").equals(text(t, "topicId"))).size() + 1;
			String qid = r.param("qid") == null ? "" : r.param("qid");
			r.store.list("forum/replies").add(obj("replyId", replyId, "topicId", t.get("topicId"), "floor", floor, "userId", user.get("userId"),
					"nickName", user.get("nickName"), "message", message, "qid", qid, "createDate", System.currentTimeMillis()));
			t.addProperty("postCount", number(text(t, "postCount")) + 1);
			t.addProperty("lastPostDate", System.currentTimeMillis());
			JsonObject floorReply = qid.isEmpty() ? null : r.store.find("forum/replies", "replyId", qid);
			if (floorReply != null) notice(r, text(floorReply, "userId"), "2070", t, user, message, replyId);
			else notice(r, text(t, "userId"), "2068", t, user, message, replyId);
			return obj("status", 0, "desc", "回复成功", "replyId", replyId);
		}
	}

	private static final Pattern IMG = Pattern.compile("\\[img=(\\d*),(\\d*)\\](.*?)\\[/img\\]");

	/** createTopic.ajax: fid, type (question or topic), category, message, messageImage (signed in) → status 0 / desc. */
	public static Object createTopic(Req r) {
		JsonObject user = r.user();
		if (user == null) return obj("status", -1, "desc", "未登录");
		synchronized (r.store) {
			String fid = r.param("fid");
			String message = r.param("message") == null ? "" : r.param("message").trim();
			if (fid == null || fid.isEmpty()) return obj("status", 1, "desc", "请选择圈子");
			if (message.length() < 5) return obj("status", 1, "desc", "正文内容不能少于5个字");
			JsonArray images = new JsonArray();
			Matcher m = IMG.matcher(r.param("messageImage") == null ? "" : r.param("messageImage"));
			while (m.find()) images.add(obj("url", m.group(3), "width", (int) number(m.group(1)), "height", (int) number(m.group(2))));
			String tid = String.valueOf(nextId(r, "forum/topics", "topicId"));
			boolean question = "question".equals(r.param("type"));
			String category = r.param("category") == null ? "" : r.param("category");
			String title = message.length() > 30 ? message.substring(0, 30) : message;
			r.store.list("forum/topics").add(obj("topicId", tid, "forumId", fid, "title", title, "message", message,
					"userId", user.get("userId"), "nickName", user.get("nickName"), "userPhoto", "", "createDate", System.currentTimeMillis(),
					"lastPostDate", 0, "postCount", 0, "praiseCount", 0, "tagName", category, "topicType", question ? 2 : 1,
					"isPick", 0, "isTop", 0, "status", 0, "imageList", images));
			return obj("status", 0, "desc", "发帖成功", "topicId", tid);
		}
	}

	/** upload_quick.jsp: multipart "file" (signed in) → files[{url,width,height}] with the large copy's url. */
	public static Object upload(Req r) {
		if (r.user() == null) return obj("retCode", -1, "desc", "未登录");
		byte[] file = r.files.get("file");
		if (file == null || file.length == 0) return obj("retCode", 1, "desc", "没有文件");
		synchronized (r.store) {
			long id = nextId(r, "forum/uploads", "id");
			r.store.list("forum/uploads").add(obj("id", id, "size", file.length));
			String base = "http://upload.example/pics/" + id;
			JsonArray files = new JsonArray();
			files.add(obj("url", base + "_120x120.jpg", "width", 120, "height", 120));
			files.add(obj("url", base + "_1024x1024.jpg", "width", 700, "height", 700));
			return obj("retCode", 0, "files", files);
		}
	}

	/** getNewMessage.xsp: accountId → unread replyCount (2068, 2070) and praiseCount (2069). */
	public static Object newMessages(Req r) {
		synchronized (r.store) {
			String to = r.param("accountId") == null ? "" : r.param("accountId");
			List<JsonObject> unread = select(r, "forum/notices", o -> text(o, "accountId").equals(to) && !"true".equals(text(o, "read")));
			long praise = unread.stream().filter(o -> text(o, "typeId").equals("2069")).count();
			return obj("code", 0, "replyCount", unread.size() - praise, "praiseCount", praise);
		}
	}

	/** sysnotice.jsp act=readAll, typeIds (signed in): marks those notices read. */
	public static Object readAll(Req r) {
		JsonObject user = r.user();
		if (user == null) return obj("code", -1, "message", "未登录");
		synchronized (r.store) {
			List<String> types = Arrays.asList((r.param("typeIds") == null ? "" : r.param("typeIds")).split(","));
			int n = 0;
			for (JsonObject o : select(r, "forum/notices", o -> text(o, "accountId").equals(text(user, "userId")) && types.contains(text(o, "typeId")))) {
				o.addProperty("read", true);
				n++;
			}
			return obj("code", 0, "count", n);
		}
	}

	/** replyPraiseList.xsp: accountId, typeId ("" replies to me, 2069 praises of me), paged (signed in). */
	public static Object notices(Req r) {
		JsonObject user = r.user();
		if (user == null) return obj("code", -1, "message", "未登录");
		synchronized (r.store) {
			String typeId = r.param("typeId") == null ? "" : r.param("typeId");
			String to = text(user, "userId");
			List<JsonObject> all = select(r, "forum/notices", o -> text(o, "accountId").equals(to)
					&& (typeId.isEmpty() ? !text(o, "typeId").equals("2069") : text(o, "typeId").equals(typeId)));
			JsonArray data = page(all, pageNo(r), pageSize(r));
			for (JsonElement e : data) {
				JsonObject o = e.getAsJsonObject();
				JsonObject t = r.store.find("forum/topics", "topicId", text(o, "topicId"));
				JsonObject mine = r.store.find("forum/replies", "replyId", text(o, "replyId"));
				JsonObject q = mine == null ? null : r.store.find("forum/replies", "replyId", text(mine, "qid"));
				o.addProperty("userId", text(o, "fromUserId"));
				o.addProperty("postContent", text(o, "message"));
				o.addProperty("postToMessage", q != null ? text(q, "message") : t != null ? text(t, "title") : "");
				o.addProperty("floor", mine == null ? 0 : number(text(mine, "floor")));
				o.addProperty("topicTitle", text(o, "title"));
				o.addProperty("praiseTime", number(text(o, "createDate")));
				o.addProperty("tagName", t == null ? "" : text(t, "tagName"));
				o.addProperty("topicType", t == null ? 1 : number(text(t, "topicType")));
				o.addProperty("isPick", t == null ? 0 : number(text(t, "isPick")));
				o.addProperty("status", t == null ? -1 : number(text(t, "status")));
			}
			return obj("code", 0, "total", all.size(), "pageNo", pageNo(r), "pageSize", pageSize(r), "data", data);
		}
	}
}
