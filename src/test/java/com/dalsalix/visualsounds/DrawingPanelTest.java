/*
 * Calls package-visible DrawingPanel helpers directly on one panel built for display type 3 at 540
 * x 960. The tests cover colour-wheel painting, the range test checkPosition, point inversion, and
 * how a move event shifts the inverted-rectangle path. The inversion and drag tests set
 * canvasWidth and canvasHeight by hand first, because the expected clamping depends on those
 * bounds.
 */
package com.dalsalix.visualsounds;

import static org.junit.Assert.assertEquals;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPath;

/** The colour wheel and the inversion helpers of DrawingPanel. */
@RunWith(RobolectricTestRunner.class)
public class DrawingPanelTest {
    private final DrawingPanel panel = new DrawingPanel(RuntimeEnvironment.getApplication(), 3, 540, 960);

    private int wheel(int position, int offset) {
        Paint paint = new Paint();
        // A wheel of 512 positions; the colour is read back from the paint as one ARGB int.
        panel.setPaintFromColorWheel(paint, position, 512, offset);
        return paint.getColor();
    }

    @Test
    public void colourWheelRampsAndTurnsWithTheOffset() {
        assertEquals(0xffd2ff00, wheel(100, 0));
        assertEquals(0xffff0300, wheel(0, 0));
        for (int position = 0; position < 512; position++) {
            // Turning the offset by s moves each colour s positions along, wrapping at 512; the
            // offset 600 checks that offsets past a full turn wrap the same way.
            assertEquals(wheel(position, 0), wheel((position + 300) % 512, 300));
            assertEquals(wheel(position, 0), wheel((position + 600) % 512, 600));
        }
    }

    @Test
    public void checkPositionTellsPlainAndWrappedRanges() {
        // For the wrapping range 448 to 64, position 500, before the wrap, gives 1, position 30,
        // after it, gives 2, and 200 outside gives 0. For a plain range the start counts and the
        // end does not, and an equal start and end holds nothing.
        assertEquals(1, panel.checkPosition(448, 64, 500));
        assertEquals(2, panel.checkPosition(448, 64, 30));
        assertEquals(0, panel.checkPosition(448, 64, 200));
        assertEquals(1, panel.checkPosition(64, 448, 64));
        assertEquals(0, panel.checkPosition(64, 448, 448));
        assertEquals(0, panel.checkPosition(64, 64, 64));
    }

    @Test
    public void pointInversionInvertsAndClampsOntoTheCanvas() {
        panel.canvasWidth = 540;
        panel.canvasHeight = 960;
        // A point 200 from centre (0, 0) with radius 100 inverts to a distance of 100^2 / 200 =
        // 50.
        Point image = panel.pointInversion(new Point(200, 0), 100, new Point(0, 0));
        assertEquals(new Point(50, 0), image);
        // A point 1 pixel right of the centre would land 10000 pixels out and is clamped to the
        // right edge, 540. A point about 1.41 pixels up and left lands far beyond the top left
        // corner and clamps to (0, 0).
        image = panel.pointInversion(new Point(101, 100), 100, new Point(100, 100));
        assertEquals(new Point(540, 100), image);
        image = panel.pointInversion(new Point(99, 99), 100, new Point(100, 100));
        assertEquals(new Point(0, 0), image);
    }

    private Point firstPoint() {
        Path path = new Path();
        panel.computeInvertedRectanglePath(1, 0, 2, 54, 32, 540, 960, path);
        // Only the first point recorded in the path is read, truncated to ints.
        ShadowPath.Point first = ((ShadowPath) Shadow.extract(path)).getPoints().get(0);
        return new Point((int) first.getX(), (int) first.getY());
    }

    @Test
    public void dragMovesTheInversionCentre() {
        panel.canvasWidth = 540;
        panel.canvasHeight = 960;
        // Inversion mode 4 gives a radius of 1080 / 5 = 216 around the centre; the cell's first
        // corner is (135, 60).
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 135, 276, 0));
        assertEquals(new Point(135, 60), firstPoint());
        // In the first move the touch y 276 sits one radius of 216 below the expected corner y 60;
        // this move is 108 pixels higher, and the corner ends at the top edge, y 0.
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 135, 168, 0));
        assertEquals(new Point(135, 0), firstPoint());
    }
}
