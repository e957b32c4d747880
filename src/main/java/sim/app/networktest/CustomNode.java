/*
 * A MASON node that draws itself as a labelled red disc and, on each schedule step, moves one unit
 * toward a target that sweeps the current task's rectangle back and forth in horizontal passes.
 * Construction starts a ThreadServer on the node's port and sends a one-byte port offset to the
 * broadcast port. The port is kept in a static field, so sendMess tests the port of the last node
 * built. step needs task to be set, and finds its own maximum velocity by matching id against
 * "Agent-" plus each agent's ID. draw and hitObject compute the same ellipse, so clicks match what
 * is drawn.
 */
package sim.app.networktest;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import javax.swing.JOptionPane;

import sim.engine.SimState;
import sim.engine.Steppable;
import sim.portrayal.DrawInfo2D;
import sim.portrayal.SimplePortrayal2D;
import sim.util.Double2D;

import syrozo.agent.Agent;
import syrozo.agent.AgentImpl;
import syrozo.communication.AgentMessage;
import syrozo.communication.Broadcast;
import syrozo.communication.ThreadClient;
import syrozo.communication.ThreadServer;
import syrozo.task.Task;

public class CustomNode extends SimplePortrayal2D implements Steppable
        {
	
    private static final long serialVersionUID = 1L;
    public Task task;
    public String id;
    /**
     * Shared by every node; each constructor overwrites it with its own port.
     */
    public static int port;
    
    public static HashMap<Integer, Integer> ipAddresses = new HashMap<Integer, Integer>();//Integer portNo ve IP 
    
    public String getID(){return id;}
    public void setID(String no){id=no;}
    public double getX() {return position.getX();}
    public double getY() {return position.getY();}

    public CustomNode(String id, int port){
		this.port = port;
        this.id=id;

        ThreadServer thserver = new ThreadServer(port);
		thserver.start();
	
		// announce this node's port offset to the listener on 6666
		byte [] lasttwo = { (byte) (port - 5500) };
		// Example: port 5503 gives the single byte 3; offsets outside -128..127 keep only their
		// low eight bits.
		ThreadClient thclient = new ThreadClient("localhost", Broadcast.broadcastPort, lasttwo, 1);
	    thclient.start();
	    
	    // The constructor blocks for 200 ms after starting both threads; an interrupt ends the
	    // wait early and is ignored.
	    try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
		}
    }
    
    /**
     * Starts at (0,0), but steps also starts at 0, so the first step replaces this target before
     * it is used.
     */
    Double2D desiredLocation = new Double2D();
    /** Where the simulation last set this node in the field. */
    Double2D position = new Double2D();
    Double2D suggestedLocation = new Double2D();
    /**
     * Countdown of steps left before a new target is chosen; set to zero whenever the node arrives
     * or a move is rejected.
     */
    int steps=0;
    /**
     * Horizontal direction of the sweep, +1 or -1.
     */
    int sagsol = 1;
    /**
     * Vertical direction of the sweep, +1 or -1, used when shifting between passes.
     */
    int ustalt = 1;
    
   
    
    public void step( SimState state )
            {
            NetworkTest nt = (NetworkTest)state;
            
            Double2D location = nt.environment.getObjectLocation(this);
            
            AgentImpl agent = new AgentImpl();
            int ind = 0;
            int fastestAgentInd = 0;
            int tempVel = 0;
            // If no agent's ID matches, ind stays 0 and the first agent's velocity sets the step
            // budget.
            for(int i = 0; i < agent.getAgentCount(); i++){
            	if (id.equalsIgnoreCase("Agent-" + agent.getList().get(i).getID())){
            		ind = i;
            		break;
            	}
            }
            
            // Velocities are truncated to int before they are stored in tempVel, and ties keep the
            // earlier agent. Only this fastest agent shows the completion dialog.
            for(int i = 0; i < agent.getAgentCount(); i++){
            	if(agent.getList().get(i).getMaxVelocity() > tempVel){
            		tempVel = (int) agent.getList().get(i).getMaxVelocity();
            		fastestAgentInd = i;
            	}
            }
            
           	--steps;
            
            // sweep the task area row by row, reversing horizontal direction at the edges
            if(desiredLocation==null || steps <= 0){
	            // Looks 72 units ahead in the current direction: at x=500 heading right with
	            // bottomRight.x=560, 572 >= 560, so this pass has reached the edge.
	            if((location.x + 72 * sagsol)  >= task.bottomRight.x){
	            	// At the edge, the vertical test chooses between a full 52-unit jump back past
	            	// the bottom-left bound, a 52-unit move back from the top-left bound, or a
	            	// normal 10.4-unit shift between passes.
	            	if ((location.y + 52 * ustalt)  <= task.bottomLeft.y){
		            	location = new Double2D(location.x, location.y + 52);
		            	ustalt = 1;
		            	if (id.equalsIgnoreCase("Agent-" + agent.getList().get(fastestAgentInd).getID()))
			        		JOptionPane.showMessageDialog(null, "Agents accomplished patrolling entire area, and resuming scanning.");
	
		            }
		            else if ((location.y + 52 * ustalt) >= task.topLeft.y){
		            	location = new Double2D(location.x, location.y - 52);
		            	ustalt = -1;
		            }
		            else{
		            	// location is the local copy that the final move adds to, so this vertical
		            	// shift takes effect in this same step instead of being walked.
		            	location = new Double2D(location.x, location.y + 10.4 * ustalt);
		            	sagsol = -1;
		            }
	            }
	            else if ((location.x + 72 * sagsol) <= task.bottomLeft.x){
	            	if ((location.y + 52 * ustalt)  <= task.bottomLeft.y){
		            	location = new Double2D(location.x, location.y + 52);
		            	ustalt = 1;
		            	if (id.equalsIgnoreCase("Agent-" + agent.getList().get(fastestAgentInd).getID()))
			        		JOptionPane.showMessageDialog(null, "Agents accomplished patrolling entire area, and resuming scanning.");
		            }
		            else if ((location.y + 52 * ustalt)  >= task.topLeft.y){
		            	location = new Double2D(location.x, location.y - 52);
		            	ustalt = -1;
		            }
		            else{
		            	location = new Double2D(location.x, location.y + 10.4 * ustalt);
		            	sagsol = 1;
		            }
	            }
	            // The new target lies 152 units along the current pass, e.g. x=500 heading left
	            // gives x=348.
	            desiredLocation = new Double2D(location.x + 152 * sagsol, location.y);
	            // Example: a maximum velocity of 10 gives 5, so the target is refreshed after a
	            // handful of one-unit moves, before the 152-unit target is reached.
	            steps = (int) (agent.getList().get(ind).getMaxVelocity() / 2);
            }
            
            double dx = desiredLocation.x - location.x;
            double dy = desiredLocation.y - location.y;
            
            double temp = Math.sqrt(dx*dx + dy*dy);
            
            // Closer than one unit, dx and dy are left unnormalised, so the node lands on the
            // target itself.
            if(temp < 1)
            {
                steps = 0;
            }
            else
            {
                dx /= temp;             // unit vectors!  Hooray!
                dy /= temp;        
            }
            
        	// A rejected move leaves the node in place, and steps=0 forces a new target next step.
        	if (nt.acceptablePosition(this,new Double2D(location.x + dx, location.y + dy)) == false){
        		steps = 0;
        	}
        	else{
        		nt.environment.setObjectLocation(this,position = new Double2D(location.x + dx, location.y + dy));
        	}
            }
    
    public Font nodeFont = new Font("SansSerif", Font.PLAIN, 12);

    public final void draw(Object object, Graphics2D graphics, DrawInfo2D info)
            {
            // The disc is eight times the current draw scale in each direction.
            final double diamx = info.draw.width * 8;
            final double diamy = info.draw.height * 8;
            
            final int x=(int)(info.draw.x - diamx/2);
            final int y=(int)(info.draw.y - diamy/2);
            final int width=(int)(diamx);
            final int height=(int)(diamy);
            
            graphics.setColor(Color.red);
            graphics.fillOval(x,y,width,height);
            
            graphics.setFont(nodeFont.deriveFont(nodeFont.getSize2D()*(float)info.draw.width));
            graphics.setColor(Color.blue);
            // The label's baseline sits at the top-left corner of the disc's bounding box.
            graphics.drawString(id,(int)(info.draw.x-diamx/2),(int)(info.draw.y-diamy/2));
            }

    public boolean hitObject(Object object, DrawInfo2D info)
            {
            final double diamx = info.draw.width * 8;
            final double diamy = info.draw.height * 8;
            
            final int x=(int)(info.draw.x - diamx/2);
            final int y=(int)(info.draw.y - diamy/2);
            final int width=(int)(diamx);
            final int height=(int)(diamy);

            final Ellipse2D.Double ellipse = new Ellipse2D.Double(x,y,width,height);
            // A hit is any overlap between the disc's ellipse and the clip rectangle.
            return (ellipse.intersects(info.clip.x,info.clip.y,info.clip.width,info.clip.height));
            }
    
    public static void sendMess(int agentCount, int flag){
    	// Only acts when the static port is one below NetworkTest.portNumber; otherwise nothing is
    	// sent. When it acts, the caller is blocked for five seconds first.
    	if (port == NetworkTest.portNumber - 1){//Port numarasi en buyuk olan
    		try { 
				Thread.sleep(5000);//5 saniye sonra baslasin
    		} catch (InterruptedException e) {
    	    }
    		
    		AgentMessage message = new AgentMessage();
    		// Any flag outside 1..5 still sends a message with no flag set.
    		if (flag == 1)
    			message.setTaskIsTaken(true);
    		else if (flag == 2)
    			message.setTaskIsFailed(true);
    		else if (flag == 3)
    			message.setTaskComplated(true);
    		else if (flag == 4)
    			message.setNewTasks(true);
    		else if (flag == 5)
    			message.setAllArea(true);
    		
    		//baska sayiyla bilgi gondermek istersen ekle buraya
    		
    		ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream objout;
			try {
				objout = new ObjectOutputStream(baos);
				objout.writeObject(message);//agent message gonder
			} catch (IOException e) {
				e.printStackTrace();
			}

			byte[] dataToSend = baos.toByteArray();//diziye donustur
			// The output is one byte longer than the serialized message: byte 0 is the header 1,
			// and the message bytes follow.
			byte[] pureDataToSend = new byte[dataToSend.length + 1];
			pureDataToSend[0] = 1;
			System.arraycopy(dataToSend, 0, pureDataToSend, 1, dataToSend.length);
			//output 1 ile basla 1-1 degerinde int header olsun
			ThreadClient threadclient = new ThreadClient("localhost", 5555, pureDataToSend, 0);
            // The send runs on its own thread, so sendMess returns without waiting for delivery.
            threadclient.start();

    	}
    }
    
    /**
     * Keeps only the low 16 bits, high byte first: 5501 (0x157D) gives {0x15, 0x7D}.
     */
    public static final byte[] intToByteArray(int value) {
        return new byte[] {
                (byte)(value >>> 8),
                (byte)value};
    }

	
}
