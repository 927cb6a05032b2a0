/*
 * Builds and draws an {n,k} hyperbolic tiling in the Poincare disk model. init computes the
 * central polygon from closed-form radii, then walks the growing list breadth first. It reflects
 * every polygon in each of its n edges and keeps an image only if no stored polygon shares its
 * centre. drawDisk reads that list in the same order. The list is the only state shared between
 * the two, so init must run before drawDisk and again after par changes. par must already satisfy
 * TileParameters.checkPars, or the vertex radius comes out zero or NaN.
 */
package com.dalsalix.visualsounds.hyperbolict;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * The {n,k} tessellation of the Poincare disk. init() builds the central regular n-gon and then,
 * by reflecting polygons in their edges, every polygon out to par.layers layers; drawDisk() draws
 * them on a canvas.
 */
public class PoincareDisk {
    /**
     * Tolerance in unit-disk coordinates for two centres counting as one polygon; its square
     * bounds the determinant that picks the straight-line case in reflect.
     */
    private static final double SAME_POINT = 1e-6;
    private TileParameters par;
    /**
     * Cleared at the start of init, so calling init twice rebuilds rather than appends.
     */
    private List<Polygon> polygons = new ArrayList<>(); //in layer order, the central one first

    /**
     * A polygon of the tiling in the unit disk. pts holds x, y pairs: its n vertices, then the
     * midpoints of its n edges (edge i runs from vertex i to vertex i + 1), then its centre.
     */
    private static class Polygon {
        final double[] pts;
        final int layer;
        final boolean odd; //made by an odd number of reflections

        Polygon(double[] pts, int layer, boolean odd) {
            this.pts = pts;
            this.layer = layer;
            this.odd = odd;
        }
    }

    public PoincareDisk(TileParameters par) {
        this.par = par;
    }

    public void init() {
        polygons.clear();
        int n = par.n;
        // a is half the central angle between neighbouring vertices: vertices sit at angles 2ia
        // and edge midpoints halfway between, at (2i + 1)a.
        double a = Math.PI / n;
        double b = Math.PI / par.k;
        // The Euclidean radius of a point at hyperbolic distance d from the centre is tanh(d / 2).
        // The vertices lie at cosh d = cot(pi/n) cot(pi/k), the edge midpoints at
        // cosh d = cos(pi/k) / sin(pi/n).
        double vertexRadius = Math.sqrt(Math.cos(a + b) / Math.cos(a - b));
        double coshMid = Math.cos(b) / Math.sin(a);
        // Same half-distance formula applied to the midpoint: for {7,3}, coshMid is 0.5 / 0.4339,
        // about 1.152, giving a radius of about 0.266.
        double midRadius = Math.sqrt((coshMid - 1) / (coshMid + 1));
        // For n = 7 that is 30 doubles: 14 for vertices, 14 for midpoints and 2 for the centre,
        // which are left at their default zero.
        double[] pts = new double[4 * n + 2]; //the centre stays at (0, 0)
        for (int i = 0; i < n; i++) {
            pts[2 * i] = vertexRadius * Math.cos(2 * i * a);
            pts[2 * i + 1] = vertexRadius * Math.sin(2 * i * a);
            pts[2 * (n + i)] = midRadius * Math.cos((2 * i + 1) * a);
            pts[2 * (n + i) + 1] = midRadius * Math.sin((2 * i + 1) * a);
        }
        polygons.add(new Polygon(pts, 0, false));
        // Breadth first, so each polygon is reached first from a polygon of the layer before.
        for (int next = 0; next < polygons.size(); next++) {
            Polygon polygon = polygons.get(next);
            // The list is in layer order, so the first polygon of layer par.layers means all the
            // rest are too. That layer is added but never expanded; with {7,3} and 4 layers, that
            // gives 1 + 7 + 21 + 56 + 147 = 232 polygons.
            if (polygon.layer == par.layers) {
                break;
            }
            for (int edge = 0; edge < n; edge++) {
                Polygon image = reflect(polygon, edge);
                // Images repeat: reflecting back across the edge a polygon came from yields its
                // parent, and neighbours in one layer can yield the same image. Duplicates are
                // therefore dropped by centre, and the first copy reached keeps its layer.
                if (!built(image)) {
                    polygons.add(image);
                }
            }
        }
    }

    /**
     * The image of the polygon in one of its edges: inversion in the circle through the edge's
     * ends that is orthogonal to the rim, or reflection in the line when the edge lies on a
     * diameter.
     */
    private Polygon reflect(Polygon polygon, int edge) {
        int n = par.n;
        double ax = polygon.pts[2 * edge];
        double ay = polygon.pts[2 * edge + 1];
        // Edge i ends at vertex (i + 1) mod n, so the last edge closes back to vertex 0.
        double bx = polygon.pts[2 * ((edge + 1) % n)];
        double by = polygon.pts[2 * ((edge + 1) % n) + 1];
        double[] pts = new double[polygon.pts.length];
        // det is the cross product of the edge's ends, zero when both lie on one line through the
        // origin; that edge's geodesic is then a straight diameter, and a circle cannot be solved
        // for.
        double det = ax * by - ay * bx;
        if (Math.abs(det) < SAME_POINT * SAME_POINT) {
            double length = Math.hypot(bx - ax, by - ay);
            double ux = (bx - ax) / length;
            double uy = (by - ay) / length;
            for (int i = 0; i < pts.length; i += 2) {
                // Reflection in a line through the origin along unit vector u maps P to 2(P.u)u -
                // P; with u = (1, 0), the point (0.2, 0.3) goes to (0.2, -0.3).
                double along = 2 * (polygon.pts[i] * ux + polygon.pts[i + 1] * uy);
                pts[i] = along * ux - polygon.pts[i];
                pts[i + 1] = along * uy - polygon.pts[i + 1];
            }
        } else {
            // The circle's centre c satisfies 2 c.A = |A|^2 + 1 and 2 c.B = |B|^2 + 1.
            double sa = (ax * ax + ay * ay + 1) / 2;
            double sb = (bx * bx + by * by + 1) / 2;
            // Cramer's rule on the two linear equations above, dividing by the same det that was
            // just checked to be non-zero.
            double cx = (sa * by - ay * sb) / det;
            double cy = (ax * sb - bx * sa) / det;
            // Orthogonality to the unit circle makes r^2 = |c|^2 - 1; this is positive because c
            // lies outside the disk.
            double r2 = cx * cx + cy * cy - 1;
            for (int i = 0; i < pts.length; i += 2) {
                double dx = polygon.pts[i] - cx;
                double dy = polygon.pts[i + 1] - cy;
                // Inversion maps P to c + r^2 (P - c) / |P - c|^2. On the circle the factor is 1,
                // so the edge's ends and its midpoint stay fixed and the image shares that edge.
                // The pts layout of vertices, midpoints and centre carries over entry by entry.
                double factor = r2 / (dx * dx + dy * dy);
                pts[i] = cx + factor * dx;
                pts[i + 1] = cy + factor * dy;
            }
        }
        // Each reflection reverses orientation, so odd flips every time and records the parity of
        // the chain of reflections from the central polygon.
        return new Polygon(pts, polygon.layer + 1, !polygon.odd);
    }

    /** True when a polygon with the same centre is built already. */
    private boolean built(Polygon image) {
        // With 4n + 2 entries, the centre is the last pair, starting at index 4n.
        int c = image.pts.length - 2;
        // Scans every stored polygon, so the work in init grows with the square of the polygon
        // count.
        for (Polygon polygon : polygons) {
            if (Math.hypot(polygon.pts[c] - image.pts[c], polygon.pts[c + 1] - image.pts[c + 1])
                    < SAME_POINT) {
                return true;
            }
        }
        return false;
    }

    /**
     * Draws the central polygon and the next bandWidth polygons in layer order, the unit disk
     * centred on the canvas with a radius of half its shorter side. Layer L takes its hue from the
     * colour wheel turned by offset (0 to 512) and its brightness from arrayColors[L], the last
     * weight serving the layers beyond.
     */
    public void drawDisk(Canvas canvas, Paint paint, int offset, float[] arrayColors, int bandWidth) {
        // The unit disk maps to a circle of half the shorter side: a 540 x 960 canvas gives radius
        // 270 about (270, 480).
        float centreX = canvas.getWidth() / 2f;
        float centreY = canvas.getHeight() / 2f;
        float radius = Math.min(canvas.getWidth(), canvas.getHeight()) / 2f;
        int n = par.n;
        // With quasiregular set, figure point j reads pts pair n + j, which is the midpoint of
        // edge j.
        int first = par.quasiregular ? n : 0; //the midpoints follow the vertices in pts
        int skip = par.skipNumber;
        // bandWidth 0 draws only the central polygon; bandWidth -1 or less draws nothing.
        int count = Math.min(polygons.size(), bandWidth + 1);
        for (int index = 0; index < count; index++) {
            Polygon polygon = polygons.get(index);
            // Joining every skip-th point gives gcd(n, skip) closed figures.
            Path path = new Path();
            // For n = 7 and skip 2, one figure visits 0, 2, 4, 6, 1, 3, 5; for n = 8 and skip 2,
            // two squares start at points 0 and 1.
            for (int start = 0; start < gcd(n, skip); start++) {
                // y is subtracted so that positive disk y points up on screen.
                path.moveTo(centreX + radius * (float) polygon.pts[2 * (first + start)],
                        centreY - radius * (float) polygon.pts[2 * (first + start) + 1]);
                // The walk ends on returning to start, after n / gcd(n, skip) points.
                for (int j = (start + skip) % n; j != start; j = (j + skip) % n) {
                    path.lineTo(centreX + radius * (float) polygon.pts[2 * (first + j)],
                            centreY - radius * (float) polygon.pts[2 * (first + j) + 1]);
                }
                path.close();
            }

            // Layers past the end of arrayColors reuse its last entry: with 3 weights, layers 2, 3
            // and 4 all read arrayColors[2].
            float weight = arrayColors[Math.min(polygon.layer, arrayColors.length - 1)];
            // Weight 0 gives 0.25, weight 48 gives 0.25 + 0.375 = 0.625, and large weights
            // approach 1.
            float value = 0.25f + 0.75f * weight / (weight + 48f); //louder is brighter
            // offset 128 turns every hue by 90 degrees; with 4 layers, layer L adds 72L degrees,
            // so layer 2 at offset 0 has hue 144.
            float hue = (360f * offset / 512 + 360f * polygon.layer / (par.layers + 1)) % 360;
            if (par.alternating && polygon.odd) {
                // Odd polygons take the opposite hue at 60% brightness: hue 144 becomes 324.
                hue = (hue + 180) % 360;
                value *= 0.6f;
            }
            // Saturation 0 in gray scale discards the hue, leaving brightness alone.
            paint.setColor(Color.HSVToColor(new float[] {hue, par.grayScale ? 0 : 1, value}));
            // Both styles may be set: fill is drawn first so the outline sits on top, and with
            // neither set the path is built but nothing is drawn. The caller's paint keeps the
            // last colour and style set here.
            if (par.fill) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawPath(path, paint);
            }
            if (par.outline) {
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawPath(path, paint);
            }
        }
    }

    /**
     * Euclid's algorithm: gcd(7, 2) = 1 and gcd(8, 2) = 2.
     */
    private static int gcd(int a, int b) {
        return b == 0 ? a : gcd(b, a % b);
    }
}
