/*
 * Runs an endless accept loop on a loopback-only socket and reads each connection to its end
 * before parsing it, so a sender must close its side to be heard. A port table from a 0-framed
 * message is merged into CustomNode.ipAddresses under that map's lock, and a 1-framed body goes to
 * AgentMessage.createFromByteArray. Every outcome, read failures included, is printed together
 * with the port number, and the tests wait for these lines.
 */
package syrozo.communication;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.HashMap;

import sim.app.networktest.CustomNode;

/**
 * Listens on one port of this machine and reads each connection's whole message. A leading 0 byte
 * frames the port table that Broadcast sends, a leading 1 an AgentMessage; anything else is
 * reported as the text it holds.
 */
public class ThreadServer extends Thread {

	private int port;

	public ThreadServer(int port) {
		this.port = port;
	}

	public void run() {
		ServerSocket serverSock;
		try {
			// Binds to the loopback address only, with a backlog of 50, so only this machine can
			// connect.
			serverSock = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		} catch (IOException e) {
			System.err.println("Port " + port + " cannot listen: " + e);
			// If the port cannot be bound, the thread ends and nothing listens on that port.
			return;
		}
		while (true) {
			try (Socket sock = serverSock.accept(); InputStream in = sock.getInputStream()) {
				// readAllBytes returns only once the sender closes, so one connection carries
				// exactly one message.
				System.out.println("Port " + port + " received " + read(in.readAllBytes()));
			} catch (Exception e) {
				System.err.println("Port " + port + " could not read a message: " + e);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static String read(byte[] buf) throws IOException, ClassNotFoundException {
		// An empty message keeps an empty body, fails both tests below and is reported as an empty
		// quoted string.
		byte[] body = buf.length > 0 ? Arrays.copyOfRange(buf, 1, buf.length) : buf;
		if (buf.length > 0 && buf[0] == 0) {
			ObjectInputStream objin = new ObjectInputStream(new ByteArrayInputStream(body));
			// As in AgentMessage, only the classes the table is made of may be read.
			objin.setObjectInputFilter(ObjectInputFilter.Config
					.createFilter("java.util.HashMap;java.util.Map$Entry;java.lang.Integer;java.lang.Number;!*"));
			// Any class outside the filter makes readObject throw, and run reports that as a
			// message it could not read.
			HashMap<Integer, Integer> table = (HashMap<Integer, Integer>) objin.readObject();
			synchronized (CustomNode.ipAddresses) {
				// putAll replaces the port of any key that is already present.
				CustomNode.ipAddresses.putAll(table);
			}
			return "the port table " + table;
		}
		if (buf.length > 0 && buf[0] == 1) {
			AgentMessage message = AgentMessage.createFromByteArray(body);
			if (message == null)
				return "an unreadable agent message";
			String flags = (message.taskIsTaken ? " task taken" : "")
					+ (message.taskIsFailed ? " task failed" : "")
					+ (message.taskComplated ? " task completed" : "")
					+ (message.newTasks ? " new tasks" : "")
					+ (message.allArea ? " all area" : "");
			// For example, a message with only taskIsFailed set reads as "an agent message: task
			// failed".
			return "an agent message:" + (flags.isEmpty() ? " no flag set" : flags);
		}
		// The text includes the leading byte too and is decoded with the platform's default
		// charset.
		return "\"" + new String(buf) + "\"";
	}
}
