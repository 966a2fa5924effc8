/*
 * Robolectric tests for the painting screen, MainActivity1, opened on the first animal picture.
 * Tools are found by their visible text through Host.withText, and touches are fed in as
 * MotionEvents. shown renders the DrawingPanel into a fresh bitmap, so assertions read the pixels
 * a user would see.
 */
package com.obdarel.eazylaerning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.obdarel.eazylaerning.activity.HorizontalTest;
import com.obdarel.eazylaerning.activity.MainActivity1;
import com.obdarel.eazylearning.view.DrawingPanel;
import com.obdarel.eazylearning.view.DrawingPanelDialog;
import com.obdarel.eazylearning.view.ImageHolder;
import com.obdarel.eazylearning.view.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PaintTest {
    MainActivity1 paint;
    DrawingPanel panel;
    ViewGroup palette;

    @Before
    public void open() {
        // drawFlag is static, so it is reset before each test to stop one test's state from
        // carrying into the next.
        MainActivity1.drawFlag = 0;
        ImageHolder cat = new ImageHolder();
        cat.setDrawableId(Util.Animal[0]);
        cat.setPostion(0);
        cat.setCategory(3);
        paint = Robolectric.buildActivity(MainActivity1.class, new Intent().putExtra("holder", cat)).setup().get();
        Host.wait(0);
        panel = paint.findViewById(R.id.drawPanel);
        palette = paint.findViewById(R.id.palette);
    }

    void tool(String name) {
        Host.withText(paint, name).performClick();
    }

    /**
     * Renders the panel through draw into a bitmap of its current size and returns one ARGB pixel.
     * The coordinates must lie inside the panel, or getPixel throws.
     */
    int shown(int x, int y) {
        Bitmap screen = Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), Bitmap.Config.ARGB_8888);
        panel.draw(new Canvas(screen));
        return screen.getPixel(x, y);
    }

    static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static void stroke(View view, float x1, float y1, float x2, float y2) {
        touch(view, MotionEvent.ACTION_DOWN, x1, y1);
        // Four moves split the stroke into quarters. From (100,80) to (200,81) they land at x 125,
        // 150, 175 and 200, and y follows the same quarters.
        for (int step = 1; step <= 4; step++) {
            touch(view, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * step / 4, y1 + (y2 - y1) * step / 4);
        }
        touch(view, MotionEvent.ACTION_UP, x2, y2);
    }

    void tap(float x, float y) {
        touch(panel, MotionEvent.ACTION_DOWN, x, y);
        touch(panel, MotionEvent.ACTION_UP, x, y);
    }

    /**
     * Opens the Brush dialog, sets seekBar1 to the size and closes the dialog with OK or Cancel.
     * Only OK is expected to change the stroke.
     */
    void brush(int size, String button) {
        tool("Brush");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.seekBar1)).setProgress(size);
        dialog.findViewById(button.equals("OK") ? R.id.BtnOk : R.id.btnCancel).performClick();
    }

    int swatchHeight(int index) {
        return palette.getChildAt(index).getLayoutParams().height;
    }

    @Test
    public void strokesDrawInTheChosenColourAndSizeAndTheEraserPaintsWhite() {
        brush(12, "OK");
        assertEquals(12f, panel.getStroke(), 0);
        brush(30, "Cancel");
        assertEquals(12f, panel.getStroke(), 0);

        int unselected = swatchHeight(0);
        palette.getChildAt(0).performClick();
        assertEquals("Deep Blue", ShadowToast.getTextOfLatestToast());
        // Selecting a swatch raises its height to 90 and returns the previously selected swatch to
        // its earlier height.
        assertEquals(90, swatchHeight(0));
        palette.getChildAt(8).performClick();
        assertEquals("Red", ShadowToast.getTextOfLatestToast());
        assertEquals(90, swatchHeight(8));
        assertEquals(unselected, swatchHeight(0));

        int centreX = panel.getWidth() / 2, centreY = panel.getHeight() / 2;
        assertEquals(Color.WHITE, shown(centreX, centreY));
        stroke(panel, centreX - 50, centreY, centreX + 50, centreY + 1);
        // Swatch 8 paints 0xFFFD0000. Half of the 12-pixel width is 6, so a stroke along the
        // centre covers the pixel 5 below it but not the one 10 below.
        assertEquals(0xFFFD0000, shown(centreX, centreY));
        assertEquals(0xFFFD0000, shown(centreX, centreY + 5));
        assertEquals(Color.WHITE, shown(centreX, centreY + 10));

        ArrayList<View> eraser = new ArrayList<>();
        // The eraser is found by its content description and must show a drawable. A view with the
        // text Eraser must also be visible.
        paint.getWindow().getDecorView().findViewsWithText(eraser, "Eraser", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertNotNull(((ImageView) eraser.get(0)).getDrawable());
        assertTrue(Host.withText(paint, "Eraser").isShown());
        eraser.get(0).performClick();
        stroke(panel, centreX - 50, centreY, centreX + 50, centreY + 1);
        assertEquals(Color.WHITE, shown(centreX, centreY));
    }

    @Test
    public void fillColoursTheTappedRegionOnlyAndUndoStepsBackFourStates() {
        int centreX = panel.getWidth() / 2, centreY = panel.getHeight() / 2;
        tool("Fill");
        // Swatches 0, 1, 8, 9 and 12 give the colours in the colours array at the same index. Each
        // one is filled at the centre, so the region ends up cyan.
        int[] swatches = {0, 1, 8, 9, 12};
        int[] colours = {Color.BLUE, 0xFF006400, 0xFFFD0000, Color.BLACK, Color.CYAN};
        for (int swatch : swatches) {
            palette.getChildAt(swatch).performClick();
            tap(centreX, centreY);
        }
        assertEquals(Color.CYAN, shown(centreX, centreY));
        assertEquals(Color.CYAN, shown(centreX + 60, centreY + 30));
        // The corners stay white, so the fill stops at the region's outline instead of covering
        // the whole picture.
        assertEquals(Color.WHITE, shown(2, 2));
        assertEquals(Color.WHITE, shown(panel.getWidth() - 3, panel.getHeight() - 3));

        // Four undos step from cyan to black, red and green. The fourth leaves green, as
        // Math.max(undo, 1) expects, so the first blue fill is never reached.
        for (int undo = 3; undo >= 0; undo--) {
            tool("Undo");
            assertEquals(colours[Math.max(undo, 1)], shown(centreX, centreY));
        }

        tool("Clear");
        assertEquals(Color.WHITE, shown(centreX, centreY));

        // a straight stroke is an edit too, and undo after clear returns to the clean picture
        brush(6, "OK");
        stroke(panel, centreX - 50, centreY, centreX + 50, centreY);
        // The stroke uses cyan, the swatch still selected from the fills.
        assertEquals(Color.CYAN, shown(centreX, centreY));
        tool("Undo");
        assertEquals(Color.WHITE, shown(centreX, centreY));
    }

    @Test
    public void nextAndPreviousChangePictureAndWrap() {
        tool("Previous");
        // Previous from the first picture wraps to the last entry of Util.Animal, and Next from
        // there wraps back to index 0.
        assertEquals(Util.Animal[Util.Animal.length - 1], panel.getCurrentImage());
        tool("Next");
        assertEquals(Util.Animal[0], panel.getCurrentImage());
        tool("Next");
        assertEquals(Util.Animal[1], panel.getCurrentImage());
        // Seven Next steps from index 1 pass the end of the eight-picture array and wrap back to
        // index 0.
        for (int step = 0; step < Util.Animal.length - 1; step++) tool("Next");
        assertEquals(Util.Animal[0], panel.getCurrentImage());
    }

    @Test
    public void zoomEditsTheEnlargedAreaAndPutsItBack() {
        int centreX = panel.getWidth() / 2, centreY = panel.getHeight() / 2;
        palette.getChildAt(9).performClick();
        brush(6, "OK");
        tool("Zoom");
        assertEquals("Click on Image Point for ZOOM", ShadowToast.getTextOfLatestToast());
        // In zoom mode a tap picks the point to enlarge and opens a popup holding a
        // DrawingPanelDialog.
        tap(centreX, centreY);

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The popup's view is laid out only after the queued looper work runs, and only then is
        // the crop enlarged to the view's width.
        Host.wait(0);
        DrawingPanelDialog zoom = popup.getContentView().findViewById(R.id.ColorDialog);
        Bitmap area = zoom.getBitmap();
        assertEquals(zoom.getWidth(), area.getWidth());
        assertTrue(area.getWidth() > 100);
        int middle = area.getWidth() / 2;
        // The centre of the crop is not black before drawing, so the later black pixel must come
        // from the stroke.
        assertNotEquals(Color.BLACK, area.getPixel(middle, middle));

        stroke(zoom, middle - 60, middle, middle + 60, middle + 1);
        assertEquals(Color.BLACK, zoom.getBitmap().getPixel(middle, middle));
        // Drawing inside the zoom changes only the zoom's own bitmap. The panel stays white until
        // the popup closes.
        assertEquals(Color.WHITE, shown(centreX, centreY));

        popup.getContentView().findViewById(R.id.closeDialog).performClick();
        assertTrue(!popup.isShowing());
        // Closing the popup writes the edited area back: the black line shows at the centre while
        // the pixel 20 below stays white.
        assertEquals(Color.BLACK, shown(centreX, centreY));
        assertEquals(Color.WHITE, shown(centreX, centreY + 20));
        tool("Undo");
        assertEquals(Color.WHITE, shown(centreX, centreY));
    }

    @Test
    public void saveAsksForStorageThenWritesTheNextFreeImageAndSharesIt() throws Exception {
        tool("Save");
        // The first Save only requests write permission, and the progress bar stays hidden.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(paint).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(View.GONE, paint.findViewById(R.id.saveProgress).getVisibility());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        int free = 0;
        while (new File("/sdcard/EazyLearning/drwaings/img" + free + ".png").exists()) free++;
        File saved = new File("/sdcard/EazyLearning/drwaings/img" + free + ".png");
        try {
            palette.getChildAt(0).performClick();
            stroke(panel, 100, 80, 200, 81);
            tool("Clear");
            tool("Save");
            assertEquals(View.VISIBLE, paint.findViewById(R.id.saveProgress).getVisibility());
            // The loop sleeps in real time and drains the main looper on each pass, so work
            // finished on another thread can post its result. It gives up after 100 tries of 100
            // ms each, ten seconds in all.
            for (int wait = 0; wait < 100 && paint.findViewById(R.id.saveProgress).getVisibility() == View.VISIBLE; wait++) {
                Thread.sleep(100);
                Host.wait(0);
            }
            assertEquals(View.GONE, paint.findViewById(R.id.saveProgress).getVisibility());
            assertTrue(saved.length() > 0);
            assertEquals("Drawing saved !", ShadowToast.getTextOfLatestToast());
            // After saving, the file is offered through a chooser whose inner intent carries its
            // Uri as EXTRA_STREAM.
            Intent chooser = shadowOf(paint).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertNotNull((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM));
        } finally {
            saved.delete();
        }
    }

    @Test
    public void menuLikesRatesAndShares() {
        paint.onOptionsItemSelected(new RoboMenuItem(R.id.action_like));
        // With activity checking off, the like action starts its page intent without any handler
        // having to be resolved.
        assertEquals(Uri.parse("fb://page/100000000000000"), shadowOf(paint).getNextStartedActivity().getData());

        // checkActivities(true) makes startActivity fail when nothing handles the intent, which
        // drives the toast fallbacks that follow.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        paint.onOptionsItemSelected(new RoboMenuItem(R.id.action_like));
        assertEquals("Facebook app is not installed", ShadowToast.getTextOfLatestToast());
        paint.onOptionsItemSelected(new RoboMenuItem(R.id.action_rate));
        assertEquals("Please Try Again", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        paint.onOptionsItemSelected(new RoboMenuItem(R.id.action_rate));
        assertEquals(Uri.parse("market://details?id=com.obdarel.eazylaerning"), shadowOf(paint).getNextStartedActivity().getData());
        paint.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        Intent chooser = shadowOf(paint).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("text/plain", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        paint.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(paint.isFinishing());
    }

    @Test
    public void paletteAloneShowsTheSwatches() {
        HorizontalTest alone = Robolectric.buildActivity(HorizontalTest.class).setup().get();
        assertEquals(25, ((ViewGroup) alone.findViewById(R.id.palette)).getChildCount());
    }
}
