/*
 * Produces 16-bit mono WAV files. writeWav copies a raw PCM file behind a 44-byte RIFF header.
 * captureRaw drains the static recorder into the raw file while isRecording stays true. The static
 * fields must be set before WavWriterThread starts; the thread captures first, then converts at a
 * fixed 16000 Hz.
 */
package app.ui.callbacks;

import android.media.AudioRecord;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class WavWriter {
    public static String rawFilePath;

    public static int bufferSize;

    public static AudioRecord recorder = null;

    /**
     * Volatile, so a stop set from another thread ends the capture loop at its next check.
     */
    public static volatile boolean isRecording = false;
    public static String wavFilePath;

    public static class WavWriterThread extends Thread {

        @Override
        public void run() {
            super.run();

            try {
                captureRaw();
                // convert
                writeWav(rawFilePath, wavFilePath, bufferSize, 16000);
            } catch (IOException e) {
                // An I/O failure ends the thread with an unchecked exception, and no WAV is
                // written.
                throw new RuntimeException(e);
            }
        }
    }

    public static void writeWav(String rawFilePath, String wavFilePath, int bufferSize, int sampleRate) throws IOException {
        try (FileInputStream in = new FileInputStream(rawFilePath);
             FileOutputStream out = new FileOutputStream(wavFilePath)) {
        // bufferSize must be above zero: a zero-length read returns 0, never -1, so the copy loop
        // needs at least one byte per read.
        byte[] data = new byte[bufferSize];

        long totalAudioLen = in.getChannel().size();
        // The RIFF chunk size is the data length plus the 36 header bytes after the size field,
        // e.g. 32000 audio bytes give 32036.
        long totalDataLen = totalAudioLen + 36;

        int channelCount = 1;
        int bitsPerSample = 16;
        // At 16000 Hz mono 16-bit this is 32000 bytes per second, with 2-byte frames.
        int byteRate = sampleRate * channelCount * bitsPerSample / 8;
        int blockAlign = channelCount * bitsPerSample / 8;

        // All multi-byte fields are little-endian; 16 is the fmt chunk length and 1 is the PCM
        // format code.
        byte[] header = new byte[]{
                'R', 'I', 'F', 'F',
                (byte) (totalDataLen & 0xff),
                (byte) ((totalDataLen >> 8) & 0xff),
                (byte) ((totalDataLen >> 16) & 0xff),
                (byte) ((totalDataLen >> 24) & 0xff),
                'W', 'A', 'V', 'E',
                'f', 'm', 't', ' ',
                16, 0, 0, 0,
                1, 0,
                (byte) channelCount, 0,
                (byte) (sampleRate & 0xff),
                (byte) ((sampleRate >> 8) & 0xff),
                (byte) ((sampleRate >> 16) & 0xff),
                (byte) ((sampleRate >> 24) & 0xff),
                (byte) (byteRate & 0xff),
                (byte) ((byteRate >> 8) & 0xff),
                (byte) ((byteRate >> 16) & 0xff),
                (byte) ((byteRate >> 24) & 0xff),
                (byte) blockAlign, 0,
                (byte) bitsPerSample, 0,
                'd', 'a', 't', 'a',
                (byte) (totalAudioLen & 0xff),
                (byte) ((totalAudioLen >> 8) & 0xff),
                (byte) ((totalAudioLen >> 16) & 0xff),
                (byte) ((totalAudioLen >> 24) & 0xff)
        };

        out.write(header, 0, 44);

        int empCount = in.read(data, 0, bufferSize);
        while (empCount != -1) {
            out.write(data, 0, empCount);
            out.flush();
            empCount = in.read(data, 0, bufferSize);
        }

        }
    }

    public static void captureRaw() throws IOException {
        // 录制
        byte[] inBytes = new byte[bufferSize];

        File file = new File(rawFilePath);
        // Creates any missing parent directories and replaces an existing file, so each capture
        // starts from an empty file.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (file.exists()) {
            file.delete();
        }

        file.createNewFile();
        // 开通输出流到指定的文件
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));

        while (isRecording) {
            // A null recorder ends capture at once and leaves the file empty.
            if (recorder == null) {
                break;
            }
            int readCount = recorder.read(inBytes, 0, inBytes.length);
            // Failed reads reported as negative error codes are skipped rather than written.
            if (readCount > 0) {
                bos.write(inBytes, 0, readCount);
                bos.flush();
            }
        }
        bos.close();
        // 推出录制线程
    }
}
