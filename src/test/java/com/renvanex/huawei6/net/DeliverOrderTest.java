/*
 * Tests order delivery against an HTTP server on loopback. Each test starts the server with a
 * queue of answers, Example.deliver posts a purchase whose developerPayload names that server as
 * notify_url, and the test checks the outcome text and the URL-decoded bodies the server recorded.
 * The server is stopped after every test.
 */
package com.renvanex.huawei6.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.renvanex.Example;
import com.renvanex.huawei6.bean.PurchasesBean;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeliverOrderTest {
    private final List<String> bodies = new CopyOnWriteArrayList<>();
    private HttpServer server;

    @After
    public void stop() {
        server.stop(0);
    }

    /** A merchant server on loopback giving these answers in turn ("status body"). */
    private String serve(String... answers) throws Exception {
        Iterator<String> queue = List.of(answers).iterator();
        // Port 0 lets the system pick a free port, which the returned URL then uses.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/notify", exchange -> {
            bodies.add(URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), StandardCharsets.UTF_8));
            // Each request takes the next answer, split at the first space into status and body,
            // e.g. "500 busy" gives status 500 and body "busy".
            String[] answer = queue.next().split(" ", 2);
            // The length is the body's char count, equal to its byte count for ASCII answers like
            // these.
            exchange.sendResponseHeaders(Integer.parseInt(answer[0]), answer[1].length());
            exchange.getResponseBody().write(answer[1].getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/notify";
    }

    private static String purchase(String notifyUrl) throws JSONException {
        return new JSONObject().put("productId", "gem")
                .put("developerPayload", new JSONObject().put("notify_url", notifyUrl).put("order_no", "A1").toString()).toString();
    }

    private static String deliver(String notifyUrl) throws Exception {
        return Example.deliver(new PurchasesBean(purchase(notifyUrl), "signature"));
    }

    @Test
    public void resultZeroDeliversThePostedPurchase() throws Exception {
        String url = serve("200 {\"result\":0}");
        assertEquals("delivered A1", deliver(url));
        // The form body carries the purchase JSON, the signature and version 3.0.
        assertEquals(List.of("inAppPurchaseData=" + purchase(url) + "&inAppSignature=signature&version=3.0"), bodies);
    }

    @Test
    public void errorPaths() throws Exception {
        String url = serve("200 {\"result\":3}", "500 busy", "200 {\"result\":0}");
        // Result 3 fails with a message ending in the code. The next call meets "500 busy" and
        // then result 0 yet reports only "delivered"; three recorded bodies show the 500 answer
        // led to another POST.
        assertTrue(deliver(url).matches("not delivered A1: .*code== 3"));
        assertEquals("delivered A1", deliver(url));
        assertEquals(3, bodies.size());
        server.stop(0);
        // With the server stopped, the failure still arrives through the callback instead of as an
        // exception.
        assertTrue(deliver(url).startsWith("not delivered A1: "));
        // A developerPayload that is not JSON fails when the bean is built, before any request.
        assertThrows(JSONException.class, () -> new PurchasesBean("{\"developerPayload\":\"order A1\"}", "signature"));
    }
}
