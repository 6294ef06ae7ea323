/*
 * Places pending command files in the conch folder of the directory named by tmf.server.dir and
 * checks how ConchService handles them on pullConch. A command reaches only a listener registered
 * for its cmdId and is delivered once, a command with no matching listener stays in place, and
 * after unregistering, a pulled command is consumed with no delivery.
 */
package com.tencent.tmf.conch.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Protocol.MConch.NewCommonConchArgs;

import color.TestBase;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConchServiceTest {
    @Rule
    public TemporaryFolder server = new TemporaryFolder();

    @After
    public void tearDown() {
        System.clearProperty("tmf.server.dir");
    }

    @Test
    public void pullDeliversEachPendingCommandOnceToItsListenerOnly() throws Exception {
        TestBase.initFromAsset();
        System.setProperty("tmf.server.dir", server.getRoot().getPath());
        File conch = new File(server.getRoot(), "conch");
        conch.mkdirs();
        Files.writeString(new File(conch, "a.json").toPath(), "{\"taskId\":1,\"cmdId\":777,\"params\":[\"x\",\"y\"]}");
        Files.writeString(new File(conch, "b.json").toPath(), "{\"taskId\":2,\"cmdId\":778,\"params\":[\"z\"]}");
        // The listener may add from a delivery thread while Waits polls from the test thread,
        // which a CopyOnWriteArrayList permits.
        List<String> received = new CopyOnWriteArrayList<>();
        IConchService service = ConchService.getInstance(RuntimeEnvironment.getApplication());
        service.registerConchPush(777, new IConchService.IConchPushListener() {
            @Override
            public void onRecvPush(IConchService.ConchPushInfo info) {
                // getJceStruct decodes the info into NewCommonConchArgs; for a.json its newParam
                // list prints as [x, y].
                NewCommonConchArgs args = ConchService.getJceStruct(info, new NewCommonConchArgs(), true);
                received.add(info.mTaskId + ":" + args.newParam);
            }
        });

        service.pullConch();
        color.Waits.until(() -> !received.isEmpty());
        // The second pull must not redeliver task 1; the sleep gives any stray delivery time to
        // appear before the assertion.
        service.pullConch();
        Thread.sleep(300);

        assertEquals(List.of("1:[x, y]"), received);
        // b.json carries cmdId 778, which has no listener, so it is not consumed.
        assertTrue(new File(conch, "b.json").exists());
        service.unRegisterConchPush(777);
        Files.writeString(new File(conch, "c.json").toPath(), "{\"taskId\":3,\"cmdId\":777,\"params\":[]}");
        service.pullConch(777);
        // Waiting for c.json to disappear shows the pull has handled it, so the unchanged count
        // below means nothing reached the removed listener.
        color.Waits.until(() -> !new File(conch, "c.json").exists());
        Thread.sleep(300);
        assertEquals(1, received.size());
    }
}
