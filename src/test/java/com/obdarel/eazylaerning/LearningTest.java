/*
 * Robolectric tests for the letter board, the number board, the step-through reading screen and
 * the about screen. Sound checks go through Host, which records every MediaPlayer the app makes.
 * Each test can then read which raw clip the newest player is playing and how many players remain
 * unreleased.
 */
package com.obdarel.eazylaerning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdarel.eazylaerning.activity.LearnActivtiy;
import com.obdarel.eazylaerning.activity.OneTwoActivity;
import com.obdarel.eazylaerning.activity.SoundActivity;
import com.obdarel.eazylaerning.activity.about_us;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LearningTest {

    @Before
    public void sounds() {
        // Must run before any activity is built, so that every player created is recorded and gets
        // a fixed length.
        Host.install();
    }

    @Test
    public void letterBoardWavesAndPlaysEachLetterStoppingTheOneBefore() {
        SoundActivity board = Robolectric.buildActivity(SoundActivity.class).setup().get();
        Button a = board.findViewById(R.id.btn1);
        Button z = board.findViewById(R.id.btn26);
        assertEquals("Z", z.getText().toString());

        a.performClick();
        // The tapped letter button gets an animation attached as well as playing its sound.
        assertNotNull(a.getAnimation());
        assertEquals(R.raw.one_small_step_a, Host.playing());
        MediaPlayer first = Host.last();

        z.performClick();
        assertEquals(R.raw.one_small_step_z, Host.playing());
        // A new letter stops the previous letter's player rather than letting the two clips
        // overlap.
        assertFalse(first.isPlaying());
    }

    @Test
    public void numberBoardPlaysEachNumber() {
        OneTwoActivity board = Robolectric.buildActivity(OneTwoActivity.class).setup().get();
        ((Button) board.findViewById(R.id.btn20)).performClick();
        assertEquals(R.raw.d20, Host.playing());
        ((Button) board.findViewById(R.id.btn7)).performClick();
        assertEquals(R.raw.d7, Host.playing());
    }

    @Test
    public void readingStepsThroughTheLettersWrappingBothWaysAndShowsEachPicture() {
        LearnActivtiy learn = Robolectric.buildActivity(LearnActivtiy.class).setup().get();
        TextView letter = learn.findViewById(R.id.txt1);
        ImageView picture = learn.findViewById(R.id.image);
        assertEquals("A a", letter.getText().toString());
        assertTrue(((AnimationDrawable) learn.findViewById(R.id.owlanim).getBackground()).isRunning());

        // Advancing the main looper by one second lets a delayed start of the first letter's clip
        // run before it is checked.
        Host.wait(1000);
        assertEquals(R.raw.one_small_step_a, Host.playing());

        learn.findViewById(R.id.meaning).performClick();
        assertEquals(View.VISIBLE, picture.getVisibility());
        assertEquals(R.drawable.apple, shadowOf(picture.getDrawable()).getCreatedFromResId());
        assertEquals(R.raw.a_for, Host.playing());

        // Previous from A wraps to Z, hides the picture again and plays Z's letter clip.
        learn.findViewById(R.id.prev).performClick();
        assertEquals("Z z", letter.getText().toString());
        assertEquals(View.INVISIBLE, picture.getVisibility());
        assertEquals(R.raw.one_small_step_z, Host.playing());

        // Next from Z wraps back to A.
        learn.findViewById(R.id.nxt).performClick();
        assertEquals("A a", letter.getText().toString());
        assertEquals(R.raw.one_small_step_a, Host.playing());

        learn.findViewById(R.id.nxt).performClick();
        // Tapping the letter text after moving to B shows B's picture and plays its clip.
        letter.performClick();
        assertEquals("B b", letter.getText().toString());
        assertEquals(R.drawable.boy, shadowOf(picture.getDrawable()).getCreatedFromResId());
        assertEquals(R.raw.b_for, Host.playing());
        // Only one player is left unreleased after all these steps, so each earlier clip's player
        // was released when it was replaced.
        assertEquals(1, Host.live());
    }

    @Test
    public void aboutUsLinkCanBeTapped() {
        about_us about = Robolectric.buildActivity(about_us.class).setup().get();
        TextView link = about.findViewById(R.id.link);
        // The link text holds one URL span and uses a LinkMovementMethod, which makes the link
        // respond to taps.
        assertEquals(1, link.getUrls().length);
        assertTrue(link.getMovementMethod() instanceof LinkMovementMethod);
        assertTrue(link.isClickable());
    }
}
