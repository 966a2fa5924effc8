/*
 * Drives each of the three identify-quiz screens through one shared scenario. open stores the
 * screen's view ids and the expected names, picture and sound resource arrays in fields, then
 * builds the activity. asked, picture and rightTile read the current question and tiles back from
 * the views, and play chains every check against that state. The three arrays are parallel: index
 * i of names, pictures and sounds describes one item, and asked returns that index. Audio progress
 * is driven through Host, whose install runs before each test.
 */
package com.obdarel.eazylaerning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdarel.eazylaerning.activity.AnimalIdentify;
import com.obdarel.eazylaerning.activity.ColoIdentifyActivity;
import com.obdarel.eazylaerning.activity.FruitActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    /**
     * Tile view ids in screen order; every helper indexes this array 0 to 3, so each quiz is
     * assumed to show exactly four tiles.
     */
    static final int[] TILES = {R.id.frtbtn1, R.id.frtbtn2, R.id.frtbtn3, R.id.frtbtn4};

    Activity quiz;
    int question, speaker, face;
    List<String> names;
    int[] pictures, sounds;

    @Before
    public void sounds() {
        // Runs before each test, so it is done before open builds any activity.
        Host.install();
    }

    void open(Class<? extends Activity> screen, int question, int speaker, int face, String[] names, int[] pictures, int[] sounds) {
        this.question = question;
        this.speaker = speaker;
        this.face = face;
        this.names = Arrays.asList(names);
        this.pictures = pictures;
        this.sounds = sounds;
        // setup takes the activity through create, start and resume, so its views exist before any
        // findViewById below.
        quiz = Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * Strips the nine-character prefix and looks the rest up in names. For example, "Identify Dog"
     * gives "Dog", which is index 1 for the animals; an unlisted name gives -1, and pictures[-1]
     * then throws.
     */
    int asked() {
        String text = ((TextView) quiz.findViewById(question)).getText().toString();
        assertTrue(text, text.startsWith("Identify "));
        return names.indexOf(text.substring("Identify ".length()));
    }

    int picture(int tile) {
        // The first child of each tile's FrameLayout is the ImageView, and the shadow reports
        // which drawable resource it was created from, so the result can be compared with entries
        // of pictures.
        return shadowOf(((ImageView) ((FrameLayout) quiz.findViewById(TILES[tile])).getChildAt(0)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Returns the last tile whose picture matches the asked item, or -1 if none does, in which
     * case TILES[-1] throws in play.
     */
    int rightTile() {
        int right = -1;
        for (int tile = 0; tile < 4; tile++) {
            if (picture(tile) == pictures[asked()]) right = tile;
        }
        return right;
    }

    boolean tilesEnabled() {
        // Only the first and last tiles are checked, as a proxy for all four.
        return quiz.findViewById(TILES[0]).isEnabled() && quiz.findViewById(TILES[3]).isEnabled();
    }

    /**
     * The second-newest player must be the already-playing identfy prompt and the newest one the
     * asked item's own sound; tiles stay disabled until Host.playChain runs that chain.
     */
    void assertPromptPlaysThenTilesUnlock() {
        assertFalse(tilesEnabled());
        MediaPlayer prompt = Host.players.get(Host.players.size() - 2);
        assertTrue(prompt.isPlaying());
        assertEquals(R.raw.identfy, shadowOf(prompt).getSourceResId());
        assertEquals(sounds[asked()], shadowOf(Host.last()).getSourceResId());
        Host.playChain();
        assertTrue(tilesEnabled());
    }

    /**
     * Child 1 is the right mark and child 2 the wrong mark, and 3 - child swaps them. Only the
     * clicked tile may show the chosen mark, and no tile may show the other one.
     */
    void assertMark(int tile, int child, int animation, int sound) {
        View faceView = quiz.findViewById(face);
        assertTrue(((AnimationDrawable) faceView.getBackground()).isRunning());
        assertEquals(animation, shadowOf(faceView.getBackground()).getCreatedFromResId());
        assertEquals(sound, Host.playing());
        for (int other = 0; other < 4; other++) {
            FrameLayout tileView = quiz.findViewById(TILES[other]);
            assertEquals(other == tile, tileView.getChildAt(child).getVisibility() == View.VISIBLE);
            assertNotEquals(View.VISIBLE, tileView.getChildAt(3 - child).getVisibility());
        }
    }

    void play() {
        Host.wait(1000);
        assertPromptPlaysThenTilesUnlock();

        AudioManager audio = (AudioManager) quiz.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        int right = rightTile();
        quiz.findViewById(TILES[right]).performClick();
        assertMark(right, 1, R.drawable.happy_anim, R.raw.correct);
        // The view shown after a correct answer is expected to be hidden again once navigation has
        // moved on (checked after the wrap below).
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.vl).getVisibility());
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Always differs from right: for example, right 3 gives wrong 0.
        int wrong = (right + 1) % 4;
        quiz.findViewById(TILES[wrong]).performClick();
        assertMark(wrong, 2, R.drawable.anim2, R.raw.wrong);

        quiz.findViewById(speaker).performClick();
        assertPromptPlaysThenTilesUnlock();

        // next walks to the last and wraps to the first; previous wraps back
        int start = asked();
        // With 8 names and start 5, steps 1 to 8 expect 6, 7, 0, 1 … 5, so the loop ends back on
        // the starting question.
        for (int step = 1; step <= names.size(); step++) {
            quiz.findViewById(R.id.frbtnnext).performClick();
            assertEquals((start + step) % names.size(), asked());
        }
        while (asked() != 0) quiz.findViewById(R.id.frbtnnext).performClick();
        assertEquals(View.INVISIBLE, quiz.findViewById(R.id.vl).getVisibility());
        assertPromptPlaysThenTilesUnlock();
        quiz.findViewById(R.id.frtbtnprv).performClick();
        assertEquals(names.size() - 1, asked());
        assertPromptPlaysThenTilesUnlock();

        // every question shows four different pictures, one of them right
        for (int round = 0; round < 100; round++) {
            // Every third round goes back and the rest go forward, mixing both directions.
            quiz.findViewById(round % 3 == 0 ? R.id.frtbtnprv : R.id.frbtnnext).performClick();
            Set<Integer> shown = new HashSet<>();
            for (int tile = 0; tile < 4; tile++) shown.add(picture(tile));
            // A set of size 4 means no picture is repeated on the four tiles.
            assertEquals(4, shown.size());
            assertTrue(shown.contains(pictures[asked()]));
        }
        // only the newest prompt pair and answer sound are still held
        assertEquals(3, Host.live());

        quiz.findViewById(R.id.button).performClick();
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void identifyAnimals() {
        // Names must follow the screen's own question order, because the stepping check expects
        // the index to rise by one per click.
        open(AnimalIdentify.class, R.id.ques, R.id.sp_out, R.id.animkid,
                new String[]{"Cat", "Dog", "Goat", "Horse", "Monkey", "Donkey", "Lion", "Giraffe"},
                new int[]{R.drawable.cat, R.drawable.dog, R.drawable.goat, R.drawable.horse, R.drawable.monkey, R.drawable.donkey, R.drawable.lion, R.drawable.giraffe},
                new int[]{R.raw.cat, R.raw.dog, R.raw.goat, R.raw.horse, R.raw.monkey, R.raw.donkey, R.raw.lion, R.raw.giraffe});
        play();
    }

    @Test
    public void identifyColours() {
        open(ColoIdentifyActivity.class, R.id.questv, R.id.speak, R.id.anim4,
                new String[]{"Blue", "Red", "Black", "Yellow", "Green", "Pink", "Orange", "White"},
                new int[]{R.drawable.blue_color, R.drawable.red_color, R.drawable.black_color, R.drawable.yellow_color, R.drawable.green_color, R.drawable.pink_color, R.drawable.orange_color, R.drawable.white},
                new int[]{R.raw.blue, R.raw.redd1, R.raw.black, R.raw.yellow, R.raw.green, R.raw.pinkk1, R.raw.orange, R.raw.white});
        play();
    }

    @Test
    public void identifyFruits() {
        open(FruitActivity.class, R.id.ques, R.id.spout, R.id.anim5,
                new String[]{"Apple", "Banana", "Orange", "Mango", "Grapes", "Pinapple", "Pomegrante", "Watermelon"},
                new int[]{R.drawable.apple, R.drawable.banana, R.drawable.orange, R.drawable.mangoo, R.drawable.grapes, R.drawable.pineapple, R.drawable.pomegranate, R.drawable.watermelon},
                new int[]{R.raw.apple, R.raw.banana, R.raw.orange, R.raw.mango, R.raw.grapes, R.raw.pinapple, R.raw.pomogranate, R.raw.watemelon});
        play();
    }
}
