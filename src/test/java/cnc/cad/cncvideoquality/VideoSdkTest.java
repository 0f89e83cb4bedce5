package cnc.cad.cncvideoquality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cnc.cad.cncvideoquality.listener.DetectTaskListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Finds the best IPs through VideoSdk.GetBestIps, with the IP center's stand-in in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class VideoSdkTest {

    private static final String TABLE = "live.test -x 127.0.0.2 127.0.0.3\n";

    private Process center;

    /** Records each callback; done when the search ends. */
    static class Recorder implements DetectTaskListener {
        final List<String> calls = new ArrayList<>();
        /**
         * Released once, by onSuccess or by failure 601 or 602; failures that are retried leave it
         * set.
         */
        final CountDownLatch done = new CountDownLatch(1);
        List ips;

        @Override
        public void onStartTask() {
            calls.add("start");
        }

        @Override
        public void onSuccess(List ips) {
            this.ips = ips;
            calls.add("success");
            done.countDown();
        }

        @Override
        public void onFailed(int code, String msg) {
            calls.add(code + " " + msg);
            if (code == 601 || code == 602) {
                done.countDown();
            }
        }
    }

    /**
     * Binds an ephemeral loopback port and closes it at once, so connections to it are normally
     * refused.
     */
    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }

    /** Points the IP-center host at a free loopback port and returns it. */
    private static int proxyTo(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return port;
    }

    private void startCenter(int port) throws Exception {
        File table = File.createTempFile("edges", ".txt");
        table.deleteOnExit();
        Files.write(table.toPath(), TABLE.getBytes("UTF-8"));
        // Uses the running JVM's java to launch the source file directly; the relative path needs
        // the project root as the working directory.
        String java = System.getProperty("java.home") + "/bin/java";
        // redirectErrorStream merges error output, so a startup error line would also unblock the
        // readLine below.
        center = new ProcessBuilder(java, "stubs/IpCenter.java", String.valueOf(port), table.getPath())
                .redirectErrorStream(true).start();
        // The stand-in prints a line once it listens.
        new BufferedReader(new InputStreamReader(center.getInputStream())).readLine();
    }

    private static Recorder search(String url, int count, Recorder recorder) throws Exception {
        VideoSdk.GetBestIps(url, count, recorder);
        // Fails the test if neither onSuccess nor a 601 or 602 failure arrives within 120 seconds.
        assertTrue(recorder.done.await(120, TimeUnit.SECONDS));
        return recorder;
    }

    @After
    public void tearDown() {
        if (center != null) {
            center.destroy();
        }
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void emptyPlayUrlFailsAtOnce() throws Exception {
        // An empty play URL fails with 601 before any attempt, so onStartTask is never called.
        assertEquals(Arrays.asList("601 play url is null!"), search("", 2, new Recorder()).calls);
    }

    @Test
    public void unreachableCenterIsTriedThreeTimes() throws Exception {
        proxyTo(freePort());
        List<String> calls = search("http://live.test/ch1.flv", 2, new Recorder()).calls;
        // A refused connection brings no onFailed for each attempt, only a start each time, then
        // 602 after the third.
        assertEquals(Arrays.asList("start", "start", "start", "602 center can not provider iplist now."), calls);
    }

    @Test
    public void withoutListenerUnreachableCenterStopsAfterThreeTries() throws Exception {
        proxyTo(freePort());
        // With a null listener, fetchIpList runs on a daemon thread, so a hang cannot keep the JVM
        // alive; the join caps the wait at 20 seconds.
        Thread search = new Thread(() -> new IpDetector("http://live.test/ch1.flv", 2, null).fetchIpList());
        search.setDaemon(true);
        search.start();
        search.join(20000);
        assertFalse(search.isAlive());
    }

    @Test
    public void reportsTheAddressesThatAnswerPing() throws Exception {
        startCenter(proxyTo(freePort()));
        Recorder recorder = search("http://live.test/ch1.flv", 2, new Recorder());
        assertEquals(Arrays.asList("start", "success"), recorder.calls);
        assertEquals(2, recorder.ips.size());
        // The sets are compared because the order follows the ping ranking; the table's -x entry
        // must not appear.
        assertEquals(new HashSet<>(Arrays.asList("127.0.0.2", "127.0.0.3")), new HashSet<>(recorder.ips));
    }

    @Test
    public void unknownPlayHostFailsEachAttempt() throws Exception {
        startCenter(proxyTo(freePort()));
        String notFound = "404 network error! responseCode:404";
        assertEquals(Arrays.asList("start", notFound, "start", notFound, "start", notFound,
                "602 center can not provider iplist now."),
                search("http://other.test/ch1.flv", 2, new Recorder()).calls);
    }

    @Test
    public void answerOnTheThirdAttemptIsPinged() throws Exception {
        int port = proxyTo(freePort());
        Recorder recorder = search("http://live.test/ch1.flv", 1, new Recorder() {
            @Override
            public void onStartTask() {
                super.onStartTask();
                if (calls.size() == 3) {
                    try {
                        startCenter(port);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        });
        assertEquals(Arrays.asList("start", "start", "start", "success"), recorder.calls);
        assertEquals(1, recorder.ips.size());
    }
}
