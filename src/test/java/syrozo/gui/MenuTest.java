/*
 * Tests menu's agent registry and its XML save and load against AgentImpl.agents, which is cleared
 * before each test so that IDs start from 0. Agents are registered through menu.agent.setList, as
 * the UAV selection does, saved to a temporary file and read back. A cut-short file is checked to
 * throw SAXParseException while leaving the registry as it was.
 */
package syrozo.gui;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.SAXParseException;

import syrozo.agent.Agent;
import syrozo.agent.AgentImpl;

public class MenuTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void clearRegistry() {
		AgentImpl.agents.clear();
	}

	private static Agent register(double range, double battery) {
		Agent agent = new AgentImpl();
		agent.setCommunicationRange(range);
		// The sight range is half the communication range, so the load test can tell the two
		// fields apart.
		agent.setSightRange(range / 2);
		agent.setMaxVelocity(9);
		agent.setMaxHeight(500);
		agent.setBatteryTime(battery);
		// as menu's UAV selection does: the shared agent, with no battery of its own, registers it
		menu.agent.setList(agent);
		return agent;
	}

	@Test
	public void setListNumbersAgentsInOrderWithTheirOwnFullBattery() {
		Agent zephyr = register(1200, 336);
		Agent condor = register(1000, 58);
		// IDs follow registration order from 0, and each agent's remaining battery starts at its
		// own battery time, not that of the shared agent doing the registering.
		assertEquals(0, zephyr.getID());
		assertEquals(1, condor.getID());
		assertEquals(336, zephyr.getRemainingBattery(), 0);
		assertEquals(58, condor.getRemainingBattery(), 0);
		assertEquals(2, menu.agent.getAgentCount());
	}

	@Test
	public void savedAgentsLoadBackWithTheirFiguresFromTheChosenFile() throws Exception {
		register(1200, 336);
		register(100, 20);
		File chosen = folder.newFile("chosen.xml");
		menu.writeAgentList(chosen);
		// The saved list is copied before the registry is emptied, so the comparison uses the
		// agents as they were before loading.
		ArrayList<Agent> saved = new ArrayList<Agent>(AgentImpl.agents);
		AgentImpl.agents.clear();

		menu.readAgentList(chosen);

		assertEquals(saved.size(), AgentImpl.agents.size());
		for (int i = 0; i < saved.size(); i++) {
			Agent before = saved.get(i), after = AgentImpl.agents.get(i);
			assertEquals(before.getID(), after.getID());
			assertEquals(before.getCommunicationRange(), after.getCommunicationRange(), 0);
			assertEquals(before.getSightRange(), after.getSightRange(), 0);
			assertEquals(before.getMaxVelocity(), after.getMaxVelocity(), 0);
			assertEquals(before.getMaxHeight(), after.getMaxHeight(), 0);
			assertEquals(before.getBatteryTime(), after.getBatteryTime(), 0);
			// After loading, the remaining battery equals the battery time, so a loaded agent
			// starts full.
			assertEquals(before.getBatteryTime(), after.getRemainingBattery(), 0);
		}
	}

	@Test
	public void aFailedLoadThrowsAndKeepsTheAgentsThatWereThere() throws Exception {
		register(1200, 336);
		// The file breaks off inside the first Agent element, so XML parsing fails before any
		// agent can be read.
		byte[] cutShort = "<Agents_List>\n<Agent>\n\t<ID>0</ID>\n".getBytes();
		File broken = folder.newFile("broken.xml");
		Files.write(broken.toPath(), cutShort);
		// readSimulation takes no file argument, so the same cut-short text is also written to
		// Simulation.xml in the working directory.
		Files.write(Paths.get("Simulation.xml"), cutShort);

		try {
			menu.readAgentList(broken);
			fail("a cut-short agent file loaded");
		} catch (SAXParseException expected) {
		}
		try {
			menu.readSimulation();
			fail("a cut-short simulation file loaded");
		} catch (SAXParseException expected) {
		}
		// After both failures the registry still holds only the one agent registered before, with
		// its range of 1200.
		assertEquals(1, AgentImpl.agents.size());
		assertEquals(1200, AgentImpl.agents.get(0).getCommunicationRange(), 0);
	}
}
