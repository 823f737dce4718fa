/*
 * Tests how the request helpers report what comes back. The envelope case uses AppTest's
 * in-process backend; the other cases use a second local HttpServer that answers fixed paths with
 * canned status codes and bodies. Each case builds a bare Screen activity, or a Panel fragment
 * inside a plain FragmentActivity. It sends a request with an Answers recorder as the listener and
 * runs the main looper through waitUntil until the recorder has heard something. useOddServer must
 * run before such requests so the relative paths reach the canned server. That server is created
 * and started before each test and stopped after it; one test also stops it mid-way so that
 * nothing answers.
 */
package com.quavitix.yinqu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.quavitix.yinqu.bean.UserBean;
import com.quavitix.yinqu.constant.OnDZHttpListener;
import com.quavitix.yinqu.ui.MainActivity;
import com.quavitix.yinqu.ui.base.BaseActivity;
import com.quavitix.yinqu.ui.base.BaseFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * How BaseActivity's and BaseFragment's request paths handle what comes back: the backend's
 * envelope, the legacy res codes, a body that is not JSON, HTTP errors and no server at all.
 */
public class BaseResponseTest extends AppTest {

    /** Answers of a server that sends what the backend never does. */
    private HttpServer odd;

    /**
     * An activity with an empty FrameLayout as its layout and hooks that do nothing, so that only
     * the request path inherited from BaseActivity is exercised.
     */
    public static class Screen extends BaseActivity {
        @Override public void initView(Bundle savedInstanceState) { }
        @Override public Object getLayout() { return new FrameLayout(this); }
        @Override public void initData() { }
        @Override public void initListener() { }
        @Override public void initPlay() { }
    }

    public static class Panel extends BaseFragment {
        /**
         * Counts initView calls; aFragmentsRecreatedViewIsSetUpAgain expects 2 after one detach
         * and attach.
         */
        int views;
        @Override public Object getContentLayout() { return new FrameLayout(getContext()); }
        @Override public void initView(View view) { views++; }
        @Override public void initData() { }
    }

    /** Records what a request's listener was told. */
    private static class Answers implements OnDZHttpListener {
        final List<JsonObject> succeeded = new ArrayList<>();
        final List<JsonObject> failed = new ArrayList<>();
        /**
         * any() checks this counter rather than failed's contents, because onFailed may be handed
         * null (the no-server case asserts a null entry).
         */
        int failures;
        @Override public void onSucceed(JsonObject json) { succeeded.add(json); }
        @Override public void onFailed(JsonObject json) { failures++; failed.add(json); }
        /**
         * The waitUntil condition for every request here: true once either callback has run at
         * least once.
         */
        boolean any() { return !succeeded.isEmpty() || failures > 0; }
    }

    @Before
    public void startOddServer() throws Exception {
        // Port 0 lets the system pick a free port, which useOddServer reads back; backlog 0 takes
        // the system default.
        odd = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Each path always returns the same status and body: a legacy res error with a message,
        // res 9997, a body that is not JSON, an empty object and a 404 carrying an envelope.
        serve("/res", 200, "{\"res\":500,\"msg\":\"坏了\"}");
        serve("/logout", 200, "{\"res\":9997}");
        serve("/text", 200, "<html>维护</html>");
        serve("/empty", 200, "{}");
        serve("/gone", 404, "{\"errcode\":0,\"errmsg\":\"\"}");
        odd.start();
    }

    @After
    public void stopOddServer() {
        // A delay of 0 stops at once without waiting for open exchanges.
        odd.stop(0);
    }

    private void serve(String path, int code, String body) {
        odd.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // Reads the posted form to its end before replying, so the exchange is fully consumed
            // when it is closed.
            exchange.getRequestBody().readAllBytes();
            // The length is the UTF-8 byte count, not the character count; the multibyte bodies
            // here would be cut short otherwise.
            exchange.sendResponseHeaders(code, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
    }

    /** Points the server setting at the odd server; the screens prefix their paths with it. */
    private void useOddServer() {
        System.setProperty("yinqu.server", "http://127.0.0.1:" + odd.getAddress().getPort() + "/");
    }

    private Answers activityRequest(String url) {
        // setup() runs the activity through create, start and resume before the request is sent;
        // null params send no fields.
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        Answers answers = new Answers();
        screen.request(url, null, answers);
        waitUntil(answers::any);
        return answers;
    }

    private Answers activityGet(String url) {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        Answers answers = new Answers();
        // The same as activityRequest but through requestGet, so both verbs are checked against
        // the same bodies.
        screen.requestGet(url, null, answers);
        waitUntil(answers::any);
        return answers;
    }

    @Test
    public void theBackendsEnvelopeReachesTheListener() {
        // A real token makes the backend answer errcode 1 together with the user's data.
        String token = register("13900000001");
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        Answers answers = new Answers();
        java.util.Map<String, Object> params = new java.util.HashMap<>();
        params.put("token", token);
        screen.request("/App/User/get", params, answers);
        waitUntil(answers::any);
        assertEquals(1, answers.succeeded.get(0).get("errcode").getAsInt());
        assertEquals("13900000001", answers.succeeded.get(0).getAsJsonObject("data").get("username").getAsString());

        Answers refused = activityRequest("/App/User/get");
        // Without a token the backend still sends its envelope with errcode -1, and that arrives
        // through onSucceed: the activity path leaves envelope codes to the listener.
        assertEquals(-1, refused.succeeded.get(0).get("errcode").getAsInt());
    }

    @Test
    public void activityRequestsTurnErrorsIntoFailures() {
        useOddServer();
        // A legacy res error produces no success callback, and its msg becomes the toast.
        Answers res = activityRequest("res");
        assertEquals(0, res.succeeded.size());
        assertEquals("坏了", ShadowToast.getTextOfLatestToast());

        Answers gone = activityRequest("gone");
        assertEquals("返回格式错误，错误代码：404", ShadowToast.getTextOfLatestToast());
        // For an HTTP error the toast names the status code, and the listener is handed an empty
        // JsonObject rather than the server's body.
        assertEquals(0, gone.failed.get(0).size());

        Answers text = activityRequest("text");
        assertEquals(1, text.failures);
        // A body that is not JSON counts as one failure with a generic toast, both for POST and
        // for GET.
        assertEquals("服务器出错，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(1, activityGet("text").failures);

        Answers empty = activityRequest("empty");
        // An empty object counts as a failure, not a success.
        assertEquals(1, empty.failures);
        assertTrue(empty.succeeded.isEmpty());

        // With the canned server stopped its port refuses connections, so both request helpers
        // hand null to onFailed.
        odd.stop(0);
        Answers none = activityRequest("empty");
        assertEquals("服务器维护中，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertNull(none.failed.get(0));
        assertNull(activityGet("empty").failed.get(0));
    }

    @Test
    public void fragmentRequestsLogOutOn9997AndFailOnOtherCodes() {
        // Marks a user as logged in, so the 9997 case has a login to clear.
        UserBean.getInstance().loginOk = true;
        UserBean.getInstance().token = "t";
        useOddServer();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Panel panel = new Panel();
        // commitNow attaches the fragment synchronously, so its view exists before the first
        // request.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();

        Answers res = new Answers();
        panel.request("res", null, res);
        waitUntil(res::any);
        assertEquals("坏了", ShadowToast.getTextOfLatestToast());
        assertEquals(1, res.failures);

        Answers text = new Answers();
        panel.request("text", null, text);
        waitUntil(text::any);
        assertEquals(1, text.failures);

        Answers logout = new Answers();
        panel.request("logout", null, logout);
        // A 9997 reaches no callback, so the wait polls for the started MainActivity instead.
        waitUntil(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(UserBean.getInstance().loginOk);
        // The logout clears loginOk and tells the listener nothing.
        assertFalse(logout.any());
    }

    @Test
    public void aFragmentsRecreatedViewIsSetUpAgain() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Panel panel = new Panel();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        host.getSupportFragmentManager().beginTransaction().detach(panel).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(panel).commitNow();
        // Detach destroys the fragment's view and attach creates it again, so initView runs once
        // for each.
        assertEquals(2, panel.views);
    }
}
