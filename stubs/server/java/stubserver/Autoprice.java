// Stand-in for the app's servers: the car-price pages.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class Autoprice {
	private Autoprice() {
	}

	static String enc(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] html(Req r, String title, String body, String meta) {
		r.contentType = "text/html; charset=utf-8";
		String page = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title>"
				+ (meta == null ? "" : "<script>/*@_HTML_META_START_" + meta + "_HTML_META_END_@*/</script>")
				+ "</head><body><h1>" + title + "</h1>" + body + "</body></html>";
		return page.getBytes(StandardCharsets.UTF_8);
	}

	/** The models of a series (data/autoprice/models.json, by serialId). */
	private static JsonObject models(Req r, String serialId) {
		return r.store.find("autoprice/models", "serialId", serialId);
	}

	/** getModelListBySerialIdv12/{serialId}: {sections:[{title, data:[model]}]}. */
	public static Object modelList(Req r) {
		String id = r.path.substring(r.path.lastIndexOf('/') + 1);
		JsonObject m = models(r, id);
		return StubServer.obj("sections", m == null ? new JsonArray() : m.get("sections"));
	}

	/** modelMessage/{modelId}: the series of a model and its photo. */
	public static Object modelMessage(Req r) {
		String id = r.path.substring(r.path.lastIndexOf('/') + 1);
		for (JsonElement e : r.store.list("autoprice/models")) {
			JsonObject s = e.getAsJsonObject();
			for (JsonElement sec : s.getAsJsonArray("sections")) {
				for (JsonElement d : sec.getAsJsonObject().getAsJsonArray("data")) {
					if (id.equals(d.getAsJsonObject().get("id").getAsString())) {
						return StubServer.obj("serialId", s.get("serialId").getAsString(),
								"serialName", s.get("serialName").getAsString(), "photo", s.get("photo").getAsString());
					}
				}
			}
		}
		r.status = 404;
		return StubServer.obj("code", -1, "message", "no such model");
	}

	/** modelDetail/{modelId}: a model's parameter sheet (data/autoprice/params.json); 404 for a model without one. */
	public static Object modelDetail(Req r) {
		JsonObject p = r.store.find("autoprice/params", "modelId", r.path.substring(r.path.lastIndexOf('/') + 1));
		if (p == null) {
			r.status = 404;
			return StubServer.obj("code", -1, "message", "no such model");
		}
		return p;
	}

	/** serial.xsp?serialId=: the series page: its models as links, photos, ask price; model list JSON in the meta. */
	public static Object serialPage(Req r) {
		String id = r.param("serialId");
		JsonObject m = id == null ? null : models(r, id);
		if (m == null) {
			r.status = 404;
			return html(r, "车系不存在", "", null);
		}
		StringBuilder b = new StringBuilder();
		JsonArray cars = new JsonArray();
		for (JsonElement sec : m.getAsJsonArray("sections")) {
			JsonObject s = sec.getAsJsonObject();
			b.append("<h2>").append(s.get("title").getAsString()).append("</h2>");
			for (JsonElement d : s.getAsJsonArray("data")) {
				JsonObject o = d.getAsJsonObject();
				b.append("<p><a href=\"pcautobuy://model?modelId=").append(o.get("id").getAsString())
						.append("&modelName=").append(enc(o.get("title").getAsString())).append("\">")
						.append(o.get("title").getAsString()).append(" ").append(o.get("minPrice").getAsString()).append("万</a></p>");
			}
			cars.add(StubServer.obj("title", s.get("title").getAsString(), "data", s.get("data")));
		}
		b.append("<p><a href=\"pcautobuy://serial-photo\">图片</a></p>");
		b.append("<p><a href=\"pcautobuy://auto-ask-price?serialId=").append(id).append("&dealerId=0&modelId=0\">询底价</a></p>");
		return html(r, m.get("serialName").getAsString(), b.toString(), StubServer.obj("cars", cars).toString());
	}

	/** model.xsp?modelId=: a model page with links to its params, photos and ask price. */
	public static Object modelPage(Req r) {
		String id = r.param("modelId");
		String body = "<p><a href=\"pcautobuy://model-modelDetail?modelId=" + id + "\">参数配置</a></p>"
				+ "<p><a href=\"pcautobuy://model-photo?modelId=" + id + "&photoTotal=3\">图片</a></p>"
				+ "<p><a href=\"pcautobuy://auto-ask-price?modelId=" + id + "&dealerId=0\">询底价</a></p>";
		return html(r, "车型", body, null);
	}

	/** promotionDetail.xsp?marketId=&modelId=: a dealer's promotion of a model (newsId = marketId), with call and 我要优惠 links. */
	public static Object promotionDetail(Req r) {
		for (JsonElement e : r.store.list("autoprice/promotions")) {
			JsonObject m = e.getAsJsonObject();
			if (!m.get("modelId").getAsString().equals(r.param("modelId"))) continue;
			for (JsonElement d : m.getAsJsonArray("dealers")) {
				JsonObject o = d.getAsJsonObject();
				if (!o.get("newsId").getAsString().equals(r.param("marketId"))) continue;
				String name = o.get("name").getAsString();
				String body = "<h2>" + m.get("name").getAsString() + "</h2><p>" + name + " " + o.get("address").getAsString()
						+ "</p><p>指导价" + m.get("price").getAsString() + "万 优惠价" + o.get("discountPrice").getAsString() + "万</p>"
						+ "<p><a href=\"pcaction://webview_tel/" + o.get("phone").getAsString() + "?typeName=" + enc(name) + "\">拨打电话</a></p>"
						+ "<p><a href=\"pcautobuy://auto-get-promotion?dealerId=" + o.get("dealerId").getAsString() + "&serialId="
						+ m.get("sgId").getAsString() + "&modelId=" + m.get("modelId").getAsString() + "&modelName="
						+ enc(m.get("name").getAsString()) + "\">我要优惠</a></p>";
				return html(r, "优惠详情", body, null);
			}
		}
		r.status = 404;
		return html(r, "优惠已结束", "", null);
	}

	/**
	 * The web forms (ask price, 我要优惠, group buy): GET shows name and phone, prefilled from the
	 * address, and the page's other parameters as hidden fields. POST keeps the request in
	 * autoprice/requests and redirects to the address the screen reads: for "result": "tuan"
	 * pcaction://tuan-detail-click-result?name=&tel=&code= (200 kept, 204 a field empty), else this
	 * page with ret=0&name=&tel= (ret=1, nothing kept, without a phone).
	 */
	public static Object page(Req r) {
		String title = r.spec.has("title") ? r.spec.get("title").getAsString() : "";
		String name = r.param("name") == null ? "" : r.param("name").trim();
		String tel = r.param("tel") == null ? "" : r.param("tel").trim();
		if ("POST".equals(r.method)) {
			boolean tuan = r.spec.has("result") && "tuan".equals(r.spec.get("result").getAsString());
			boolean ok = !tel.isEmpty() && (!tuan || !name.isEmpty());
			if (ok) {
				JsonObject rec = StubServer.obj("form", title, "path", r.path, "time", System.currentTimeMillis());
				r.params.forEach(rec::addProperty);
				synchronized (r.store) {
					r.store.list("autoprice/requests").add(rec);
				}
			}
			String q = "name=" + enc(name) + "&tel=" + enc(tel);
			r.status = 302;
			r.exchange.getResponseHeaders().set("Location", tuan ? "pcaction://tuan-detail-click-result?" + q + "&code=" + (ok ? 200 : 204)
					: r.path + "?ret=" + (ok ? 0 : 1) + "&" + q);
			return new byte[0];
		}
		StringBuilder f = new StringBuilder("<form method=\"post\" action=\"").append(Forum.esc(r.path)).append("\">");
		r.params.forEach((k, v) -> {
			if (!k.equals("name") && !k.equals("tel"))
				f.append("<input type=\"hidden\" name=\"").append(Forum.esc(k)).append("\" value=\"").append(Forum.esc(v)).append("\"/>");
		});
		f.append("<p>姓名 <input name=\"name\" value=\"").append(Forum.esc(name)).append("\"/></p><p>手机 <input name=\"tel\" value=\"")
				.append(Forum.esc(tel)).append("\"/></p><p><button type=\"submit\">提交</button></p></form>");
		return html(r, title, f.toString(), null);
	}

	/**
	 * pictures: the photos of a series (serialGroupId) or of a model (modelId), narrowed by colorId
	 * and typeId unless they are "0" (不限), paged by pageNo/pageSize.
	 */
	public static Object pictures(Req r) {
		JsonArray hits = new JsonArray();
		for (JsonElement e : r.store.list("autoprice/photos")) {
			JsonObject p = e.getAsJsonObject();
			if (!same(r, p, "serialGroupId") || !same(r, p, "modelId") || !same(r, p, "colorId") || !same(r, p, "typeId")) {
				continue;
			}
			hits.add(StubServer.obj("smallPath", p.get("smallPath").getAsString(), "bigPath", p.get("bigPath").getAsString()));
		}
		int size = r.param("pageSize") == null ? 60 : Integer.parseInt(r.param("pageSize"));
		int no = r.param("pageNo") == null ? 1 : Integer.parseInt(r.param("pageNo"));
		JsonArray page = new JsonArray();
		for (int i = (no - 1) * size; i < Math.min(hits.size(), no * size); i++) {
			page.add(hits.get(i));
		}
		return StubServer.obj("total", hits.size(), "pageNo", String.valueOf(no), "pageSize", String.valueOf(size),
				"pageCount", String.valueOf((hits.size() + size - 1) / size), "data", page);
	}

	private static boolean same(Req r, JsonObject p, String field) {
		String v = r.param(field);
		return v == null || v.isEmpty() || "0".equals(v) || (p.has(field) && v.equals(p.get(field).getAsString()));
	}
}
