/*
 * Checks the two ways of splitting the field into tasks: k-means clusters over the selected area's
 * points, each turned into a bounding box with its centre as the starting point, and equal strips
 * cut across the longer side. The static area is reset to null after each test, so later tests see
 * no selection.
 */
package syrozo.task;

import static org.junit.Assert.*;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;

import syrozo.map.MapImpl;

public class TaskCreatorTest {

	// two groups, interleaved: one around (100, 100), one around (700, 500)
	private static final double[][] GROUPS = { { 90, 80, 12 }, { 700, 510, 30 }, { 120, 110, 14 },
			{ 690, 480, 28 }, { 100, 120, 10 }, { 720, 500, 33 } };

	@After
	public void noArea() {
		MapImpl.AppFrame.elevationOfSelectedMap = null;
	}

	@Test
	public void kmeansPutsEachWellApartGroupInOneCluster() {
		Kmeans kmeans = new Kmeans(GROUPS, 2);
		kmeans.calculateClusters();
		ArrayList<double[]>[] clusters = kmeans.getClusters();
		assertEquals(2, clusters.length);
		for (ArrayList<double[]> cluster : clusters) {
			assertEquals(3, cluster.size());
			for (double[] point : cluster)
				assertEquals(cluster.get(0)[0] < 400, point[0] < 400);
		}
	}

	@Test
	public void divideWithKMeansGivesOneTaskBoundingEachCluster() {
		// divideWithKMeans reads its points from the static area field, not from its arguments.
		MapImpl.AppFrame.elevationOfSelectedMap = GROUPS;
		ArrayList<Task> tasks = TaskCreator.divideWithKMeans(800, 600, 2);
		assertEquals(2, tasks.size());
		// The test does not depend on the order of the tasks; the task whose left edge is below
		// 400 is treated as west.
		Task west = tasks.get(0).bottomLeft.x < 400 ? tasks.get(0) : tasks.get(1);
		Task east = west == tasks.get(0) ? tasks.get(1) : tasks.get(0);
		// The west task's box is x 90..120 and y 80..120, the extremes of its three points.
		assertEquals(90, west.bottomLeft.x);
		assertEquals(80, west.bottomLeft.y);
		assertEquals(120, west.topRight.x);
		assertEquals(120, west.topRight.y);
		assertEquals(690, east.bottomLeft.x);
		assertEquals(720, east.topRight.x);
		assertEquals(480, east.bottomLeft.y);
		assertEquals(510, east.topRight.y);
		// The start is the centre of the east box: (690 + 720) / 2 = 705 and (480 + 510) / 2 =
		// 495.
		assertEquals(705, east.startingLocation.x);
		assertEquals(495, east.startingLocation.y);
	}

	@Test
	public void stripsRunAcrossTheLongerSide() {
		ArrayList<Task> columns = new TaskCreator().createTasks(800, 600, 2);
		assertEquals(2, columns.size());
		// 800 is wider than 600, so two columns of 400 are cut; the second spans x 400..800 and
		// starts at its centre, (600, 300).
		assertEquals(400, columns.get(1).bottomLeft.x);
		assertEquals(800, columns.get(1).topRight.x);
		assertEquals(600, columns.get(1).topRight.y);
		assertEquals(600, columns.get(1).startingLocation.x);
		assertEquals(300, columns.get(1).startingLocation.y);

		// 600 is taller than 300, so three rows of 200 are cut; the third spans y 400..600 with y
		// growing toward the top and starts at (150, 500).
		ArrayList<Task> rows = TaskCreator.divide(300, 600, 3);
		assertEquals(3, rows.size());
		assertEquals(400, rows.get(2).bottomLeft.y);
		assertEquals(600, rows.get(2).topLeft.y);
		assertEquals(300, rows.get(2).bottomRight.x);
		assertEquals(150, rows.get(2).startingLocation.x);
		assertEquals(500, rows.get(2).startingLocation.y);
	}
}
