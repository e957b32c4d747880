/*
 * Runs NetworkTest end to end with two registered agents: where the nodes start, that stepping
 * keeps them inside the field, that a saved and reloaded simulation resumes from the saved
 * positions, and that the port table and the task-taken message reach the nodes over sockets.
 * Every test resets the shared static state it depends on, namely the agent registry and
 * menu.resumed.
 */
package sim.app.networktest;

import static org.junit.Assert.*;

import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import sim.util.Double2D;
import syrozo.CapturedOutput;
import syrozo.agent.Agent;
import syrozo.agent.AgentImpl;
import syrozo.communication.Broadcast;
import syrozo.gui.menu;

public class NetworkTestTest {

	@Before
	public void twoAgents() {
		// AgentImpl.agents is static, so it is cleared before each test and the two agents get IDs
		// 0 and 1.
		AgentImpl.agents.clear();
		menu.resumed = false;
		for (int i = 0; i < 2; i++) {
			Agent agent = new AgentImpl();
			agent.setCommunicationRange(100 + i);
			agent.setMaxVelocity(9);
			agent.setBatteryTime(20);
			// setList on the agent itself registers it, as menu's registration does.
			agent.setList(agent);
		}
	}

	@After
	public void notResumed() {
		menu.resumed = false;
	}

	private static NetworkTest started() {
		NetworkTest simulation = new NetworkTest(1);
		simulation.start();
		return simulation;
	}

	@Test
	public void eachAgentsNodeStartsAtItsTaskAndSweepsInsideTheField() {
		NetworkTest simulation = started();
		assertEquals(2, NetworkTest.nodes.length);
		for (int i = 0; i < 2; i++) {
			CustomNode node = NetworkTest.nodes[i];
			assertEquals("Agent-" + i, node.id);
			// With no area selected, two strips 400 wide start their nodes at (200, 300) and (600,
			// 300).
			assertEquals(new Double2D(200 + 400 * i, 300), simulation.environment.getObjectLocation(node));
		}
		// 400 steps are enough for both nodes to leave their starting points.
		for (int step = 0; step < 400; step++)
			simulation.schedule.step(simulation);
		for (int i = 0; i < 2; i++) {
			Double2D location = simulation.environment.getObjectLocation(NetworkTest.nodes[i]);
			assertNotEquals(new Double2D(200 + 400 * i, 300), location);
			assertTrue(simulation.acceptablePosition(NetworkTest.nodes[i], location));
		}
	}

	@Test
	public void onlyPositionsInsideTheFieldAreAcceptable() {
		NetworkTest simulation = new NetworkTest(1);
		// The lower bounds are inclusive and the upper ones exclusive: 0 and 599 pass, while -1,
		// 800 and 600 fail.
		assertTrue(simulation.acceptablePosition(null, new Double2D(0, 599)));
		assertFalse(simulation.acceptablePosition(null, new Double2D(-1, 10)));
		assertFalse(simulation.acceptablePosition(null, new Double2D(800, 10)));
		assertFalse(simulation.acceptablePosition(null, new Double2D(10, 600)));
	}

	@Test
	public void aSavedSimulationResumesWithEachNodeWhereItWasInTheField() throws Exception {
		NetworkTest simulation = started();
		// after 100 steps a node's next waypoint lies outside the field, the node itself inside
		for (int step = 0; step < 100; step++)
			simulation.schedule.step(simulation);
		Double2D[] saved = new Double2D[2];
		for (int i = 0; i < 2; i++)
			saved[i] = simulation.environment.getObjectLocation(NetworkTest.nodes[i]);
		// The save is made, and the registry emptied, before loading, so any agent found
		// afterwards must have come from the file.
		menu.writeSimulation();
		AgentImpl.agents.clear();

		menu.readSimulation();
		// resumed must be set after the load and before start, because start reads it to place the
		// nodes.
		menu.resumed = true;
		simulation = started();

		for (int i = 0; i < 2; i++) {
			Agent agent = AgentImpl.agents.get(i);
			assertEquals(100 + i, agent.getCommunicationRange(), 0);
			assertEquals(9, agent.getMaxVelocity(), 0);
			assertEquals(20, agent.getBatteryTime(), 0);
			// A loaded agent starts with a full battery, its remaining time equal to its battery
			// time.
			assertEquals(20, agent.getRemainingBattery(), 0);
			// Saved positions come back truncated to whole numbers, hence the int casts.
			assertEquals((int) saved[i].x, agent.getX());
			assertEquals((int) saved[i].y, agent.getY());
			assertEquals(new Double2D(agent.getX(), agent.getY()),
					simulation.environment.getObjectLocation(NetworkTest.nodes[i]));
			assertEquals(agent.getX(), NetworkTest.nodes[i].getX(), 0);
		}
		for (int step = 0; step < 100; step++)
			simulation.schedule.step(simulation);
		for (int i = 0; i < 2; i++) {
			Double2D location = simulation.environment.getObjectLocation(NetworkTest.nodes[i]);
			assertNotEquals(saved[i], location);
			assertTrue(simulation.acceptablePosition(NetworkTest.nodes[i], location));
		}
	}

	@Test
	public void nodesGetThePortTableAndTheFirstHearsTheTasksAreTaken() throws Exception {
		CapturedOutput output = new CapturedOutput();
		try {
			started();
			// start raises portNumber past the last node it built, so one less is the newest
			// node's port.
			int newest = NetworkTest.portNumber - 1;
			// The wait is generous because the announcement thread sleeps 5 s before sending.
			assertTrue(output.awaits("Port " + newest + " received the port table", 20));
			assertTrue(CustomNode.ipAddresses.containsValue(5555));
			assertTrue(CustomNode.ipAddresses.containsValue(newest));
			// Port 5555 belongs to the first node built in this program, since start does not
			// reset portNumber.
			assertTrue(output.awaits("Port 5555 received an agent message: task taken", 20));
			// the listener closes each connection once it has read the announcement (0: no node)
			try (Socket sock = new Socket("localhost", Broadcast.broadcastPort)) {
				sock.getOutputStream().write(0);
				sock.setSoTimeout(10000);
				// A read of -1 means end of stream, so the test passes only if the listener closes
				// within the 10 s timeout; a timeout throws instead.
				assertEquals(-1, sock.getInputStream().read());
			}
		} finally {
			output.close();
		}
	}
}
