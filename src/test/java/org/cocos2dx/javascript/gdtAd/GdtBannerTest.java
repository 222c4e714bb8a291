/*
 * Checks that banner load and play put one banner view in the game's banner container, sized to
 * the screen width, and that close and a replay toggle the container's visibility without adding
 * views.
 */
package org.cocos2dx.javascript.gdtAd;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.yyb.ttxxx.R;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.AppTestBase;
import org.junit.Test;

public class GdtBannerTest extends AppTestBase {
    @Test
    public void bannerShowsAtScreenWidthAndHides() {
        AppActivity app = startApp();
        ViewGroup box = app.findViewById(R.id.banner_gdt_Container);
        GdtBanner.load("b19");
        // Loaded with no idle, so load only creates the view; the ad content arrives on play.
        assertTrue(GdtBanner.isLoaded("b19"));
        GdtBanner.play("b19");
        idle(0);
        assertEquals(1, box.getChildCount());
        UnifiedBannerView banner = (UnifiedBannerView) box.getChildAt(0);
        assertEquals(1, banner.getChildCount()); // the ad arrived
        int width = app.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, banner.getLayoutParams().width);
        // Height is the width divided by 6.4, rounded: a width of 1080 gives 168.75, rounded to
        // 169.
        assertEquals(Math.round(width / 6.4f), banner.getLayoutParams().height);
        assertEquals(View.VISIBLE, box.getVisibility());
        GdtBanner.close("b19");
        assertEquals(View.GONE, box.getVisibility());
        GdtBanner.play("b19");
        idle(0);
        assertEquals(View.VISIBLE, box.getVisibility());
        // The replay reuses the same banner and does not add a second child.
        assertEquals(1, box.getChildCount());
        // A new load replaces the banner, and play requests an ad for the new one.
        GdtBanner.load("b19");
        GdtBanner.play("b19");
        idle(0);
        assertNotSame(banner, box.getChildAt(0));
        assertEquals(1, ((ViewGroup) box.getChildAt(0)).getChildCount());
    }
}
