/*
 * Checks NetworkRequester against the JDK's built-in HttpServer, started on a free loopback port
 * before each test and stopped after it. Each test sets the body and status the server answers,
 * sends a request built with RequestBuilder, and then inspects what the handler recorded: method,
 * content type and body in received, plus the number of calls. The cases cover form encoding with
 * an added platform parameter and dropped null values, unwrapping data from the code/msg/data
 * envelope, mapping error replies to NetworkError, and merging identical requests in flight.
 */
package com.fennotix.volley;

import com.fennotix.volley.core.exception.NetworkError;
import com.fennotix.volley.core.request.Request;
import com.fennotix.volley.core.request.RequestBuilder;
import com.fennotix.volley.core.response.Response;
import com.lanlarex.learning.R;
import com.sun.net.httpserver.HttpServer;
import com.syriro.core.network.NetworkRequester;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The rules of the network stack that every model rests on, against a small local HTTP server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkStackTest {

    private HttpServer server;
    private volatile String answer;
    private volatile int status = 200;
    /**
     * Written on the server's thread and read by the test, hence volatile.
     */
    private volatile String received;
    private final AtomicInteger calls = new AtomicInteger();
    private final CountDownLatch release = new CountDownLatch(1);
    /**
     * When set, the handler waits on release for at most 5 s before answering, keeping a request
     * in flight.
     */
    private volatile boolean hold;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            calls.incrementAndGet();
            try (Scanner in = new Scanner(exchange.getRequestBody(), "UTF-8")) {
                // The \A delimiter reads the whole body as one token, and an empty body records an
                // empty string.
                received = exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type")
                        + " " + (in.hasNext() ? in.useDelimiter("\\A").next() : "");
            }
            try {
                if (hold) release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/v1/test";
    }

    private <T> Object result(Request<T> request) {
        try {
            return NetworkRequester.INSTANCE.execute(request).toBlocking().single().getResult();
        } catch (RuntimeException e) {
            // A failure surfaces from toBlocking as a RuntimeException. Its cause, when present,
            // is returned so tests can cast it to NetworkError.
            return e.getCause() != null ? e.getCause() : e;
        }
    }

    @Test
    public void postsTheParamsAsAFormAndReadsTheEnvelope() {
        answer = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"a\":1}}";
        // The result type is String, so the data object comes back as its JSON text.
        Object data = result(RequestBuilder.of(String.class).method(1).url(url())
                .param("mobile", "138").param("page", 2).param("quote_id", null).build());
        assertEquals("{\"a\":1}", data);
        assertTrue(received, received.startsWith("POST application/x-www-form-urlencoded"));
        assertTrue(received, received.contains("mobile=138") && received.contains("page=2"));
        // The stack adds platform itself, and the null quote_id never reaches the form.
        assertTrue(received, received.contains("platform=android") && !received.contains("quote_id"));
    }

    @Test
    public void theDefaultMethodWorksAsUpdateCheckerLeavesIt() {
        answer = "{\"code\":0,\"msg\":\"ok\",\"data\":\"x\"}";
        // There is no method() call here, yet the parameters still reach the server.
        assertEquals("x", result(RequestBuilder.of(String.class).url(url()).param("device", 1).build()));
        assertTrue(received, received.contains("device=1"));
    }

    @Test
    public void errorsBecomeNetworkErrorsWithTheirMessage() {
        answer = "{\"code\":4,\"msg\":\"手机号或密码错误\",\"data\":null}";
        NetworkError error = (NetworkError) result(RequestBuilder.of(String.class).method(1).url(url()).build());
        // A non-zero envelope code becomes the error code, and msg becomes the message.
        assertEquals(4, error.getErrorCode());
        assertEquals("手机号或密码错误", error.getMessage());

        String notFound = RuntimeEnvironment.getApplication().getString(R.string.status_errorcode404);
        // A body that is not JSON is reported with code 404 and that string resource's message.
        answer = "<html>oops</html>";
        error = (NetworkError) result(RequestBuilder.of(String.class).method(1).url(url()).build());
        assertEquals(404, error.getErrorCode());
        assertEquals(notFound, error.getMessage());

        // A 500 status gives the same message even when the envelope is valid.
        status = 500;
        answer = "{\"code\":0,\"msg\":\"ok\",\"data\":\"x\"}";
        error = (NetworkError) result(RequestBuilder.of(String.class).method(1).url(url()).build());
        assertEquals(notFound, error.getMessage());
    }

    @Test
    public void duplicateRequestsShareOneCall() throws InterruptedException {
        answer = "{\"code\":0,\"msg\":\"ok\",\"data\":\"x\"}";
        // The held server keeps the first call pending, so the second execute finds it still in
        // flight.
        hold = true;
        Request<String> request = RequestBuilder.of(String.class).method(1).url(url()).param("id", 7).build();
        Observable<Response<String>> first = NetworkRequester.INSTANCE.execute(request);
        Observable<Response<String>> second = NetworkRequester.INSTANCE.execute(
                RequestBuilder.of(String.class).method(1).url(url()).param("id", 7).build());
        assertSame(first, second);
        // Subscribing starts the shared call, and releasing lets the server answer; a single
        // server call serves both Observables.
        first.subscribe();
        release.countDown();
        assertEquals("x", second.toBlocking().single().getResult());
        assertEquals(1, calls.get());
    }
}
