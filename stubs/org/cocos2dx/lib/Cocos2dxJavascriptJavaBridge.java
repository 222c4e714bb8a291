// Stand-in for the Cocos engine's script bridge (the engine is not rebuilt here): it records each
// script call in the log under the tag "Cocos2dxJs" instead of evaluating it.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static int evalString(String value) {
        Log.i("Cocos2dxJs", value);
        return 1;
    }
}
