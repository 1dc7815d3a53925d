package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DownloadManager2Test {

    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Answers with the request's method, Content-Type, "token" header and body; /fail answers 500.
        server.createContext("/", exchange -> {
            byte[] in = exchange.getRequestBody().readAllBytes();
            String text = exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type")
                    + " " + exchange.getRequestHeaders().getFirst("token") + " " + new String(in, StandardCharsets.UTF_8);
            byte[] out = text.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/fail") ? 500 : 200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void postJsonSendsTheBodyAndHeadersAndReturnsTheAnswer() throws Exception {
        String answer = DownloadManager2.getInstance().getHttpHandler().postJson(base + "/token",
                new JSONObject().put("a", 1), Collections.singletonMap("token", "t1"));
        assertEquals("POST application/json; charset=utf-8 t1 {\"a\":1}", answer);
    }

    @Test
    public void multipartCarriesEachFileUnderItsFormName() throws Exception {
        File file = File.createTempFile("log", ".txt");
        Files.write(file.toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        String answer = DownloadManager2.getInstance().getHttpHandler().postMultipart(base + "/up",
                null, new File[] { file }, null, null);
        assertTrue(answer, answer.contains("name=\"file\"; filename=\"" + file.getName() + "\""));
        assertTrue(answer, answer.contains("hello"));
    }

    @Test
    public void errorStatusThrows() throws Exception {
        try {
            DownloadManager2.getInstance().getHttpHandler().post(base + "/fail", null, null);
            fail();
        } catch (IOException expected) {
            assertEquals("HTTP 500", expected.getMessage());
        }
    }
}
