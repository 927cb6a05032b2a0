/*
 * Wraps an Android Visualizer on one audio session. The constructor sizes a single byte buffer and
 * configures the capture, and start and stop enable and disable it. getFormattedData refills that
 * buffer only while capturing and always returns a fresh int array converted from it. Every public
 * method is synchronized on the instance, so a drawing thread reading data cannot interleave with
 * start, stop or release. Before the first start the buffer is all zeros, and after stop or
 * release it keeps whatever the last capture left.
 */
package com.dalsalix.visualsounds;

import android.media.audiofx.Visualizer;

/**
 * Fetches the spectrum of the sound being played through a Visualizer on an audio session; session
 * 0 is the output mix. The capture needs the RECORD_AUDIO permission.
 */
public class FetchAudio {
    private Visualizer visualizer;
    private byte[] fft; //last FFT capture, low to high frequency
    private boolean capturing = false;

    /**
     * Constructor for FetchAudio
     * @param scalingMode Visualizer scaling mode: 0 normalized, 1 as played
     * @param captureSize number of bytes in one capture
     * @param audioSession audio session to capture, 0 for the output mix
     */
    public FetchAudio(int scalingMode, int captureSize, int audioSession) {
        // The buffer length fixes the length of every array getFormattedData returns, here
        // captureSize entries.
        fft = new byte[captureSize];
        visualizer = new Visualizer(audioSession);
        visualizer.setCaptureSize(captureSize);
        visualizer.setScalingMode(scalingMode);
    }

    public synchronized void start() {
        visualizer.setEnabled(true);
        capturing = true;
    }

    /**
     * Once stopped, getFormattedData keeps returning the last capture, so a drawing thread still
     * fetching ends its frame.
     */
    public synchronized void stop() {
        capturing = false;
        visualizer.setEnabled(false);
    }

    public synchronized void release() {
        capturing = false;
        // The visualizer reference is kept after release, but getFormattedData no longer calls
        // getFft because capturing is false.
        visualizer.release();
    }

    /**
     * The current FFT capture as one signed int per byte, in getFft's order, each scaled by
     * multiplier / divisor.
     */
    public synchronized int[] getFormattedData(int multiplier, int divisor) {
        // A new capture overwrites the buffer in place, so when not capturing, the previous
        // contents are converted again.
        if (capturing) {
            visualizer.getFft(fft);
        }
        int[] data = new int[fft.length];
        for (int i = 0; i < fft.length; i++) {
            // The signed byte is widened to int first and the division is integer division
            // truncating toward zero: with 3 / 2, -2 gives -6 / 2 = -3 and 127 gives 381 / 2 =
            // 190.
            data[i] = fft[i] * multiplier / divisor;
        }
        return data;
    }
}
