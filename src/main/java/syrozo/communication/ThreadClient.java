/*
 * Sends one byte array over a new socket and closes it; this runs on its own thread when started,
 * or on the caller's thread when run is called directly, as the tests do. The type only changes
 * the wording of the report.
 */
package syrozo.communication;

import java.io.IOException;
import java.net.Socket;

/**
 * Connects, sends its data as given (the callers frame their own bytes) and closes. Type 1 is a
 * node's one-byte port announcement to Broadcast, 0 a framed message.
 */
public class ThreadClient extends Thread {

	private String host;
	private int port;
	private byte[] data;
	private int type;

	public ThreadClient(String host, int port, byte[] data, int type) {
		this.host = host;
		this.port = port;
		this.data = data;
		this.type = type;
	}

	public void run() {
		String what = type == 1 ? "port announcement" : "message";
		try (Socket sock = new Socket(host, port)) {
			sock.getOutputStream().write(data);
			System.out.println("Sent a " + what + " of " + data.length + " bytes to " + host + ":" + port);
		} catch (IOException e) {
			System.err.println("Could not send a " + what + " to " + host + ":" + port + ": " + e);
		}
	}
}
