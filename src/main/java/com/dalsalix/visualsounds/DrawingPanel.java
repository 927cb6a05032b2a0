/*
 * Turns audio samples into animated visuals on a SurfaceView. Depending on displayType it draws a
 * bar equalizer (plain, mirrored or four-way), rectangles inverted in a circle, a rotating spiral
 * of kites, a hyperbolic tessellation through PoincareDisk, or a flower-of-life pattern.
 * surfaceCreated reads the canvas size, starts a FetchAudio source and one DrawingThread, or nine
 * for display type 3, and getData pulls formatted samples into the shared data array. onDraw
 * splits those samples into bands of peak amplitudes and paints the current mode, advancing
 * per-frame counters such as offset, angleOffset, lifeFlowerMode and paintStyle. prepareDrawing
 * reads the current thread's name to pick a tile column and queues inverted-rectangle paths in a
 * synchronized results queue until MAX_QUEUE_LENGTH marks the frame ready. Touch events cycle the
 * pattern settings and move the inversion center, and surfaceDestroyed stops the audio and joins
 * each started thread.
 */
package com.dalsalix.visualsounds;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dalsalix.visualsounds.hyperbolict.PoincareDisk;
import com.dalsalix.visualsounds.hyperbolict.TileParameters;

import java.util.Iterator;
import java.util.Random;
import java.util.Vector;

class DrawingPanel extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Equals 9 tile columns × 32 bands × 6 tile rows = 1728, the number of paths prepareDrawing
     * queues when every cell of the display type 3 grid yields a non-empty path; reaching exactly
     * this size sets frameReady.
     */
    private static final int MAX_QUEUE_LENGTH = 1728;
    private static final int MAX_FADE_COUNT = 11;
    /**
     * Static, so frameReady and startFrameTime are shared by every DrawingPanel instance; the
     * setters below are synchronized on the instance while the getters read without locking.
     */
    private static boolean frameReady = false;
    private static long startFrameTime = SystemClock.uptimeMillis();
    /**
     * Matches the nine thread fields below, drawingThread through drawingThread8.
     */
    private static final int THREAD_COUNT = 9;

    private final String TAG = " Drawing Panel ";

    /**
     * drawingThread is started for every display type; drawingThread1 to drawingThread8 are
     * created only when displayType is 3 and otherwise stay null, which surfaceDestroyed checks
     * before stopping each one.
     */
    private DrawingThread drawingThread;
    private DrawingThread drawingThread1;
    private DrawingThread drawingThread2;
    private DrawingThread drawingThread3;
    private DrawingThread drawingThread4;
    private DrawingThread drawingThread5;
    private DrawingThread drawingThread6;
    private DrawingThread drawingThread7;
    private DrawingThread drawingThread8;

    private Paint paint = new Paint();
    public int canvasHeight;
    public int canvasWidth;

    /**
     * taskQueue holds de-duplicated compute tasks, resultsQueue holds finished path and paint
     * pairs for drawResults, and deltoidPathQueue holds paths that fade out over several calls;
     * all three are read and changed only inside the synchronized methods of this class.
     */
    private Vector taskQueue = new Vector();
    private Vector resultsQueue = new Vector();
    private Vector deltoidPathQueue = new Vector();

    /**
     * Filled each frame from five bands in display types 5 and 6; type 5 hands it to
     * disk.drawDisk, and type 6 uses its entries as blur radii in setUpDraw.
     */
    float[] arrayColors = new float[5]; //scaled band amplitudes

    /**
     * Scratch points and path used by drawInvertedRectangleRaster and drawInvertedRectanglePath;
     * each call overwrites them, so those methods must not run at the same time on one panel.
     */
    private Point pointIn = new Point(0,0);
    private Point pointOut = new Point(0,0);
    private Point pointO = new Point(0,0);
    private Path path = new Path();

    /**
     * Audio samples from FetchAudio; the band loops index it up to resolution - 1, so it must hold
     * at least resolution entries whenever visible is true and onDraw runs.
     */
    private int[] data;
    private FetchAudio fetchAudio = null;
    /**
     * Set true in surfaceCreated; onDraw reads data and getData fetches only while it is true.
     */
    private boolean visible = false;

    private boolean groundSky = true; //graphic equalizer draws from ground or sky
    private boolean leftRightRotation = true;
    /**
     * Ranges 0 to 7 and advances on each touch; drawInvertedRectanglePath uses it to pick a center
     * and radius, computeInvertedRectanglePath uses it to shrink the radius.
     */
    private int inversionMode = 4; //inverted rectangle graphics pattern
    /**
     * Cycles 3, 2, 1 and back to 3, both on touch and on a loud middle band; it is copied into
     * par.skipNumber each frame of display type 5.
     */
    private int hyperbolicMode = 3; //hyperbolic kaleido geometry pattern
    /**
     * Frame counter for display type 6 running 0 to 137; values above 134 switch the flower to
     * full circles.
     */
    private int lifeFlowerMode = 0; //flower of life graphics pattern
    /**
     * Runs 0 to 300 in display type 6; setMyPaintStyle maps it to a fill style in three bands of
     * about 100.
     */
    private int paintStyle = 0;
    /**
     * Ranges 0 to 19 and advances on each touch; setBlurEffect turns it into a mask filter for the
     * kites.
     */
    private int blurEffect = 0;

    private boolean dataExists = false;
    public int displayType = 0;

    /**
     * Built and checked in the constructor; its skipNumber is reassigned in onDraw after the disk
     * has been created from it.
     */
    public TileParameters par = null; // parameters associated with tessellations

    /**
     * Samples per frame and the size of the color wheel offset runs over; FetchAudio is created
     * with it, and the band loops split it into 512 / 32 = 16 samples per equalizer band or 512 /
     * 5 = 102 per band in display types 5 and 6.
     */
    private int resolution = 512;
    /**
     * onDraw fills with this alpha before choosing a mode; display types 0, 1, 2, 3, 5 and 6 then
     * set it to 255, so only their first frame shows trails, while type 4 never changes it and
     * keeps the translucent fill that leaves fading copies of earlier kites.
     */
    private int fadeAmt = 100; //alpha of the background fill, creates the fade effect
    private int flashVal = 0;
    /**
     * Inversion center read by computeInvertedRectanglePath; surfaceCreated resets it to the
     * canvas middle and touch down and move events set it to the finger position.
     */
    private double centerX = 0; //center of inversion
    private double centerY = -400;
    private int yPosition = 0;

    private int[] tempData;
    private int[] lagData = new int[50];

    private int[][] locData = new int[50][2];
    private RectF rectF;
    private int waveAmt = 1;
    private int[][] waveData = new int[waveAmt][resolution];
    /**
     * Peak-marker length in pixels for each of the 32 bars; it jumps up to any longer bar and
     * drops by 6 pixels per frame, so the marker lags behind falling bars.
     */
    private int[] boxArray = new int[] {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,};
    private double tempAvg = 0;
    /**
     * Rotation of the color wheel, kept within 0 to resolution; each mode steps it once per frame
     * (10, 7, -7 or 23) and wraps it back at the limit.
     */
    private int offset = 0;
    /**
     * Kite spiral rotation in 0 to 352; angleOffset / 11 picks the starting spoke, so the spiral
     * moves one of its 32 spokes every 11 frames and turns once every 352 frames.
     */
    private int angleOffset = 0;
    /**
     * Lets disk.init() run once, on the first visible frame of display type 5, instead of on every
     * frame.
     */
    private boolean initiatedPoincareDisk = false;


    private PoincareDisk disk;
    private Random random;

    /**
     * Fixes the tessellation settings in par and calls checkPars before PoincareDisk is built from
     * them; registering as the holder's callback means audio and drawing threads start only once
     * surfaceCreated reports a surface.
     */
    public DrawingPanel(Context context, int displayType, int px, int py) {
        super(context);
        this.displayType = displayType; //0 = graphic equalizer
        // 1 = mirrored graphic equalizer
        // 2 = four-way mirrored graphic equalizer
        // 3 = inverted rectangles
        // 4 = rotating kite spiral
        // 5 = hyperbolic tessellation
        // 6 = flower of life
        par = new TileParameters();

        initiatedPoincareDisk = false;
        par.quasiregular = true;
        par.n = 7;
        par.k = 3;
        par.skipNumber = 1;
        par.layers = 4;
        par.fill = true;
        par.outline = false;
        par.grayScale = false;
        par.alternating = false;
        par.checkPars();

        disk = new PoincareDisk(par);

        random = new Random();
        getHolder().addCallback(this);
    }

    /**
     * Set true by prepareDrawing when the results queue reaches MAX_QUEUE_LENGTH; prepareDrawing
     * polls getFrameReady before each tile row and returns once it is true.
     */
    synchronized void setFrameReady(boolean b) {
        frameReady = b;
    }

    boolean getFrameReady() {
        return frameReady;
    }

    synchronized void setStartFrameTime(long t) {
        startFrameTime = t;
    }

    long getStartFrameTime() {
        return startFrameTime;
    }

    /**
     * Linear scan of taskQueue using ComputingTaskElement.isEqual; it returns true at the first
     * match and false for an empty queue.
     */
    synchronized boolean checkTask(ComputingTaskElement newTaskElement) {
        boolean check = false;
        for (Iterator iterator = taskQueue.iterator(); iterator.hasNext(); ) {
            ComputingTaskElement  computingTaskElement = (ComputingTaskElement) iterator.next();
            if (computingTaskElement.isEqual(newTaskElement)) {
                check = true;
                break;
            }
        }
        return check;
    }

    /**
     * Paints an opaque background, then each queued result path with its own paint. Being
     * synchronized on the panel, it cannot interleave with putResultElement, so no path is added
     * to the Vector while its iterator is in use.
     */
    synchronized void drawResults(Canvas canvas) {
        canvas.drawARGB(255, 0, 4, 20);
        for (Iterator iterator = resultsQueue.iterator(); iterator.hasNext(); ) {
            ResultElement resultElement =(ResultElement) iterator.next();
            canvas.drawPath(resultElement.getPath(), resultElement.getPaint());
        }
    }
    /**
     * Draws each fading path and lowers its counter by one per call, then drops those that reached
     * zero, so a path queued with counter 3 is drawn on three calls and removed on the third.
     */
    synchronized void drawDeltoidPaths(Canvas canvas) {
        for (int i=0; i<deltoidPathQueue.size(); i++) {
            DeltoidElement deltoidElement = (DeltoidElement)deltoidPathQueue.get(i);
            canvas.drawPath(deltoidElement.getPath(), deltoidElement.getPaint());
            deltoidElement.setFadeCounter(deltoidElement.getFadeCounter() - 1);
            deltoidPathQueue.set(i, deltoidElement);
        }
//remove any paths with counter down to 0
        for (Iterator iterator = deltoidPathQueue.iterator(); iterator.hasNext(); ) {
            DeltoidElement deltoidElement = (DeltoidElement) iterator.next();
            if (deltoidElement.getFadeCounter() <= 0) {
                deltoidPathQueue.removeElement(deltoidElement);
                // The old iterator is no longer valid once removeElement changes the Vector, so
                // the scan restarts from the front; restarting still reaches every expired path.
                iterator = deltoidPathQueue.iterator();
            }
        }
    }
    /**
     * Clears pending tasks and results but leaves deltoidPathQueue, whose entries expire through
     * their own fade counters.
     */
    synchronized void cleanUpQueues() {
        taskQueue.clear();
        resultsQueue.clear();
    }

    /**
     * A total above resolution resets to 0 rather than keeping the remainder, so with resolution
     * 512 an offset of 510 shifted by 10 becomes 0, not 8.
     */
    void shiftColors(int shift) {
        offset += shift;
        if (offset > resolution)
            offset = 0;
    }
    /**
     * Adds the task only if no equal task is queued and reports whether it was added; the nested
     * checkTask call re-enters the same monitor, which Java allows.
     */
    synchronized boolean putTaskElement(ComputingTaskElement object) throws InterruptedException {
        boolean check = checkTask(object);
        if (!check) {
            taskQueue.addElement(object);
        }
        return !check;
    }
    /**
     * Returns the queue size right after this add while still holding the lock, so each size is
     * seen by exactly one caller, including the one that reaches MAX_QUEUE_LENGTH.
     */
    synchronized int putResultElement(Object object) throws InterruptedException {
        resultsQueue.addElement(object);
        return resultsQueue.size();
    }

    /**
     * Splits maxSteps into thirds that move red to green, green to blue and blue back to red; in
     * each third the rising channel grows as its distance into the third times 255 / third, e.g.
     * position 50 of 300 gives third 100 and green 127.
     */
    public void setPaintColorFromTable(Paint paint, int position, int maxSteps) {
        int third = maxSteps/3; //one third of full range of colors
        if (position < third) {
            paint.setARGB(255, 255 * (1 - (position / third)), position * 255 / third, 0);
        } else if (position < (maxSteps * 2 / 3)) {
            paint.setARGB(255, 0, 255 * (1 - ((position - third) / third)), (position - third) * 255 / third);
        } else {
            paint.setARGB(255, (position - (maxSteps * 2 / 3)) * 255 / third, 0,
                    255 * (1 - ((position - (maxSteps * 2 / 3)) / third)));
        }
    }
    /**
     * Maps position on a wheel of maxSteps steps to a color: each channel is full for a third of
     * the wheel, falls over a sixth, stays off for a third and rises over a sixth, with green and
     * blue shifted by one and two thirds and offset rotating all three. With maxSteps 512 and
     * offset 0, position 100 lies on red's fall from 85 to 170 giving 255 - 15 * 255 / 85 = 210,
     * in green's full range 84 to 255, and in blue's off range, so the paint is (210, 255, 0).
     */
    public void setPaintFromColorWheel(Paint paint, int position, int maxSteps, int offset) {

        int seg = maxSteps / 6; //one sixth of the wheel
        int third = maxSteps / 3;
        int twoThirds = maxSteps * 2 / 3;
        // each channel is full from fullStart to fallStart, falls to 0 until fallEnd,
        // stays 0 until riseStart and rises back to full at fullStart
        int fallStart = (seg + offset) % maxSteps;
        // The % maxSteps folds any offset into the wheel, so an offset larger than maxSteps works
        // too, as when setUpDraw passes the 0 to 512 offset with a 256-step wheel.
        int fallEnd = (third + offset) % maxSteps;
        int fullStart = (maxSteps * 5 / 6 + offset) % maxSteps;
        int riseStart = (twoThirds + offset) % maxSteps;

        int red;
        if (checkPosition(fullStart, fallStart, position) > 0) {
            red = 255;
        } else if (checkPosition(fallStart, fallEnd, position) == 1) {
            red = 255 - (position - fallStart) * 255 / seg;
        } else if (checkPosition(fallStart, fallEnd, position) == 2) {
            // checkPosition gives 2 when the range wraps past maxSteps and position lies before
            // the wrap point, so this branch and its twins add maxSteps to measure the distance
            // from the range start across the wrap.
            red = 255 - (position + maxSteps - fallStart) * 255 / seg;
        } else if (checkPosition(riseStart, fullStart, position) == 1) {
            red = (position - riseStart) * 255 / seg;
        } else if (checkPosition(riseStart, fullStart, position) == 2) {
            red = (position + maxSteps - riseStart) * 255 / seg;
        } else {
            red = 0;
        }

        // green is shifted by a third of the wheel
        int greenFallStart = (fallStart + third) % maxSteps;
        int greenFallEnd = (fallEnd + third) % maxSteps;
        int greenFullStart = (fullStart + third) % maxSteps;
        int greenRiseStart = (third + riseStart) % maxSteps;
        int green;
        if (checkPosition(greenFullStart, greenFallStart, position) > 0) {
            green = 255;
        } else if (checkPosition(greenFallStart, greenFallEnd, position) == 1) {
            green = 255 - (position - greenFallStart) * 255 / seg;
        } else if (checkPosition(greenFallStart, greenFallEnd, position) == 2) {
            green = 255 - (position + maxSteps - greenFallStart) * 255 / seg;
        } else if (checkPosition(greenRiseStart, greenFullStart, position) == 1) {
            green = (position - greenRiseStart) * 255 / seg;
        } else if (checkPosition(greenRiseStart, greenFullStart, position) == 2) {
            green = (position + maxSteps - greenRiseStart) * 255 / seg;
        } else {
            green = 0;
        }

        // blue is shifted by two thirds of the wheel
        int blueFallStart = (fallStart + twoThirds) % maxSteps;
        int blueFallEnd = (fallEnd + twoThirds) % maxSteps;
        int blueFullStart = (fullStart + twoThirds) % maxSteps;
        int blueRiseStart = (riseStart + twoThirds) % maxSteps;
        int blue;
        if (checkPosition(blueFullStart, blueFallStart, position) > 0) {
            blue = 255;
        } else if (checkPosition(blueFallStart, blueFallEnd, position) == 1) {
            blue = 255 - (position - blueFallStart) * 255 / seg;
        } else if (checkPosition(blueFallStart, blueFallEnd, position) == 2) {
            blue = 255 - (position + maxSteps - blueFallStart) * 255 / seg;
        } else if (checkPosition(blueRiseStart, blueFullStart, position) == 1) {
            blue = (position - blueRiseStart) * 255 / seg;
        } else if (checkPosition(blueRiseStart, blueFullStart, position) == 2) {
            blue = (position + maxSteps - blueRiseStart) * 255 / seg;
        } else {
            blue = 0;
        }
        paint.setARGB(255, red, green, blue);
    }

    /**
     * Inverts pointIn in the circle of the given radius about pointO and clamps the result to the
     * canvas, so images far off screen pile up on edges and corners, which checkCorner detects.
     * Example: center (100,100), radius 120, input (160,100): squared distance 3600, factor 14400
     * / 3600 = 4, output (340,100). An input equal to pointO gives an infinite factor times a zero
     * offset, which is NaN and casts to 0, so the result is pointO before clamping.
     */
    public Point pointInversion(Point pointIn,float radius,Point pointO ) {
        Point pointOut = new Point(0,0);
        /*
        An inverse of a point A along a circle is another point A' that is collinear with A and the circle center,
        but whose length along the line is the square of the radius divided by the length from O to A.
        */

        double factor = (radius * radius / ((pointIn.x - pointO.x)* (pointIn.x - pointO.x) + (pointIn.y - pointO.y) *(pointIn.y - pointO.y)));

        //Compute (x, y) coordinates for new point
        pointOut.x = pointO.x + (int)(factor * (pointIn.x - pointO.x) );
        pointOut.y = pointO.y + (int)(factor * (pointIn.y - pointO.y) );

        if (pointOut.x < 0)
            pointOut.x = 0;
        else if (pointOut.x > canvasWidth)
            pointOut.x = canvasWidth;
        if (pointOut.y < 0)
            pointOut.y = 0;
        else if (pointOut.y > canvasHeight)
            pointOut.y = canvasHeight;

        return pointOut;
    }
    /**
     * Ignores radius and pointO, moves the given point 100 pixels right in place and returns that
     * same object.
     */
    public Point pointInversionTest(Point pointIn,float radius,Point pointO ) {
        pointIn.x += 100;
        return pointIn;
    }

    /**
     * Takes y before x. Maps every pixel of the rectangle through pointInversion about (100,100)
     * with radius 120 and plots only images strictly inside the canvas, which also drops points
     * clamped onto the border.
     */
    public void drawInvertedRectangleRaster(int y, int x, int xEnd, int yEnd, Canvas in_oCanvas, Paint oPaint ){
        for(int i = x; i < xEnd; i++) { //row
            for(int j = y; j < yEnd; j++) { //column
                pointIn.x = i;
                pointIn.y = j;
                pointO.x=100;
                pointO.y=100;

                pointOut = pointInversion(pointIn,120,pointO);
                if (pointOut.x >0 && pointOut.x < in_oCanvas.getWidth() && pointOut.y >0 && pointOut.y < in_oCanvas.getHeight())
                { in_oCanvas.drawPoint(  pointOut.x, pointOut.y, oPaint);
                }
           }
       }
    }

    /**
     * Walks the rectangle outline one pixel at a time, top, right, bottom, then left, inverts each
     * point and joins the images into one path, so straight edges come out as circle arcs.
     * inversionMode chooses the inversion center and radius; modes 6 and 7 keep the radius of 300.
     */
    public void drawInvertedRectanglePath(int x, int y, int xEnd, int yEnd, Canvas in_oCanvas, Paint oPaint ) {
        float radius = 300;

        path.rewind();

        switch(inversionMode) {
            case 0:
                pointO.x = -200;
                pointO.y = in_oCanvas.getHeight() / 2;
                radius = 600;
                break;
            case 1:
                pointO.x = 250;
                pointO.y = in_oCanvas.getHeight() / 2;
                radius = 600;
                break;
            case 2:
                radius = 450;
                pointO.x = 50;
                pointO.y = -100;
                break;
            case 3:
                radius = 800;
                pointO.x = -200;
                pointO.y = in_oCanvas.getHeight()/2;
                break;
            case 4:
                pointO.x = in_oCanvas.getWidth() / 2 - 1;
                pointO.y = in_oCanvas.getHeight() / 2 - 1;
                radius = 500;
                break;
            case 5:
                pointO.x = in_oCanvas.getWidth() / 2 - 1;
                pointO.y = in_oCanvas.getHeight() - 100;
                radius = 500;
                break;
            case 6:
                pointO.x = in_oCanvas.getWidth() - 400;
                pointO.y = in_oCanvas.getHeight() - 300;
                break;
            case 7:
                pointO.x = 1000;
                pointO.y = 1000;
                break;
            default:
                pointO.x = in_oCanvas.getWidth() / 2;
                pointO.y = in_oCanvas.getHeight() / 2 ;
                radius = 500;
                break;
        }
        // Starts at the top-left corner; each loop below begins one pixel past the corner the
        // previous loop ended on, and the left edge ends back on the starting pixel, closing the
        // outline.
        pointIn.x = x;
        pointIn.y = y;
        pointOut = pointInversion(pointIn, radius, pointO);
        path.moveTo(pointOut.x, pointOut.y);
        //create a path by making the moveTo first point
        //then lineTo for the remaining points of the rectangle
        //top edge, goes right in x
        for (int i = x + 1; i <= xEnd; i++) {
            pointIn.x = i;
            pointIn.y = y;
            pointOut = pointInversion(pointIn, radius, pointO);
            path.lineTo(pointOut.x, pointOut.y);
        }
        //right edge, goes down in y
        for (int i = y + 1; i <= yEnd; i++) {
            pointIn.x = xEnd;
            pointIn.y = i;
            pointOut = pointInversion(pointIn, radius, pointO);
            path.lineTo(pointOut.x, pointOut.y);
        }
        //bottom edge, goes left in x
        for (int i = xEnd - 1; i >= x; i--) {
            pointIn.x = i;
            pointIn.y = yEnd;
            pointOut = pointInversion(pointIn, radius, pointO);

            path.lineTo(pointOut.x, pointOut.y);
        }
        // back to top left, goes up in y
        for (int i = yEnd - 1; i >= y; i--) {
            pointIn.x = x;
            pointIn.y = i;
            pointOut = pointInversion(pointIn, radius, pointO);
            path.lineTo(pointOut.x, pointOut.y);
        }
        in_oCanvas.drawPath(path, oPaint);
    }


//an inverted rectangle path is mostly computed properly, but corners sometimes compute as lines
    // if two of the points land on canvas corners, then the path is rewound
    public boolean checkCorner(Point pt) {
       // Compares with canvasWidth and canvasHeight, the exact values pointInversion clamps to, so
       // a match means the image was pushed onto a canvas corner.
       boolean check = false;
        if (pt.x == 0 && pt.y == 0) {
            check = true;
        }
        if (pt.x == canvasWidth && pt.y == 0)
            check = true;
        if (pt.x == canvasWidth && pt.y == canvasHeight)
            check = true;
        if (pt.x == 0 && pt.y== canvasHeight)
            check = true;
        return check;
    }

    /**
     * Builds the inverted outline of one equalizer cell into in_oPath, or leaves the path empty.
     * Example with imageWidth 1080, imageHeight 1920, tileColumn 1, tileRow 0, band 2 and
     * bandCount 32: cellHeight is 60, x runs from 270 to 270 + width, and y runs from 120 to 179.
     */
    public void computeInvertedRectanglePath(int tileColumn,int tileRow,int band,int width,int bandCount,int imageWidth,int imageHeight,android.graphics.Path in_oPath) {
        // The count carries over from edge to edge, so one corner hit on the top edge and one on
        // the right edge already empty the path.
        int cornerCount = 0;
        Point PointIn = new Point(0,0);
        Point PointOut = new Point(0,0);
        Point PointO = new Point(0,0);
        // The division is done in integers before widening to double, so 1920 / 32 gives exactly
        // 60 and a remainder is dropped.
        double cellHeight =  imageHeight / bandCount;

        // Columns are a quarter width apart and rows a full image height apart, so tileRow values
        // -2 to 3 place copies above and below the canvas that the inversion folds back onto it.
        int xStart = tileColumn * imageWidth / 4;
        int yStart = tileRow * imageHeight + (int) (cellHeight * band);
        int xEnd = (xStart + width);
        double cellTop = cellHeight * band;
        int yEnd = tileRow * imageHeight + (int) (cellTop + cellHeight - 1);

        in_oPath.rewind();

        // Integer result before widening: with imageWidth 1080 and inversionMode 4 it is 2160 / 5
        // = 432, and higher modes give a smaller circle.
        float radius = imageWidth * 2/ (inversionMode+1);
        // Unlike drawInvertedRectanglePath, this uses its own Point objects and the
        // touch-controlled center, leaving the panel's scratch fields untouched.
        PointO.x= (int)centerX;
        PointO.y= (int)centerY;
        //top left corner
        PointIn.x = xStart;
        PointIn.y = yStart;
        PointOut = pointInversion(PointIn, radius, PointO);
        if (checkCorner(PointOut))
            cornerCount++;

        // The edges are sampled every 11 pixels starting 7 past a corner, so a 120-pixel edge
        // gives 11 points instead of 120; corners are reached only when a step lands on them.
        in_oPath.moveTo(PointOut.x, PointOut.y);
        //top starts at left up to right
        for(int i = xStart + 7; i <= xEnd; i+= 11) {
            PointIn.x = i;
            PointIn.y = yStart;
            PointOut = pointInversion(PointIn, radius, PointO);
            if (checkCorner(PointOut))
                cornerCount++;
            if (cornerCount > 1)
                break;

                in_oPath.lineTo(PointOut.x, PointOut.y);
        }
        // Two corner hits mean the outline was clamped across the canvas; the path is emptied, and
        // prepareDrawing skips empty paths rather than queue them.
        if (cornerCount > 1) {
            in_oPath.rewind();
            return;
        }

        //square starts at top, right side goes down
         for (int j = yStart + 7; j <= yEnd; j+= 11 ) {
            PointIn.x = xEnd;
            PointIn.y = j;
            PointOut = pointInversion(PointIn, radius, PointO);
            if (checkCorner(PointOut))
                cornerCount++;
            if (cornerCount > 1)
                break;

                in_oPath.lineTo(PointOut.x, PointOut.y);
        }
        if (cornerCount > 1) {
            in_oPath.rewind();
            return;
        }
        //square starts from top right, bottom goes left
        for (int i = xEnd - 7; i >= xStart; i-= 11) {
            PointIn.x = i;
            PointIn.y = yEnd;
            PointOut = pointInversion(PointIn, radius, PointO);
            if (checkCorner(PointOut))
                cornerCount++;
            if (cornerCount > 1)
                break;
                in_oPath.lineTo(PointOut.x,  PointOut.y);
        }
        if (cornerCount > 1) {
            in_oPath.rewind();
            return;
        }
        //square starts from bottom-left, goes up to top-left
        for (int j = yEnd - 7; j >= yStart; j-= 11) {
            PointIn.x = xStart;
            PointIn.y = j;
            PointOut = pointInversion(PointIn, radius, PointO);
            if (checkCorner(PointOut))
                cornerCount++;
            if (cornerCount > 1)
                break;
                in_oPath.lineTo(PointOut.x, PointOut .y);
        }
        if (cornerCount > 1) {
            in_oPath.rewind();
            return;
        }

    }

    /**
     * Each call first fills the canvas with the dark background at alpha fadeAmt, then runs the
     * branch for displayType; each branch reads data only while visible is true and advances its
     * own counters afterwards.
     */
    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawARGB(fadeAmt, 0, 4, 20);// For border color & maintain motion track accumulation

        //display option 0 is graphic equalizer
        if(displayType == 0) {
            fadeAmt = 255; //dimensions of graph constant
            int amplitude = 0;
            // width is the thickness of the red peak marker, 1/160 of the canvas width; height
            // gives 32 rows, one per band, each canvasHeight / 32 tall.
            int width = canvas.getWidth() / 160;
            double height = canvas.getHeight() / 32;
            if(this.visible) {
                for (int i = 0; i < 32; i = i + 1) {
                    amplitude = 0;
                    // With resolution 512, band i covers samples 16·i to 16·i + 15, and its level
                    // is the largest absolute sample in that slice.
                    for(int j = resolution/32 * i; j < (i * resolution/32 + resolution/32); j++) {
                        if(Math.abs(data[j]) > amplitude)
                            amplitude = Math.abs(data[j]);
                    }

                    //to diminish the effect of bass (low frequencies), scale down
                    if (i == 0) {
                        amplitude = amplitude / 4;
                    }
                    setPaintFromColorWheel(paint,i*resolution/32,resolution,offset);
                    // Scales the level by 1/40 of the canvas width, e.g. level 3 on a 1080-pixel
                    // canvas gives 81 pixels, then caps it at width - 10.
                    int lenPixels = amplitude * canvas.getWidth() / 40;
                    if (lenPixels > canvas.getWidth() - 10) {
                        lenPixels = (canvas.getWidth()) - 10;
                    }
                    if (this.groundSky) {   //draws box from floor
                        // Ground mode anchors bars to the right edge with band 0 at the bottom of
                        // the canvas; sky mode anchors them to the left edge with band 0 at the
                        // top.
                        canvas.drawRect(canvas.getWidth()-lenPixels, canvas.getHeight() - (int)(height * i +height-1),canvas.getWidth(), canvas.getHeight()- (int)(height * i), paint);
                    } else {  //draws box from ceiling
                        canvas.drawRect(0, (int)(height * i), lenPixels,  (int)(height * i + height-1), paint);
                    }
                    //peak marker holds the longest bar and decays slowly
                    if (boxArray[i] < lenPixels) {
                        boxArray[i] = lenPixels;
                    }
                    int boxLength = boxArray[i];
                    paint.setColor(Color.argb(255, 255, 0, 0)); //set to red
                   if (this.groundSky) {
                       // The red marker sits just beyond the peak length, width pixels wide, on
                       // the same side as the bars.
                       canvas.drawRect(canvas.getWidth()-width - boxLength, canvas.getHeight()- (int)(height * i +height-1), canvas.getWidth()-boxLength, canvas.getHeight()-(int)(height * i), paint);
                   } else {
                        canvas.drawRect(boxLength,  (int)(height * i), boxLength + width, (int) (height * i + height -1), paint);
                   }
                    if (boxArray[i] > 0) {
                        boxArray[i]-=6;

                    }
                }
                // Advances the wheel 10 of 512 steps per frame, so the band colors shift a little
                // each frame.
                offset += 10;
                if (offset > resolution){
                    offset = 0;
                }

            }

            // Keeps a second reference to this frame's samples; assignment shares the same array
            // object.
            tempData = data;
        }

        //display option 1 is graphic equalizer mirrored around the middle
        if(displayType == 1) {
            fadeAmt = 255; //dimensions of graph constant
            int amplitude = 0;
            int width = canvas.getWidth() / 160;
            // Rows are canvasHeight / 64 tall so the 32 bands fill each half, growing away from
            // the middle line with band 0 nearest to it.
            double height = canvas.getHeight() / 64;
            if(this.visible) {
                for (int i = 0; i < 32; i = i + 1) {
                    amplitude = 0;
                    for(int j = resolution/32 * i; j < (i * resolution/32 + resolution/32); j++) {
                        if(Math.abs(data[j]) > amplitude) {
                            amplitude = Math.abs(data[j]);
                       }
                    }

                    //to diminish the effect of bass (low frequencies), scale down
                    if (i == 0)
                    { amplitude = amplitude / 4;
                    }
                    setPaintFromColorWheel(paint,i*resolution/32,resolution,offset);
                    int lenPixels = amplitude * canvas.getWidth() / 40;
                    if (lenPixels > canvas.getWidth() - 10) {
                        lenPixels = (canvas.getWidth()) - 10;
                    }
                    if (this.groundSky) {  //draw from the right side
                        canvas.drawRect(canvas.getWidth() - lenPixels,
                                canvas.getHeight() / 2 - (int) (height * i + height - 1),
                                canvas.getWidth(),
                                canvas.getHeight() / 2 - (int) (height * i),
                                paint);
                        canvas.drawRect(canvas.getWidth() - lenPixels,
                                canvas.getHeight() / 2 + 1 + (int) (height * i + height - 1),
                                canvas.getWidth(),
                                canvas.getHeight() / 2 + 1 + (int) (height * i),
                                paint);
                    } else {  //draw from the left side
                        canvas.drawRect(0, canvas.getHeight() / 2 - (int) (height * i + height - 1), lenPixels, canvas.getHeight() / 2 - (int) (height * i), paint);
                        canvas.drawRect(0,canvas.getHeight() / 2 + 1 + (int)(height * i), lenPixels, canvas.getHeight() / 2 + 1 + (int)(height * i+height-1), paint);
                    }
                    //peak marker holds the longest bar and decays slowly
                    if (boxArray[i] < lenPixels) {
                        boxArray[i] = lenPixels;
                    }
                    int boxLength = boxArray[i];
                    paint.setColor(Color.argb(255, 255, 0, 0)); //set to red
                    if (this.groundSky) {
                        canvas.drawRect(canvas.getWidth() - width - boxLength, canvas.getHeight() / 2 - (int) (height * i + height - 1), canvas.getWidth() - boxLength, canvas.getHeight() / 2 - (int) (height * i), paint);
                        canvas.drawRect(canvas.getWidth()-width-boxLength,  canvas.getHeight() / 2 + 1 + (int)(height * i + height-1), canvas.getWidth() - boxLength, canvas.getHeight() / 2 + 1 +(int) (height * i), paint);
                    }
                    else {
                        canvas.drawRect(boxLength, canvas.getHeight() / 2 + (int) (height * i), boxLength + width, canvas.getHeight() / 2 + (int) (height * i + height - 1), paint);
                        canvas.drawRect(boxLength, canvas.getHeight() / 2 + 1 - (int) (height * i + height - 1), boxLength + width, canvas.getHeight() / 2 + 1 - (int) (height * i), paint);
                    }

                    if (boxArray[i] > 0) {
                        boxArray[i]-=6;

                    }
                }
                offset += 10;
                if (offset > resolution){
                    offset = 0;
                }

            }

            tempData = data;
        }

        // graphic equalizer mirrored around the center of the canvas
        if(displayType == 2) {
            fadeAmt = 255; //dimensions of graph constant
            int amplitude = 0;
            int width = canvas.getWidth() / 160;
            double height = canvas.getHeight() / 64;
            if(this.visible) {
                for (int i = 0; i < 32; i = i + 1) {
                    amplitude = 0;
                    for(int j = resolution/32 * i; j < (i * resolution/32 + resolution/32); j++) {
                        if(Math.abs(data[j]) > amplitude) {
                            amplitude = Math.abs(data[j]);
                       }
                    }

                    //to diminish the effect of bass (low frequencies), scale down
                    if (i == 0)
                    {
                        amplitude = amplitude / 4;
                    }
                    setPaintFromColorWheel(paint,i*resolution/32,resolution,offset);

                    int lenPixels = amplitude * canvas.getWidth() / 40;
                    // Bars grow both left and right from the vertical center line, so each is
                    // capped at half the width minus 20.
                    if (lenPixels > canvas.getWidth()/2 - 20) {
                        lenPixels = canvas.getWidth()/2 - 20;
                    }

                        canvas.drawRect(canvas.getWidth()/2 - lenPixels,
                                canvas.getHeight() / 2 - (int) (height * i + height - 1),
                                canvas.getWidth()/2,
                                canvas.getHeight() / 2 - (int) (height * i),
                                paint);
                        canvas.drawRect(canvas.getWidth()/2 - lenPixels,
                                canvas.getHeight() / 2 + 1 + (int) (height * i + height - 1),
                                canvas.getWidth()/2,
                                canvas.getHeight() / 2 + 1 + (int) (height * i),
                                paint);
                    // The right half repeats the left-half bars reflected about the center column.
                    canvas.drawRect( canvas.getWidth()/2 + 1,
                            canvas.getHeight() / 2 - (int) (height * i + height - 1),
                            lenPixels + canvas.getWidth()/2 + 1,
                            canvas.getHeight() / 2 - (int)(height * i),
                            paint);
                    canvas.drawRect( canvas.getWidth()/2 + 1,
                            canvas.getHeight() / 2 + 1 + (int)(height * i+height-1),
                            lenPixels + canvas.getWidth()/2 + 1,
                            canvas.getHeight() / 2 + 1 + (int)(height * i),
                            paint);

                    //peak marker holds the longest bar and decays slowly
                    if (boxArray[i] < lenPixels) {
                        boxArray[i] = lenPixels;
                    }
                    int boxLength = boxArray[i];
                    paint.setColor(Color.argb(255, 255, 0, 0)); //set to red

                     // left top
                        canvas.drawRect(canvas.getWidth()/2 - width - boxLength,
                                canvas.getHeight() / 2 - (int)(height *i + height-1),
                                canvas.getWidth()/2 - boxLength,
                                canvas.getHeight()/2 - (int)(height * i),
                                paint);
                     // left bottom
                        canvas.drawRect( canvas.getWidth()/2 - width - boxLength,
                                canvas.getHeight() / 2 + 1 +(int)(height * i + height-1),
                                canvas.getWidth()/2 - boxLength,
                                canvas.getHeight() / 2 + 1 + (int)(height * i),
                                paint);
                     //right top
                   canvas.drawRect(canvas.getWidth()/2 + 1 + width + boxLength,
                        canvas.getHeight() / 2 - (int)(height *i + height - 1),
                        canvas.getWidth()/2 +1 + boxLength,
                        canvas.getHeight() / 2 - (int) (height * i),
                        paint);

                     //right bottom
                    canvas.drawRect(canvas.getWidth()/2 + 1 + width + boxLength,
                            canvas.getHeight() / 2 + 1 +(int)(height * i + height-1),
                            canvas.getWidth()/2 + 1 + boxLength,
                            canvas.getHeight() / 2 + 1 + (int)(height * i),
                            paint);

                    if (boxArray[i] > 0) {
                        boxArray[i]-=6;

                    }
                }

                offset += 10;
                if (offset > resolution){
                    offset = 0;
                }

            }

            tempData = data;
        }
         //inverted rectangles
        if(displayType == 3) {
            fadeAmt = 255; //dimensions of graph constant
            int amplitude = 0;
            int width = canvas.getWidth() / 160;
            double height = canvas.getHeight() / 32;

            if(this.visible) {

                for (int i = 0; i < 32; i = i + 1) {
                    amplitude = 0;
                    for(int j = resolution/32 * i; j < (i * resolution/32 + resolution/32); j++) {
                        if(Math.abs(data[j]) > amplitude) {
                            amplitude = Math.abs(data[j]);
                       }
                    }

                    //to diminish the effect of bass (low frequencies), scale down
                    if (i == 0)
                    {
                        amplitude = amplitude / 4;

                    }

                    setPaintFromColorWheel(paint,i*resolution/32,resolution,offset);

                    int lenPixels = (amplitude*canvas.getWidth()/40) ;

                    if (lenPixels > canvas.getWidth() - 10) {
                        lenPixels = canvas.getWidth() - 10;
                    }

                    //tile the canvas with inverted rectangles whose width follows the amplitude
                    for (int tileColumn = -2; tileColumn < 7; tileColumn++) {

                        for (int tileRow = -2; tileRow < 4; tileRow++) {
                            // Each band's rectangle, lenPixels / 4 wide, is repeated over 9
                            // columns (-2 to 6, a quarter width apart) and 6 rows (-2 to 3, a full
                            // height apart), so one frame inverts 32 × 54 = 1728 outlines.
                            drawInvertedRectanglePath(canvas.getWidth() * tileColumn / 4,
                                    (int) (height * i) + canvas.getHeight() * tileRow,
                                    canvas.getWidth() * tileColumn / 4 + lenPixels / 4,
                                    canvas.getHeight() * tileRow + (int) (height * i + height - 1),
                                    canvas, paint);
                        }
                    }

                    //peak marker holds the longest bar and decays slowly
                    if (boxArray[i] < lenPixels) {
                        boxArray[i] = lenPixels;
                    }
                    paint.setColor(Color.argb(255, 255, 0, 0)); //set to red
                    if (boxArray[i] > 0) {
                        boxArray[i]-=6;

                    }
                }

                offset += 10;
                if (offset > resolution){
                    offset = 0;
                }

            }

            tempData = data;
        }


        //display option 4 is a rotating spiral of kites
        // increasing number of kites lit with increasing loudness
        if(displayType == 4 && this.visible) {
                int wCenter = canvas.getWidth() / 2;
                int hCenter = canvas.getHeight() / 2;
                // rk, half the shorter canvas side, is the radius of the outermost ring.
                double rk = Math.min(canvas.getWidth(), canvas.getHeight() )*5/10;
                int radiusFixed = 32, numberGrayRings = 32, amplitude=0;
                int bandWidthLimit = 32;
                double[] radiusArray = new double[numberGrayRings];
                Path[][] pathKiteMatrix = new Path[numberGrayRings][radiusFixed];

                radiusArray[0] = rk;
                // The recurrence r[n] = r[n-1]² / r[n-2] keeps the ratio 0.9 from the first two
                // radii, so r[n] = rk·0.9^n and ring 31 is about 4% of rk.
                radiusArray[1] = 90.0 * rk / 100.0;
                //each ring radius follows the geometric progression of the first two
                for (int index = 2; index < numberGrayRings; index++) {
                    radiusArray[index] = radiusArray[index - 1] * radiusArray[index - 1] / radiusArray[index - 2];
                }
                // angle is half of one spoke step: 64 half-steps cover the full circle, giving 32
                // spokes.
                double angle = Math.PI/radiusFixed;
                int[][] xField1 = new int[radiusFixed][radiusFixed];
                int[][] yField1 = new int[radiusFixed][radiusFixed];
                // Even rings take even half-steps and odd rings odd ones, so xField1[spoke][ring]
                // is a staggered grid: even rings sit at (2·spoke + 1)·angle and odd rings at
                // (2·spoke + 2)·angle, half a spoke further round.
                for (int i = 0; i < radiusFixed*2; i++) {
                    for (int j = 0; j < numberGrayRings; j++) {
                    //i index is for angle, and j index is radius
                        if (j % 2 == 0) {
                            if (i % 2 == 0) {
                                xField1[i/2][j] = (int) (radiusArray[j] * Math.sin(angle * i + angle)) + wCenter;
                                yField1[i/2][j] = (int) (radiusArray[j] * Math.cos(angle * i + angle)) + hCenter;
                            }
                        } else {
                            if (i % 2 == 1) {

                                xField1[i/2][j] = (int) (radiusArray[j] * Math.sin(angle * i + angle)) + wCenter;

                                yField1[i/2][j] = (int) (radiusArray[j] * Math.cos(angle * i + angle)) + hCenter;
                            }
                        }

                    }
                }


                int ring=0, rowBack=0, rowForward=0, armShift=0;
                int ringz = 32; //constant

                for(int row = 0; row < ringz; row++) {
                    //kites starting at even columns, closed towards the previous row
                    for(int col = 0; col < (ringz-2); col += 2) {
                        // An even-column kite has its tips at rings col and col + 2 on one spoke
                        // and its sides at ring col + 1, half a spoke ahead and half a spoke
                        // behind, with spoke 0 taking its back side from spoke 31.
                        Path path = new Path();
                        path.rewind();
                        path.moveTo(xField1[row][col], yField1[row][col]);
                        ring = col + 1;
                        path.lineTo(xField1[row][ring], yField1[row][ring]);
                        ring = col+2;
                        path.lineTo(xField1[row][ring], yField1[row][ring]);
                        path.lineTo(
                                xField1[row>0 ? row-1 : radiusFixed-1 ][ring-1],
                                yField1[row>0 ? row-1 : radiusFixed-1 ][ring-1]);
                        path.lineTo(xField1[row][col], yField1[row][col]);

                        // armShift moves a kite's stored row by one spoke per two rings, so
                        // reading one stored row outward follows a spiral arm whose direction
                        // depends on leftRightRotation. The shift is cyclic per column, so each
                        // slot in columns 0 to 29 is filled exactly once, while columns 30 and 31
                        // stay null.
                        armShift = (col / 2);
                        int armRow;
                        if (leftRightRotation == false) {
                                rowBack = row - armShift;
                                armRow = (rowBack>=0)?rowBack:radiusFixed+row-armShift;
                            }
                        else {
                            rowForward = row + armShift;
                            armRow = (rowForward>=radiusFixed)?(rowForward-radiusFixed):rowForward;
                        }
                        pathKiteMatrix[armRow][col] = path;
                    }
                }

                for(int row = 0; row < ringz; row++) {
                    //kites starting at odd columns, closed towards the next row
                    for(int col = 1; col < (ringz-2); col += 2) {
                        // Odd-column kites have the same shape centered half a spoke further
                        // round, taking their far side from the next spoke, with spoke 31 wrapping
                        // to 0.
                        Path path = new Path();
                        path.rewind();
                        path.moveTo(xField1[row][col], yField1[row][col]);
                        ring = col+1;
                        path.lineTo(xField1[row][ring], yField1[row][ring]);
                        ring = col+2;
                        path.lineTo(xField1[row][ring], yField1[row][ring]);
                        path.lineTo(
                                xField1[row<ringz-1 ? row+1 : 0][ring-1],
                                yField1[row<ringz-1 ? row+1 : 0][ring-1]);
                        path.lineTo(xField1[row][col], yField1[row][col]);

                        armShift = (col/2);
                        int armRow;
                        if (leftRightRotation == false) {
                            rowBack = row - armShift;
                            armRow = (rowBack>=0)?rowBack:radiusFixed+row-armShift;
                        } else {
                            rowForward = row + armShift;
                            armRow = (rowForward>=radiusFixed) ? rowForward-radiusFixed :rowForward;
                        }
                        pathKiteMatrix[armRow][col] = path;
                    }
                }
// Draw kites for each band, on opposite sides of the spiral
                for (int i = 0; i < 16; i++) {
                    // 16 bands of 32 samples; when leftRightRotation is true the bands are read in
                    // reverse, and band below keeps the true frequency index for the bass scaling.
                    int bandWidth = 0;
                    amplitude = 0;
                    if (this.leftRightRotation == false) {
                        for (int j = resolution / 16 * i; j < (i * resolution / 16 + resolution / 16); j++) {
                            if (Math.abs(data[j]) > amplitude)  amplitude = Math.abs(data[j]);
                        }
                    } else {
                        int histogram = 15-i;
                        for (int j = resolution / 16 * histogram; j < (histogram * resolution / 16 + resolution / 16); j++) {
                            if (Math.abs(data[j]) > amplitude)  amplitude = Math.abs(data[j]);
                        }

                    }
                    int band = this.leftRightRotation ? 15 - i : i;
                    // The three lowest bands are divided by 23, 4 and 2 before scaling, so low
                    // frequencies need far larger samples to light the same number of rings.
                    if (band==0) amplitude/=23;
                    if (band==1) amplitude/=4;
                    if (band==2) amplitude /=2;
                    setPaintFromColorWheel(paint,i*resolution/16, resolution, offset);
                    // bandWidth is the number of rings to light, level × width / 80 capped at 32.
                    // Example: level 2 on a 1080-pixel canvas gives 27, so colz runs from 31 down
                    // to 5; column 30 is null and odd columns are skipped, leaving 12 kites,
                    // columns 28 down to 6, on each side.
                    bandWidth = amplitude * canvas.getWidth() / 80;
                    if (bandWidth > bandWidthLimit) bandWidth = bandWidthLimit;
                    for(int wave=0; wave < bandWidth; wave++){
                        // Band i lights the arm i spokes past the rotating start, so the 16 bands
                        // fan across half of the disk.
                        int row2 = (this.angleOffset / 11 + i) % radiusFixed;
                        //step back from the outside ring
                        int colz = radiusFixed - 1 - wave;
                        // The null check skips columns 30 and 31, which were never built.
                        if((pathKiteMatrix[row2][colz]!=null) && colz % 2 == 0) {
                            setBlurEffect(row2,colz);
                            canvas.drawPath(pathKiteMatrix[row2][colz], paint);
                        }
                        //opposite side of the spiral
                        int row3 = (this.angleOffset / 11 + 16 + i) % radiusFixed;
                        // Adding 16, half of the 32 spokes, puts this arm at the half-turn
                        // opposite the first.
                        if((pathKiteMatrix[row3][colz]!=null) && colz % 2 == 0) {
                            setBlurEffect(row3,colz);
                            canvas.drawPath(pathKiteMatrix[row3][colz], paint);
                        }
                    }
                }

                // The color wheel and the spiral both turn one way or the other depending on
                // leftRightRotation; offset moves 7 steps and angleOffset 1 per frame, each
                // wrapping at its limit.
                if (this.leftRightRotation == false) {
                offset += 7;
                    if (offset > resolution) {
                        offset = 0;
                    }
                } else {
                    offset -= 7;
                    if (offset < 0) {
                        offset = resolution;
                    }

                }

                if (this.leftRightRotation == false) {
                    angleOffset++;
                if (angleOffset>352) angleOffset = 0;}
                else{
                    angleOffset--;
                    if (angleOffset<0) angleOffset=352;
                }

            tempData = data;
        }

        // display 5 draws a hyperbolic tessellation
        if (displayType == 5) {
            fadeAmt = 255; //dimensions of graph constant
            if (this.visible) {
                // Refreshed every frame, so a touch or a loud middle band changes the pattern; a
                // change made in the band loop below only takes effect on the next frame.
                this.par.skipNumber=this.hyperbolicMode;

                if (!initiatedPoincareDisk) {
                    disk.init();
                    initiatedPoincareDisk = true;
                }
                int amplitude = 0; int bandWidth=0;
                for (int i = 0; i < 5; i++) {
                    amplitude = 0;
                    // Five bands of resolution / 5 samples, 102 each at resolution 512.
                    for(int j = resolution/5 * i; j < (i * resolution/5 + resolution/5); j++) {
                        if(Math.abs(
                                data[j]) > amplitude) {
                            amplitude = Math.abs(data[j]);
                        }
                    }
                    if (i==0) amplitude/=9;
                    // a loud middle band switches the tessellation pattern

                    if ((i==2) && (amplitude>4))
                    {
                        // A middle-band level above 4 steps the mode down through 3, 2, 1 and back
                        // to 3.
                        this.hyperbolicMode--;  if ( this.hyperbolicMode < 1) this.hyperbolicMode = 3;
                   }
                    // bandWidth sums level - 1 over the three lowest bands, clamped at 0 after
                    // each add. Example: levels 18, 3 and 5 become 18 / 9 = 2, 3 and 5, giving
                    // running totals 1, 3 and 7.
                    if (i<=2)
                    {
                        bandWidth = bandWidth+amplitude-1;
                        if (bandWidth<0) bandWidth = 0;
                    }
                    // Each color value is 12 times the band level, halved for the top band, plus
                    // 1; band 0 in the example above gives 2 × 12 + 1 = 25.
                    amplitude*=12;
                    if (i==4) amplitude/=2;
                        arrayColors[i] = Math.abs(amplitude) + 1;
                }
                disk.drawDisk(canvas, paint, this.offset,arrayColors,bandWidth);

                offset += 23;
                if (offset > resolution){
                    offset = 0;
                }
            }
        }

        // draws the flower of life
        if(displayType == 6) {
            fadeAmt = 255; //dimensions of graph constant
            float width = canvas.getWidth();
            float height = canvas.getHeight();
            // With a 1080-pixel-wide canvas this comes to 16.
            int thinStroke = (int) width / 67; //base stroke width and blur
            if (this.visible) {
                int bandWidth = 0;
                int amplitudeSum = 0;
                for (int n = 0; n < 5; n++) {
                    int amplitude = 0;

                    for(int j = resolution/5 * n; j < (n * resolution/5 + resolution/5); j++) {
                        if( Math.abs( data[j]) > amplitude) {
                            amplitude = Math.abs(data[j]);
                        }
                        // The samples are summed with their signs, so positive and negative values
                        // can cancel; a sum above 512 switches to thicker strokes below.
                        amplitudeSum+=data[j];
                    }

                    // To decrease the effect of the n=0 band, divide by some amount
                    if (n==0) amplitude = amplitude/8;
                    int value = (amplitude * 12);

                    // To decrease the effect of high frequencies
                    if (n==4) value/=2;
                    if (n <=2) {
                        bandWidth = bandWidth + value - 1;
                        if (bandWidth < 0) bandWidth = 0;
                    }
                    // Each entry becomes a blur radius in setUpDraw and is never below thinStroke.
                    arrayColors[n] = Math.abs(value) + thinStroke;
                }
                int radiusPx;
                float xTrans, yTrans, radiusFlowerRatio;
                //louder low bands give larger circles
                if (bandWidth > 217) {
                    // radiusPx is width / 6 divided by the ratio, so 225, 200 or 180 on a
                    // 1080-pixel canvas. xTrans and yTrans are r·cos 30° and r·sin 30° (r / 2),
                    // the offsets to diagonal neighbors on a hexagonal grid; for r = 180 they are
                    // about 155.9 and 90, still 180 from the center.
                    radiusPx = (int) (width / 6.0F / 0.8F);
                    float r = radiusPx;
                    xTrans = (float) Math.cos(Math.PI / 6) * r;
                    yTrans = r * (float) Math.sin(Math.PI / 6);
                    radiusFlowerRatio = 0.8f;
                } else if (bandWidth > 117) {
                    radiusPx = (int) (width / 6.0F / 0.9F);
                    float r = radiusPx;
                    xTrans = (float) Math.cos(Math.PI / 6) * r;
                    yTrans = r * (float) Math.sin(Math.PI / 6);
                    radiusFlowerRatio = 0.9f;
                } else {
                    radiusPx = (int) (width / 6.0F / 1.0F);
                    float r = radiusPx;
                    xTrans = (float) Math.cos(Math.PI / 6) * r;
                    yTrans = r * (float) Math.sin(Math.PI / 6);
                    radiusFlowerRatio = 1.0f;
                }
                canvas.clipRect(0,0,canvas.getWidth(),canvas.getHeight());

                // paintStyle picks fill, fill-and-stroke or stroke for the whole flower in this
                // frame.
                setMyPaintStyle();
                // lifeFlowerMode cycles 0 to 137, so on 3 frames in 138 (135 to 137) the stroke
                // width becomes amplitudeSum; otherwise loud frames get a random width of 0 to 4
                // radii plus one pixel, and quiet ones thinStroke.
                if (this.lifeFlowerMode > 134) {
                    setUpDraw(amplitudeSum, true, 0, 2, arrayColors[0]);
                } else if (amplitudeSum > 512) {
                    setUpDraw(random.nextInt(5) * radiusPx + 1, true, 0, 2, arrayColors[0] / 2.0F);
                } else {
                    setUpDraw(thinStroke, true, 0, 2, arrayColors[0] / 5.0F);
                }

                float wCenter = width / 2.0F;
                float hCenter = height / 2.0F;
                // First ring: the center circle and its six neighbors, each one radius away, so
                // every circle passes through the centers of its neighbors.
                float radius = radiusPx;
                // center and first ring
                canvas.drawCircle(wCenter, hCenter, radius, paint);
                float north1 = hCenter - radius;
                canvas.drawCircle(wCenter, north1, radius, paint);
                float south1 = hCenter + radius;
                canvas.drawCircle(wCenter, south1, radius, paint);
                float west1 = wCenter - xTrans;
                float northHalf = hCenter - yTrans;
                canvas.drawCircle(west1, northHalf, radius, paint);
                float east1 = wCenter + xTrans;
                canvas.drawCircle(east1, northHalf, radius, paint);
                float southHalf = hCenter + yTrans;
                canvas.drawCircle(west1, southHalf, radius, paint);
                canvas.drawCircle(east1, southHalf, radius, paint);
                if (this.lifeFlowerMode > 134 && amplitudeSum > 512) {
                    setUpDraw(amplitudeSum, true, 1, 2, arrayColors[1]);
                } else {
                    setUpDraw(thinStroke, true, 1, 2, arrayColors[1] / 3.0F);
                }

                // second ring
                float northOuter1 = north1 - yTrans;
                // Second ring: the twelve circles whose centers lie two grid steps from the
                // middle.
                canvas.drawCircle(west1, northOuter1, radius, paint);
                canvas.drawCircle(east1, northOuter1, radius, paint);
                float southOuter1 = south1 + yTrans;
                canvas.drawCircle(west1, southOuter1, radius, paint);
                canvas.drawCircle(east1, southOuter1, radius, paint);
                float xTrans2 = xTrans * 2.0F;
                float east2 = wCenter + xTrans2;
                canvas.drawCircle(east2, hCenter, radius, paint);
                float west2 = wCenter - xTrans2;
                canvas.drawCircle(west2, hCenter, radius, paint);
                float radius2 = radiusPx * 2;
                float north2 = hCenter - radius2;
                canvas.drawCircle(wCenter, north2, radius, paint);
                float south2 = hCenter + radius2;
                canvas.drawCircle(wCenter, south2, radius, paint);
                float yTrans2 = yTrans * 2.0F;
                float northY2 = hCenter - yTrans2;
                canvas.drawCircle(west2, northY2, radius, paint);
                canvas.drawCircle(east2, northY2, radius, paint);
                float southY2 = hCenter + yTrans2;
                canvas.drawCircle(east2, southY2, radius, paint);
                canvas.drawCircle(west2, southY2, radius, paint);

                // third ring
                float north2Half = north2 - yTrans;
                float south2Half = south2 + yTrans;
                float north1Y2 = north1 - yTrans2;
                float south1Y2 = south1 + yTrans2;
                float radius3 = radiusPx * 3;
                float xTrans3 = xTrans * 3.0F;
                float east3 = wCenter + xTrans3;
                float yTrans3 = yTrans * 3.0F;
                float northY3 = hCenter - yTrans3;
                float west3 = wCenter - xTrans3;
                float southY3 = yTrans3 + hCenter;
                // The third and fourth rings are whole circles only on the three high-mode frames
                // when amplitudeSum exceeds 512; otherwise only their arcs inside the flower are
                // drawn, with start angles in degrees measured clockwise from the positive x axis
                // and sweeps of 180, 120 or 60.
                if (this.lifeFlowerMode > 134 && amplitudeSum > 512) {
                    setUpDraw(amplitudeSum, true, 2, 2, arrayColors[2]);
                    canvas.drawCircle(east1, north2Half, radius, paint);
                    canvas.drawCircle(west1, north2Half, radius, paint);
                    canvas.drawCircle(east1, south2Half, radius, paint);
                    canvas.drawCircle(west1, south2Half, radius, paint);
                    canvas.drawCircle(east2, north1Y2, radius, paint);
                    canvas.drawCircle(west2, north1Y2, radius, paint);
                    canvas.drawCircle(east2, south1Y2, radius, paint);
                    canvas.drawCircle(west2, south1Y2, radius, paint);
                    canvas.drawCircle(wCenter, hCenter - radius3, radius, paint);
                    canvas.drawCircle(wCenter, radius3 + hCenter, radius, paint);
                    canvas.drawCircle(east3, northY3, radius, paint);
                    canvas.drawCircle(west3, northY3, radius, paint);
                    canvas.drawCircle(east3, southY3, radius, paint);
                    canvas.drawCircle(west3, southY3, radius, paint);
                    canvas.drawCircle(east3, northHalf, radius, paint);
                    canvas.drawCircle(west3, northHalf, radius, paint);
                    canvas.drawCircle(east3, southHalf, radius, paint);
                    canvas.drawCircle(west3, southHalf, radius, paint);
                } else {
                    setUpDraw(thinStroke, true, 2, 2, arrayColors[2] / 2.0F);
                    //only the arcs inside the flower are drawn
                    canvas.drawArc(getRectF(east1, north2Half, radiusPx), 30, 180, false, paint);
                    canvas.drawArc(getRectF(west1, north2Half, radiusPx), -30, 180, false, paint);
                    canvas.drawArc(getRectF(east1, south2Half, radiusPx), -210, 180, false, paint);
                    canvas.drawArc(getRectF(west1, south2Half, radiusPx), -150, 180, false, paint);
                    canvas.drawArc(getRectF(east2, north1Y2, radiusPx), 30, 180, false, paint);
                    canvas.drawArc(getRectF(west2, north1Y2, radiusPx), -30, 180, false, paint);
                    canvas.drawArc(getRectF(east2, south1Y2, radiusPx), -210, 180, false, paint);
                    canvas.drawArc(getRectF(west2, south1Y2, radiusPx), -150, 180, false, paint);
                    canvas.drawArc(getRectF(wCenter, hCenter - radius3, radiusPx), 30, 120, false, paint);
                    canvas.drawArc(getRectF(wCenter, radius3 + hCenter, radiusPx), -150, 120, false, paint);
                    canvas.drawArc(getRectF(east3, northY3, radiusPx), 90, 120, false, paint);
                    canvas.drawArc(getRectF(west3, northY3, radiusPx), -30, 120, false, paint);
                    canvas.drawArc(getRectF(east3, southY3, radiusPx), 150, 120, false, paint);
                    canvas.drawArc(getRectF(west3, southY3, radiusPx), -90, 120, false, paint);
                    canvas.drawArc(getRectF(east3, northHalf, radiusPx), 90, 180, false, paint);
                    canvas.drawArc(getRectF(west3, northHalf, radiusPx), -90, 180, false, paint);
                    canvas.drawArc(getRectF(east3, southHalf, radiusPx), 90, 180, false, paint);
                    canvas.drawArc(getRectF(west3, southHalf, radiusPx), -90, 180, false, paint);
                }

                // fourth ring
                float north3Half = hCenter - radius3 - yTrans;
                float south3Half = radius3 + hCenter + yTrans;
                float north2Y2 = north2 - yTrans2;
                float south2Y2 = south2 + yTrans2;
                float north1Y3 = north1 - yTrans3;
                float south1Y3 = south1 + yTrans3;
                float xTrans4 = xTrans * 4.0F;
                float east4 = wCenter + xTrans4;
                float west4 = wCenter - xTrans4;
                if (this.lifeFlowerMode > 134 && amplitudeSum > 512) {
                    setUpDraw(amplitudeSum, true, 3, 2, arrayColors[3]);
                    canvas.drawCircle(east1, north3Half, radius, paint);
                    canvas.drawCircle(west1, north3Half, radius, paint);
                    canvas.drawCircle(east1, south3Half, radius, paint);
                    canvas.drawCircle(west1, south3Half, radius, paint);
                    canvas.drawCircle(east2, north2Y2, radius, paint);
                    canvas.drawCircle(west2, north2Y2, radius, paint);
                    canvas.drawCircle(east2, south2Y2, radius, paint);
                    canvas.drawCircle(west2, south2Y2, radius, paint);
                    canvas.drawCircle(east3, north1Y3, radius, paint);
                    canvas.drawCircle(west3, north1Y3, radius, paint);
                    canvas.drawCircle(east3, south1Y3, radius, paint);
                    canvas.drawCircle(west3, south1Y3, radius, paint);
                    canvas.drawCircle(east4, northY2, radius, paint);
                    canvas.drawCircle(west4, northY2, radius, paint);
                    canvas.drawCircle(east4, southY2, radius, paint);
                    canvas.drawCircle(west4, southY2, radius, paint);
                    canvas.drawCircle(east4, hCenter, radius, paint);
                    canvas.drawCircle(west4, hCenter, radius, paint);
                } else {
                    setUpDraw(thinStroke, true, 3, 2, arrayColors[3] / 2.0F);
                    canvas.drawArc(getRectF(east1, north3Half, radiusPx), 90, 60, false, paint);
                    canvas.drawArc(getRectF(west1, north3Half, radiusPx), 30, 60, false, paint);
                    canvas.drawArc(getRectF(east1, south3Half, radiusPx), -150, 60, false, paint);
                    canvas.drawArc(getRectF(west1, south3Half, radiusPx), -90, 60, false, paint);
                    canvas.drawArc(getRectF(east2, north2Y2, radiusPx), 90, 60, false, paint);
                    canvas.drawArc(getRectF(west2, north2Y2, radiusPx), 30, 60, false, paint);
                    canvas.drawArc(getRectF(east2, south2Y2, radiusPx), -150, 60, false, paint);
                    canvas.drawArc(getRectF(west2, south2Y2, radiusPx), -90, 60, false, paint);
                    canvas.drawArc(getRectF(east3, north1Y3, radiusPx), 90, 60, false, paint);
                    canvas.drawArc(getRectF(west3, north1Y3, radiusPx), 30, 60, false, paint);
                    canvas.drawArc(getRectF(east3, south1Y3, radiusPx), -150, 60, false, paint);
                    canvas.drawArc(getRectF(west3, south1Y3, radiusPx), -90, 60, false, paint);
                    canvas.drawArc(getRectF(east4, northY2, radiusPx), 150, 60, false, paint);
                    canvas.drawArc(getRectF(west4, northY2, radiusPx), -30, 60, false, paint);
                    canvas.drawArc(getRectF(east4, southY2, radiusPx), 150, 60, false, paint);
                    canvas.drawArc(getRectF(west4, southY2, radiusPx), -30, 60, false, paint);
                    canvas.drawArc(getRectF(east4, hCenter, radiusPx), 150, 60, false, paint);
                    canvas.drawArc(getRectF(west4, hCenter, radiusPx), -30, 60, false, paint);
                }
                // The bounding circle's radius wCenter / radiusFlowerRatio equals three circle
                // radii, e.g. 540 / 1.0 = 3 × 180, so it encloses the flower; it is left out on
                // the high-mode frames.
                if (lifeFlowerMode<=134) {
                    setUpDraw(thinStroke, true, 4, 2, arrayColors[4] / 2.0F);
                    canvas.drawCircle(wCenter, hCenter, wCenter / radiusFlowerRatio, paint);
                }
                // Each visible frame advances the flower counters: lifeFlowerMode wraps after 137,
                // paintStyle after 300, and offset moves 7 steps.
                this.lifeFlowerMode++;
                if (this.lifeFlowerMode>137) this.lifeFlowerMode=0;
                this.paintStyle++;
                if (this.paintStyle>300) this.paintStyle=0;
                offset += 7;
                if (offset > resolution){
                    offset = 0;
                }
            }
        }
    }

    /**
     * paintStyle 0 to 100 fills, 101 to 200 fills and strokes, and 201 to 300 only strokes.
     */
    private void setMyPaintStyle() {
        if (this.paintStyle<=100)
            paint.setStyle(Paint.Style.FILL);
        else if (this.paintStyle<=200)
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
        else
            paint.setStyle(Paint.Style.STROKE);
    }
    /**
     * Jumps to the first value of the next style band, so a touch changes the style at once; from
     * the stroke band it returns to 0.
     */
    private void nextPaintStyle() {
        if (this.paintStyle<=100)
            this.paintStyle=101;
        else if (this.paintStyle<=200)
            this.paintStyle=201;
        else this.paintStyle = 0;
    }

    /**
     * Sets the stroke width, then the color: with b true a fixed spot on a 256-step wheel (7, 64,
     * 128, 192 or 221 for slots 0 to 4) rotated by offset, otherwise a fixed color, and any other
     * slot gives green. f picks the blur style, with unknown values using OUTER; each call
     * installs a new BlurMaskFilter, whose radius has to be positive.
     */
    private void setUpDraw(int bw, boolean b, int c, int f, float value) { //stroke width, color wheel or fixed color, color slot, blur type, blur radius
        paint.setStrokeWidth(bw);
        switch ( c ) {
            case 0:
                if (b) { setPaintFromColorWheel(paint, 7, 256, offset); }
                else   {paint.setARGB( 255, 255, 0, 0);}
                break;
            case 1:
                if (b) { setPaintFromColorWheel(paint, 256 / 4, 256, offset); }
                else   {paint.setARGB( 255, 255, 255, 0);}
                break;
            case 2:
                if (b) { setPaintFromColorWheel(paint, 256 / 2, 256, offset); }
                else   {paint.setARGB( 255, 23, 224, 255);}
                break;
            case 3:
                if (b) { setPaintFromColorWheel(paint, 3 * 256 / 4, 256, offset); }
                else   {paint.setARGB( 255, 0, 0, 255);}
                break;
            case 4:
                if (b) { setPaintFromColorWheel(paint, 221, 256, offset); }
                else   {paint.setARGB( 255, 204, 0, 255);}
                break;
            default:
                paint.setARGB( 255, 0, 255, 0);
                break;
        }
        switch ( f ) {
            case 0:
                paint.setMaskFilter(new BlurMaskFilter(value, BlurMaskFilter.Blur.INNER));
                break;
            case 1:
                paint.setMaskFilter(new BlurMaskFilter(value, BlurMaskFilter.Blur.NORMAL));
                break;
            case 2:
                paint.setMaskFilter(new BlurMaskFilter(value, BlurMaskFilter.Blur.OUTER));
                break;
            case 3:
                paint.setMaskFilter(new BlurMaskFilter(value, BlurMaskFilter.Blur.SOLID));
                break;
            default:
                paint.setMaskFilter(new BlurMaskFilter(value, BlurMaskFilter.Blur.OUTER));
                break;
            }
    }

    /**
     * Bounding square of the circle of the given radius around (x, y), in the form drawArc takes;
     * a new RectF is made on every call and also kept in the rectF field.
     */
    private RectF getRectF(float x, float y, int radius) {
        rectF = new RectF();
        rectF.left = x - radius;
        rectF.top = y - radius;
        rectF.right  = x + radius;
        rectF.bottom = y + radius;
        return rectF;
    }

    /**
     * Values come in pairs that set the same filter; 18 and 19 give radius 23 on odd rows i and
     * radius 1 on even ones, so the glow alternates from spoke to spoke.
     */
    private void setBlurEffect(int i, int j) {
        switch(blurEffect) {

            case 0:
                paint.setMaskFilter(new BlurMaskFilter(7, BlurMaskFilter.Blur.NORMAL));
                break;
            case 1:
                paint.setMaskFilter(new BlurMaskFilter(7, BlurMaskFilter.Blur.NORMAL));
                break;
            case 2:
                paint.setMaskFilter(new BlurMaskFilter(17, BlurMaskFilter.Blur.NORMAL));
                break;
            case 3:
                paint.setMaskFilter(new BlurMaskFilter(17, BlurMaskFilter.Blur.NORMAL));
                break;
            case 4:
                paint.setMaskFilter(new BlurMaskFilter(7, BlurMaskFilter.Blur.INNER));
                break;
            case 5:
                paint.setMaskFilter(new BlurMaskFilter(7, BlurMaskFilter.Blur.INNER));
                break;
            case 6:
                paint.setMaskFilter(new BlurMaskFilter(37, BlurMaskFilter.Blur.INNER));
                break;
            case 7:
                paint.setMaskFilter(new BlurMaskFilter(37, BlurMaskFilter.Blur.INNER));
                break;
            case 8:
                paint.setMaskFilter(new BlurMaskFilter(7, BlurMaskFilter.Blur.OUTER));
                break;
            case 9:
                paint.setMaskFilter(new BlurMaskFilter(7, BlurMaskFilter.Blur.OUTER));
                break;
            case 10:
                paint.setMaskFilter(new BlurMaskFilter(17, BlurMaskFilter.Blur.OUTER));
                break;
            case 11:
                paint.setMaskFilter(new BlurMaskFilter(17, BlurMaskFilter.Blur.OUTER));
                break;
            case 12:
                paint.setMaskFilter(new BlurMaskFilter(27, BlurMaskFilter.Blur.OUTER));
                break;
            case 13:
                paint.setMaskFilter(new BlurMaskFilter(27, BlurMaskFilter.Blur.OUTER));
                break;
            case 14:
                paint.setMaskFilter(new BlurMaskFilter(7, BlurMaskFilter.Blur.SOLID));
                break;
            case 15:
                paint.setMaskFilter(new BlurMaskFilter(7, BlurMaskFilter.Blur.SOLID));
                break;
            case 16:
                paint.setMaskFilter(new BlurMaskFilter(17, BlurMaskFilter.Blur.SOLID));
                break;
            case 17:
                paint.setMaskFilter(new BlurMaskFilter(17, BlurMaskFilter.Blur.SOLID));
                break;
            case 18:
                if (i%2!=0) // odd
                paint.setMaskFilter(new BlurMaskFilter(23, BlurMaskFilter.Blur.NORMAL));
                else paint.setMaskFilter(new BlurMaskFilter(1, BlurMaskFilter.Blur.NORMAL));
                break;
            case 19:
                if (i%2!=0)
                paint.setMaskFilter(new BlurMaskFilter(23, BlurMaskFilter.Blur.NORMAL));
                else
                paint.setMaskFilter(new BlurMaskFilter(1, BlurMaskFilter.Blur.NORMAL));
                break;
            default:
                paint.setMaskFilter(new BlurMaskFilter(17, BlurMaskFilter.Blur.OUTER));
                break;
        }
    }

    /**
     * Draws every built kite in the first rowz × colz entries, coloring each row by its place on
     * the wheel, and advances offset by 3 per call.
     */
    private void testDrawKitePathsFromMatrix(Canvas canvas,int rowz, int colz, Path[][] pathKiteMatrix) {
        for(int row = 0; row < rowz; row++) {
            setPaintFromColorWheel(paint, row * resolution / rowz, resolution, offset);
            for(int col = 0; col < colz; col+=1) {

                if(pathKiteMatrix[row][col] != null) {
                    canvas.drawPath(pathKiteMatrix[row][col], paint);
                }
            }
        }
        offset += 3;
        if (offset > resolution){
            offset = 0;
        }
    }
    /**
     * Draws one red polyline from the center through every grid point, ring by ring and spoke by
     * spoke, then back to the center; cols / 2 repeats each point, so every second segment has
     * zero length.
     */
    private void testDrawKitePoints(Canvas canvas, int wCenter, int hCenter, int radiusFixed, int rowz, int[][] linePointsx, int[][] linePointsy) {
        int oldx = wCenter, oldy = hCenter;
        paint.setColor(Color.argb(255, 255, 0, 0)); //set to red

        for (int rows=0; rows < rowz; rows++) {
            for (int cols = 0; cols < radiusFixed*2; cols++) {
                canvas.drawLine(oldx ,oldy,linePointsx[cols/2][rows], linePointsy[cols/2][rows],paint);
                oldx = linePointsx[cols/2][rows];
                oldy = linePointsy[cols/2][rows];
            }

        }
        canvas.drawLine(oldx,oldy, wCenter, hCenter, paint);
    }

    /**
     * Acts only for display type 3: the calling thread computes outlines for its one tile column
     * over every band and six tile rows, using the same band levels as onDraw, and queues the
     * non-empty ones.
     */
    public void prepareDrawing(int imageWidth,int imageHeight) {

        if(displayType == 3) {
            fadeAmt = 255; //dimensions of graph constant
            int amplitude = 0;
            int tileColumn = 6;

            int width = imageWidth / 160;
            int height = imageHeight / 32;
            //each drawing thread computes its own column of rectangles
            String cname = Thread.currentThread().getName();
            // The thread name picks the horizontal tile column in quarter-widths, -2 to 5.
            // drawingThread8 matches none of these and keeps the default 6, so the nine threads
            // cover columns -2 to 6, the same range as the tileColumn loop in onDraw.
            if (cname.equals ("drawingThread"))tileColumn = -2;
            if (cname.equals ("drawingThread1"))tileColumn = -1;
            if (cname.equals ("drawingThread2"))tileColumn = 0;
            if (cname.equals ("drawingThread3"))tileColumn = 1;
            if (cname.equals ("drawingThread4"))tileColumn = 2;
            if (cname.equals ("drawingThread5"))tileColumn = 3;
            if (cname.equals ("drawingThread6"))tileColumn = 4;
            if (cname.equals ("drawingThread7"))tileColumn = 5;


            if( visible ) {

                for (int i = 0; i< 32; i++) {
                    amplitude = 0;

                for(int j = resolution/32 * i; j < (i * resolution/32 + resolution/32); j++) {
                  if(Math.abs(data[j]) > amplitude) {
                      amplitude = Math.abs(data[j]);
                  }
                }

                //to diminish the effect of bass (low frequencies), scale down
                if (i == 0)
                {
                    amplitude = amplitude / 4;

                 }
                    // A new Paint for each band means queued results of different bands do not
                    // share one Paint object.
                    Paint drawPaint = new Paint();
                   setPaintFromColorWheel(drawPaint,i*resolution/32,resolution,offset);
                 int lenPixels = amplitude * imageWidth / 40;
                // Capped at a quarter width minus 10 so a rectangle stays inside its quarter-width
                // tile column.
                if (lenPixels > imageWidth/4 - 10) {
                    lenPixels = imageWidth/4 - 10;
                }

                    for (int tileRow = -2; tileRow < 4; tileRow++ ) {
                        // Returns as soon as any thread has marked the frame ready, so no thread
                        // keeps computing paths for that frame.
                        if (getFrameReady()) {
                            return;
                        }

                        try{
                            Path pPath = new Path();
                            computeInvertedRectanglePath(tileColumn,tileRow, i, lenPixels ,32,imageWidth,imageHeight, pPath);
                            // An empty path means two corner hits were found, and nothing is
                            // queued for this cell.
                            if (!pPath.isEmpty()) {
                                int numberOfElements= putResultElement( new ResultElement(pPath,drawPaint,Thread.currentThread().getName()) );
                                // Only the caller that adds the entry bringing the queue to this
                                // size sees this count and marks the frame ready.
                                if (numberOfElements == MAX_QUEUE_LENGTH) {
                                    setFrameReady(true);
                                    return;
                                }
                            }
                        }catch(InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }

        }

    }

    /**
     * Repeats getFormattedData until a call returns without a NullPointerException, with no pause
     * between attempts, then clears dataExists so the next call fetches again. When not visible or
     * without a FetchAudio it returns at once and data keeps its previous array.
     */
    public void getData() {

        if ( this.visible && fetchAudio != null ) {
            while ( !this.dataExists ) {
                try {
                    data = fetchAudio.getFormattedData(1,1);
                    tempData = data;
                    this.dataExists = true;
                }

                catch(NullPointerException e) {
                }

            }
        }
        this.dataExists=false;
    }


    /**
     * A finger down cycles the pattern settings: hyperbolicMode 3, 2, 1, paintStyle to its next
     * band, inversionMode 0 to 7 and blurEffect 0 to 19, and flips groundSky and
     * leftRightRotation; down and move events both put the inversion center under the finger.
     * Returning true for the down event makes the later move events come to this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if ( event.getAction() == MotionEvent.ACTION_DOWN ) {

            this.hyperbolicMode--;
            this.nextPaintStyle();
            if (this.hyperbolicMode<1) this.hyperbolicMode = 3;
        this.inversionMode++;
            this.inversionMode %= 8; // change graphics
        this.blurEffect++;
         this.blurEffect %= 20;
            this.groundSky = !this.groundSky; // change horizon
            this.leftRightRotation = !this.leftRightRotation;
        this.centerX = event.getX();
        this.centerY = event.getY();
        }

        if ( event.getAction() == MotionEvent.ACTION_MOVE ){
            this.centerX = event.getX();
            this.centerY = event.getY();

        }

        return true;
    }

    /**
     * Locks the canvas only to learn its size, which pointInversion and checkCorner clamp against,
     * and to center the inversion; the finally block unlocks only a canvas that was actually
     * locked.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        Canvas canvas = null;


        try {
            canvas = holder.lockCanvas();
            this.canvasHeight = canvas.getHeight();
            this.canvasWidth = canvas.getWidth();
            this.centerX = this.canvasWidth / 2;
            this.centerY = this.canvasHeight / 2;
        }
        finally {

            if(canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
        }

        // visible has to be set before getData, which fetches nothing while it is false.
        this.visible = true;

        // An existing FetchAudio is reused; surfaceDestroyed sets the field to null, so a later
        // surface builds a fresh one for resolution samples.
        if (this.fetchAudio == null) {

            this.fetchAudio = new FetchAudio(1, resolution, 0);
        }

        this.fetchAudio.start();
        this.getData();
        drawingThread = new DrawingThread(this.getHolder(), this);
        drawingThread.setName("drawingThread");
        drawingThread.setRunning(true);
        drawingThread.start();
        // Only display type 3 starts the eight extra threads; prepareDrawing picks each one's tile
        // column from its name, so the names must match those strings exactly.
        if (this.displayType == 3) {
            drawingThread1 = new DrawingThread(this.getHolder(), this);
            drawingThread1.setName("drawingThread1");
            drawingThread1.setRunning(true);
            drawingThread1.start();

            drawingThread2 = new DrawingThread(this.getHolder(), this);
            drawingThread2.setName("drawingThread2");
            drawingThread2.setRunning(true);
            drawingThread2.start();
            drawingThread3 = new DrawingThread(this.getHolder(), this);
            drawingThread3.setName("drawingThread3");
            drawingThread3.setRunning(true);
            drawingThread3.start();

            drawingThread4 = new DrawingThread(this.getHolder(), this);
            drawingThread4.setName("drawingThread4");
            drawingThread4.setRunning(true);
            drawingThread4.start();

            drawingThread5 = new DrawingThread(this.getHolder(), this);
            drawingThread5.setName("drawingThread5");
            drawingThread5.setRunning(true);
            drawingThread5.start();

            drawingThread6 = new DrawingThread(this.getHolder(), this);
            drawingThread6.setName("drawingThread6");
            drawingThread6.setRunning(true);
            drawingThread6.start();

            drawingThread7 = new DrawingThread(this.getHolder(), this);
            drawingThread7.setName("drawingThread7");
            drawingThread7.setRunning(true);
            drawingThread7.start();

            drawingThread8 = new DrawingThread(this.getHolder(), this);
            drawingThread8.setName("drawingThread8");
            drawingThread8.setRunning(true);
            drawingThread8.start();
        }
    }

    /**
     * Stops and releases the audio first, then stops the drawing threads in reverse order of
     * creation, joining each one before stopping the next.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // stop audio capture, then stop the drawing threads

        if (this.fetchAudio != null) {
            this.fetchAudio.stop();
            this.fetchAudio.release();
            this.fetchAudio = null;
        }
        try {
            if (drawingThread8!= null) {
                drawingThread8.setRunning(false);
                drawingThread8.join();
            }
            if (drawingThread7 != null) {
                drawingThread7.setRunning(false);
                drawingThread7.join();
            }
            if (drawingThread6 != null) {
                drawingThread6.setRunning(false);
                drawingThread6.join();
            }
            if (drawingThread5 != null) {
                drawingThread5.setRunning(false);
                drawingThread5.join();
            }
            if (drawingThread4 != null) {
                drawingThread4.setRunning(false);
                drawingThread4.join();
            }
            if (drawingThread3 != null) {
                drawingThread3.setRunning(false);
                drawingThread3.join();
            }
            if (drawingThread2 != null) {
                drawingThread2.setRunning(false);
                drawingThread2.join();
            }
            if (drawingThread1 != null) {
                drawingThread1.setRunning(false);
                drawingThread1.join();
            }
            if (drawingThread != null) {
                drawingThread.setRunning(false);
                drawingThread.join();
            }
        } catch (InterruptedException e) {
        }
    }
    // 1 if pos is in [start, end), 2 if the range wraps past the end and pos is below end, otherwise 0
    public int checkPosition(int start,int end,int pos) {
        // With start 448 and end 64, position 500 gives 1, 30 gives 2 and 200 gives 0. start equal
        // to end is an empty range and always gives 0.
        int check = 1;
        // For a wrapped range the two tests run in order: a position below start is first set to 0
        // and then raised to 2 if it is also below end.
        if (end<start){
            if (pos<start) check = 0;
            if (pos<end) check = 2;
        }
        else {
            if (pos<start||pos>=end) check = 0;
        }
        return check;
    }
    /**
     * Size changes are ignored: canvasWidth, canvasHeight and the inversion center keep the values
     * read in surfaceCreated.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format,
                               int width, int height) {}

    public void update() {

    }

}
