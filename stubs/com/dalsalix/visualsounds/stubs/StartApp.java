/*
 * Drives MainActivity through ShadowScreenSurfaceView's Screen, taking the panel as the content
 * view's first child. The surface is created only after setup, so callbacks added during setup are
 * told of it. Each save waits for FRAMES posts and then one more, and destroy sits in finally so a
 * timeout still reaches the callbacks.
 */
package com.dalsalix.visualsounds.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.dalsalix.visualsounds.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;

import java.io.File;

/**
 * Starts the app under Robolectric, its host here, with the stand-ins of this folder; not a test.
 * mvn -q test -Dtest=StartApp -Ddisplay=5 -Daudio=song.fft -Dtouch=300,400,350,500
 * grants RECORD_AUDIO, starts MainActivity, picks the display in its options menu, creates a
 * 540x960 surface, lets the drawing threads draw, saves a posted frame as
 * target/screens/display{N}.png, then with touch taps at the first point, drags to the second and
 * saves display{N}-touched.png, and destroys the surface.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static final int FRAMES = 10; //frames drawn before one is saved

    @Test
    public void run() throws Exception {
        int display = Integer.getInteger("display", 0);
        String touch = System.getProperty("touch");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(display);
        SurfaceView panel = (SurfaceView)
                ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ShadowScreenSurfaceView.Screen screen =
                ((ShadowScreenSurfaceView) Shadow.extract(panel)).getScreen();
        File screens = new File("target/screens");
        screens.mkdirs();

        screen.create(540, 960);
        try {
            screen.awaitFrames(FRAMES);
            save(screen, new File(screens, "display" + display + ".png"));
            if (touch != null) {
                String[] xy = touch.split(",");
                float x1 = Float.parseFloat(xy[0]);
                float y1 = Float.parseFloat(xy[1]);
                float x2 = Float.parseFloat(xy[2]);
                float y2 = Float.parseFloat(xy[3]);
                panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0));
                panel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x2, y2, 0));
                panel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x2, y2, 0));
                screen.awaitFrames(FRAMES);
                save(screen, new File(screens, "display" + display + "-touched.png"));
            }
        } finally {
            screen.destroy();
        }
    }

    private static void save(ShadowScreenSurfaceView.Screen screen, File file) throws InterruptedException {
        screen.saveNextFrame(file);
        System.out.println("saved " + file.getPath());
    }
}
