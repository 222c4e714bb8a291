/*
 * Manages one Tencent GDT unified interstitial. load destroys any previous ad, creates a new one
 * and requests it. play shows the ad if it has been received; otherwise it sets playNow so
 * onADReceive shows it on arrival. Closing the ad notifies JavaScript and loads a fresh one for
 * the same posId.
 */
package org.cocos2dx.javascript.gdtAd;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Utils;

public class GdtInsert {
    private static GdtInsert instance ;
    private static UnifiedInterstitialAD iad;
    /**
     * Tracks ad receipt. The isLoaded(String) method does not read this flag; it only tests that
     * iad exists.
     */
    private static  boolean isLoaded = false;
    private static  boolean playNow = false;
    public static GdtInsert getInstance() {
        if (instance == null) {
            instance = new GdtInsert();
        }
        return instance;
    }
    public static boolean isLoaded(String posId){
        return iad != null;
    }
    private static UnifiedInterstitialADListener getListener(final String posId){
        return  new UnifiedInterstitialADListener(){
        @Override
        public void onNoAD(AdError adError) {

        }

        @Override
        public void onADReceive() {
            isLoaded = true;
            // Completes a play that arrived before the ad did.
            if(playNow){
                play(posId);
            }

        }

        @Override
        public void onVideoCached() {

        }

        @Override
        public void onADExposure() {

        }

        @Override
        public void onADClicked() {

        }

        @Override
        public void onADLeftApplication() {

        }

        @Override
        public void onADOpened() {

        }

        @Override
        public void onADClosed() {
            // playNow is cleared before reloading, so the fresh ad waits for the next play instead
            // of showing immediately.
            Utils.emitJs("__Gdt.adCall","'ad_close','insert'");
            playNow = false;
            load(posId);
        }
    };
    }
    public static void load( final String posId){
        if(iad != null){
            // The previous ad is closed and destroyed before being replaced.
            iad.close();
            iad.destroy();
            iad = null;
        }
        isLoaded = false;
        iad = new UnifiedInterstitialAD(AppActivity.app, posId, getListener( posId));
        iad.loadAD();
    }

    public static void play(final String posId){
        if( iad != null){

            AppActivity.app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                   // Checked on the UI thread when the runnable runs, not when play is called.
                   if(isLoaded){
                       iad.show();
                   }
                   else {
                       playNow  = true;
                   }
                }
            });
        }
    }

}
