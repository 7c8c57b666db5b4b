/*
 * Wraps one MediaRecorder at a time. recorderStart configures and starts a fresh recorder that
 * writes to a fixed file, recorderSave stops it and returns the path, and release frees the native
 * recorder. Calls must pair start and then save; a save without a successful start returns null.
 */
package com.IxriNo.WeBusiness.Util;

import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone to an AAC file (ADTS stream, 44.1 kHz mono) for dubbing. Every
 * recording goes to the same file, RECORD_PATH, replacing the previous one; MaterialDetailActivity
 * muxes it from there. Needs the RECORD_AUDIO permission.
 */
public class MediaRecorderUtil {

    public static final String RECORD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/正点点/recorder.aac";

    /**
     * Non-null only between a successful recorderStart and the next recorderSave or recorderStart.
     */
    private MediaRecorder recorder;

    /**
     * Starts recording; a recording already running is stopped first.
     *
     * @return false when the recorder could not start (no permission, microphone busy...)
     */
    public boolean recorderStart() {
        // Frees any earlier recorder without stopping it, so its unfinished recording is dropped
        // and the file is overwritten.
        release();
        File file = new File(RECORD_PATH);
        File folder = file.getParentFile();
        // Creates the folder on first use.
        if (folder != null && !folder.exists()) {
            folder.mkdirs();
        }
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, format, encoder, then the encoder settings
            // and output file, all before prepare() and start(); a call out of order throws and is
            // caught below.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setAudioSamplingRate(44100);
            mediaRecorder.setAudioChannels(1);
            // 96 kbit/s AAC for this mono stream.
            mediaRecorder.setAudioEncodingBitRate(96000);
            mediaRecorder.setOutputFile(file.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            // A recorder that failed to prepare or start is freed and never stored, so
            // recorderSave then returns null.
            mediaRecorder.release();
            return false;
        }
        recorder = mediaRecorder;
        return true;
    }

    /**
     * Stops recording and closes the file, so it is complete when this returns.
     *
     * @return the recorded file's path, or null when nothing usable was recorded
     */
    public String recorderSave() {
        if (recorder == null) {
            return null;
        }
        boolean ok = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when no audio at all was captured; the file is then unusable.
            ok = false;
        }
        // Released in both cases, so the next recorderStart begins with a fresh recorder.
        release();
        return ok ? RECORD_PATH : null;
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
