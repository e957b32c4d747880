/*
 * Samples a 2° by 3° sector of the Earth globe and checks that the grid's x and y cover the whole
 * 800 x 600 field, and that the first and last points carry the elevations of the north-west and
 * south-east corners.
 */
package syrozo.map;

import static org.junit.Assert.*;

import gov.nasa.worldwind.geom.Angle;
import gov.nasa.worldwind.geom.Sector;
import gov.nasa.worldwind.globes.Earth;
import gov.nasa.worldwind.globes.Globe;

import org.junit.Test;

public class MapImplTest {

	@Test
	public void aChosenAreaIsSampledOverTheWholeFieldWithTheGlobesElevations() {
		Globe earth = new Earth();
		// The arguments are the minimum and maximum latitude, then the minimum and maximum
		// longitude.
		Sector area = Sector.fromDegrees(27, 29, 85, 88);
		double[][] points = MapImpl.AppFrame.sample(earth, area);

		// The minimums start at the field's far edges and the maximums at 0, so the first point
		// moves all four.
		double minX = 800, maxX = 0, minY = 600, maxY = 0;
		for (double[] point : points) {
			minX = Math.min(minX, point[0]);
			maxX = Math.max(maxX, point[0]);
			minY = Math.min(minY, point[1]);
			maxY = Math.max(maxY, point[1]);
		}
		assertEquals(0, minX, 1e-9);
		assertEquals(800, maxX, 1e-9);
		assertEquals(0, minY, 1e-9);
		assertEquals(600, maxY, 1e-9);
		// the first point is the north-west corner, the last the south-east one
		assertEquals(earth.getElevation(Angle.fromDegrees(29), Angle.fromDegrees(85)), points[0][2], 1e-9);
		double[] last = points[points.length - 1];
		assertEquals(800, last[0], 1e-9);
		assertEquals(600, last[1], 1e-9);
		assertEquals(earth.getElevation(Angle.fromDegrees(27), Angle.fromDegrees(88)), last[2], 1e-9);
	}
}
