/*
 * Runs the app from a script so it can be played without a device. Each line is split on
 * whitespace, and its first word picks a Host call; unknown words are skipped. An optional
 * directory seeds the app's files folder before the start and gets its contents back at the end,
 * so files carry over between runs. A shot writes the bitmap drawn last.
 */
package sk.minotra.master2048;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: mvn -q test -Dtest=Play -Dplay.script=FILE [-Dplay.screen=WxH] [-Dplay.data=DIR].
 * Follows the script, one command a line: wait MS, tap X Y, swipe X1 Y1 X2 Y2, key NAME [MS],
 * pause, resume, shot NAME (target/play/NAME.png).
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {

    @Test
    public void play() throws IOException {
        // Width and height are split on the x, as in 240x320.
        String[] screen = System.getProperty("play.screen", "240x320").split("x");
        String data = System.getProperty("play.data");
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        if (data != null) {
            copy(new File(data), files);
        }
        File shots = new File("target/play");
        shots.mkdirs();

        // The host starts after the copy, so the app finds the seeded files when it first reads
        // them.
        Host host = new Host(Integer.parseInt(screen[0]), Integer.parseInt(screen[1]));
        List<String> script = Files.readAllLines(new File(System.getProperty("play.script")).toPath());
        boolean finished = false;
        for (String line : script) {
            // An empty line gives one empty word and falls to the default case.
            String[] w = line.trim().split("\\s+");
            switch (w[0]) {
                case "wait":
                    host.run(Long.parseLong(w[1]));
                    break;
                case "tap":
                    host.tap(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
                    break;
                case "swipe":
                    host.swipe(Integer.parseInt(w[1]), Integer.parseInt(w[2]),
                            Integer.parseInt(w[3]), Integer.parseInt(w[4]));
                    break;
                case "key":
                    // A key is held 100 ms unless a time follows its name.
                    host.key(w[1], w.length > 2 ? Long.parseLong(w[2]) : 100);
                    break;
                case "pause":
                    host.controller.pause();
                    break;
                case "resume":
                    host.controller.resume();
                    break;
                case "shot":
                    try (OutputStream out = new FileOutputStream(new File(shots, w[1] + ".png"))) {
                        // The PNG holds the last frame drawn by an earlier command.
                        host.frame.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                    break;
                default:
                    break;
            }
            // The finish is reported once, and later commands still run against the finishing
            // activity.
            if (!finished && host.activity.isFinishing()) {
                finished = true;
                System.out.println("Play: the activity finished.");
            }
        }
        if (data != null) {
            // Only plain files at the top level of the files folder are copied back, and they
            // replace older ones.
            copy(files, new File(data));
        }
    }

    private static void copy(File from, File to) throws IOException {
        to.mkdirs();
        File[] list = from.listFiles();
        if (list != null) {
            for (File f : list) {
                if (f.isFile()) {
                    Files.copy(f.toPath(), new File(to, f.getName()).toPath(),
                            StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
