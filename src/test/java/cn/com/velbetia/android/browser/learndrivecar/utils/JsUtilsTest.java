package cn.com.velbetia.android.browser.learndrivecar.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The article page resources: a newer template zip replaces the unpacked copy in files/html/. */
@RunWith(RobolectricTestRunner.class)
public class JsUtilsTest {

    private HttpServer server;
    private String base;

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    @Before
    public void startServer() throws IOException {
        ByteArrayOutputStream zipBytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(zipBytes);
        // A name ending in "/" is a directory entry, and it precedes the file under it.
        zip.putNextEntry(new ZipEntry("articles_res/"));
        zip.putNextEntry(new ZipEntry("articles_res/js/article.js"));
        zip.write("var v = 7;".getBytes(StandardCharsets.UTF_8));
        // Closing writes the last entry and the zip's central directory; bytes taken before this
        // would not form a complete zip.
        zip.close();
        final byte[] zipBody = zipBytes.toByteArray();

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The port is known only after binding, and the templet reply points patch-uri back at
        // this server.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/templet", exchange -> send(exchange,
                ("{\"patch-uri\":\"" + base + "/articles_res.zip\",\"resVer\":\"7\"}").getBytes(StandardCharsets.UTF_8)));
        server.createContext("/articles_res.zip", exchange -> send(exchange, zipBody));
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void aDownloadedTemplateReplacesTheOldFilesAndRaisesTheVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JsUtils.init(app, "articles_res.zip", 1);
        File html = new File(app.getFilesDir(), "html");
        assertTrue(html.isDirectory());
        File stale = new File(html, "old/stale.js");
        stale.getParentFile().mkdirs();
        // This file is not in the new zip; its removal shows that the whole old tree is replaced.
        new FileOutputStream(stale).close();

        JsUtils.downLoadTemplet(app, base + "/templet", null);
        long end = System.currentTimeMillis() + 10000;
        // The download finishes on another thread, so the version is polled for up to 10 s.
        while (JsUtils.getVerstion(app) != 7 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }

        assertEquals(7, JsUtils.getVerstion(app));
        assertFalse(stale.exists());
        assertFalse(stale.getParentFile().exists());
        File js = new File(html, "articles_res/js/article.js");
        assertEquals("var v = 7;", FileUtils.readTextFile(js));
        // An update is reported only for a version above the installed 7.
        assertTrue(JsUtils.checkUpdate(app, 8));
        assertFalse(JsUtils.checkUpdate(app, 7));
    }
}
