/*
 * A plain holder of three public, mutable fields that the constructor sets together; the runtime
 * type of value decides what GeometryProperties reports as the attribute's type.
 */
package sim.util.geo;

import java.io.Serializable;

/**
 * One named attribute of a geometry, as GeometryProperties shows it: its name, its value and
 * whether it is hidden from inspectors.
 */
public class AttributeField implements Serializable {

	private static final long serialVersionUID = 1L;

	public String name;
	public Object value;
	public boolean hidden;

	public AttributeField(String name, Object value, boolean hidden) {
		this.name = name;
		this.value = value;
		this.hidden = hidden;
	}
}
