package com.obdarel.eazylearning.view;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.obdarel.eazylaerning.R;

/**
 * The colouring pictures of each category, as drawable ids, and process housekeeping.
 */
public class Util {

    public static int[] Number = {R.drawable.number_one, R.drawable.number_two, R.drawable.number_three};

    public static int[] alphabet = {R.drawable.alphabet_a, R.drawable.alphabet_b, R.drawable.alphabet_c};

    public static int[] Fruit = {R.drawable.apple, R.drawable.banana, R.drawable.orange, R.drawable.mangoo,
            R.drawable.grapes, R.drawable.pineapple, R.drawable.pomegranate, R.drawable.watermelon};

    public static int[] Animal = {R.drawable.cat, R.drawable.dog, R.drawable.goat, R.drawable.horse,
            R.drawable.monkey, R.drawable.donkey, R.drawable.lion, R.drawable.giraffe};

    public static int[] angel = {R.drawable.angel_one, R.drawable.angel_two};

    /**
     * The single blank sheet.
     */
    public static int[] Blank = {R.drawable.tranceparent};

    /**
     * Ends the background processes of every other installed app, to free memory for the
     * pictures.
     */
    public static void killAllProcess(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            if (!info.packageName.equals(context.getPackageName())) {
                activityManager.killBackgroundProcesses(info.packageName);
            }
        }
    }
}
