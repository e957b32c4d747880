/*
 * Splits a rectangular area into rectangular Tasks. divide cuts it into n equal strips along its
 * longer side. divideWithKMeans runs Kmeans on MapImpl.AppFrame.elevationOfSelectedMap and turns
 * each cluster into its bounding box. divide2 compares the side ratio with a fixed agent count of
 * 10.
 */
package syrozo.task;

import java.util.ArrayList;

import syrozo.map.MapImpl;

public class TaskCreator{

	public ArrayList<Task> createTasks(int x,int y, int n){

		return divide(x, y, n);
	}
	///////// DESICION PART //////////
	public static int getAgentCount() {
		return 10;
	}
	public static float getTaskAreaSize() {
		return 10000;
	}
	public static float getScala() {
		return 100;
	}
	public static ArrayList<Task> divide(int x,int y, int n){
		
		ArrayList<Task> taskList = new ArrayList<Task>();
		
		char longSide;				
		// A tie goes to 'y', so a square area is cut into bands stacked along y.
		if( x>y ) longSide='x';
		else longSide='y';
		
		if(longSide=='x'){
			for(int i =0; i <n ; i++){		 
				Task t = new Task();
				// Strip width is x/n with integer division, so the remainder is dropped: x=105 and
				// n=10 give width 10, and the last strip ends at 100. An n of 0 or less skips the
				// loop and returns an empty list.
				t.bottomLeft.x=i*(x/n);
				t.bottomLeft.y=0;
				t.bottomRight.x=(i+1)*(x/n);
				t.bottomRight.y=0;
				t.topLeft.x=i*(x/n);
				t.topLeft.y=y;
				t.topRight.x=(i+1)*(x/n);
				t.topRight.y=y;
				t.setStartingLocation();
				taskList.add(t);
				}
			return taskList;
			} 
		else if(longSide=='y'){
			for(int i =0; i <n ; i++){		 
				Task t = new Task();
				t.bottomLeft.x=0;
				t.bottomRight.x=x;
				t.topLeft.x=0;
				t.topRight.x=x;				
				t.bottomLeft.y=i*(y/n);
				t.bottomRight.y=i*(y/n);
				t.topLeft.y=(i+1)*(y/n);
				t.topRight.y=(i+1)*(y/n);
				t.setStartingLocation();
				taskList.add(t);
				}
			return taskList;
			}		
				
		return taskList;
		}

	
	public static ArrayList<Task> divideWithKMeans(int width, int height, int n){
		
		ArrayList<Task> taskList = new ArrayList<Task>();
		
		Kmeans kmeans = new Kmeans(MapImpl.AppFrame.elevationOfSelectedMap, n);
		kmeans.calculateClusters();
		
		ArrayList<double[]>[] clusters = kmeans.getClusters();
		
		// The bounds are reset after every cluster, so each box covers only the points of its own
		// cluster.
		int minx=1000,maxx=0;
		int miny=1000,maxy=0;
		int x=0,y=0;
		
		// each cluster becomes the bounding box of its points
		for(ArrayList<double[]> cluster:clusters){
			System.out.println("CLUSTER");
			for(double[] dat: cluster){
				
				// Only the first two entries of each point are read, as x and then y, and each is
				// truncated to int.
				for(int i=0;i<2;i++){
					if( i==0 ){
						x=(int) dat[i];							
						if( x >= maxx ){ maxx=x; }
						if( x<=minx ){ minx=x; }
					}
					else if( i==1 ){
						
						y=(int) dat[i];							
						if( y >= maxy ){ maxy=y; }
						if( y<=miny ){ miny=y; }
					}
				}
			}

			Task t = new Task();
			t.bottomLeft.x=minx;
			t.bottomLeft.y=miny;
			t.bottomRight.x=maxx;
			t.bottomRight.y=miny;
			t.topLeft.x=minx;
			t.topLeft.y=maxy;
			t.topRight.x=maxx;
			t.topRight.y=maxy;
			t.setStartingLocation();
			taskList.add(t);
			minx=1000; maxx=0; miny=1000; maxy=0;
			}
		
		return taskList;
	}
	
	public static ArrayList<Task> divide2(int x,int y, int n){
		
		ArrayList<Task> taskList = new ArrayList<Task>();
		int agentCount = getAgentCount();
		
		char longSide;			
		if( x>y ) longSide='x';
		else longSide='y';
		
		// Max/Min is integer division done before the float conversion, so a 250 by 100 area gives
		// q=2.0 rather than 2.5, and region becomes 5.0.
		int Max = Math.max(x, y);
		int Min = Math.min(x, y);
		float q = Max/Min;
		float region = agentCount/q;
		Task t=null;

		// agentCount/2 is 5, so this branch needs Max to be at least six times Min. It then builds
		// 10 strips, each 1/n of the long side.
		if(q>(agentCount/2)){
			if(longSide=='x'){
				for(int i =0; i <agentCount ; i++){		 
					t = new Task();
					t.bottomLeft.x=i*(x/n);
					t.bottomLeft.y=0;
					t.bottomRight.x=(i+1)*(x/n);
					t.bottomRight.y=0;
					t.topLeft.x=i*(x/n);
					t.topLeft.y=y;
					t.topRight.x=(i+1)*(x/n);
					t.topRight.y=y;
					t.setStartingLocation();
					taskList.add(t);
					}
				return taskList;
				} 
			else if(longSide=='y'){
				for(int i =0; i <agentCount ; i++){		 
					t = new Task();
					t.bottomLeft.x=0;
					t.bottomRight.x=x;
					t.topLeft.x=0;
					t.topRight.x=x;				
					t.bottomLeft.y=i*(y/n);
					t.bottomRight.y=i*(y/n);
					t.topLeft.y=(i+1)*(y/n);
					t.topRight.y=(i+1)*(y/n);
					t.setStartingLocation();
					taskList.add(t);
					}
				return taskList;
				}					
		}
			
		else{
			int iterCount = (int)(region);
			}
		
		// Areas less elongated than that get an empty list.
		return taskList;
	}

}
