/*
 * Creates a ThreadServer for port 54321 and starts it from main without waiting on it.
 */
package syrozo.communication;

public class Agent1 {
		public static int port = 54321;
		public static String hostname = "localhost";
		public static int clientport= 54322;
		public static byte[] data = "VENTURE CO.".getBytes();
		
		public static void main(String[] argv){
		
			ThreadServer thserver= new ThreadServer(port);
			thserver.start();
		
		}
	}
