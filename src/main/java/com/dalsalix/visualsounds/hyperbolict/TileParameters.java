/*
 * Holds plain public fields read by PoincareDisk. Nothing validates them until checkPars runs, and
 * it adjusts values in place rather than rejecting them.
 */
package com.dalsalix.visualsounds.hyperbolict;

/**
 * Parameters of a {n,k} tessellation of the Poincare disk: regular n-gons, k of them meeting at
 * each vertex.
 */
public class TileParameters {
    public int n; //sides of each polygon
    public int k; //polygons meeting at each vertex
    public int skipNumber; //draw every skipNumber-th vertex, 1 for the polygon, more for stars
    public int layers; //layers of polygons around the central one
    public boolean quasiregular; //edge midpoints instead of vertices
    public boolean fill;
    public boolean outline;
    public boolean grayScale;
    public boolean alternating; //neighbouring polygons in alternate colours

    /**
     * Brings the parameters into range: n and k at least 3 with (n-2)(k-2) > 4, so that the
     * tiling is hyperbolic, at least one layer, and skipNumber from 1 to (n-1)/2.
     */
    public void checkPars() {
        n = Math.max(n, 3);
        k = Math.max(k, 3);
        // Only k is raised: n = 3 and k = 3 gives 1 x 1 = 1, so k climbs to 7, the first value
        // with 1 x (k - 2) > 4.
        while ((n - 2) * (k - 2) <= 4) {
            k++;
        }
        layers = Math.max(layers, 1);
        // (n - 1) / 2 is integer division: n = 7 allows skips 1 to 3, and n = 4 allows only 1.
        skipNumber = Math.max(1, Math.min(skipNumber, (n - 1) / 2));
    }
}
