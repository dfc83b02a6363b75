/*
 * Robolectric tests of the main screen's pick-and-download flow against a local HTTP server that
 * serves subtitles from a temporary folder. Each test writes a pseudo-random video and points the
 * JVM's HTTP proxy at that server. It then uses Launcher to pick the video through the selector.
 * The toast text and the .srt beside the video show the outcome.
 */
package com.daltatix.subtitledownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.android.gms.ads.NativeExpressAdView;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import subdb.SubDbServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String SUBTITLE = "1\n00:00:01,000 --> 00:00:02,000\nHello\n";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private HttpServer server;
    private File subtitles;
    private File video;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        subtitles = tmp.newFolder("subtitles");
        // Port 0 lets the system choose a free port, which is read back for the proxy setting.
        server = SubDbServer.start(0, subtitles);
        // These properties apply to plain http: URL connections made through the JDK, so such
        // requests go to the local server whatever host they name.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        video = new File(tmp.newFolder("videos"), "movie.mp4");
        // 300,000 bytes is more than twice 64 KiB (131,072), so the first and last blocks hashed
        // by storeSubtitle do not overlap.
        byte[] bytes = new byte[300_000];
        // A fixed seed keeps the content, and so its hash, the same on every run.
        new Random(1).nextBytes(bytes);
        Files.write(video.toPath(), bytes);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void buttonOpensSelectorThatReturnsTheTappedFile() throws Exception {
        assertTrue(main.findViewById(R.id.adView) instanceof NativeExpressAdView);
        Activity selector = Launcher.select(main, video);
        Intent sent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ThemedActivities.LightDialog.class.getName(), sent.getComponent().getClassName());
        // The main screen starts the picker at /sdcard with files and hidden entries shown and
        // upward navigation allowed. That last flag is what lets Launcher back out of /sdcard to
        // reach the temporary folder.
        assertEquals("/sdcard", sent.getStringExtra("initialDirectory"));
        assertTrue(sent.getBooleanExtra("allowUpNavigationAboveInitial", false));
        assertEquals("file", sent.getStringExtra("selectionType"));
        assertTrue(sent.getBooleanExtra("showFiles", false));
        assertTrue(sent.getBooleanExtra("showHidden", false));
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        assertEquals(video, shadowOf(selector).getResultIntent().getSerializableExtra("file"));
    }

    @Test
    public void downloadsTheSubtitleBesideTheVideo() throws Exception {
        // The subtitle must be stored before the pick, so that the server can find it when the
        // download request arrives.
        storeSubtitle();
        Launcher.pick(main, video);
        assertEquals("Downloaded movie.srt", Launcher.waitForToast());
        assertEquals(SUBTITLE, new String(Files.readAllBytes(new File(video.getParent(), "movie.srt").toPath())));
    }

    @Test
    public void saysSoWhenNoSubtitleIsFound() throws Exception {
        Launcher.pick(main, video);
        // The trailing space is part of the expected message.
        assertEquals("No subtitle found for the selected file. ", Launcher.waitForToast());
        assertFalse(new File(video.getParent(), "movie.srt").exists());
    }

    @Test
    public void asksForANetworkAndSendsNothingWithout() throws Exception {
        storeSubtitle();
        // With no active network the app must show the connect message and write no file, even
        // though the server holds a subtitle.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Launcher.pick(main, video);
        assertEquals("Please connect to Internet to download subtitle.", Launcher.waitForToast());
        assertFalse(new File(video.getParent(), "movie.srt").exists());
    }

    @Test
    public void savesBesideAVideoWithoutExtensionAndSaysWhenAVideoCannotBeRead() throws Exception {
        File named = new File(video.getParent(), "movie");
        assertTrue(video.renameTo(named));
        video = named;
        storeSubtitle();
        Launcher.pick(main, video);
        assertEquals("Downloaded movie.srt", Launcher.waitForToast());
        // This second pick stops before the result is handed back, so the video can be deleted in
        // between. The result intent still names the deleted file.
        Activity selector = Launcher.select(main, video);
        assertTrue(video.delete());
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        assertEquals("Could not read the selected file.", Launcher.waitForToast());
    }

    @Test
    public void saysSoWhenTheSubtitleCannotBeSaved() throws Exception {
        storeSubtitle();
        // A folder already occupying movie.srt stops the subtitle from being written as a file.
        // The count check shows that only the failure toast appeared.
        assertTrue(new File(video.getParent(), "movie.srt").mkdir());
        Launcher.pick(main, video);
        assertEquals("Could not save movie.srt", Launcher.waitForToast());
        assertEquals(1, org.robolectric.shadows.ShadowToast.shownToastCount());
    }

    /** Stores the subtitle under the MD5 of the video's first and last 64 KiB. */
    private void storeSubtitle() throws Exception {
        byte[] bytes = Files.readAllBytes(video.toPath());
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        // The last block starts at length minus 65,536. For 300,000 bytes that is 234,464.
        md5.update(bytes, 0, 65536);
        md5.update(bytes, bytes.length - 65536, 65536);
        // %032x pads the digest to 32 lowercase hex digits, keeping the leading zeros that
        // BigInteger drops.
        String hash = String.format("%032x", new BigInteger(1, md5.digest()));
        // The server looks up hash.en.srt when the request asks for language en.
        Files.write(new File(subtitles, hash + ".en.srt").toPath(), SUBTITLE.getBytes());
    }
}
