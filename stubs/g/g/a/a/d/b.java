// Stand-in for the speech-recognition service's recognizer (ffmpeg + pocketsphinx).
package g.g.a.a.d;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Recognises English speech with Debian's pocketsphinx after ffmpeg turns the audio into WAV. */
public class b {
    private static final String MODEL = "/usr/share/pocketsphinx/model/en-us/";
    private final Handler main = new Handler(Looper.getMainLooper());
    private c listener;

    /**
     * The credentials are ignored here; the service's own client signs its requests with them.
     */
    public b(String appId, String secretId, String secretKey) {
    }

    public void p(c listener) {
        this.listener = listener;
    }

    /** Recognises off the main thread and answers the listener on it. */
    public void o(g.g.a.a.b.c request) {
        new Thread(() -> {
            try {
                String result = recognize(request.data);
                main.post(() -> listener.e(this, request.id, result, 2, null));
            } catch (Exception e) {
                main.post(() -> listener.e(this, request.id, null, 3, e));
            }
        }).start();
    }

    /** "[0:0.000,m:ss.SSS]" then the recognised words. */
    static String recognize(byte[] data) throws Exception {
        File in = File.createTempFile("asr", ".in");
        File wav = File.createTempFile("asr", ".wav");
        try {
            Files.write(in.toPath(), data);
            run("ffmpeg", "-nostdin", "-y", "-i", in.getPath(), "-ar", "16000", "-ac", "1",
                    "-f", "wav", wav.getPath());
            String text = run("pocketsphinx_continuous", "-infile", wav.getPath(),
                    "-hmm", MODEL + "en-us", "-lm", MODEL + "en-us.lm.bin",
                    "-dict", MODEL + "cmudict-en-us.dict", "-logfn", "/dev/null");
            // walk the RIFF chunks to the data chunk; 16 kHz mono 16-bit is 32 bytes a millisecond
            byte[] w = Files.readAllBytes(wav.toPath());
            int i = 12;
            while (!new String(w, i, 4).equals("data")) {
                i += 8 + le(w, i + 4);
            }
            long ms = le(w, i + 4) / 32;
            return String.format("[0:0.000,%d:%02d.%03d]%s", ms / 60000, ms / 1000 % 60, ms % 1000,
                    text.replaceAll("\\s+", " ").trim());
        } finally {
            in.delete();
            wav.delete();
        }
    }

    private static int le(byte[] b, int i) {
        return (b[i] & 0xff) | (b[i + 1] & 0xff) << 8 | (b[i + 2] & 0xff) << 16 | b[i + 3] << 24;
    }

    /** Runs a command; returns its stdout and throws on a non-zero exit. */
    private static String run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) {
            throw new IOException(cmd[0] + " failed with exit code " + p.exitValue());
        }
        return out;
    }
}
