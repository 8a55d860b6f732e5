// Stands in for an outside WAV recorder library built on android.media.AudioRecord.
package l.a.a;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.function.Consumer;

/** Records PCM from AudioRecord on a worker thread into a WAV file. */
public class a {
    private static a instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String path;
    private i_2 settings;
    private long maxMillis;
    private long intervalMillis;
    private volatile b callback;
    private volatile boolean running;
    private Thread worker;

    /** Recording settings: AudioRecord source, rate, channel config and encoding. */
    public static class i_2 {
        final int source, rate, channel, format;

        public i_2(int audioSource, int sampleRate, int channelConfig, int audioFormat) {
            source = audioSource;
            rate = sampleRate;
            channel = channelConfig;
            format = audioFormat;
        }
    }

    /** The one recorder. */
    public static synchronized a l() {
        if (instance == null) instance = new a();
        return instance;
    }

    public void t(String path) {
        this.path = path;
    }

    public void s(i_2 settings) {
        this.settings = settings;
    }

    /** Maximum length of the recording, in ms of audio. */
    public void r(long maxMillis) {
        this.maxMillis = maxMillis;
    }

    /** Amount of audio taken by each read, in ms. */
    public void v(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    /** Attaches the callback; null detaches it. */
    public void u(b callback) {
        this.callback = callback;
    }

    /** Starts recording on a worker thread. */
    public void w() {
        String file = path;
        i_2 s = settings;
        long max = maxMillis, step = intervalMillis;
        running = true;
        worker = new Thread(() -> record(file, s, max, step));
        worker.start();
    }

    /** Stops recording and waits until the file is written. */
    public void x() {
        running = false;
        if (worker == null) return;
        try {
            worker.join();
        } catch (InterruptedException ignored) {
        }
        worker = null;
    }

    private void record(String file, i_2 s, long max, long step) {
        int channels = s.channel == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
        int n = (int) (s.rate * channels * step / 1000);
        long limit = s.rate * channels * max / 1000, total = 0;
        AudioRecord rec = null;
        try {
            rec = new AudioRecord(s.source, s.rate, s.channel, s.format,
                    Math.max(AudioRecord.getMinBufferSize(s.rate, s.channel, s.format), n * 2));
            rec.startRecording();
            try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                out.setLength(0);
                out.write(new byte[44]);
                post(b::f);
                short[] buf = new short[n];
                while (running && total < limit) {
                    int count = rec.read(buf, 0, (int) Math.min(n, limit - total));
                    if (count < 0) throw new IOException("AudioRecord.read: " + count);
                    if (count == 0) {
                        Thread.sleep(10);
                        continue;
                    }
                    ByteBuffer data = ByteBuffer.allocate(count * 2).order(ByteOrder.LITTLE_ENDIAN);
                    data.asShortBuffer().put(buf, 0, count);
                    out.write(data.array());
                    total += count;
                    short[] copy = Arrays.copyOf(buf, count);
                    post(cb -> cb.c(copy, count));
                }
                rec.stop();
                out.seek(0);
                out.write(header(s.rate, channels, (int) total * 2));
            }
        } catch (Exception e) {
            post(b::g);
            post(cb -> cb.a(file));
            return;
        } finally {
            if (rec != null) rec.release();
        }
        post(b::g);
        post(cb -> cb.b(file));
    }

    /** The 44-byte RIFF/WAVE header for 16-bit PCM data of the given length (samples are read as shorts). */
    private static byte[] header(int rate, int channels, int length) {
        ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        h.put("RIFF".getBytes()).putInt(36 + length).put("WAVEfmt ".getBytes()).putInt(16);
        h.putShort((short) 1).putShort((short) channels).putInt(rate);
        h.putInt(rate * channels * 2).putShort((short) (channels * 2)).putShort((short) 16);
        h.put("data".getBytes()).putInt(length);
        return h.array();
    }

    /** Runs call on the main thread with the callback attached at that time, if any. */
    private void post(Consumer<b> call) {
        main.post(() -> {
            b cb = callback;
            if (cb != null) call.accept(cb);
        });
    }
}
