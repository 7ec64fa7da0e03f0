// Stand-in for the app's servers: the study area of subjects two and three.
package stubserver;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.imageio.ImageIO;

public final class Study {
	private Study() {
	}

	/**
	 * A placeholder video listed in data/videos.json ({path, size}): that many bytes, starting
	 * with an MP4 "ftyp" box. Honours "Range: bytes=a-b" as the app's Downloader sends it.
	 */
	public static Object video(Req r) {
		JsonObject v = r.store.find("videos", "path", r.path);
		if (v == null) {
			r.status = 404;
			return StubServer.obj("code", -1, "message", "not found");
		}
		byte[] all = new byte[v.get("size").getAsInt()];
		byte[] head = "\0\0\0\u0018ftypmp42\0\0\0\0mp42isom".getBytes(StandardCharsets.ISO_8859_1);
		System.arraycopy(head, 0, all, 0, Math.min(head.length, all.length));
		r.contentType = "video/mp4";
		String range = r.exchange.getRequestHeaders().getFirst("Range");
		if (range != null && range.startsWith("bytes=")) {
			String[] ab = range.substring(6).split("-", -1);
			int from = Math.min(Integer.parseInt(ab[0].trim()), all.length);
			if (from > 0) {
				r.status = 206;
				r.exchange.getResponseHeaders().set("Content-Range",
						"bytes " + from + "-" + (all.length - 1) + "/" + all.length);
				return Arrays.copyOfRange(all, from, all.length);
			}
		}
		return all;
	}

	/** A picture of a photo group (data/study2/picgroups.json) or a traffic sign (data/study/trafficSigns.json): a plain grey placeholder JPEG. */
	public static Object picture(Req r) throws IOException {
		System.setProperty("java.awt.headless", "true");
		BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = img.getGraphics();
		g.setColor(new Color(0x9E9E9E));
		g.fillRect(0, 0, 160, 120);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "jpg", out);
		r.contentType = "image/jpeg";
		return out.toByteArray();
	}

	/** "今日已有 N 人问教练": the count kept in data/study2/pvcount.json. */
	public static Object pvCount(Req r) {
		synchronized (r.store) {
			return StubServer.obj("code", 0, "pvCount", r.store.doc("study2/pvcount").get("pvCount").getAsInt());
		}
	}

	/** One more visit to the question page. */
	public static Object addPvCount(Req r) {
		synchronized (r.store) {
			JsonObject doc = r.store.doc("study2/pvcount");
			doc.addProperty("pvCount", doc.get("pvCount").getAsInt() + 1);
			return StubServer.obj("code", 0, "pvCount", doc.get("pvCount").getAsInt());
		}
	}

	/**
	 * An article page (data/study2/articles.json, by "id"): HTML with the page's JSON between the
	 * HTML_META markers the app reads (resVer, shareUrl, firstImg).
	 */
	public static Object article(Req r) {
		JsonObject a = r.store.find("study2/articles", "id", String.valueOf(r.param("id")));
		r.contentType = "text/html; charset=utf-8";
		if (a == null) {
			r.status = 404;
			return "<html><body>文章不存在</body></html>".getBytes(StandardCharsets.UTF_8);
		}
		JsonObject meta = StubServer.obj("id", a.get("id").getAsString(), "resVer", "", "shareUrl",
				a.get("shareUrl").getAsString(), "firstImg", "");
		String html = "<html><head><meta charset=\"utf-8\"><title>" + a.get("title").getAsString()
				+ "</title><script>/*@_HTML_META_START_" + meta + "_HTML_META_END_@*/</script></head><body><h1>"
				+ a.get("title").getAsString() + "</h1><p>" + a.get("content").getAsString() + "</p></body></html>";
		return html.getBytes(StandardCharsets.UTF_8);
	}

	/** A room's detail page (data/study2/examrooms.json, by "id"). */
	public static Object examRoom(Req r) {
		JsonObject room = r.store.find("study2/examrooms", "id", String.valueOf(r.param("id")));
		return page(r, room, "name", "introduction", "<html><body>考试流程与通用考场详情</body></html>");
	}

	/** A record as a page: its title field as the heading, its text field below; the missing page when there is none. */
	static byte[] page(Req r, JsonObject record, String title, String text, String missing) {
		r.contentType = "text/html; charset=utf-8";
		String html = record == null ? missing
				: "<html><head><meta charset=\"utf-8\"><title>" + record.get(title).getAsString() + "</title></head><body><h1>"
						+ record.get(title).getAsString() + "</h1><p>" + record.get(text).getAsString() + "</p></body></html>";
		return html.getBytes(StandardCharsets.UTF_8);
	}
}
