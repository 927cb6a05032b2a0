/*
 * Writes FFT bytes to a temporary file, names it in the audio system property, and checks what
 * FetchAudio returns before, during and after capture. Each test writes eight bytes with a capture
 * size of 4. The expected arrays show successive getFft calls reading consecutive four-byte
 * captures.
 */
package com.dalsalix.visualsounds;

import static org.junit.Assert.assertArrayEquals;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** FetchAudio on a Visualizer fed by the audio-output stand-in of stubs/. */
@RunWith(RobolectricTestRunner.class)
public class FetchAudioTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void clearAudio() {
        // Cleared after each test so that one test's file cannot feed the next.
        System.clearProperty("audio");
    }

    private FetchAudio playing(int... bytes) throws Exception {
        byte[] fft = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            fft[i] = (byte) bytes[i];
        }
        File file = folder.newFile();
        Files.write(file.toPath(), fft);
        System.setProperty("audio", file.getPath());
        // Scaling mode 1, capture size 4, session 0.
        return new FetchAudio(1, 4, 0);
    }

    @Test
    public void capturesAreSignedBytesInOrderScaledByTheArguments() throws Exception {
        FetchAudio audio = playing(1, -2, 127, -128, 5, 0, 0, -6);
        // Before start no capture is taken, so the zero-filled buffer comes back.
        assertArrayEquals(new int[] {0, 0, 0, 0}, audio.getFormattedData(1, 1));
        audio.start();
        // 3 / 2 truncates toward zero: 1 gives 1, -2 gives -3, 127 gives 190 and -128 gives -192.
        assertArrayEquals(new int[] {1, -3, 190, -192}, audio.getFormattedData(3, 2));
        // The next call reads the second four bytes.
        assertArrayEquals(new int[] {5, 0, 0, -6}, audio.getFormattedData(1, 1));
    }

    @Test
    public void stopAndReleaseEndTheCapture() throws Exception {
        FetchAudio audio = playing(1, 2, 3, 4, 5, 6, 7, 8);
        audio.start();
        audio.getFormattedData(1, 1);
        audio.stop();
        // After stop, and again after release, no new capture is read, so the first four bytes
        // keep coming back.
        assertArrayEquals(new int[] {1, 2, 3, 4}, audio.getFormattedData(1, 1));
        audio.release();
        assertArrayEquals(new int[] {1, 2, 3, 4}, audio.getFormattedData(1, 1));
    }
}
