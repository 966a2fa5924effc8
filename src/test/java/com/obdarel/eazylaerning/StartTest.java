/*
 * Checks the app's start path. The first test confirms the launcher is splash_act, its tile grid
 * and letter title, and that only a live splash opens the home screen after a wait. The second
 * clicks each home menu label in turn and checks which screen it starts.
 */
package com.obdarel.eazylaerning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdarel.eazylaerning.activity.AnimalIdentify;
import com.obdarel.eazylaerning.activity.ColoIdentifyActivity;
import com.obdarel.eazylaerning.activity.Content_launcher;
import com.obdarel.eazylaerning.activity.FillInTheBlanks;
import com.obdarel.eazylaerning.activity.FruitActivity;
import com.obdarel.eazylaerning.activity.LearnActivtiy;
import com.obdarel.eazylaerning.activity.MainActivity;
import com.obdarel.eazylaerning.activity.OneTwoActivity;
import com.obdarel.eazylaerning.activity.SoundActivity;
import com.obdarel.eazylaerning.activity.splash_act;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashShowsLogoTilesAndTitleThenOpensHome() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.obdarel.eazylaerning");
        assertEquals(splash_act.class.getName(), org.robolectric.RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(launch, 0).activityInfo.name);

        splash_act splash = Robolectric.buildActivity(splash_act.class).setup().get();
        GridView grid = splash.findViewById(R.id.gridView);
        // 16 tiles in 4 columns means 4 rows.
        assertEquals(16, grid.getAdapter().getCount());
        assertEquals(4, grid.getNumColumns());

        LinearLayout title = splash.findViewById(R.id.titleContainer);
        StringBuilder letters = new StringBuilder();
        // Each child must be a TextView, or the cast throws. Their texts joined must spell the
        // title, and each must use a typeface other than the default.
        for (int i = 0; i < title.getChildCount(); i++) {
            TextView letter = (TextView) title.getChildAt(i);
            letters.append(letter.getText());
            assertNotEquals(Typeface.DEFAULT, letter.getTypeface());
        }
        assertEquals("EazyLearningForKids", letters.toString());

        splash_act left = Robolectric.buildActivity(splash_act.class).setup().pause().stop().destroy().get();
        Thread.sleep(3300);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNull(shadowOf(left).getNextStartedActivity());
        // The splash is expected to finish itself after starting home.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeMenuOpensEverySection() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Parallel with screens: label i must open screens[i].
        String[] entries = {"Learn ABCD", "READ ABCD", "Learn 1 2 3", "Fill in the blanks", "Identify animals",
                "Identify colours", "Identify fruits", "COLORING OPTIONS"};
        Class<?>[] screens = {SoundActivity.class, LearnActivtiy.class, OneTwoActivity.class, FillInTheBlanks.class,
                AnimalIdentify.class, ColoIdentifyActivity.class, FruitActivity.class, Content_launcher.class};
        for (int i = 0; i < entries.length; i++) {
            // The menu entry is found from home by its visible label, not by a view id.
            Host.withText(home, entries[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent from its own click.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
