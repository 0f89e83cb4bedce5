/*
 * Runs detection on an AsyncTask background thread, so fetchIpList's blocking HTTP and ping work
 * stays off the caller's thread, and listener callbacks arrive on that background thread.
 */
package cnc.cad.cncvideoquality;

import android.os.AsyncTask;

import cnc.cad.cncvideoquality.listener.DetectTaskListener;

public class VideoSdk{
	
	public static final void GetBestIps(final String url, final int count, final DetectTaskListener listener)
	{
		AsyncTask task = new AsyncTask() {
            @Override
            protected Object doInBackground(Object... params) {
				IpDetector ipDetector = new IpDetector(url, count, listener);
				ipDetector.fetchIpList();
				return null;
            }
        };
		
		task.execute();
	}
}
