/*
 * Checks the native ad's life in its container: load adds the ad view unrendered, and play renders
 * it and shows the container. Close hides the container, a replay shows the same view again, and a
 * new load after close replaces the view with another one that play renders.
 */
package org.cocos2dx.javascript.gdtAd;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.yyb.ttxxx.R;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.AppTestBase;
import org.junit.Test;

public class GdtNativeExpressTest extends AppTestBase {
    @Test
    public void nativeAdShowsAndHides() {
        AppActivity app = startApp();
        ViewGroup box = app.findViewById(R.id.gdt_express_container);
        GdtNativeExpress.load("n20");
        idle(0);
        assertTrue(GdtNativeExpress.isLoaded("n20"));
        View ad = box.getChildAt(0);
        assertTrue(ad instanceof NativeExpressADView);
        // Rendering is observed through the background: there is none before play, and it is set
        // afterwards.
        assertNull(ad.getBackground());
        GdtNativeExpress.play("n20");
        idle(0);
        assertNotNull(ad.getBackground()); // rendered
        assertEquals(View.VISIBLE, box.getVisibility());
        GdtNativeExpress.close("n20");
        assertEquals(View.GONE, box.getVisibility());
        GdtNativeExpress.play("n20");
        idle(0);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertSame(ad, box.getChildAt(0)); // shown again, not reloaded
        assertEquals(1, box.getChildCount());
        GdtNativeExpress.close("n20");
        GdtNativeExpress.load("n20");
        idle(0);
        GdtNativeExpress.play("n20");
        idle(0);
        // After close and a new load, the container holds a different view.
        assertNotSame(ad, box.getChildAt(0));
        assertNotNull(box.getChildAt(0).getBackground()); // the new ad is rendered too
        assertEquals(View.VISIBLE, box.getVisibility());
    }
}
