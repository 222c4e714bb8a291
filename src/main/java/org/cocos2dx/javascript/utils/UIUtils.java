package org.cocos2dx.javascript.utils;

import android.view.View;
import android.view.ViewGroup;

public class UIUtils {
    /**
     * Detaches the view from its parent, if it has one, so it can be added to another container.
     */
    public static void removeViewParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
