/*
 * Test code calls create and destroy to drive the holder's callbacks, and drawing lands in one
 * shared Bitmap. awaitFrames and saveNextFrame block on the posts lock until unlockCanvasAndPost
 * counts a post and wakes them.
 */
package com.dalsalix.visualsounds.stubs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * STAND-IN for the phone's screen under Robolectric, whose SurfaceView never creates a surface nor
 * gives a Canvas. This shadow's holder draws into a Bitmap, keeps its callbacks, and creates or
 * destroys the surface when told to; it also hands on posted frames.
 */
@Implements(SurfaceView.class)
public class ShadowScreenSurfaceView extends ShadowSurfaceView {
    private final Screen screen = new Screen();

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return screen;
    }

    public Screen getScreen() {
        return screen;
    }

    /** The surface: a Bitmap drawn through a new Canvas on every lock. */
    public static class Screen implements SurfaceHolder {
        private static final long TIMEOUT_MS = 30000;
        private final List<Callback> callbacks = new CopyOnWriteArrayList<>();
        private final Object posts = new Object();
        private volatile Bitmap bitmap;
        private Canvas posted; //last posted frame
        private int postCount;
        private File saveTo;

        /** Creates the surface and tells the callbacks, as the phone does when the view shows. */
        public void create(int width, int height) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            for (Callback callback : callbacks) {
                callback.surfaceCreated(this);
                callback.surfaceChanged(this, PixelFormat.RGBA_8888, width, height);
            }
        }

        /** Tells the callbacks, then takes the surface away. */
        public void destroy() {
            for (Callback callback : callbacks) {
                callback.surfaceDestroyed(this);
            }
            bitmap = null;
        }

        /** Waits for the given number of further posted frames and returns the last one. */
        public Canvas awaitFrames(int frames) throws InterruptedException {
            synchronized (posts) {
                int target = postCount + frames;
                long end = System.currentTimeMillis() + TIMEOUT_MS;
                while (postCount < target) {
                    long left = end - System.currentTimeMillis();
                    if (left <= 0) {
                        throw new IllegalStateException("no frame posted in " + TIMEOUT_MS + " ms");
                    }
                    posts.wait(left);
                }
                return posted;
            }
        }

        /** Saves the next posted frame as a PNG file, and returns once it is written. */
        public void saveNextFrame(File file) throws InterruptedException {
            synchronized (posts) {
                saveTo = file;
            }
            awaitFrames(1);
        }

        /**
         * In Robolectric's legacy graphics a Bitmap holds no pixels, only a description of what
         * was drawn on it that grows with every draw, so there each frame gets a Bitmap of its own.
         */
        @Override
        public Canvas lockCanvas() {
            Bitmap target = bitmap;
            if (target != null && ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.LEGACY) {
                target = Bitmap.createBitmap(target.getWidth(), target.getHeight(), target.getConfig());
            }
            return target == null ? null : new Canvas(target);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            // The dirty rectangle is ignored and the whole surface is locked, while Android may
            // limit drawing to that region.
            return lockCanvas();
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            synchronized (posts) {
                if (saveTo != null && bitmap != null) {
                    try (OutputStream out = new FileOutputStream(saveTo)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                    saveTo = null;
                }
                posted = canvas;
                postCount++;
                posts.notifyAll();
            }
        }

        @Override
        public void addCallback(Callback callback) {
            callbacks.add(callback);
        }

        @Override
        public void removeCallback(Callback callback) {
            callbacks.remove(callback);
        }

        @Override
        public boolean isCreating() {
            return false;
        }

        @Override
        public void setType(int type) {
        }

        /**
         * Ignored here, so the surface keeps the size passed to create, whereas Android's
         * setFixedSize resizes the surface.
         */
        @Override
        public void setFixedSize(int width, int height) {
        }

        @Override
        public void setSizeFromLayout() {
        }

        @Override
        public void setFormat(int format) {
        }

        @Override
        public void setKeepScreenOn(boolean screenOn) {
        }

        @Override
        public Rect getSurfaceFrame() {
            Bitmap target = bitmap;
            return target == null ? new Rect() : new Rect(0, 0, target.getWidth(), target.getHeight());
        }

        @Override
        public Surface getSurface() {
            // Null here, whereas Android gives the holder's Surface.
            return null;
        }
    }
}
