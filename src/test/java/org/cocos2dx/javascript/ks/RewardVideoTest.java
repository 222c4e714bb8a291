/*
 * Starts the game so the ad managers exist, then plays reward videos through two ad classes. Each
 * test checks the single reward call sent to the script and whether the video is loaded again
 * afterwards.
 */
package org.cocos2dx.javascript.ks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.cocos2dx.javascript.AppTestBase;
import org.cocos2dx.javascript.budAd.BudVideo;
import org.junit.Test;

import java.util.Collections;

/** The Kuaishou and Pangle reward videos, as the game's script plays them. */
public class RewardVideoTest extends AppTestBase {

    @Test
    public void kuaishouVideoRewardsTheGameAndReloads() {
        startApp();
        // The scene id string is parsed as a number, as the NumberFormatException test below
        // shows.
        KsVideo.load("1001", false);
        idle(0);
        assertTrue(KsVideo.isLoaded("1001"));
        KsVideo.play("1001");
        idle(0);
        assertEquals(Collections.singletonList("__KsCall.adCall('ad_award_succ','video',1)"), scriptCalls());
        assertTrue(KsVideo.isLoaded("1001"));
    }

    @Test
    public void kuaishouPlayWithNothingLoadedLoadsThenPlays() {
        startApp();
        // Play with nothing loaded starts a load itself; the reward arrives only after idle lets
        // that load finish and play.
        KsVideo.play("1002");
        assertFalse(KsVideo.isLoaded("1002"));
        idle(0);
        assertEquals(Collections.singletonList("__KsCall.adCall('ad_award_succ','video',1)"), scriptCalls());
    }

    @Test(expected = NumberFormatException.class)
    public void kuaishouSceneIdMustBeANumber() {
        startApp();
        KsVideo.load("scene", false);
    }

    @Test
    public void pangleVideoSendsTheVerifiedRewardAndReloads() {
        startApp();
        BudVideo.load("901");
        idle(0);
        assertTrue(BudVideo.isLoaded("901"));
        BudVideo.play("901");
        // Play consumes the loaded video; isLoaded turns true again only after idle lets the
        // reload finish.
        assertFalse(BudVideo.isLoaded("901"));
        idle(0);
        assertEquals(Collections.singletonList("__BudCall.adCall('ad_award_succ','video',1)"), scriptCalls());
        assertTrue(BudVideo.isLoaded("901"));
    }
}
