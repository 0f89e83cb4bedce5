/*
 * Callbacks that a best-IP search uses to report each attempt, its result or a failure; the tests
 * treat codes 601 and 602 as final.
 */
package cnc.cad.cncvideoquality.listener;

import java.util.List;

/**
 * Handed in by the caller of VideoSdk.GetBestIps or IpDetector to hear how the search goes.
 */
public interface DetectTaskListener {

	// Called before each request to the IP center.
	void onStartTask();

	// Called with the best IPs, best first.
	void onSuccess(List ips);

	void onFailed(int code, String msg);
}
