/*
 * Starts an Alipay payment and relays its outcome to the caller's Handler. pay stores the Activity
 * and callback in static fields, then posts the order fields to the "alipay/pay" endpoint through
 * Request, passing this class's name and the method name "aliPay". aliPay reads the Data string
 * from the response body, runs the blocking PayTask.payV2 on a new thread and posts the raw result
 * map to resultHandler. resultHandler wraps the map in PayResult and PayResultJson and forwards it
 * as a what=1 message carrying a "result" string. Because activity and callbackHandler are static,
 * a second pay call replaces the first call's targets.
 */
package com.evsanex.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.evsanex.sdk.common.Constants;
import com.evsanex.sdk.pay.AuthResult;
import com.evsanex.sdk.pay.PayResult;
import com.evsanex.sdk.pay.PayResultJson;
import com.evsanex.sdk.utils.Logger;
import com.evsanex.sdk.utils.Request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：支付
 */
public class XgPay {

    /**
     * Set by pay. It receives the forwarded payment result, or nothing if it is null when the
     * result arrives.
     */
    public static Handler callbackHandler;
    public static Activity activity;

    //支付结果异步通知
    @SuppressLint("HandlerLeak")
    public static Handler resultHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Constants.SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.resultStatus;
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                    } else {

                    }
                    // The result is forwarded whatever the status, so a non-9000 status reaches
                    // the caller the same way as 9000. The caller must read resultStatus from the
                    // JSON string.
                    if (callbackHandler != null) {
                        Message message = Message.obtain();
                        message.what = 1;
                        Bundle bundle = new Bundle();
                        PayResultJson outPayResult = new PayResultJson(payResult);
                        bundle.putString("result", outPayResult.toString());
                        message.setData(bundle);
                        callbackHandler.sendMessage(message);
                    }
                    break;
                }
                // Auth results are parsed here, but nothing is sent to callbackHandler for them.
                case Constants.SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.resultStatus;

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.resultCode, "200")) {
                    } else {
                        // 其他状态值则为授权失败

                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

    /**
     * money is sent unchanged as the amt field. XgSdk.config and XgSdk.deviceId must already be
     * set; XgSdk.pay makes sure of this by checking initDone before it calls here.
     */
    public static void pay(Activity activity, String money, Handler callback) {
        XgPay.activity = activity;//保存支付Activity
        XgPay.callbackHandler = callback;//保存支付回调
        Map<String, String> map = new HashMap<String, String>();
        map.put("app_id", "YOUR_ALIPAY_APP_ID");
        map.put("game_name", XgSdk.config.getPackageName());
        map.put("amt", money);
        map.put("subject", "alipay");
        map.put("channel", XgSdk.config.getChannel());
        map.put("user_id", XgSdk.deviceId);
        Request.https("alipay/pay", "post", map, XgPay.class.getName(), "aliPay");
    }

    /**
     * Throws JSONException if body is not JSON or has no Data key, and ClassCastException if Data
     * is not a string. It depends on pay having stored activity first.
     */
    public static void aliPay(String body) throws JSONException {
        JSONObject jsonObject = new JSONObject(body);
        final String userId = (String) jsonObject.get("Data");
        Logger.i("XgSdk aliPay---" + userId);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // payV2 blocks until the payment flow ends, which is why it runs on its own
                // thread. The Data string from the server is passed as the order string.
                Map<String, String> result = alipay.payV2(userId, true);
                Logger.i(result.toString());
                Message msg = Message.obtain();
                msg.what = Constants.SDK_PAY_FLAG;
                msg.obj = result;
                // Hands the map back to resultHandler's thread, where handleMessage builds the
                // caller's result.
                resultHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Follows the same thread-then-post pattern as aliPay, but uses AuthTask. The result reaches
     * resultHandler under SDK_AUTH_FLAG.
     */
    public void authV2(final Activity activity) {
        Runnable authRunnable = () -> {
            AuthTask alipay = new AuthTask(activity);
            Map<String, String> result = alipay.authV2("", true);
            Message msg = Message.obtain();
            msg.what = Constants.SDK_AUTH_FLAG;
            msg.obj = result;
            resultHandler.sendMessage(msg);
        };
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

}
