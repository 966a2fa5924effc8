/*
 * Robolectric tests for the colouring flow: the option grid on Content_launcher, the picture grid
 * on SelectImageActivity and the hand-off to MainActivity1. Each test builds an activity and taps
 * grid entries through tap. It then reads the intent the activity started from its shadow and
 * checks the target class and the extras.
 */
package com.obdarel.eazylaerning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.obdarel.eazylaerning.activity.Content_launcher;
import com.obdarel.eazylaerning.activity.MainActivity1;
import com.obdarel.eazylaerning.activity.SelectImageActivity;
import com.obdarel.eazylaerning.activity.about_us;
import com.obdarel.eazylaerning.activity.square_img;
import com.obdarel.eazylearning.view.ImageHolder;
import com.obdarel.eazylearning.view.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class ColouringBookTest {

    /**
     * performItemClick needs a view, so a fresh row from the adapter is passed in. This fires the
     * grid's item listener for that position.
     */
    static void tap(GridView grid, int position) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, grid.getAdapter().getItemId(position));
    }

    @Test
    public void optionsOpenTheirCategoriesAndBlankOpensTheBlankSheet() {
        Content_launcher options = Robolectric.buildActivity(Content_launcher.class).setup().get();
        GridView grid = options.findViewById(R.id.gridView);
        String[] names = {"Fruits", "Numbers", "Alphabets", "Animals", "Angels", "Blank"};
        // Maps option position to the selection extra. Fruits at position 0 sends 2, Numbers sends
        // 0, Alphabets 1, Animals 3 and Angels 4, which matches the order of the categories array
        // in the next test.
        int[] selections = {2, 0, 1, 3, 4};
        assertEquals(names.length, grid.getAdapter().getCount());
        for (int position = 0; position < names.length; position++) {
            View entry = grid.getAdapter().getView(position, null, grid);
            assertEquals(names[position], ((TextView) entry.findViewById(R.id.name)).getText().toString());
            tap(grid, position);
            Intent opened = shadowOf(options).getNextStartedActivity();
            // Positions 0 to 4 open the picture chooser. Only Blank, at position 5, opens the
            // painting screen directly, with the single blank sheet.
            if (position < 5) {
                assertEquals(SelectImageActivity.class.getName(), opened.getComponent().getClassName());
                assertEquals(selections[position], opened.getIntExtra("currentSelection", -1));
            } else {
                assertEquals(MainActivity1.class.getName(), opened.getComponent().getClassName());
                ImageHolder blank = opened.getParcelableExtra("holder");
                assertEquals(5, blank.getCategory());
                assertEquals(R.drawable.tranceparent, blank.getDrawableId());
                MainActivity1 sheet = Robolectric.buildActivity(MainActivity1.class, opened).setup().get();
                // The blank sheet opens with both stepping buttons hidden.
                assertEquals(View.INVISIBLE, sheet.findViewById(R.id.next_btn).getVisibility());
                assertEquals(View.INVISIBLE, sheet.findViewById(R.id.prev_btn).getVisibility());
            }
        }
    }

    @Test
    public void pickingAPictureOpensItForPaintingAndTheMenuOpensAboutUs() {
        int[][] categories = {Util.Number, Util.alphabet, Util.Fruit, Util.Animal, Util.angel};
        for (int selection = 0; selection < categories.length; selection++) {
            SelectImageActivity select = Robolectric.buildActivity(SelectImageActivity.class,
                    new Intent().putExtra("currentSelection", selection)).setup().get();
            GridView grid = select.findViewById(R.id.imageGrid);
            // Each selection's grid shows exactly as many pictures as its Util array holds. For
            // example, selection 2 shows the 8 fruit.
            assertEquals(categories[selection].length, grid.getAdapter().getCount());
        }

        SelectImageActivity animals = Robolectric.buildActivity(SelectImageActivity.class,
                new Intent().putExtra("currentSelection", 3)).setup().get();
        GridView pictures = animals.findViewById(R.id.imageGrid);
        View thumbnail = pictures.getChildAt(0);
        assertTrue(thumbnail instanceof square_img);
        // Thumbnails are square_img views, laid out square with a side greater than zero.
        assertEquals(thumbnail.getWidth(), thumbnail.getHeight());
        assertTrue(thumbnail.getWidth() > 0);
        // Position 2 in selection 3 is the goat, so the holder carries that drawable, position 2
        // and category 3.
        tap(pictures, 2);
        Intent opened = shadowOf(animals).getNextStartedActivity();
        assertEquals(MainActivity1.class.getName(), opened.getComponent().getClassName());
        ImageHolder goat = opened.getParcelableExtra("holder");
        assertEquals(R.drawable.goat, goat.getDrawableId());
        assertEquals(2, goat.getPostion());
        assertEquals(3, goat.getCategory());

        assertTrue(shadowOf(animals).clickMenuItem(R.id.about_us));
        assertEquals(about_us.class.getName(), shadowOf(animals).getNextStartedActivity().getComponent().getClassName());

        // The home button finishes the chooser rather than starting another screen.
        animals.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(animals.isFinishing());
    }
}
