package syrozo.communication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;

public class Broadcast extends Thread{

	public static int broadcastPort= 6666;
	private static ServerSocket serverSock = null;
	public static int received=0;
	/**
	 * Maps arrival order to the port derived from each sender's first byte.
	 */
	public static HashMap<Integer,Integer> ipAddresses = new HashMap<Integer,Integer>();
	public void run(){
		
		try {
			serverSock = new ServerSocket(broadcastPort);
		} catch (IOException e1){e1.printStackTrace(); return;}	
		
		Socket sock = null;
		InputStream sockInput = null;
		
		while(true){
			try {
				sock = serverSock.accept();
				System.err.println("Have accepted new socket.");
				sockInput = sock.getInputStream();
				} catch (IOException e) {e.printStackTrace(System.err); continue;}			
			
			byte[] buf = new byte[1024];
			int bytes_read = 0;
			
				try {
					bytes_read = sockInput.read(buf,0,buf.length);
					sock.close();
					if ( bytes_read < 0 ){
						System.err.println("Tried to read from socket, read() returned < 0,  Closing socket.");
						// A closed connection ends the accept loop for good, as does any exception
						// below; the sockets are closed then.
						break;
						}
						// The first byte is a signed Java byte, so ports range from 5372 to 5627;
						// for example, 18 gives 5518.
						byte lasttwo =buf[0]; 
						int tempport = lasttwo+5500;
						ipAddresses.put(received,tempport);
						received++;							

						// The whole map goes to every port from 5555 through the new port, and
						// nothing is sent when that port is below 5555.
						for(int i=5555;i< tempport+1;i++){
							ByteArrayOutputStream baos = new ByteArrayOutputStream();
							  try {
								ObjectOutputStream objout = new ObjectOutputStream(baos);
								objout.writeObject(ipAddresses);
							} catch (IOException e) {e.printStackTrace();}
							byte[] dataToSend = baos.toByteArray();
							byte[] pureDataToSend = new byte[dataToSend.length+1];
							// A leading 0 byte precedes the serialized map, mirroring the one-byte
							// prefix of this server's own input.
							pureDataToSend[0] = 0;
							System.arraycopy(dataToSend, 0, pureDataToSend, 1, dataToSend.length);
							
							ThreadClient threadclient = new ThreadClient("localhost", i, pureDataToSend ,0);
							threadclient.start();
							// Spaces the client threads 200 ms apart.
							sleep(200);				
							}
				} 
				catch (Exception e){
					System.err.println("Exception reading from/writing to socket, e="+e);
					e.printStackTrace(System.err);
					break;
					}
		}
		try {
			sock.close();
			serverSock.close();
		} catch (IOException e) {e.printStackTrace();}
	}		
}
