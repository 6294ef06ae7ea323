/*
 * Writes log lines through ColorLogger, closes and reopens the log, and checks that only lines
 * logged while it was open reach the single file in the configured log directory. It then uploads
 * that file and expects a copy under the colorlog folder of the directory named by the
 * tmf.server.dir property, which tearDown clears so later tests see no server directory.
 */
package com.tencent.tmf.colorlog.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import color.TestBase;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorLoggerTest {
    @Rule
    public TemporaryFolder server = new TemporaryFolder();

    @After
    public void tearDown() {
        System.clearProperty("tmf.server.dir");
    }

    @Test
    public void linesReachTheLogFileWhileOpenAndTheFileUploadsToTheServer() throws Exception {
        TestBase.initFromAsset();
        System.setProperty("tmf.server.dir", server.getRoot().getPath());
        // Read after init, since the directory comes from the loaded config.
        File dir = ColorLogger.getColorLogConfig().getLogDir();

        ColorLogger.i("Feeder", "fed 10 g");
        ColorLogger.closeLog();
        ColorLogger.e("Feeder", "while closed");
        assertTrue(ColorLogger.openLog());
        ColorLogger.w("Feeder", "reopened");
        // Flushing before reading puts any buffered lines on disk.
        ColorLogger.flush(true);

        File[] files = dir.listFiles();
        // Expects the log directory to start empty, so exactly one file results.
        assertEquals(1, files.length);
        String text = Files.readString(files[0].toPath());
        assertTrue(text.contains("I/Feeder: fed 10 g"));
        assertTrue(text.contains("W/Feeder: reopened"));
        assertFalse(text.contains("while closed"));

        CompletableFuture<Integer> result = new CompletableFuture<>();
        // Upload reports through a callback; the future turns it into a value the test waits on
        // for at most 10 seconds, and code 0 is the expected success.
        ColorLogger.upload(files[0].getPath(), (code, message) -> result.complete(code));
        assertEquals(0, (int) result.get(10, TimeUnit.SECONDS));
        assertTrue(Files.readString(new File(server.getRoot(), "colorlog/" + files[0].getName()).toPath()).contains("fed 10 g"));
    }
}
