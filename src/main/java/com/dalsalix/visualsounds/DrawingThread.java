/*
 * Runs a render loop that repeatedly draws a DrawingPanel onto a SurfaceHolder canvas until
 * setRunning(false) is called. When displayType is 3, each pass either prepares a frame or, once
 * frameReady is true, locks the canvas, draws, shifts colours, cleans queues, clears the flag and
 * fetches data. Any other displayType uses a fixed-period loop: update and draw, sleep out the
 * rest of the 20 ms period, and run extra updates after an overrun. The constructor also replaces
 * the process-wide default uncaught exception handler.
 */
package com.dalsalix.visualsounds;

import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.util.concurrent.TimeoutException;

public class DrawingThread extends Thread {
    private static final String TAG = DrawingThread.class.getSimpleName();
    private SurfaceHolder surfaceHolder;
    private DrawingPanel dPanel;
    /**
     * Volatile so that setRunning(false) from another thread is seen at the loop's next check.
     */
    private volatile boolean running;
    private static final int FRAME_PERIOD = 20;
    private static final int MAX_FPS = 50;
    private static final int MAX_FRAME_MS = 20;
    private static final int MAX_FRAME_SKIPS = 5;

    public void setRunning(boolean run) {
        running = run;
    }

    public DrawingThread(SurfaceHolder surfaceHolder, DrawingPanel dPanel) {
        super();
        this.surfaceHolder = surfaceHolder;
        this.dPanel = dPanel;
        // The previous handler is captured so that other exceptions still reach it; each new
        // DrawingThread wraps whatever handler is current, so they chain.
        Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler =
                Thread.getDefaultUncaughtExceptionHandler();
// install custom exception handler
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler(){
            @Override
            public void uncaughtException(Thread t, Throwable e){
                // Only a TimeoutException on the thread named FinalizerWatchdogDaemon is
                // swallowed.
                if (t.getName().equals("FinalizerWatchdogDaemon") && e instanceof TimeoutException
                        ) {/* ignore the finalizer watchdog timeout */
                }else{
// delegate to default exception handler if it's not that Timeout
                    defaultUncaughtExceptionHandler.uncaughtException(t, e);
                }
            }
        });
    }

    @Override
    public void run() {

        Canvas canvas;

        while (running) {
            if (dPanel.displayType == 3) {
                if (dPanel.getFrameReady()==false) {
                    dPanel.prepareDrawing(dPanel.canvasWidth, dPanel.canvasHeight);
                }else {
                    canvas = null;
                    // Frames are only drawn when this thread is named drawingThread; under any
                    // other name this branch does nothing and the loop spins.
                    if (Thread.currentThread().getName().equals("drawingThread")) {
                        dPanel.setStartFrameTime(SystemClock.uptimeMillis());
                        try {
                            canvas = surfaceHolder.lockCanvas();
                            synchronized (surfaceHolder) {
                                if (canvas != null) {
                                    dPanel.drawResults(canvas);
                                    dPanel.shiftColors(17);
                                    dPanel.cleanUpQueues();
                                    // Clearing the flag sends the next pass back to
                                    // prepareDrawing.
                                    dPanel.setFrameReady(false);
                                    dPanel.getData();
                                }
                            }

                        } finally {
                            // Unlocking in finally posts the surface even if drawing throws.
                            if (canvas != null) {
                                surfaceHolder.unlockCanvasAndPost(canvas);
                            }
                        }
                    }
                }
            }else {


                Canvas c = null;
                try {
                    c = surfaceHolder.lockCanvas();
                    synchronized (surfaceHolder) {
                        long beginTime = System.currentTimeMillis();
                        if (c != null) {
                            dPanel.update();
                            dPanel.onDraw(c);
                        }

                        int timeDiff = (int) (System.currentTimeMillis() - beginTime);
                        // Example: drawing in 8 ms gives a 12 ms sleep; drawing in 47 ms gives -27
                        // and no sleep.
                        int sleepTime = FRAME_PERIOD - timeDiff;

                        if (sleepTime > 0) {
                            try {
                                sleep(sleepTime);
                            } catch (InterruptedException e) {
                                /* Do nothing */
                            }
                        }

                        // catch up on updates when the frame took longer than the period
                        int frameSkipped = 0;
                        // Example: with -27, two updates run (-27 to -7 to 13), advancing state
                        // without drawing, never more than MAX_FRAME_SKIPS.
                        while (sleepTime < 0 && frameSkipped < MAX_FRAME_SKIPS) {
	                        dPanel.update();
	                        sleepTime += FRAME_PERIOD;
	                        frameSkipped++;
                        }
                    }
                } finally {
                    if (c != null) {
                        surfaceHolder.unlockCanvasAndPost(c);
                    }
                }

                dPanel.getData();
            }



        }
    }
}
