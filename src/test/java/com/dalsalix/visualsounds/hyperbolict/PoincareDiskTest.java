/*
 * Checks PoincareDisk's geometry through what drawDisk records. Each test builds a {7,3} tiling
 * with four layers and draws it. It maps the first seven points of each recorded path back to
 * unit-disk coordinates with y flipped. Expected values come from the hyperbolic formulas through
 * tanhHalf, independent of the closed forms PoincareDisk uses.
 */
package com.dalsalix.visualsounds.hyperbolict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowPath;

import java.util.ArrayList;
import java.util.List;

/** The {7,3} tiling as drawDisk draws it on a 2000 x 2000 canvas: the unit disk has radius 1000. */
@RunWith(RobolectricTestRunner.class)
public class PoincareDiskTest {
    /**
     * Five equal weights, one for each of layers 0 to 4, so brightness is the same everywhere.
     */
    private static final float[] WEIGHTS = {1, 1, 1, 1, 1};
    private final TileParameters par = new TileParameters();

    public PoincareDiskTest() {
        par.n = 7;
        par.k = 3;
        par.skipNumber = 1;
        par.layers = 4;
        // Fill only, so each polygon is one drawPath call and recorded paths match polygons one to
        // one.
        par.fill = true;
    }

    /** The points of each polygon drawn, in the unit disk. */
    private List<double[][]> draw(int bandWidth) {
        PoincareDisk disk = new PoincareDisk(par);
        disk.init();
        Canvas canvas = new Canvas(Bitmap.createBitmap(2000, 2000, Bitmap.Config.ARGB_8888));
        disk.drawDisk(canvas, new Paint(), 0, WEIGHTS, bandWidth);
        ShadowCanvas drawn = Shadow.extract(canvas);
        List<double[][]> polygons = new ArrayList<>();
        for (int i = 0; i < drawn.getPathPaintHistoryCount(); i++) {
            List<ShadowPath.Point> points = ((ShadowPath) Shadow.extract(drawn.getDrawnPath(i))).getPoints();
            // Only the first seven points are read, one for each vertex of a heptagon.
            double[][] polygon = new double[7][];
            for (int j = 0; j < 7; j++) {
                // Canvas x 1000 maps to 0 and y is flipped: canvas (1300, 700) becomes (0.3, 0.3).
                polygon[j] = new double[] {(points.get(j).getX() - 1000) / 1000, (1000 - points.get(j).getY()) / 1000};
            }
            polygons.add(polygon);
        }
        return polygons;
    }

    private static double radius(double[] point) {
        return Math.hypot(point[0], point[1]);
    }

    private static double angle(double[] point) {
        return Math.atan2(point[1], point[0]);
    }

    private static double tanhHalf(double cosh) {
        // tanh of half of arccosh(cosh), the Euclidean radius of a point at that hyperbolic
        // distance; cosh 1.1989 gives about 0.301.
        return Math.tanh(Math.log(cosh + Math.sqrt(cosh * cosh - 1)) / 2);
    }

    @Test
    public void centralHeptagonHasTheCircumradiusOfTheTiling() {
        // cosh of the circumradius is cot(pi/7) cot(pi/3), about 2.0765 x 0.5774 = 1.1989.
        double expected = tanhHalf(1 / Math.tan(Math.PI / 7) / Math.tan(Math.PI / 3));
        double[][] centre = draw(0).get(0);
        for (int i = 0; i < 7; i++) {
            assertEquals(expected, radius(centre[i]), 1e-4);
            double[] next = centre[(i + 1) % 7];
            // Neighbouring vertices on a circle of radius r are 2r sin(pi/7) apart, about 2 x
            // 0.301 x 0.434 = 0.261.
            assertEquals(2 * expected * Math.sin(Math.PI / 7), Math.hypot(next[0] - centre[i][0], next[1] - centre[i][1]), 1e-4);
        }
    }

    @Test
    public void layersHoldEachPolygonOnceInsideTheDisk() {
        // bandWidth 3 draws the central polygon and 3 more.
        assertEquals(4, draw(3).size());
        int[] perLayer = {1, 7, 21, 56, 147};
        int total = 0;
        for (int layers = 1; layers <= 4; layers++) {
            par.layers = layers;
            total += perLayer[layers - 1];
            // With L layers the list holds layers 0 to L, the last built but not expanded: L = 1
            // gives 1 + 7 = 8 and L = 4 gives 232.
            assertEquals(total + perLayer[layers], draw(1000).size());
        }
        List<double[]> centres = new ArrayList<>();
        for (double[][] polygon : draw(1000)) {
            double[] centre = new double[2];
            for (double[] point : polygon) {
                assertTrue(radius(point) < 1);
                centre[0] += point[0] / 7;
                centre[1] += point[1] / 7;
            }
            for (double[] other : centres) {
                // Each centre here is the average of the seven vertices; equal polygons give equal
                // averages, so distinct averages mean no polygon is drawn twice.
                assertTrue(Math.hypot(centre[0] - other[0], centre[1] - other[1]) > 1e-3);
            }
            centres.add(centre);
        }
    }

    @Test
    public void eachPolygonOfTheFirstLayerSharesAnEdgeWithTheCentre() {
        List<double[][]> polygons = draw(7);
        double[][] centre = polygons.get(0);
        for (double[][] polygon : polygons.subList(1, 8)) {
            int shared = 0;
            for (double[] point : polygon) {
                for (double[] vertex : centre) {
                    if (Math.hypot(point[0] - vertex[0], point[1] - vertex[1]) < 1e-3) {
                        shared++;
                    }
                }
            }
            // Exactly 2 matching points means the shared edge's two ends and nothing more.
            assertEquals(2, shared);
        }
    }

    @Test
    public void starsJoinEverySkipNumberthVertexAndQuasiregularUsesEdgeMidpoints() {
        double[][] heptagon = draw(0).get(0);
        par.skipNumber = 2;
        double[][] star = draw(0).get(0);
        for (int i = 0; i < 7; i++) {
            // With skip 2, star point i is heptagon vertex 2i mod 7: 0, 2, 4, 6, 1, 3, 5.
            assertEquals(heptagon[2 * i % 7][0], star[i][0], 1e-4);
            assertEquals(heptagon[2 * i % 7][1], star[i][1], 1e-4);
        }
        par.skipNumber = 1;
        par.quasiregular = true;
        double[][] midpoints = draw(0).get(0);
        // cos(pi/3) / sin(pi/7) is about 1.152, a radius of about 0.266.
        double expected = tanhHalf(Math.cos(Math.PI / 3) / Math.sin(Math.PI / 7));
        for (int i = 0; i < 7; i++) {
            assertEquals(expected, radius(midpoints[i]), 1e-4);
            // The sum of two neighbouring vertices points halfway between them, where the edge
            // midpoint lies by symmetry.
            double between = Math.atan2(heptagon[i][1] + heptagon[(i + 1) % 7][1],
                    heptagon[i][0] + heptagon[(i + 1) % 7][0]);
            assertEquals(between, angle(midpoints[i]), 1e-3);
        }
    }
}
