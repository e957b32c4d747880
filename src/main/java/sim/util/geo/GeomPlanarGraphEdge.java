/*
 * A JTS planar-graph edge that keeps the LineString it was built from and hands it back unchanged.
 */
package sim.util.geo;

import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.planargraph.Edge;

public class GeomPlanarGraphEdge extends Edge {
	private LineString line;

	public GeomPlanarGraphEdge(LineString line) {
		super();
		this.line = line;
	}

	public LineString getLine() {
		return line;
	}
}
