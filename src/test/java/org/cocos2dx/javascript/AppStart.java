package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start (not one of the tests; see the README): launches the manifest's launcher activity
 * as Android would, then each activity the app starts in turn, with the log store / pay server
 * stand-in running, and prints what the app did.
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        while (intent != null) {
            String name = context.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
            System.out.println("activity started: " + name);
            Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
                    .setup().get();
            // Past the splash's countdown and XgSdk's 4 s delay.
            idle(5000);
            intent = shadowOf(activity).getNextStartedActivity();
        }
        tracks("init", 1);
        System.out.println("script calls: " + scriptCalls());
        System.out.println("log store tracks: " + server.tracks);
    }
}
