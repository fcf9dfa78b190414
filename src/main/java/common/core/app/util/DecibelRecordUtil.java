package common.core.app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Reads the microphone on its own thread and reports the sound level about ten times a second, in
 * dB of the mean square of the 16-bit samples (full scale is about 90 dB).
 */
public class DecibelRecordUtil {

    public interface ValueListener {
        void onValue(double value);
    }

    private static final int RATE = 8000;
    private volatile AudioRecord audioRecord;

    @SuppressLint("MissingPermission")
    public void init(Context context) {
        stopRecord();
        int size = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
    }

    public void startRecord(ValueListener listener) {
        AudioRecord record = audioRecord;
        if (record == null || record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) return;
        record.startRecording();
        new Thread(() -> {
            short[] buffer = new short[RATE / 10];
            while (audioRecord == record) {
                int n = record.read(buffer, 0, buffer.length);
                if (n > 0) {
                    double sum = 0;
                    for (int i = 0; i < n; i++) sum += buffer[i] * (double) buffer[i];
                    listener.onValue(sum > 0 ? 10 * Math.log10(sum / n) : 0);
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    break;
                }
            }
            record.stop();
            record.release();
        }, "decibel").start();
    }

    /** The reading thread releases a started recorder once it sees this. */
    public void stopRecord() {
        AudioRecord record = audioRecord;
        audioRecord = null;
        if (record != null && record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) record.release();
    }
}
