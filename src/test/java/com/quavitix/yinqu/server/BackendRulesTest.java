/*
 * Starts a fresh in-process Backend before each test and stops it after, then drives it only
 * through form-encoded HTTP POSTs like the app's, checking the JSON answers. Every answer is
 * expected as HTTP 200 with an errcode and a string errmsg; in these tests errcode 1 means
 * accepted, 0 refused and -1 not logged in. register chains the SMS-code send and the add call to
 * get a token, which later calls pass as their token field. The tests cover one-time SMS codes,
 * password login, token checks, withdrawal limits after a paid wish, and wish-wall filtering and
 * paging.
 */
package com.quavitix.yinqu.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** The backend replacement's rules, over real HTTP. */
public class BackendRulesTest {

    /**
     * A new instance per test, so phones, tokens, wishes and balances never carry over from one
     * test to the next.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = new Backend();
        backend.start();
    }

    @After
    public void tearDown() {
        // Runs even when an assertion failed mid-test, so the next test can start its own backend.
        backend.stop();
    }

    /** POSTs a form (key, value, key, value…) to the path as the app does, with the triple slash. */
    private JsonObject post(String path, Object... kv) throws IOException {
        StringBuilder form = new StringBuilder();
        // kv alternates keys and values and must have even length, or kv[i + 1] throws; with no
        // arguments the body is empty, which the token check relies on.
        for (int i = 0; i < kv.length; i += 2) {
            // Only values are URL-encoded and keys go in as given; & goes before every pair but
            // the first, so ("phone", "1 2", "a", 3) becomes phone=1+2&a=3.
            form.append(form.length() == 0 ? "" : "&").append(kv[i]).append('=')
                    .append(URLEncoder.encode(String.valueOf(kv[i + 1]), StandardCharsets.UTF_8));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + "//" + path).openConnection();
        // setDoOutput together with writing the body makes this a POST.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Refusals and missing logins still come back as 200, with the outcome only in errcode, so
        // a non-200 here means the server itself failed.
        assertEquals(200, c.getResponseCode());
        JsonObject json = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        // Checked on every call made through post, whether it succeeded or not.
        assertTrue(json.get("errmsg").isJsonPrimitive());
        return json;
    }

    private static int errcode(JsonObject json) {
        return json.get("errcode").getAsInt();
    }

    private String register(String phone) throws IOException {
        // send answers 1 for a phone the backend has not seen and 2 for a known one, as the first
        // test shows, so register only works for new numbers.
        assertEquals(1, post("/App/User/send", "phone", phone).get("data").getAsInt());
        // The code is the one the backend recorded for the phone, and add returns the new user's
        // token as data.
        return post("/App/User/add", "phone", phone, "code", backend.codeFor(phone)).get("data").getAsString();
    }

    @Test
    public void aCodeMustMatchAndWorksOnce() throws IOException {
        String phone = "13800000001";
        post("/App/User/send", "phone", phone);
        String code = backend.codeFor(phone);
        // A 4-digit code that surely differs: "0042" becomes "0043", and "9999" wraps to "0000".
        String wrong = String.format("%04d", (Integer.parseInt(code) + 1) % 10000);
        // The wrong code is refused without using up the right one, which the next add still
        // accepts.
        assertEquals(0, errcode(post("/App/User/add", "phone", phone, "code", wrong)));
        String token = post("/App/User/add", "phone", phone, "code", code).get("data").getAsString();
        // Reusing the code that registered the phone fails, so each code works once.
        assertEquals(0, errcode(post("/App/Login/login", "type", 1, "phone", phone, "code", code)));

        // The phone is known now, so send answers 2, and the fresh code it issues logs in with
        // type 1.
        assertEquals(2, post("/App/User/send", "phone", phone).get("data").getAsInt());
        assertEquals(1, errcode(post("/App/Login/login", "type", 1, "phone", phone, "code", backend.codeFor(phone))));
        JsonObject user = post("/App/User/get", "token", token).getAsJsonObject("data");
        assertEquals(phone, user.get("username").getAsString());
        assertEquals(token, user.get("token").getAsString());
        assertEquals(0, user.get("perfect").getAsInt());
    }

    @Test
    public void passwordLoginOnlyAfterItWasSet() throws IOException {
        String phone = "13800000002";
        String token = register(phone);
        // Before a password has been set, a password login fails, even with an empty password.
        assertEquals(0, errcode(post("/App/Login/login", "type", 2, "phone", phone, "password", "")));
        // Differing newPsw and rePsw are refused; the matching pair then sets the password and
        // turns setPwd to 1.
        assertEquals(0, errcode(post("/App/User/editPsw", "token", token, "newPsw", "abc123", "rePsw", "abc124")));
        assertEquals(1, errcode(post("/App/User/editPsw", "token", token, "newPsw", "abc123", "rePsw", "abc123")));
        assertEquals(1, post("/App/User/get", "token", token).getAsJsonObject("data").get("setPwd").getAsInt());

        assertEquals(0, errcode(post("/App/Login/login", "type", 2, "phone", phone, "password", "wrong")));
        assertEquals(1, errcode(post("/App/Login/login", "type", 2, "phone", phone, "password", "abc123")));
        // Once a password is set, changing it needs the right oldPsw.
        assertEquals(0, errcode(post("/App/User/editPsw", "token", token, "oldPsw", "nope", "newPsw", "x", "rePsw", "x")));
    }

    @Test
    public void endpointsNeedAValidToken() throws IOException {
        // Three cases: no token at all, an unknown token on User/get, and an unknown token on a
        // Wish endpoint; all must answer -1 with the same message.
        for (JsonObject answer : new JsonObject[]{post("/App/User/get"), post("/App/User/get", "token", "bad"),
                post("/App/Wish/wishs", "token", "bad", "firstNum", 1, "num", 10)}) {
            assertEquals(-1, errcode(answer));
            assertEquals("请先登录", answer.get("errmsg").getAsString());
        }
    }

    @Test
    public void withdrawalIsLimitedByBalanceAndStep() throws IOException {
        String owner = register("13800000003");
        String helper = register("13800000004");
        // A paid wish (wishType 1) worth 25, which becomes the helper's income.
        post("/App/Wish/add", "token", owner, "wishType", 1, "content", "取快递", "money", "25", "phone", "",
                "tabs", 0, "lng", 116.4, "lat", 39.9, "addressLng", "", "addressLat", "", "time", "");
        int wishId = post("/App/User/newMyWish", "token", owner, "type", 1).getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("wishId").getAsInt();
        // Taking the wish creates the towish record that the owner then picks in newPay.
        post("/App/Wish/newTake", "token", helper, "wishId", wishId, "phone", "13900000000");
        int towishId = post("/App/Wish/newGet", "token", owner, "wishId", wishId).getAsJsonObject("data")
                .getAsJsonArray("towishList").get(0).getAsJsonObject().get("towishId").getAsInt();
        String order = post("/App/Wish/newPay", "token", owner, "wishId", wishId, "towishId", towishId).get("data").getAsString();
        // The order string starts with out_trade_no= and the number runs up to the first &, so
        // "out_trade_no=X1&a=b" yields "X1".
        String orderNo = order.substring("out_trade_no=".length(), order.indexOf('&'));
        // Posts the payment callback with a success status, marking the order paid.
        post("/App/Alipay/notify", "out_trade_no", orderNo, "trade_status", "TRADE_SUCCESS");
        // Finishing the paid wish succeeds and, as the balance below shows, credits 25 to the
        // helper.
        assertEquals(1, errcode(post("/App/Wish/newOverWish", "token", owner, "wishId", wishId)));

        // The cash rule's other1 is 10, the step that the withdrawals below are checked against.
        assertEquals("10", post("/App/Cash/cashRule", "token", helper).getAsJsonObject("data").get("other1").getAsString());
        // 30 exceeds the balance of 25, 15 is within it but not a multiple of 10, and 20 without
        // an account in other is refused; only 20 with an account passes.
        assertEquals(0, errcode(post("/App/Cash/add", "token", helper, "money", "30", "other", "a@b.c")));
        assertEquals(0, errcode(post("/App/Cash/add", "token", helper, "money", "15", "other", "a@b.c")));
        assertEquals(0, errcode(post("/App/Cash/add", "token", helper, "money", "20", "other", "")));
        assertEquals(1, errcode(post("/App/Cash/add", "token", helper, "money", "20", "other", "a@b.c")));
        JsonObject log = post("/App/User/MoneyLog", "token", helper, "firstNum", 1, "num", 10).getAsJsonObject("data");
        // 25 earned minus 20 withdrawn leaves 5.
        assertEquals(5.0, log.get("money").getAsDouble(), 1e-9);
        JsonArray rows = log.getAsJsonArray("list");
        // Newest first: the withdrawal row has type 2, and the earlier income row carries the
        // order number in other.
        assertEquals(2, rows.get(0).getAsJsonObject().get("type").getAsInt());
        assertEquals(orderNo, rows.get(1).getAsJsonObject().get("other").getAsString());
    }

    @Test
    public void theWishWallFiltersByTagAndDistanceAndPages() throws IOException {
        String owner = register("13800000005");
        String viewer = register("13800000006");
        // Three tag-3 wishes whose own position is 0, 0 but whose addresses lie 0.01 degrees apart
        // near 116.40, 39.90; they can be within 10 km of the viewer only if the address position
        // is the one measured.
        for (int i = 0; i < 3; i++) {
            post("/App/Wish/add", "token", owner, "wishType", 2, "content", "near " + i, "tabs", 3, "lng", 0,
                    "lat", 0, "addressLng", 116.40 + i * 0.01, "addressLat", 39.90, "time", "");
        }
        // No address and far more than 10 km from the viewer, so only the unlimited query returns
        // it.
        post("/App/Wish/add", "token", owner, "wishType", 2, "content", "far", "tabs", 3, "lng", 121.47, "lat", 31.23,
                "addressLng", "", "addressLat", "", "time", "");
        // Tag 4, so a tabs 3 query leaves it out even though it sits at the viewer's own spot.
        post("/App/Wish/add", "token", owner, "wishType", 2, "content", "other tag", "tabs", 4, "lng", 116.40, "lat", 39.90,
                "addressLng", "", "addressLat", "", "time", "");
        post("/App/Wish/add", "token", owner, "wishType", 1, "content", "paid", "money", "5", "tabs", 0, "lng", 116.40,
                "lat", 39.90, "addressLng", "", "addressLat", "", "time", "");

        // firstNum is the page number counted from 1 and num the page size, so 3 matches with num
        // 2 give 2 rows on page 1 and 1 row on page 2.
        Object[] near = {"token", viewer, "tabs", 3, "gender", 0, "minDistance", 0, "maxDistance", 10, "minAge", 0,
                "maxAge", 100, "lng", 116.40, "lat", 39.90, "num", 2, "firstNum", 1};
        JsonArray page1 = post("/App/Wish/wishs", near).getAsJsonObject("data").getAsJsonArray("list");
        // The last entry is firstNum's value, so the same filters now ask for page 2.
        near[near.length - 1] = 2;
        JsonArray page2 = post("/App/Wish/wishs", near).getAsJsonObject("data").getAsJsonArray("list");
        assertEquals(2, page1.size());
        assertEquals(1, page2.size());
        // The wish at exactly 116.40, 39.90 is the one on page 2, with its distance formatted to
        // two decimals.
        assertEquals("0.00", page2.get(0).getAsJsonObject().get("distance").getAsString());
        assertNotEquals(page1.get(0).getAsJsonObject().get("wishId"), page1.get(1).getAsJsonObject().get("wishId"));

        // An empty maxDistance means no distance limit, so the three near wishes and the far one,
        // all tag 3, come back; no paging fields are sent.
        JsonArray all = post("/App/Wish/wishs", "token", viewer, "tabs", 3, "maxDistance", "", "lng", 116.40, "lat", 39.90)
                .getAsJsonObject("data").getAsJsonArray("list");
        assertEquals(4, all.size());
        // tabs 2 returns only the paid wish, although that wish was stored with tabs 0.
        JsonArray paid = post("/App/Wish/wishs", "token", viewer, "tabs", 2, "maxDistance", "", "lng", 0, "lat", 0)
                .getAsJsonObject("data").getAsJsonArray("list");
        assertEquals(1, paid.size());
        assertEquals("paid", paid.get(0).getAsJsonObject().get("content").getAsString());
    }
}
