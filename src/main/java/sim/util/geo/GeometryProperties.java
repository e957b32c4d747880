/*
 * Exposes a list of AttributeField entries as inspector properties. Each index maps to one entry's
 * name, value and hidden flag. Every property is reported as writable and non-volatile.
 */
package sim.util.geo;

import java.io.Serializable;
import java.util.ArrayList;

import sim.util.Properties;

public class GeometryProperties extends Properties implements Serializable{


	private static final long serialVersionUID = -8373893417608186127L;
	
	public ArrayList<AttributeField> attributes = new ArrayList<AttributeField>();
	
	/**
	 * A null argument keeps the empty list from the field initializer, so numProperties is 0 and
	 * every index then counts as out of range.
	 */
	public GeometryProperties(ArrayList<AttributeField> attrs) {
		super();
		if(attrs != null)
			this.attributes = attrs;
	}

	@Override
	public boolean isVolatile() {
		return false;
	}

	@Override
	public int numProperties() {
		return attributes.size();
	}

	@Override
	public boolean isReadWrite(int index) {
		return true;
	}

	@Override
	public Object getValue(int index) {
		// Out-of-range indexes return null rather than throwing, and on an empty list that means
		// every index.
		if (index < 0 || index >= numProperties())
			return null;
		return attributes.get(index).value;
	}

	@Override
	public String getName(int index) {
		if (index < 0 || index >= numProperties())
			return null;
		return attributes.get(index).name;
	}

	@Override
	public Class<?> getType(int index) {
	    if (index < 0 || index >= numProperties()) return null;
	    // The type comes from the stored value's runtime class, so it follows whatever value was
	    // last written.
	    return getTypeConversion(attributes.get(index).value.getClass());
	}

	@Override
	public boolean isHidden(int index) {
		if (index < 0 || index >= numProperties())
			return false;
		return attributes.get(index).hidden;
	}

	@Override
	protected Object _setValue(int index, Object value) {
		if (index < 0 || index >= numProperties())
			return null;
		// Writes straight into the shared AttributeField and returns the value read back after the
		// write.
		attributes.get(index).value = value;
		return getValue(index);
	}

}
