/*
 * Checks that when the API server rejects a token as expired, the app signs in again exactly once
 * and the repeated request then succeeds with the new token. Before the class, the API host is
 * started and a CountingProxy is placed between the app and it by rewriting the host system
 * property, so the test can count calls per path; both are stopped afterwards. The test logs in,
 * expires tokens on the server, triggers the home QR share, waits for the error toast and a fresh
 * token, then shares again. The proxy forwards each request and tallies it by path in a concurrent
 * map that the test thread reads.
 */
package com.tj.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tj.smarthome.utils.LoginManager;
import com.tj.smarthome.view.activity.MainActivity;

import host.server.Hosts;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** A request answered with an expired token leads to one re-login; the repeated request then succeeds. */
@RunWith(RobolectricTestRunner.class)
public class TokenExpiryTest {

    private static CountingProxy proxy;

    @BeforeClass
    public static void startHosts() throws Exception {
        Hosts.start(null);
        // The proxy is built from the property's current value before the property is overwritten,
        // so it forwards to the real API server; swapping first would make it forward to itself.
        proxy = new CountingProxy(System.getProperty(Hosts.API_HOST_PROPERTY));
        System.setProperty(Hosts.API_HOST_PROPERTY, proxy.getHost());
    }

    @AfterClass
    public static void stopHosts() {
        proxy.stop();
        Hosts.stop();
    }

    @Test
    public void expiredTokenLeadsToOneReLoginAndTheRepeatedRequestSucceeds() {
        Activity main = AppLauncher.loginOnFreshInstall();
        assertTrue(main instanceof MainActivity);
        String firstToken = LoginManager.getInstence().getLoginInfo().getUserToken();
        // This is the login count after the first sign-in, so the final check counts only the
        // re-logins caused by the expiry.
        int logins = proxy.count("/app/login");

        // After expiry the first share fails; the wait needs a toast, a logged-in state and a
        // token different from firstToken, which together mean the re-login has finished.
        Hosts.api().expireTokens();
        shareHomeQrcode(main);
        assertTrue(AppLauncher.waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                && LoginManager.getInstence().getLoginInfo().isLoginStatus()
                && !firstToken.equals(LoginManager.getInstence().getLoginInfo().getUserToken()), 5000));
        // RequestHandler.requestFail wraps its own TokenException: "服务器异常-请求失败，请重试".
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("请求失败，请重试"));
        // The rejected request leaves no QR image on screen.
        assertNull(main.findViewById(R.id.iv_qrcode_image));
        String newToken = LoginManager.getInstence().getLoginInfo().getUserToken();

        shareHomeQrcode(main);
        assertTrue(AppLauncher.waitFor(() -> main.findViewById(R.id.iv_qrcode_image) != null, 5000));
        // Two calls to the image path (the rejected one and the repeated one) and exactly one
        // extra login show that there was no login loop.
        assertEquals(2, proxy.count("/api/get/order/img"));
        assertEquals(logins + 1, proxy.count("/app/login"));
        // The token from the re-login is still current, so the repeated request did not trigger
        // another sign-in.
        assertEquals(newToken, LoginManager.getInstence().getLoginInfo().getUserToken());
    }

    /** Opens the home list from the title and taps the QR share of the current home. */
    private static void shareHomeQrcode(Activity main) {
        AppLauncher.tap(main.findViewById(R.id.tv_title_content));
        // The pauses give the home list time to open before its QR icon is tapped, and give the
        // share time to start.
        AppLauncher.pause(200);
        AppLauncher.tap(main.findViewById(R.id.iv_sample_qrcode));
        AppLauncher.pause(200);
    }

    /** Passes every request on to the API server and counts them by path. */
    private static final class CountingProxy {
        private final HttpServer server;
        private final String target;
        /**
         * Concurrent because the server's handler thread increments the counts while the test
         * thread reads them.
         */
        private final Map<String, AtomicInteger> counts = new ConcurrentHashMap<>();

        CountingProxy(String target) throws IOException {
            this.target = target;
            // Port 0 lets the system pick a free loopback port, which getHost reads back; a
            // backlog of 0 means the system default.
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            // The context "/" matches every path, so every request is counted and forwarded.
            server.createContext("/", this::forward);
            server.start();
        }

        String getHost() {
            return "http://127.0.0.1:" + server.getAddress().getPort();
        }

        int count(String path) {
            AtomicInteger count = counts.get(path);
            // A path that was never requested reads as 0.
            return count == null ? 0 : count.get();
        }

        void stop() {
            server.stop(0);
        }

        private void forward(HttpExchange exchange) throws IOException {
            String path = exchange.getRequestURI().getPath();
            // The count is taken before forwarding, so a request still counts even if the upstream
            // call then fails.
            counts.computeIfAbsent(path, key -> new AtomicInteger()).incrementAndGet();
            HttpURLConnection connection = (HttpURLConnection) new URL(target + path).openConnection();
            connection.setRequestMethod(exchange.getRequestMethod());
            // Only the first value of each request header is passed on.
            exchange.getRequestHeaders().forEach((name, values) -> connection.setRequestProperty(name, values.get(0)));
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
            // A body is written upstream only when the request carried one.
            if (body.length > 0) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            byte[] answer;
            // Above 399 getInputStream throws, so the error stream is read instead; it can be
            // null, which gives an empty answer.
            try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                answer = in == null ? new byte[0] : in.readAllBytes();
            }
            exchange.getResponseHeaders().set("Content-Type", String.valueOf(connection.getContentType()));
            // An empty answer is sent with length -1, meaning no body, because HttpServer treats 0
            // as a chunked response.
            exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        }
    }
}
