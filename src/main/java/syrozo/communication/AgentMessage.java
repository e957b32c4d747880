/*
 * A serializable set of task-status flags that agents exchange as bytes. convertToByte writes the
 * object with Java serialization, and createFromByteArray reads one back. The static myAddress
 * never travels in the stream, because static fields are not serialized.
 */
package syrozo.communication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;

public class AgentMessage implements Serializable {

	private static final long serialVersionUID = 1L;
	public boolean newTasks = false;
	public boolean taskIsTaken = false;
	public boolean taskComplated = false;
	public boolean taskIsFailed = false;
	public boolean allArea = false;	
	public static String myAddress; 
	
	public AgentMessage(){
	}

	/**
	 * On an IOException the trace is printed and whatever bytes were written by then are returned,
	 * which may be an empty array.
	 */
	public byte[] convertToByte(){
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			ObjectOutputStream objout = new ObjectOutputStream(baos);
			objout.writeObject(this);			
			
		} catch (IOException e) {e.printStackTrace();}	
		return baos.toByteArray();			
	}
	
	public void setNewTasks(boolean newTasks){
		this.newTasks = newTasks;
	}
	public void setTaskIsTaken(boolean isTaken){
		this.taskIsTaken = isTaken;
	}
	public void setTaskComplated(boolean taskComplated){
		this.taskComplated = taskComplated;
	}
	public void setTaskIsFailed(boolean taskIsFailed){
		this.taskIsFailed = taskIsFailed;
	}
	public void setAllArea(boolean allArea){
		this.allArea = allArea;
	}
	
	public static AgentMessage createFromByteArray(byte[] stream){
		
		ByteArrayInputStream bais = new ByteArrayInputStream(stream);
		try {
			// resolveClass rejects any class name other than AgentMessage, so a stream holding
			// another type fails with InvalidClassException before anything is instantiated.
			ObjectInputStream objin = new ObjectInputStream(bais) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					if (!AgentMessage.class.getName().equals(desc.getName()))
						throw new InvalidClassException(desc.getName(), "unexpected class in agent message");
					return super.resolveClass(desc);
				}
			};
			return (AgentMessage) objin.readObject();
		} catch (IOException e) {e.printStackTrace();} 
		  catch (ClassNotFoundException e) {e.printStackTrace();}
		// Any read failure, including a rejected class, prints its trace and yields null, so
		// callers must check the result.
		return null;			
	}
}
