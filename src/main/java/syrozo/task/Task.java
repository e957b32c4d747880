/*
 * Holds four integer corners of a rectangle and a starting point at its center.
 */
package syrozo.task;

import java.awt.Point;

public class Task {

	public Point bottomLeft = new Point();
	public Point bottomRight = new Point();
	public Point topLeft = new Point();
	public Point topRight = new Point();
	public Point startingLocation = new Point();
	
	Task(){ 
	}
	
	/**
	 * Integer division rounds down, so an x span of 0 to 25 gives a center x of 12.
	 */
	public void setStartingLocation(){
		startingLocation.x=(bottomLeft.x+bottomRight.x)/2;
		startingLocation.y=(bottomLeft.y+topLeft.y)/2;
	}
}
