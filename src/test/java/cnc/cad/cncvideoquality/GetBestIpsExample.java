/*
 * Runs one live best-IP search from the command line and prints every callback, keeping the test
 * thread alive until the search ends.
 */
package cnc.cad.cncvideoquality;

import cnc.cad.cncvideoquality.listener.DetectTaskListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Example, run under Robolectric as the Android host (see README):
 * mvn -q test -Dtest=GetBestIpsExample -Durl=PLAY_URL -Dcount=N
 */
@RunWith(RobolectricTestRunner.class)
public class GetBestIpsExample {

    @Test
    public void run() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        // -Dcount defaults to 1; a non-numeric value makes Integer.parseInt throw before the
        // search starts.
        VideoSdk.GetBestIps(System.getProperty("url"), Integer.parseInt(System.getProperty("count", "1")),
                new DetectTaskListener() {
                    @Override
                    public void onStartTask() {
                        System.out.println("onStartTask");
                    }

                    @Override
                    public void onSuccess(List ips) {
                        System.out.println("onSuccess " + ips);
                        done.countDown();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        System.out.println("onFailed " + code + " " + msg);
                        // Codes other than 601 and 602, such as 404, are followed by another
                        // attempt, so only these two release the latch.
                        if (code == 601 || code == 602) {
                            done.countDown();
                        }
                    }
                });
        // await has no timeout, so the run ends only after onSuccess or a final failure.
        done.await();
    }
}
