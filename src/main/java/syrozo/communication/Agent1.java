package syrozo.communication;

public class Agent1 {
		public static int port = 54321;
		public static String hostname = "localhost";
		public static int clientport= 54322;
		public static byte[] data = "VENTURE CO.".getBytes();
		
		public static void main(String[] argv){
		
			// Listens on 54321, the same value as the port field.
			ThreadServer thserver= new ThreadServer(54321);
			thserver.start();
		
		}
	}
