/*
 * Keeps ByteDance reward video ads in a static map keyed by code id. getInstance must run before
 * load, play or isLoaded, because its constructor sets the static context, map and ad loader those
 * methods use. load stores each ad when it arrives and attaches listeners. play shows the stored
 * ad on the UI thread, drops it, and requests a replacement. A verified reward is forwarded to the
 * JavaScript side through Utils.emitJs.
 */
package org.cocos2dx.javascript.budAd;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.Utils;

public class BudVideo {
    /**
     * play casts this context to Activity, so the context passed to the first getInstance call
     * must be an Activity.
     */
    private static Context mainActive;
    private static TTAdNative mTTAdNative;
    /**
     * Holds an entry for a code id only between onRewardVideoAdLoad and the next play of that id.
     */
    private static Map<String, TTRewardVideoAd> mttRewardVideoAd;
    private static boolean mHasShowDownloadActive = false;
    private static BudVideo instance ;
    /**
     * Assigns static fields. Because getInstance constructs only once, a ctx passed to later calls
     * is ignored.
     */
    private BudVideo(Context ctx) {
        mainActive = ctx;
        mttRewardVideoAd = new HashMap<>();
        mTTAdNative = BudManager.get().createAdNative(mainActive);
    }

    public static BudVideo getInstance(Context ctx) {
        if (instance == null) {
            instance = new BudVideo(ctx);
        }
        return instance;
    }
    public static boolean isLoaded(String codeId){
        return mttRewardVideoAd.get(codeId) != null;
    }
    public static  void load(String codeId){
        // Reward name, amount, user id and extra data are fixed here. The amount sent to
        // JavaScript, however, comes from onRewardVerify's argument.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setRewardName("red") // 奖励的名称
                .setRewardAmount(1)
                .setImageAcceptedSize(1080, 1920)
                .setExpressViewAcceptedSize(500, 500)
                .setUserID("user123")// 用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(1) //视频播放方向
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot,new TTAdNative.RewardVideoAdListener(){
            @Override
            public void onError(int code, String message) {
                // A load error is only printed. The map is unchanged, so isLoaded stays false for
                // this code id.
                System.out.println("BudVideo.load.loadRewardVideoAd.onError"+code+"---"+message);
            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // put replaces any ad already stored under the same code id.
                mttRewardVideoAd.put(codeId, ad);
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {}
                    @Override
                    public void onAdVideoBarClick() {}
                    @Override
                    public void onAdClose() {}
                    @Override
                    public void onVideoComplete() {}
                    @Override
                    public void onVideoError() {}
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        if(rewardVerify){
                            // With rewardAmount 1, the argument string becomes
                            // 'ad_award_succ','video',1. Nothing is emitted when verification
                            // fails.
                            Utils.emitJs("__BudCall.adCall", "'ad_award_succ','video'"+","+rewardAmount);
                        }
                    }
                    @Override
                    public void onSkippedVideo() {}
                });
                //设置下载监听
                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // mHasShowDownloadActive is static, so every loaded ad's listener shares
                        // the same flag.
                        mHasShowDownloadActive = false;
                    }
                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                        }
                    }
                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }
                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    }
                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    }
                    @Override
                    public void onInstalled(String fileName, String appName) {
                    }
                });
            }
        });
    }
    public static void play( final String  codeId){
       // When no ad is stored for the code id, play does nothing and sends nothing to JavaScript.
       TTRewardVideoAd ad = mttRewardVideoAd.get(codeId);
        if(ad != null){
            final Activity activity = (Activity) mainActive;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 展示广告，随后预加载下一个
                    ad.showRewardVideoAd(activity);
                    // The entry is removed before load is called, so isLoaded returns false until
                    // the replacement ad arrives.
                    mttRewardVideoAd.remove(codeId);
                    load(codeId);
                }
            });
        }
    }
}
