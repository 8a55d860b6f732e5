// Stand-in for the mobile FFmpeg library's runner; hands on to Debian's ffmpeg.
package command;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Runs ffmpeg commands on a worker thread. */
public class FfmpegRunner {
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    public static void execute(String cmd, long duration, CommandCallback callback) {
        execute(cmd.split(" "), duration, callback);
    }

    /** duration is the input length in ms; when above 0, progress is reported from ffmpeg's output. */
    public static void execute(final String[] cmd, final long duration, final CommandCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> args = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin"));
                args.addAll(Arrays.asList(cmd));
                try {
                    Process p = new ProcessBuilder(args).redirectErrorStream(true).start();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        Matcher m = TIME.matcher(line);
                        while (duration > 0 && m.find()) {
                            double s = Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60
                                    + Double.parseDouble(m.group(3));
                            callback.onProgress((float) Math.min(1, s * 1000 / duration));
                        }
                    }
                    if (p.waitFor() == 0) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure();
                    }
                } catch (IOException | InterruptedException e) {
                    callback.onFailure();
                }
            }
        }).start();
    }
}
