package com.youdao.audio.recorder;

import com.youdao.audio.common.AudioChunkWrapper;
import com.youdao.audio.common.SilenceMode;
import com.youdao.audio.util.AudioUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Stand-in for the Youdao audio SDK's AudioDefaultWavFileRecorder (the SDK is not served): the
 * held PCM stream recorder, whose chunks also go to a PCM file in the cache directory; on stop or
 * release that becomes the WAV file. A source that reads faster than real time (Robolectric's
 * shadowed AudioRecord) is held back to real time.
 */
public class AudioDefaultWavFileRecorder extends AudioDefaultPcmStreamRecorder {

    private static final int ERROR_FILE = 6;

    private final AudioRecordConfig config;
    private final File wavFile;
    private final File pcmFile;
    private final int channels;
    private final int bytesPerSecond;
    private OutputStream pcm;
    private long recorded;
    private long startedAt;

    /** mode: silent frames are withheld, the one {@link SilenceMode} there is. */
    public AudioDefaultWavFileRecorder(AudioRecordConfig config, File wavFile, long silenceThreshold, SilenceMode mode,
                                       File cacheDir, OnAudioRecordListener listener) {
        super(config, wavFile, silenceThreshold, listener);
        this.config = config == null ? AudioRecordConfig.DEFAULT : config;
        this.wavFile = wavFile;
        pcmFile = new File(cacheDir, wavFile.getName() + ".pcm");
        channels = Integer.bitCount(this.config.channelConfig());
        bytesPerSecond = this.config.sampleRateInHz() * channels * this.config.bitsPerSample() / 8;
    }

    @Override
    protected void onStart() {
        synchronized (this) {
            recorded = 0;
            startedAt = System.currentTimeMillis();
            try {
                pcmFile.getParentFile().mkdirs();
                pcm = new BufferedOutputStream(new FileOutputStream(pcmFile));
            } catch (IOException e) {
                onError(ERROR_FILE);
            }
        }
        super.onStart();
    }

    @Override
    protected void onAudioFrameRecorded(AudioChunkWrapper chunk) {
        byte[] bytes = chunk.toBytes();
        long ahead;
        synchronized (this) {
            try {
                if (pcm != null) {
                    pcm.write(bytes);
                }
            } catch (IOException e) {
                onError(ERROR_FILE);
            }
            recorded += bytes.length;
            ahead = recorded * 1000 / bytesPerSecond - (System.currentTimeMillis() - startedAt);
        }
        super.onAudioFrameRecorded(chunk);
        if (ahead > 0) {
            try {
                Thread.sleep(ahead);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    protected void onStop() {
        writeWav();
        super.onStop();
    }

    @Override
    protected void onRelease() {
        writeWav();
        super.onRelease();
    }

    /** Closes the PCM file and writes it out as the WAV file. */
    private synchronized void writeWav() {
        if (pcm == null) {
            return;
        }
        try (OutputStream wav = new FileOutputStream(wavFile)) {
            pcm.close();
            pcm = null;
            wav.write(AudioUtil.wavHeader((int) pcmFile.length(), config.sampleRateInHz(), channels, config.bitsPerSample()));
            Files.copy(pcmFile.toPath(), wav);
            pcmFile.delete();
        } catch (IOException e) {
            onError(ERROR_FILE);
        }
    }
}
