package com.obdarel.eazylaerning;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part in the tests: every clip lasts 500 ms, each MediaPlayer the app creates is
 * kept, and a player chained with setNextMediaPlayer is started when the one before ends, as a
 * device does.
 */
public class Host {
    public static final List<MediaPlayer> players = new ArrayList<>();

    public static void install() {
        players.clear();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    public static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static MediaPlayer last() {
        return players.get(players.size() - 1);
    }

    public static boolean released(MediaPlayer player) {
        return shadowOf(player).getState() == ShadowMediaPlayer.State.END;
    }

    /** How many of the players the app created are not released yet. */
    public static long live() {
        return players.stream().filter(player -> !released(player)).count();
    }

    /** The raw resource of the newest player, which must be playing. */
    public static int playing() {
        MediaPlayer player = last();
        if (!player.isPlaying()) throw new AssertionError("the newest clip is not playing");
        return shadowOf(player).getSourceResId();
    }

    /** Plays the newest two players as a chain to their ends. */
    public static void playChain() {
        MediaPlayer first = players.get(players.size() - 2);
        MediaPlayer second = last();
        wait(600);
        second.start();
        wait(600);
        if (first.isPlaying() || second.isPlaying()) throw new AssertionError("the chain did not end");
    }

    /** The first view under root whose text is the given one. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static View withText(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }
}
