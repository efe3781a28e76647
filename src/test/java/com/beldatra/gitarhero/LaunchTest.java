/*
 * Checks under Robolectric that the package's launch intent names UnityPlayerActivity. It then
 * builds that activity from the same intent and compares its title, theme, icon and game view
 * description with the app's resources.
 */
package com.beldatra.gitarhero;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the package's launch intent opens the game activity. Run alone, it is the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launchIntentOpensGameViewWithAppThemeLabelAndIcon() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage gives null when no activity is declared as launcher, so a
        // missing launcher entry fails here as a NullPointerException, not an assertion.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(UnityPlayerActivity.class.getName(), launch.getComponent().getClassName());

        // The class is loaded from the intent's component name, so the activity built is the one
        // the manifest points at; setup() runs create, start and resume, which is when onCreate
        // sets the content view.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // The content frame holds what setContentView was given, so child 0 is the activity's game
        // view.
        View gameView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("title: " + activity.getTitle());
        System.out.println("game view: " + gameView.getContentDescription());

        assertEquals(app.getString(R.string.app_name), activity.getTitle().toString());
        // callGetThemeResId returns the theme resource the activity was started with, taken from
        // its manifest entry.
        assertEquals(R.style.UnityThemeSelector, (int) shadowOf(activity).callGetThemeResId());
        assertEquals(R.drawable.app_icon, activity.getApplicationInfo().icon);
        assertEquals(app.getString(R.string.game_view_content_description), gameView.getContentDescription());
    }
}
