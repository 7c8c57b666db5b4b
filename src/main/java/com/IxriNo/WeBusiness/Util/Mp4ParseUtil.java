/*
 * Copies the first video track of one file and the first audio track of another into a new MPEG-4
 * file without re-encoding. Each input gets its own MediaExtractor, both formats are added to one
 * MediaMuxer, and samples are then copied one track at a time through a shared buffer. Both tracks
 * must be added before start(), and stop() is called only after a successful start(). The finally
 * block releases the extractors and the muxer on every path, including early returns and
 * exceptions.
 */
package com.IxriNo.WeBusiness.Util;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Puts a recorded voice track onto a video: the output keeps the video's picture and uses the AAC
 * file as its only sound. Runs synchronously; call it off the main thread.
 */
public class Mp4ParseUtil {

    /**
     * Capacity for one compressed sample: 1024 * 1024 = 1,048,576 bytes. It is allocated once per
     * call and reused for both tracks.
     */
    private static final int BUFFER_SIZE = 1024 * 1024;

    /**
     * Writes outPath (MP4) from the video track of mp4Path and the audio of aacPath. The audio is
     * cut at the end of the video. Any existing file at outPath is replaced.
     *
     * @return true when the output was written
     */
    public static boolean muxAacMp4(String aacPath, String mp4Path, String outPath) {
        MediaExtractor videoExtractor = new MediaExtractor();
        MediaExtractor audioExtractor = new MediaExtractor();
        MediaMuxer muxer = null;
        // Records whether start() succeeded, because stop() on a muxer that never started throws;
        // the finally block checks it.
        boolean started = false;
        try {
            videoExtractor.setDataSource(mp4Path);
            int videoTrack = selectTrack(videoExtractor, "video/");
            audioExtractor.setDataSource(aacPath);
            int audioTrack = selectTrack(audioExtractor, "audio/");
            // Checked only after both sources are opened. A file without the wanted track yields
            // false, and finally still releases both extractors.
            if (videoTrack < 0 || audioTrack < 0) {
                return false;
            }
            MediaFormat videoFormat = videoExtractor.getTrackFormat(videoTrack);
            MediaFormat audioFormat = audioExtractor.getTrackFormat(audioTrack);
            // Without a duration key the limit is Long.MAX_VALUE, so the audio is not cut at all.
            long videoDurationUs = videoFormat.containsKey(MediaFormat.KEY_DURATION)
                    ? videoFormat.getLong(MediaFormat.KEY_DURATION) : Long.MAX_VALUE;

            File out = new File(outPath);
            File folder = out.getParentFile();
            if (folder != null && !folder.exists()) {
                folder.mkdirs();
            }
            if (out.exists()) {
                out.delete();
            }
            muxer = new MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // Both tracks must be added before start(). The indices returned here, not the
            // extractors' track indices, are used when writing samples.
            int outVideoTrack = muxer.addTrack(videoFormat);
            int outAudioTrack = muxer.addTrack(audioFormat);
            muxer.start();
            started = true;

            ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
            // Video is copied in full first, then audio. One buffer serves both because each
            // sample is written before clear() prepares the buffer for the next read.
            copySamples(videoExtractor, muxer, outVideoTrack, buffer, Long.MAX_VALUE);
            // Audio samples stamped later than the video duration are dropped. For example, a 12 s
            // recording on a 10 s video keeps only samples up to 10,000,000 µs.
            copySamples(audioExtractor, muxer, outAudioTrack, buffer, videoDurationUs);
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        } finally {
            videoExtractor.release();
            audioExtractor.release();
            if (muxer != null) {
                try {
                    if (started) {
                        muxer.stop();
                    }
                } catch (RuntimeException ignore) {
                    // stop() fails when no sample was written; the output is then unusable anyway.
                }
                muxer.release();
            }
        }
    }

    /**
     * Selects the first track whose MIME type starts with prefix; its index, or -1.
     */
    private static int selectTrack(MediaExtractor extractor, String prefix) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(prefix)) {
                extractor.selectTrack(i);
                return i;
            }
        }
        return -1;
    }

    /**
     * Copies samples from the extractor's selected track to one muxer track. It stops when
     * readSampleData returns a negative size or a sample's time is greater than endUs; a sample at
     * exactly endUs is still written. Only the sync flag is carried over, mapped to
     * BUFFER_FLAG_KEY_FRAME.
     */
    private static void copySamples(MediaExtractor extractor, MediaMuxer muxer, int track, ByteBuffer buffer,
                                    long endUs) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            // Resets position and limit so each read fills the buffer from offset 0.
            buffer.clear();
            int size = extractor.readSampleData(buffer, 0);
            if (size < 0) {
                break;
            }
            long timeUs = extractor.getSampleTime();
            if (timeUs > endUs) {
                break;
            }
            info.offset = 0;
            info.size = size;
            info.presentationTimeUs = timeUs;
            info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                    ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
            muxer.writeSampleData(track, buffer, info);
            extractor.advance();
        }
    }
}
