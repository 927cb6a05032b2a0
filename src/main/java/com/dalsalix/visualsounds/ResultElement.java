/*
 * Pairs a computed path with the paint to draw it and the name of the computing thread. The fields
 * are set once in the constructor and never reassigned. The path and paint objects are shared by
 * reference, so changes made to them elsewhere show through the getters.
 */
package com.dalsalix.visualsounds;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * This class represents the result of a single computing task: a path to draw with its paint, and
 * the name of the thread that computed it.
 */
public class ResultElement {
    private Path path;
    private Paint paint;
    private String threadName;

    /**
     * Constructor for ResultElement
     * @param path path to draw
     * @param paint paint to draw the path with
     * @param threadName name of the thread that computed the path
     */
    public ResultElement(Path path, Paint paint, String threadName) {
        this.path = path;
        this.paint = paint;
        this.threadName = threadName;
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
}
