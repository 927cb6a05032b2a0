/*
 * Bundles a path, its paint and a frame count. The count changes only through setFadeCounter, and
 * nothing here decrements it or tests it against 0. The path and paint are held by reference, so
 * later changes made to them by the caller show through the getters.
 */
package com.dalsalix.visualsounds;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * This class represents a deltoid path that fades out: it is drawn until its fade counter is down
 * to 0.
 */
public class DeltoidElement {
    private Path path;
    private Paint paint;
    private int fadeCounter; //frames left to draw

    /**
     * Constructor for DeltoidElement
     * @param path path to draw
     * @param paint paint to draw the path with
     * @param fadeCounter number of frames the path is drawn
     */
    public DeltoidElement(Path path, Paint paint, int fadeCounter) {
        this.path = path;
        this.paint = paint;
        this.fadeCounter = fadeCounter;
    }

    /**
     * getter for path
     * @return path to draw
     */
    public Path getPath() {
        return path;
    }

    /**
     * getter for paint
     * @return paint to draw the path with
     */
    public Paint getPaint() {
        return paint;
    }

    public int getFadeCounter() {
        return fadeCounter;
    }

    /**
     * Accepts any int, including 0 and negative values, since no range check is made.
     */
    public void setFadeCounter(int fadeCounter) {
        this.fadeCounter = fadeCounter;
    }
}
