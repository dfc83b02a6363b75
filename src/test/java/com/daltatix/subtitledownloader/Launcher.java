/*
 * Drives the whole app from a JVM test as a user would. It starts the main screen, opens the
 * picker from its button and walks it to the video named by the video system property. It then
 * hands the result back, prints the toast and reports whether a .srt appeared beside the video.
 * MainActivityTest reuses select, pick and waitForToast.
 */
package com.daltatix.subtitledownloader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import co.evravo.android.fileselector.FileSelectorActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Runs the app as a user would: mvn -q test -Dtest=Launcher -Dvideo=PATH (see README). */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void run() throws Exception {
        File video = new File(System.getProperty("video")).getAbsoluteFile();
        pick(Robolectric.buildActivity(MainActivity.class).setup().get(), video);
        System.out.println("Toast: " + waitForToast());
        // Strips the last extension: movie.mp4 gives movie.srt, while a name with no dot, such as
        // movie, also becomes movie.srt.
        File srt = new File(video.getParent(), video.getName().replaceFirst("\\.[^.]*$", "") + ".srt");
        System.out.println(srt.isFile() ? "Subtitle: " + srt : "No subtitle written");
    }

    /** Taps MainActivity's button, then walks the selector it starts to the file by back and taps. */
    static FileSelectorActivity select(MainActivity main, File file) throws Exception {
        main.findViewById(R.id.button).performClick();
        // peek leaves the started intent queued, so pick can still take it afterwards with
        // getNextStartedActivityForResult.
        Intent intent = shadowOf(main).peekNextStartedActivityForResult().intent;
        // Builds the exact class the intent names, so whichever themed subclass MainActivity chose
        // is the one run.
        Class<? extends FileSelectorActivity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(FileSelectorActivity.class);
        FileSelectorActivity selector = Robolectric.buildActivity(type, intent).setup().get();
        // Backs up until the current folder, with a trailing slash, is a prefix of the target. For
        // example, starting at /sdcard for /tmp/v/movie.mp4, back goes up to /. The slash keeps
        // /tmp/vid from matching /tmp/v.
        while (!(file.getPath() + "/").startsWith(folder(selector))) {
            selector.onBackPressed();
        }
        // Then taps the next path segment below the current folder until a file tap finishes the
        // activity. From /, for /tmp/v/movie.mp4, it taps tmp, then v, then movie.mp4.
        while (!selector.isFinishing()) {
            String next = file.getPath().substring(folder(selector).length()).split("/")[0];
            ListView list = selector.getListView();
            int row = 0;
            while (!((File) list.getItemAtPosition(row)).getName().equals(next)) {
                row++;
            }
            list.performItemClick(null, row, row);
        }
        return selector;
    }

    private static String folder(Activity selector) {
        // Appending a slash and collapsing doubles keeps the root as / rather than //.
        return (selector.getTitle() + "/").replace("//", "/");
    }

    /** Hands the selector's result back to MainActivity as Android would. */
    static void pick(MainActivity main, File file) throws Exception {
        Activity selector = select(main, file);
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(request, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
    }

    static String waitForToast() throws InterruptedException {
        // Polls for up to 200 rounds of 50 ms, about ten seconds, idling the main looper each
        // round so posted work can run and show its toast.
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
