/*
 * Shows one full-screen DrawingPanel, sized to the display's pixel width and height, and replaces
 * it with a newly built panel each time a display is picked. showDisplay is the single path from
 * onCreate, the permission callback and the menu. Without RECORD_AUDIO it requests the permission
 * and leaves the content empty, and a granted result re-enters it. displayType survives these
 * round trips, so the last pick is what appears once the permission arrives.
 */
package com.dalsalix.visualsounds;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Shows a DrawingPanel fed by the sound being played; the options menu picks one of its displays.
 */
public class MainActivity extends Activity {
    /** Titles of the displays; a menu item's id is its display type. */
    private static final String[] DISPLAYS = {"Graphic equalizer", "Mirrored equalizer",
            "Four-way equalizer", "Inverted rectangles", "Kite spiral", "Hyperbolic tessellation",
            "Flower of life"};
    /**
     * Request code matched in onRequestPermissionsResult; results for any other code are ignored.
     */
    private static final int REQUEST_RECORD_AUDIO = 1;

    /**
     * Starts at 0, the first title in DISPLAYS, and is only changed by a menu pick.
     */
    private int displayType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showDisplay();
    }

    /**
     * Shows a new panel of the chosen display. The panel captures audio, so until RECORD_AUDIO is
     * granted it asks for the permission instead.
     */
    private void showDisplay() {
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            // Returns without a view, so the activity shows nothing until
            // onRequestPermissionsResult calls back here.
            requestPermissions(new String[] {Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
            return;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        setContentView(new DrawingPanel(this, displayType, metrics.widthPixels, metrics.heightPixels));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denial, or an empty result array from an interrupted request, leaves the screen empty
        // with no new request until the next menu pick.
        if (requestCode == REQUEST_RECORD_AUDIO && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showDisplay();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (int i = 0; i < DISPLAYS.length; i++) {
            // Item id and order both equal the array index, and onOptionsItemSelected passes the
            // id on as the display type, so reordering DISPLAYS changes which display each title
            // opens.
            menu.add(Menu.NONE, i, i, DISPLAYS[i]);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        displayType = item.getItemId();
        showDisplay();
        return true;
    }
}
