/*
 * Feeds microphone audio to the speech SDK as a pull stream and saves a copy of it. Each read
 * fills the SDK's buffer from an AudioRecord and appends the same bytes to a raw file. When the
 * timer has set reportLevel, a read also computes a decibel level for the session's listener.
 * Construction opens the raw file, starts recording and schedules the flag timer. close releases
 * the recorder, closes the raw file and converts it to a WAV file at wavPath.
 */
package app.ui.callbacks;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import app.listeners.EventDispatcher;

import com.microsoft.cognitiveservices.speech.audio.AudioStreamFormat;
import com.microsoft.cognitiveservices.speech.audio.PullAudioInputStreamCallback;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;

public class PcmInputStream extends PullAudioInputStreamCallback {

    public AudioRecord audioRecord;

    public int sampleRate = 16000;

    public EventDispatcher callback;

    public String rawPath;
    public String wavPath;

    public Timer levelTimer;

    /**
     * Set by FlagTimerTask each tick and cleared after one report, so there is at most one level
     * report per tick.
     */
    public boolean reportLevel = false;
    public FileOutputStream outputStream;

    public PcmInputStream(String raw, String wav, EventDispatcher level) throws FileNotFoundException {
        outputStream = new FileOutputStream(raw);
        AudioStreamFormat.getWaveFormatPCM(sampleRate, (short) 16, (short) 2);

        rawPath = raw;
        wavPath = wav;

        callback = level;

        // 16-bit mono PCM capture format
        AudioFormat audioFormat = new AudioFormat.Builder()
                .setSampleRate(sampleRate)
                .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                .setChannelMask(AudioFormat.CHANNEL_IN_MONO)
                .build();

        audioRecord = new AudioRecord.Builder()
                .setAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION)
                .setAudioFormat(audioFormat)
                .build();

        audioRecord.startRecording();

        if (levelTimer != null) {
            levelTimer.cancel();
            levelTimer = null;
        }

        levelTimer = new Timer();
        // The first flag comes after 100 ms, then one every 1000 ms.
        levelTimer.schedule(new FlagTimerTask(this), 100, 1000);
    }

    @Override
    public void close() {
        audioRecord.release();
        // Nulled so later reads return 0 without touching the released recorder.
        audioRecord = null;

        try {
            outputStream.flush();
            outputStream.close();

            // The minimum capture buffer size serves only as the copy chunk size for the WAV
            // conversion.
            int bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            WavWriter.writeWav(rawPath, wavPath, bufferSize, sampleRate);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int read(byte[] dataBuffer) {
        if (audioRecord != null) {
            long ret = audioRecord.read(dataBuffer, 0, dataBuffer.length);

            try {
                outputStream.write(dataBuffer, 0, dataBuffer.length);

                if (reportLevel) {
                    double maxAmplitude = 0.0;
                    for (int i = 0; i < dataBuffer.length; i = i + 2) {
                        // Reads a little-endian 16-bit sample; values of 32768 or more are
                        // negative and become 65535 minus the value, e.g. bytes 0xFE,0xFF give
                        // 65534, which becomes 1.
                        int sgn = (dataBuffer[i] & 0xFF) + ((int) (dataBuffer[i + 1] & 0xFF) << 8);
                        if (sgn >= 32768) sgn = 0xFFFF - sgn;
                        maxAmplitude = maxAmplitude + Math.abs(sgn);
                    }

                    // The sum is divided by the byte count and then by 2, e.g. a 3200-byte buffer
                    // summing to 1,600,000 gives 500, then 250, and 10·log10(251) ≈ 24 dB.
                    double avgAmplitude = maxAmplitude / dataBuffer.length;

                    avgAmplitude /= 2;
                    double decibels = 10 * Math.log10(avgAmplitude + 1);

                    ((RecognitionSession) callback.target).listener.onLevel((float) decibels);

                    reportLevel = false;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Returns either the byte count or AudioRecord's negative error code, passed back to
            // the SDK unchanged.
            return (int)ret;
        } else {
            return 0;
        }
    }
}
