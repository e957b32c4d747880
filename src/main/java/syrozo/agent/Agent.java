/*
 * Declares what a simulated agent exposes: an ID, communication and sight ranges, maximum speed
 * and height, a position, battery capacity and remaining charge, and access to a registry of
 * agents with its size.
 */
package syrozo.agent;

import java.awt.Point;
import java.util.ArrayList;

public interface Agent {

	public void setID(int ID);
	public int getID();
	public double getCommunicationRange();
	public void setCommunicationRange(double c_range);
	public double getSightRange();
	public void setSightRange(double s_range);
	public double getMaxVelocity();
	public void setMaxVelocity(double velocity);
	public double getMaxHeight();
	public void setMaxHeight(double height);
	public Point getCurrentPosition();
	public void setCurrentPosition(Point p);
	public void setCurrentPosition(double i, double j);
	
	/**
	 * Each coordinate setter has int and double overloads, but getX and getY return int, so
	 * positions are read back in whole units.
	 */
	public void setX(int i);
	public void setX(double i);
	public void setY(int i);
	public void setY(double i);
	public int getX();
	public int getY();
	
	public double getBatteryTime();
	public void setBatteryTime(double battery);
	public double getRemainingBattery();
	public void setRemainingBattery(double battery);
	
	
	public void setList(Agent agent);
	public ArrayList<Agent> getList();
	public int getAgentCount();
}
