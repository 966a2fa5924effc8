/*
 * Starts the app as the launcher would and prints what each screen shows. start resolves the
 * launcher activity through the package manager, passes it to show, waits, then passes on the
 * intent the splash started. show builds an activity from an intent's component and print walks
 * its view tree depth-first.
 */
package com.obdarel.eazylaerning;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host as Android does: the manifest's launcher activity, then whatever it
 * opens, printing what each screen shows. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo;
        intent.setClassName(launcher.packageName, launcher.name);
        Activity splash = show(intent);
        // Real time must pass the splash's delay; if it is too short, getNextStartedActivity
        // returns null and show fails on getComponent.
        Thread.sleep(3300);
        show(shadowOf(splash).getNextStartedActivity());
    }

    static Activity show(Intent intent) throws Exception {
        // asSubclass throws ClassCastException if the component is not an Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        System.out.println("== " + screen.getSimpleName());
        print(activity.getWindow().getDecorView());
        return activity;
    }

    static void print(View view) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Buttons are TextViews too, so they print under their own class name.
            System.out.println(view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\"");
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            // Size is in pixels, as laid out by setup.
            System.out.println("picture " + view.getWidth() + "x" + view.getHeight());
        }
        // An AdapterView is not walked; its item count comes from the adapter instead of from the
        // children it has laid out.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof AdapterView) {
            System.out.println("grid of " + ((AdapterView<?>) view).getAdapter().getCount() + " tiles");
        }
    }
}
