package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class Utils {
    /**
     * Calls the game's script function with args, e.g. emitJs("__Gdt.adCall", "'ad_close','insert'")
     * evaluates __Gdt.adCall('ad_close','insert') on the engine's GL thread.
     */
    public static void emitJs(final String function, final String args) {
        AppActivity.app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(function + "(" + args + ")");
            }
        });
    }
}
