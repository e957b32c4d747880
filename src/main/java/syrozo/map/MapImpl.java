/*
 * Lets the user drag a sector on the globe and turns it into the points that task splitting
 * clusters. Each time the selector reports a sector, the listener samples a grid over it into the
 * static elevationOfSelectedMap. NetworkTest.start reads that field to choose k-means tasks over
 * strips.
 */
package syrozo.map;

import gov.nasa.worldwind.geom.Angle;
import gov.nasa.worldwind.geom.Sector;
import gov.nasa.worldwind.globes.Globe;
import gov.nasa.worldwindx.examples.util.SectorSelector;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;

public class MapImpl {

	/**
	 * The area window: MapFrame's globe, on which the user drags out the area to patrol.
	 */
	public static class AppFrame extends MapFrame {

		private static final long serialVersionUID = 1L;
		/**
		 * The selected area sampled on a grid: each point's x and y in the 800 x 600 simulation
		 * field, then the globe's elevation there. Null until an area is selected.
		 */
		public static double[][] elevationOfSelectedMap;

		private JLabel report = new JLabel("Drag out the area to patrol.");

		public AppFrame() {
			getContentPane().add(report, BorderLayout.SOUTH);
			pack();
			SectorSelector selector = new SectorSelector(worldPanel);
			selector.addPropertyChangeListener(SectorSelector.SECTOR_PROPERTY, new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent event) {
					Sector sector = (Sector) event.getNewValue();
					// A null sector leaves the previous sample in place.
					if (sector == null)
						return;
					elevationOfSelectedMap = sample(worldPanel.getModel().getGlobe(), sector);
					report.setText(elevationOfSelectedMap.length + " points sampled from the selected area " + sector);
				}
			});
			selector.enable();
		}

		/**
		 * A 16 x 12 grid over the sector, west to east along x and north to south along y.
		 */
		static double[][] sample(Globe globe, Sector sector) {
			// The grid has 16 x 12 = 192 points, stored row by row at index row * 16 + column.
			int columns = 16, rows = 12;
			double[][] points = new double[columns * rows][];
			for (int row = 0; row < rows; row++) {
				for (int column = 0; column < columns; column++) {
					// Dividing by columns - 1 puts the last column at across = 1, so the grid
					// reaches both edges: column 15 gives x 800, row 11 gives y 600, and
					// neighbouring columns are 800 / 15 ≈ 53.3 apart.
					double across = column / (double) (columns - 1);
					double down = row / (double) (rows - 1);
					// Latitude counts down from the maximum, so row 0 lies on the sector's north
					// edge and y grows southward.
					Angle latitude = Angle.fromDegrees(sector.getMaxLatitude().degrees - down * sector.getDeltaLatDegrees());
					Angle longitude = Angle.fromDegrees(sector.getMinLongitude().degrees + across * sector.getDeltaLonDegrees());
					points[row * columns + column] = new double[] { across * 800, down * 600,
							globe.getElevation(latitude, longitude) };
				}
			}
			return points;
		}
	}
}
