/*
 * Checks that TileParameters.checkPars moves n, k, skipNumber and layers into range when they are
 * set straight on the fields.
 */
package com.dalsalix.visualsounds.hyperbolict;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TileParametersTest {
    private static TileParameters checked(int n, int k, int skipNumber, int layers) {
        TileParameters par = new TileParameters();
        par.n = n;
        par.k = k;
        par.skipNumber = skipNumber;
        par.layers = layers;
        par.checkPars();
        return par;
    }

    @Test
    public void checkParsBringsTheParametersIntoRange() {
        TileParameters par = checked(4, 4, 5, 0);
        assertEquals(4, par.n);
        assertEquals(5, par.k); //{4,4} tiles the plane; {4,5} is hyperbolic
        assertEquals(1, par.skipNumber);
        assertEquals(1, par.layers);

        // With n 3, k must reach 7, since {3,6} still tiles the flat plane; n 2 and skipNumber 0
        // are raised.
        par = checked(2, 1, 0, 4);
        assertEquals(3, par.n);
        assertEquals(7, par.k);
        assertEquals(1, par.skipNumber);

        // {7,3} is already hyperbolic, so k stays, while skipNumber 5 comes down to 3.
        par = checked(7, 3, 5, 4);
        assertEquals(3, par.k);
        assertEquals(3, par.skipNumber);
        assertEquals(4, par.layers);
    }
}
