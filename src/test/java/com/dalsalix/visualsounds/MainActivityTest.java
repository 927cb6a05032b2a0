/*
 * Runs MainActivity end to end under Robolectric. Each test writes 512 FFT bytes to a temporary
 * file named by the audio system property, grants RECORD_AUDIO and builds the activity. It then
 * creates the panel's surface at 540 x 960 and inspects the canvas of a later frame. The screen is
 * kept in a field so the @After method can destroy it, ending the drawing threads before the next
 * test. A test that destroys the screen itself sets the field to null.
 */
package com.dalsalix.visualsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.dalsalix.visualsounds.stubs.ShadowScreenSurfaceView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowPath;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** What the app does, through MainActivity and the stand-ins of stubs/ as the app runs under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final int WIDTH = 540;
    private static final int HEIGHT = 960;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ShadowScreenSurfaceView.Screen screen;

    @After
    public void destroySurface() {
        if (screen != null) {
            screen.destroy();
        }
        System.clearProperty("audio");
    }

    /** Starts the app with RECORD_AUDIO granted, the audio output playing the given FFT bytes. */
    private MainActivity start(int fftByte) throws Exception {
        // Every byte gets the same value, so all bands are equally loud.
        byte[] fft = new byte[512];
        Arrays.fill(fft, (byte) fftByte);
        return start(fft);
    }

    private MainActivity start(byte[] fft) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), fft);
        System.setProperty("audio", file.getPath());
        // The grant must come before buildActivity, since onCreate checks the permission and would
        // otherwise request it and show no panel.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static DrawingPanel panelOf(MainActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // null when no panel has been set, as happens while the permission is missing.
        return content.getChildCount() == 0 ? null : (DrawingPanel) content.getChildAt(0);
    }

    /** Picks the display in the options menu and shows its surface. */
    private DrawingPanel show(MainActivity activity, int display) {
        // The menu item id equals the display type, as MainActivity assigns it.
        shadowOf(activity).clickMenuItem(display);
        return showSurface(panelOf(activity));
    }

    private DrawingPanel showSurface(DrawingPanel panel) {
        screen = ((ShadowScreenSurfaceView) Shadow.extract(panel)).getScreen();
        screen.create(WIDTH, HEIGHT);
        return panel;
    }

    /** What was drawn on a frame begun after this call. */
    private ShadowCanvas frame() throws InterruptedException {
        // Waiting for two frames rather than one skips a frame that may already have been under
        // way when this is called.
        return shadowOf(screen.awaitFrames(2));
    }

    private static float width(ShadowCanvas.RectPaintHistoryEvent rect) {
        return rect.right - rect.left;
    }

    @Test
    public void startAsksForRecordAudioAndShowsThePanelOnceGranted() {
        // No grant here, so onCreate requests the permission instead of showing a panel.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(panelOf(activity));
        assertEquals(Manifest.permission.RECORD_AUDIO,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // Request code 1 is the one MainActivity checks; a denial leaves the content empty.
        activity.onRequestPermissionsResult(1, new String[] {Manifest.permission.RECORD_AUDIO},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(panelOf(activity));

        // The callback alone is not enough, because showDisplay checks the permission again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.onRequestPermissionsResult(1, new String[] {Manifest.permission.RECORD_AUDIO},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(0, panelOf(activity).displayType);
    }

    @Test
    public void startShowsTheEqualizerFedByLiveAudio() throws Exception {
        MainActivity activity = start(-4);
        assertEquals(0, showSurface(panelOf(activity)).displayType);

        // A bar and a peak marker a band; |-4| gives 4 x 540 / 40 = 54 pixels, the bass a quarter.
        ShadowCanvas canvas = frame();
        // 64 rectangles make 32 bands.
        assertEquals(64, canvas.getRectPaintHistoryCount());
        // The first bar ends at the right edge and at the bottom of the canvas.
        assertEquals(WIDTH, canvas.getDrawnRect(0).right, 0);
        // The first band's bar is a quarter of 54, which is 13.5, drawn 13 wide.
        assertEquals(13, width(canvas.getDrawnRect(0)), 0);
        assertEquals(54, width(canvas.getDrawnRect(2)), 0);
        assertEquals(HEIGHT, canvas.getDrawnRect(0).bottom, 0);
    }

    @Test
    public void optionsMenuListsTheSevenDisplaysAndAPickReplacesThePanel() throws Exception {
        MainActivity activity = start(0);
        DrawingPanel first = panelOf(activity);
        RoboMenu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        // findItem(5) works because the item id is the array index.
        assertEquals(7, menu.size());
        assertEquals("Hyperbolic tessellation", menu.findItem(5).getTitle());
        for (int display = 0; display < 7; display++) {
            assertTrue(shadowOf(activity).clickMenuItem(display));
            assertEquals(display, panelOf(activity).displayType);
        }
        // Each pick builds a new panel, so the one shown last is not the one onCreate made.
        assertNotSame(first, panelOf(activity));
    }

    @Test
    public void mirroredEqualizerDrawsTwoBarsABand() throws Exception {
        show(start(-4), 1);
        ShadowCanvas canvas = frame();
        // Twice the 64 rectangles of the plain equalizer.
        assertEquals(128, canvas.getRectPaintHistoryCount());
        assertEquals(54, width(canvas.getDrawnRect(4)), 0);
        assertEquals(54, width(canvas.getDrawnRect(5)), 0);
        // The bars stop at half the height, 480.
        assertEquals(HEIGHT / 2, canvas.getDrawnRect(0).bottom, 0);
    }

    @Test
    public void fourWayEqualizerDrawsFourBarsABandFromTheCentre() throws Exception {
        show(start(-4), 2);
        ShadowCanvas canvas = frame();
        // Four times the 64 rectangles of the plain equalizer.
        assertEquals(256, canvas.getRectPaintHistoryCount());
        for (int bar = 8; bar < 12; bar++) {
            assertEquals(54, width(canvas.getDrawnRect(bar)), 0);
        }
        // Bars meet at the centre line: one ends at x 270 and another starts at 271.
        assertEquals(WIDTH / 2, canvas.getDrawnRect(8).right, 0);
        assertEquals(WIDTH / 2 + 1, canvas.getDrawnRect(10).left, 0);
    }

    @Test
    public void invertedRectanglesAreComputedByNineThreads() throws Exception {
        show(start(-4), 3);
        ShadowCanvas canvas = frame();
        assertTrue(canvas.getPathPaintHistoryCount() >= 1728);
        // A 54 pixel wide cell is sampled every 11 pixels from 7 in: 5 points on the long sides and 3
        // on the 30 pixel short ones, plus the first point; no cell is wider.
        int most = 0;
        for (int i = 0; i < canvas.getPathPaintHistoryCount(); i++) {
            ShadowPath path = Shadow.extract(canvas.getDrawnPath(i));
            most = Math.max(most, path.getPoints().size());
        }
        // 5 + 5 + 3 + 3 points plus the first one make 17.
        assertEquals(17, most);
        // The eight worker threads, drawingThread1 to drawingThread8, must be alive while this
        // display runs.
        for (int i = 1; i < 9; i++) {
            assertTrue(threadAlive("drawingThread" + i));
        }
    }

    @Test
    public void kiteSpiralLightsKitesByLoudness() throws Exception {
        show(start(4), 4);
        // 13 bands light 27 rings: 12 drawn kites on each side; bands 0, 1 and 2 are divided down to
        // 0, 1 and 2, lighting 0, 2 and 5 kites a side.
        assertEquals(13 * 24 + 4 + 10, frame().getPathPaintHistoryCount());
    }

    @Test
    public void kiteSpiralDividesDownTheBassWhicheverWayItTurns() throws Exception {
        // Only the lowest band sounds: 23 / 23 gives 540 / 80 = 6 rings, 2 drawn kites a side.
        byte[] fft = new byte[512];
        Arrays.fill(fft, 0, 32, (byte) 23);
        DrawingPanel panel = show(start(fft), 4);
        assertEquals(4, frame().getPathPaintHistoryCount());
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
        // The tap, which flips the equalizer to the other side, leaves the kite count unchanged at
        // 4.
        assertEquals(4, frame().getPathPaintHistoryCount());
    }

    @Test
    public void hyperbolicTessellationLightsPolygonsByLoudness() throws Exception {
        show(start(4), 5);
        // bandWidth is 0 + 3 + 3: the central polygon and 6 more.
        ShadowCanvas canvas = frame();
        // 7 paths: the central polygon plus 6.
        assertEquals(7, canvas.getPathPaintHistoryCount());
        ShadowPath star = Shadow.extract(canvas.getDrawnPath(0));
        // The average of the first path's first seven points, the central polygon's, is the canvas
        // centre x, 270.
        assertEquals(WIDTH / 2f, centreX(star), 0.01);
    }

    private static float centreX(ShadowPath path) {
        float sum = 0;
        // Only the first seven recorded points are averaged.
        for (ShadowPath.Point point : path.getPoints().subList(0, 7)) {
            sum += point.getX();
        }
        return sum / 7;
    }

    @Test
    public void flowerOfLifeGrowsWithTheLowBands() throws Exception {
        show(start(10), 6);
        ShadowCanvas canvas = frame();
        // bandWidth 11 + 119 + 119 passes 217: the radius is 540 / 6 / 0.8, not 540 / 6.
        assertEquals(112, canvas.getDrawnCircle(0).radius, 0);
        assertEquals(WIDTH / 2f, canvas.getDrawnCircle(0).centerX, 0);
        assertTrue(canvas.getArcPaintHistoryCount() > 0);
    }

    @Test
    public void tapSwitchesTheEqualizerToTheOtherSide() throws Exception {
        DrawingPanel panel = show(start(-4), 0);
        // Before the tap, the bars end at the right edge.
        assertEquals(WIDTH, frame().getDrawnRect(2).right, 0);
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
        ShadowCanvas canvas = frame();
        assertEquals(0, canvas.getDrawnRect(2).left, 0);
        // After the tap, the same rectangle spans 0 to 54.
        assertEquals(54, canvas.getDrawnRect(2).right, 0);
    }

    @Test
    public void surfaceDestroyedStopsTheDrawingThreads() throws Exception {
        show(start(-4), 3);
        screen.awaitFrames(1);
        // Nulled so that the @After method does not destroy the screen a second time.
        screen.destroy();
        screen = null;
        // The main drawing thread and all eight workers must have ended once the surface is
        // destroyed.
        assertFalse(threadAlive("drawingThread"));
        for (int i = 1; i < 9; i++) {
            assertFalse(threadAlive("drawingThread" + i));
        }
    }

    private static boolean threadAlive(String name) {
        // Looks threads up by name among every thread the JVM reports.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals(name) && thread.isAlive()) {
                return true;
            }
        }
        return false;
    }
}
