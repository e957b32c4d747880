package syrozo.gui;

import static org.junit.Assert.*;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;

import syrozo.agent.Agent;
import syrozo.agent.AgentImpl;

public class MenuTest {

	@Before
	public void clearRegistry() {
		AgentImpl.agents.clear();
	}

	private static Agent register(double range, double battery) {
		Agent agent = new AgentImpl();
		agent.setCommunicationRange(range);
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
		assertEquals(0, zephyr.getID());
		assertEquals(1, condor.getID());
		assertEquals(336, zephyr.getRemainingBattery(), 0);
		assertEquals(58, condor.getRemainingBattery(), 0);
		assertEquals(2, menu.agent.getAgentCount());
	}

	@Test
	public void savedAgentsLoadBackWithTheirFigures() throws Exception {
		register(1200, 336);
		register(100, 20);
		menu.writeAgentList();
		ArrayList<Agent> saved = new ArrayList<Agent>(AgentImpl.agents);
		AgentImpl.agents.clear();

		menu.readAgentList();

		assertEquals(saved.size(), AgentImpl.agents.size());
		for (int i = 0; i < saved.size(); i++) {
			Agent before = saved.get(i), after = AgentImpl.agents.get(i);
			assertEquals(before.getID(), after.getID());
			assertEquals(before.getCommunicationRange(), after.getCommunicationRange(), 0);
			assertEquals(before.getSightRange(), after.getSightRange(), 0);
			assertEquals(before.getMaxVelocity(), after.getMaxVelocity(), 0);
			assertEquals(before.getMaxHeight(), after.getMaxHeight(), 0);
			assertEquals(before.getBatteryTime(), after.getBatteryTime(), 0);
			assertEquals(before.getBatteryTime(), after.getRemainingBattery(), 0);
		}
	}
}
