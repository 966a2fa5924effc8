/*
 * Robolectric tests for the fill-in-the-blank letter quiz. Each screen shows a prefix letter, a
 * blank and a suffix letter two places on, with three option buttons. rightAnswer derives the
 * missing letter, and Host records every MediaPlayer so the tests can check which clip plays and
 * which players are released.
 */
package com.obdarel.eazylaerning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obdarel.eazylaerning.activity.FillInTheBlanks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FillInTheBlanksTest {
    ActivityController<FillInTheBlanks> screen;
    FillInTheBlanks quiz;

    @Before
    public void open() {
        // Host.install must run before the activity is built, so that its players are recorded and
        // get fixed 500 ms clips.
        Host.install();
        screen = Robolectric.buildActivity(FillInTheBlanks.class).setup();
        quiz = screen.get();
    }

    String text(int id) {
        return ((TextView) quiz.findViewById(id)).getText().toString();
    }

    Button option(String letter) {
        for (int id : new int[]{R.id.button_1, R.id.button_2, R.id.button_3}) {
            if (text(id).equals(letter)) return quiz.findViewById(id);
        }
        return null;
    }

    String rightAnswer() {
        // The blank is the letter after the prefix, found by adding 1 to the char code. For
        // example, prefix "C" gives "D".
        return String.valueOf((char) (text(R.id.prefix).charAt(0) + 1));
    }

    void assertFace(int animation) {
        View face = quiz.findViewById(R.id.anim);
        assertEquals(animation, shadowOf(face.getBackground()).getCreatedFromResId());
        assertTrue(((AnimationDrawable) face.getBackground()).isRunning());
    }

    @Test
    public void rightAnswerFillsTheBlankAndWrongOneShowsTheCross() {
        assertEquals("_", text(R.id.answer));
        String right = rightAnswer();
        String wrong = null;
        // Keeps the last button whose text differs from the right answer. With three distinct
        // options, at least two qualify.
        for (int id : new int[]{R.id.button_1, R.id.button_2, R.id.button_3}) {
            if (!text(id).equals(right)) wrong = text(id);
        }

        option(wrong).performClick();
        assertEquals(wrong, text(R.id.answer));
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.wrong_text).getVisibility());
        assertEquals(View.GONE, quiz.findViewById(R.id.tick_text).getVisibility());
        assertFace(R.drawable.anim2);
        assertEquals(R.raw.wrong, Host.playing());
        MediaPlayer wrongSound = Host.last();

        option(right).performClick();
        // Choosing again releases the previous feedback player before the new clip plays.
        assertTrue(Host.released(wrongSound));
        assertEquals(right, text(R.id.answer));
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.tick_text).getVisibility());
        assertEquals(View.GONE, quiz.findViewById(R.id.wrong_text).getVisibility());
        assertFace(R.drawable.happy_anim);
        assertEquals(R.raw.correct, Host.playing());

        quiz.findViewById(R.id.btnnext).performClick();
        assertEquals("_", text(R.id.answer));
        assertEquals(View.GONE, quiz.findViewById(R.id.tick_text).getVisibility());

        quiz.findViewById(R.id.button).performClick();
        assertTrue(quiz.isFinishing());
        // Driving the lifecycle to destroy checks that the last clip's player is released there.
        screen.pause().stop().destroy();
        assertTrue(Host.released(Host.last()));
    }

    @Test
    public void everyQuizHasThreeDistinctOptionsWithTheAnswerAndNoShownLetter() {
        // 300 rounds, alternating Next and Previous, check the option rules across many generated
        // quizzes.
        for (int round = 0; round < 300; round++) {
            quiz.findViewById(round % 2 == 0 ? R.id.btnnext : R.id.btnprv).performClick();
            char prefix = text(R.id.prefix).charAt(0);
            // prefix + 2 is an int and the char is widened to compare with it, so the suffix must
            // be exactly two letters after the prefix.
            assertEquals(prefix + 2, text(R.id.suffix).charAt(0));
            Set<String> options = new HashSet<>();
            for (int id : new int[]{R.id.button_1, R.id.button_2, R.id.button_3}) {
                options.add(text(id));
                assertNotEquals(text(R.id.prefix), text(id));
                assertNotEquals(text(R.id.suffix), text(id));
            }
            // A set size of 3 proves the three buttons show distinct letters.
            assertEquals(3, options.size());
            assertTrue(options.contains(rightAnswer()));
        }
    }
}
