/*
 * Tests the pay flow. initedActivity runs XgSdk.init, advances four seconds until the init track
 * has gone out, and builds an activity; pay calls then reach the pay server, and answers arrive as
 * Messages on callback. Other tests check that XgPay.resultHandler consumes an auth answer without
 * passing it to callback, and that PayResult, PayResultJson and AuthResult parse sample answers.
 */
package com.evsanex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evsanex.sdk.common.Constants;
import com.evsanex.sdk.pay.AuthResult;
import com.evsanex.sdk.pay.PayResult;
import com.evsanex.sdk.pay.PayResultJson;

import org.cocos2dx.javascript.AppTestBase;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XgPayTest extends AppTestBase {
    private final List<Message> answers = new ArrayList<>();
    private final Handler callback = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The message is copied because the looper recycles the original once handleMessage
            // returns.
            answers.add(Message.obtain(msg));
        }
    };

    private static Activity initedActivity() throws InterruptedException {
        XgSdk.init(RuntimeEnvironment.getApplication(), new XgConfig("com.yyb.ttxxx", "YYB_5", "user-7", "1.0"));
        // Init sends its track only after four seconds, so the clock is advanced before checking
        // for it.
        idle(4000);
        tracks("init", 1);
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs the main looper until the pay answer arrives, or 3 s pass. */
    private void awaitAnswer() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 3000;
        // The answer can be posted from another thread, so the looper is idled again and again
        // until a message lands or the deadline passes.
        while (answers.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void payAsksThePayServerForAnOrderAndHandsOnAlipaysAnswer() throws Exception {
        XgSdk.pay(initedActivity(), "6", 1, callback);
        awaitAnswer();
        // The order form carries the amount, the app id, the package as game_name, the channel and
        // the configured uid as user_id.
        Map<String, String> order = server.orders.get(0);
        assertEquals("6", order.get("amt"));
        assertEquals("YOUR_ALIPAY_APP_ID", order.get("app_id"));
        assertEquals("com.yyb.ttxxx", order.get("game_name"));
        assertEquals("alipay", order.get("subject"));
        assertEquals("YYB_5", order.get("channel"));
        assertEquals("user-7", order.get("user_id"));
        assertEquals(1, answers.size());
        // The answer arrives as what 1, with the PayResultJson text stored under result in its
        // data bundle.
        assertEquals(1, answers.get(0).what);
        JSONObject result = new JSONObject(answers.get(0).getData().getString("result"));
        assertEquals("6001", result.getString("resultStatus"));
    }

    @Test
    public void payBeforeInitOrByAnotherWayDoesNothing() throws Exception {
        // The first call comes before init, and the second uses 2 instead of 1 after init. Neither
        // may produce an order or an answer, and the half-second sleep gives any stray thread time
        // to show itself.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XgSdk.pay(activity, "6", 1, callback);
        initedActivity();
        XgSdk.pay(activity, "6", 2, callback);
        Thread.sleep(500);
        awaitAnswer();
        assertTrue(server.orders.isEmpty());
        assertTrue(answers.isEmpty());
    }

    @Test
    public void authRunsAuthTaskAndItsAnswerIsHandledWithoutPassingItOn() throws Exception {
        // authV2 is called directly rather than through XgSdk, so the static callback handler is
        // set by hand first.
        XgPay.callbackHandler = callback;
        new XgPay().authV2(Robolectric.buildActivity(Activity.class).setup().get());
        long deadline = System.currentTimeMillis() + 3000;
        // Waits until the auth answer is queued on resultHandler, then idles the looper so it is
        // handled. The flag message must then be gone, and nothing may have reached callback.
        while (!XgPay.resultHandler.hasMessages(Constants.SDK_AUTH_FLAG) && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertTrue(XgPay.resultHandler.hasMessages(Constants.SDK_AUTH_FLAG));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(XgPay.resultHandler.hasMessages(Constants.SDK_AUTH_FLAG));
        assertTrue(answers.isEmpty());
    }

    @Test
    public void paidAnswersAreParsed() throws Exception {
        // The result JSON text passes through PayResultJson unchanged, as a plain string value.
        Map<String, String> paid = new HashMap<>();
        paid.put("resultStatus", "9000");
        paid.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\"}}");
        paid.put("memo", "");
        PayResult payResult = new PayResult(paid);
        assertEquals("9000", payResult.resultStatus);
        JSONObject json = new JSONObject(new PayResultJson(payResult).toString());
        assertEquals("9000", json.getString("resultStatus"));
        assertEquals(paid.get("result"), json.getString("result"));

        Map<String, String> authorised = new HashMap<>();
        authorised.put("resultStatus", "9000");
        authorised.put("result", "success=\"true\"&auth_code=\"A1\"&result_code=\"200\"&alipay_open_id=\"O1\"&user_id=\"U1\"");
        AuthResult auth = new AuthResult(authorised, true);
        assertEquals("9000", auth.resultStatus);
        assertEquals("200", auth.resultCode);
        assertEquals("A1", auth.authCode);
        assertEquals("O1", auth.alipayOpenId);
        // Without removeBrackets, the quotes stay on the value, so result_code is "\"200\"".
        assertEquals("\"200\"", new AuthResult(authorised, false).resultCode);
        // A map with no result entry leaves every parsed field null.
        assertNull(new AuthResult(new HashMap<String, String>(), true).resultCode);
    }
}
