/*
 * Exercises the socket classes on this machine: a ThreadServer is fed a framed port table and then
 * an AgentMessage, AgentMessage is round-tripped through its bytes, and a client with no listener
 * is shown to end quietly. Each test captures System.out, because the servers report what they
 * receive only by printing it.
 */
package syrozo.communication;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import sim.app.networktest.CustomNode;
import syrozo.CapturedOutput;

public class CommunicationTest {

	private CapturedOutput output;

	@Before
	public void capture() {
		output = new CapturedOutput();
	}

	@After
	public void release() {
		output.close();
	}

	/**
	 * Frames a message as ThreadServer expects: one type byte, then the object's Java
	 * serialization.
	 */
	private static byte[] framed(int first, Object object) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bytes.write(first);
		new ObjectOutputStream(bytes).writeObject(object);
		return bytes.toByteArray();
	}

	@Test
	public void serverKeepsThePortTableThenReadsAnAgentMessage() throws Exception {
		new ThreadServer(54601).start();
		// The pause gives the server thread time to bind before the client connects.
		Thread.sleep(300);
		HashMap<Integer, Integer> table = new HashMap<Integer, Integer>();
		table.put(40, 5597);
		// run is called directly, so the send has finished before the test starts waiting for the
		// report.
		new ThreadClient("localhost", 54601, framed(0, table), 0).run();
		assertTrue(output.awaits("Port 54601 received the port table {40=5597}", 5));
		// The map's key 40 maps to port 5597 after the server's putAll.
		assertEquals(Integer.valueOf(5597), CustomNode.ipAddresses.get(40));

		AgentMessage message = new AgentMessage();
		message.setTaskIsFailed(true);
		byte[] body = message.convertToByte();
		byte[] frame = new byte[body.length + 1];
		// Type byte 1 marks an AgentMessage; the body follows unchanged.
		frame[0] = 1;
		System.arraycopy(body, 0, frame, 1, body.length);
		new ThreadClient("localhost", 54601, frame, 0).run();
		assertTrue(output.awaits("Port 54601 received an agent message: task failed", 5));
	}

	@Test
	public void onlyAnAgentMessageComesOutOfItsBytes() throws Exception {
		AgentMessage message = new AgentMessage();
		message.setNewTasks(true);
		AgentMessage read = AgentMessage.createFromByteArray(message.convertToByte());
		assertTrue(read.newTasks);
		assertFalse(read.taskIsTaken);

		byte[] table = framed(0, new HashMap<Integer, Integer>());
		// Dropping the leading 0 leaves a serialized HashMap, which createFromByteArray must turn
		// down with null.
		byte[] body = new byte[table.length - 1];
		System.arraycopy(table, 1, body, 0, body.length);
		assertNull(AgentMessage.createFromByteArray(body));
	}

	@Test
	public void aClientWithNoListenerEndsWithoutThrowing() {
		// Port 54602 has no listener; the test passes as long as run returns without throwing.
		new ThreadClient("localhost", 54602, new byte[] { 1 }, 1).run();
	}

	@Test
	public void agent1ReportsWhatItReceives() throws Exception {
		Agent1.main(new String[0]);
		Thread.sleep(300);
		new ThreadClient("localhost", Agent1.port, "VENTURE CO.".getBytes(), 0).run();
		// The received bytes appear quoted, as ThreadServer reports anything that is neither a
		// table nor an agent message.
		assertTrue(output.awaits("Port 54321 received \"VENTURE CO.\"", 5));
	}

	@Test
	public void agent2SendsItsDataTo54444AndListensOn54322() throws Exception {
		// The listener is opened before Agent2.main, so Agent2's outgoing connection has something
		// to reach, and it is read to its end.
		try (ServerSocket listener = new ServerSocket(Agent2.clientport)) {
			Agent2.main(new String[0]);
			try (Socket sock = listener.accept()) {
				assertEquals("192.168.1.18", new String(sock.getInputStream().readAllBytes()));
			}
		}
		new ThreadClient("localhost", Agent2.port, "hello".getBytes(), 0).run();
		assertTrue(output.awaits("Port 54322 received \"hello\"", 5));
	}
}
