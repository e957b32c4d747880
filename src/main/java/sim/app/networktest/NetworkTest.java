/*
 * Builds the patrol simulation each time start runs: it empties the field and the graph, starts
 * the port listener on the first run only, asks TaskCreator for one task per registered agent, and
 * places one scheduled CustomNode per agent. Nodes take consecutive ports from the static counter,
 * and the static nodes array is replaced on every start, so code reading it sees only the latest
 * run. The task-taken announcement runs on its own thread so that start returns without waiting
 * for it.
 */
package sim.app.networktest;

import java.util.ArrayList;

import sim.engine.SimState;
import sim.field.continuous.Continuous2D;
import sim.field.network.Network;
import sim.util.Double2D;

import syrozo.agent.Agent;
import syrozo.agent.AgentImpl;
import syrozo.communication.Broadcast;
import syrozo.gui.menu;
import syrozo.map.MapImpl;
import syrozo.task.Task;
import syrozo.task.TaskCreator;

/**
 * The patrol simulation: one CustomNode per registered agent in an 800 x 600 field, each sweeping
 * its own task area.
 */
public class NetworkTest extends SimState {

	private static final long serialVersionUID = 1L;

	/**
	 * The next free node port, from 5555 up; each node built takes it and raises it.
	 */
	public static int portNumber = 5555;
	/**
	 * The running simulation's nodes, indexed like AgentImpl.agents.
	 */
	public static CustomNode[] nodes;
	private static boolean broadcastStarted = false;

	public Continuous2D environment = new Continuous2D(16, 800, 600);
	public Network network = new Network();

	public NetworkTest(long seed) {
		super(seed);
	}

	/**
	 * Accepts the half-open ranges x in [0, 800) and y in [0, 600), so a point on the far edge is
	 * refused; only the location is examined.
	 */
	boolean acceptablePosition(CustomNode node, Double2D location) {
		return location.x >= 0 && location.x < environment.getWidth()
				&& location.y >= 0 && location.y < environment.getHeight();
	}

	public void start() {
		super.start();
		environment.clear();
		network.clear();
		// The listener that every node announces its port to runs once per program.
		if (!broadcastStarted) {
			broadcastStarted = true;
			new Broadcast().start();
			try {
				// The 200 ms pause comes before any node is built; an interrupt only cuts it
				// short.
				Thread.sleep(200);
			} catch (InterruptedException e) {
			}
		}

		ArrayList<Agent> agents = AgentImpl.agents;
		final int count = agents.size();
		// k-means over the selected area's points once an area is selected, else strips.
		ArrayList<Task> tasks = MapImpl.AppFrame.elevationOfSelectedMap != null
				? TaskCreator.divideWithKMeans(800, 600, count)
				: new TaskCreator().createTasks(800, 600, count);

		nodes = new CustomNode[count];
		for (int i = 0; i < count; i++) {
			Agent agent = agents.get(i);
			CustomNode node = new CustomNode("Agent-" + agent.getID(), portNumber++);
			// Assumes the creator returned at least count tasks. With two agents and no area, the
			// strips are 400 wide and the nodes start at (200, 300) and (600, 300).
			node.task = tasks.get(i);
			// After Load Simulation each node starts where its agent was saved.
			Double2D location = menu.resumed ? new Double2D(agent.getX(), agent.getY())
					: new Double2D(node.task.startingLocation.x, node.task.startingLocation.y);
			// Stores the location both in the field and in the node's own position field.
			environment.setObjectLocation(node, node.position = location);
			network.addNode(node);
			schedule.scheduleRepeating(node);
			nodes[i] = node;
		}

		// The newest node announces that the tasks are taken; sendMess waits 5 s first.
		new Thread() {
			public void run() {
				CustomNode.sendMess(count, 1);
			}
		}.start();
	}
}
