/*
 * Holds one candidate address with its ping loss and average round-trip time, filled in after
 * pinging and used to rank addresses.
 */
package cnc.cad.cncvideoquality.data;

/**
 * The outcome of pinging one candidate IP. An address whose ping prints no summary keeps a packet
 * loss of 100, so it ranks after every address that answered.
 */
public class PingResult {

	public String ip;

	// Percent of probes lost.
	public int packetLoss = 100;

	// Average round-trip time in milliseconds.
	public double rtt;

	public PingResult(String ip) {
		this.ip = ip;
	}
}
