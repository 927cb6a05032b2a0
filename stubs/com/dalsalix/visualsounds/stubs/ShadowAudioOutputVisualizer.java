/*
 * getFft copies the file's next bytes, resuming where the last call ended and wrapping at the end,
 * and always returns SUCCESS, whereas Android's Visualizer captures the audio being played.
 */
package com.dalsalix.visualsounds.stubs;

import android.media.audiofx.Visualizer;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVisualizer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * STAND-IN for the phone's audio output under Robolectric. A Visualizer's FFT capture comes, block
 * by block and looping, from a file of raw FFT bytes (getFft's layout) named by the system
 * property "audio"; without one it is silence.
 */
@Implements(Visualizer.class)
public class ShadowAudioOutputVisualizer extends ShadowVisualizer {

    public ShadowAudioOutputVisualizer() {
        String file = System.getProperty("audio");
        if (file != null) {
            setSource(new FileSpectrum(file));
        }
    }

    private static class FileSpectrum implements VisualizerSource {
        private final byte[] bytes;
        private int position = 0;

        FileSpectrum(String file) {
            try {
                bytes = Files.readAllBytes(Paths.get(file));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        @Override
        public synchronized int getFft(byte[] fft) {
            for (int i = 0; i < fft.length; i++) {
                fft[i] = bytes[position];
                position = (position + 1) % bytes.length;
            }
            return Visualizer.SUCCESS;
        }
    }
}
