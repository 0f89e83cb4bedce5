/*
 * Picks the best-reachable addresses for a play URL. It asks a fixed HTTP endpoint for a list of
 * candidates, pings each one with the system ping command, ranks them by packet loss and then
 * round-trip time, and hands at most maxCount addresses to the listener. fetchIpList is the entry
 * point: it fills ipLines, and once that list is non-empty it calls pingAndReport, which fills
 * results and reports. All network and ping work blocks the calling thread.
 */
package cnc.cad.cncvideoquality;

import android.text.TextUtils;
import android.util.Log;

import cnc.cad.cncvideoquality.data.PingResult;
import cnc.cad.cncvideoquality.listener.DetectTaskListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class IpDetector {
    private List<String> ipLines = new ArrayList<String>();
    private List<PingResult> results = new ArrayList<PingResult>();
	private String playUrl = null;
	private DetectTaskListener listener = null;
	/**
	 * Cap on the number of addresses reported; the constructor raises 0 to 1, so a run that gets
	 * any candidates reports at least one.
	 */
	private int maxCount = 0;

    public IpDetector(String playUrl, int maxCount, DetectTaskListener listener)
	{
		this.playUrl = playUrl;
		this.listener = listener;
		this.maxCount = maxCount;
        if (this.maxCount == 0) {
            this.maxCount = 1;
        }
	}

	/**
	 * onStartTask fires once per attempt, not once per run, and each non-200 reply calls onFailed
	 * with its code while still using up an attempt, so a listener may get several onFailed calls
	 * that end with 602.
	 */
	public final void fetchIpList() {

		if (TextUtils.isEmpty(this.playUrl) && listener != null) {
			listener.onFailed(601, "play url is null!");
			return;
		}

		// Up to three attempts.
		int i = 0;
		// A 200 reply with lines reaches the while test through continue, and the test holds
		// because the list is now non-empty, so the next pass reaches the check above and pings; a
		// 200 reply with an empty body, or any failure, leaves the list empty.
		do {

			if (ipLines.size() != 0) {
				//ping iplist and report.
				pingAndReport();
				return;
			}
			i++;

			if (listener!=null){
				listener.onStartTask();
			}
			HttpURLConnection conn = null;

			try {
				URL urlObj = new URL("http://sdk.ipcenter.example/");
				conn = (HttpURLConnection) urlObj.openConnection();
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(5000);
				conn.setRequestProperty("ws_url", this.playUrl);
				// Asks for two more candidates than will be reported, e.g. 5 when maxCount is 3,
				// so pingAndReport ranks more than it keeps.
				conn.setRequestProperty("WS_RETIP_NUM", String.valueOf(this.maxCount+2));
				conn.setRequestProperty("WS_URL_TYPE", "1");
				int code = conn.getResponseCode();
				if (code == 200) {
					BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
					// Each response line is kept as one address, unparsed.
					for (String output = null; (output = in.readLine()) != null; ) {
						ipLines.add(output);
					}
					in.close();
					continue;
				}else {
					if (listener!=null) {
						listener.onFailed(code, "network error! responseCode:"+code);
					}
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		} while (i != 3 || ipLines.size() != 0);

		// Reached when i is 3 and no list has arrived.
		if (listener!=null) {
			listener.onFailed(602, "center can not provider iplist now.");
		}
    }

	/**
	 * Pings run one after another, and each can take up to the 10-second deadline. With maxCount 2
	 * and results (loss 0, rtt 40), (0, 20), (33, 10), sorting orders them 20 ms, 40 ms, then the
	 * lossy one, and the first two addresses are reported.
	 */
	private void pingAndReport()
	{
		for (String ip : ipLines)
		{
			PingResult result = new PingResult(ip);
			pingHost(ip, result);
			results.add(result);
		}

		Collections.sort(results, comparator);

		List ips = new ArrayList();
		for (int i = 0; i < results.size(); i++)
		{
			ips.add(results.get(i).ip);
			if (ips.size() >= maxCount)
				break;
		}

		if (listener!=null){
			listener.onSuccess(ips);
		}
	}

    public IpDetector() {
    }

    /**
     * Orders by packet loss ascending, so any lower loss beats any rtt, and uses rtt only to break
     * ties.
     */
    private Comparator<PingResult> comparator = new Comparator<PingResult>() {
        @Override
        public int compare(PingResult o1, PingResult o2) {
            if (o1.packetLoss != o2.packetLoss) {
                return o1.packetLoss - o2.packetLoss;
            }
            if (o1.rtt != o2.rtt) {
                return Double.compare(o1.rtt, o2.rtt);
            } else {
                return 0;
            }
        }
    };

    /**
     * Writes the parsed loss and average rtt into result; pingAndReport ignores the returned text.
     * If the output lacks a line, that field keeps the value PingResult gave it.
     */
    private static String pingHost(String host, PingResult result) {
        Runtime runtime = Runtime.getRuntime();
        Process process = null;
        String all = "";
        try {
            String target = host.trim();
            // ping would read a host beginning with '-' as an option, so such a host is refused
            // before exec and result stays unchanged.
            if (target.startsWith("-")) {
                Log.i("ping", "faild");
                return "Ping Faild";
            }
            // The argument array runs ping without a shell; -c 3 sends three probes and -w 10 caps
            // the whole run at ten seconds.
            process = runtime.exec(new String[] {"ping", "-c", "3", "-w", "10", target});
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                all += line + "\n";
                if (line.contains("packet loss")) {
                    String[] strings = line.split(",");
                    for (int i = 0; i < strings.length; i++) {
                        if (strings[i].contains("packet loss")) {
                            // From "3 packets transmitted, 3 received, 0% packet loss", the field
                            // " 0% packet loss" yields 0; a loss such as "33.3333%" yields 33.
                            String packetLoss = strings[i].split("%")[0].trim();
                            result.packetLoss = (int) Double.parseDouble(packetLoss);
                            break;
                        }
                    }
                }

                if (line.contains("rtt")) {
                    // For "rtt min/avg/max/mdev = 1.1/2.2/3.3/0.4 ms", splitting on '/' puts
                    // "2.2", the average, at index 4.
                    String rtt = line.split("/")[4];
                    result.rtt = Double.parseDouble(rtt);
                }
            }
            int status = process.waitFor();

            // A nonzero exit still leaves any parsed values in result; only the returned text
            // differs.
            if (status == 0) {
                Log.i("ping", "success");
                return all;
            } else {
                Log.i("ping", "faild");
                return "Ping Faild";
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return all;
    }
}
