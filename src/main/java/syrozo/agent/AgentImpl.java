/*
 * Implements Agent with plain fields, a mutable java.awt.Point for the position and one static
 * list as the registry for all instances. Registering through setList numbers agents in arrival
 * order and fills their remaining battery from their battery time, so setBatteryTime should come
 * before registration.
 */
package syrozo.agent;

import java.awt.Point;
import java.util.ArrayList;

public class AgentImpl implements Agent{

	private int ID;
	private double c_range;
	private double s_range;
	private double velocity;
	private double height;
	private double battery;
	private double remaining_battery;
	
	/**
	 * getCurrentPosition returns this same Point, so a caller that edits it moves the agent;
	 * setCurrentPosition(Point) swaps in the caller's object.
	 */
	private Point p = new Point();
	
	/**
	 * Static, so every instance reads and appends to the same list, and getAgentCount on any
	 * instance gives the total.
	 */
	public static ArrayList<Agent> agents = new ArrayList<Agent>();
	
	@Override
	public int getAgentCount() {
		return agents.size();
	}

	@Override
	public void setID(int ID) {
		this.ID = ID;
	}

	@Override
	public int getID() {
		return ID;
	}

	@Override
	public double getCommunicationRange() {
		return c_range;
	}

	@Override
	public void setCommunicationRange(double c_range) {
		this.c_range = c_range;		
	}

	@Override
	public double getSightRange() {
		return s_range;
	}

	@Override
	public void setSightRange(double s_range) {
		this.s_range = s_range;
	}

	@Override
	public double getMaxVelocity() {
		return velocity;
	}

	@Override
	public void setMaxVelocity(double velocity) {
		this.velocity = velocity;
	}

	@Override
	public double getMaxHeight() {
		return height;
	}

	@Override
	public void setMaxHeight(double height) {
		this.height = height;
	}

	@Override
	public Point getCurrentPosition() {
		return p;
	}

	@Override
	public void setCurrentPosition(Point p) {
		this.p = p;
	}
	
	@Override
	public double getBatteryTime() {
		return battery;
	}

	@Override
	public void setBatteryTime(double battery) {
		this.battery = battery;	
		
		
	}

	@Override
	public double getRemainingBattery() {
		return remaining_battery;
	}

	@Override
	public void setRemainingBattery(double battery) {
		remaining_battery = battery;			
	}

	@Override
	public void setList(Agent agent) {
		
		// The ID is the list size before the add, so the first agent gets 0 and the next gets 1.
		// Registering the same agent twice adds it again under a new ID.
		agent.setID(agents.size());
		// A registered agent's remaining battery starts at its own battery time.
		agent.setRemainingBattery(agent.getBatteryTime());
		this.agents.add(agent); 	
		
	}

	@Override
	public ArrayList<Agent> getList() {
		return agents;
	}

	@Override
	public void setX(int x) {
		p.x = x;		
	}

	@Override
	public void setY(int y) {
		p.y = y;
	}

	@Override
	public void setX(double i) {
		// The cast truncates toward zero: 3.9 becomes 3 and -3.9 becomes -3.
		p.x = (int) i;
		
	}

	@Override
	public void setY(double i) {
		p.y = (int) i;
		
		
	}

	@Override
	public void setCurrentPosition(double i, double j) {
		p.x = (int) i;
		p.y = (int) j;		
	}
	
	@Override
	public int getX() {
		return p.x;				
	}
	
	@Override
	public int getY() {
		return p.y;				
	}
}
