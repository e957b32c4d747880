/*
 * Checks GeometryProperties over a two-attribute list: indexes outside 0..1 answer null or false
 * instead of throwing, a null list counts as no attributes, and setting a value changes the
 * reported type.
 */
package sim.util.geo;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class GeometryPropertiesTest {

	private GeometryProperties properties() {
		return new GeometryProperties(new ArrayList<AttributeField>(Arrays.asList(
				new AttributeField("speed", 3.5, false), new AttributeField("name", "road", true))));
	}

	@Test
	public void indexOutOfRangeAnswersNullOrFalse() {
		GeometryProperties p = properties();
		// -1 and 2 lie just outside each end of the two-element list.
		for (int index : new int[] { -1, 2 }) {
			assertNull(p.getValue(index));
			assertNull(p.getName(index));
			assertNull(p.getType(index));
			assertFalse(p.isHidden(index));
			assertNull(p.setValue(index, (Object) 1.0));
		}
		assertEquals(0, new GeometryProperties(null).numProperties());
	}

	@Test
	public void setValueReadsBackAndTheTypeFollowsTheValue() {
		GeometryProperties p = properties();
		assertEquals(Double.TYPE, p.getType(0));
		assertEquals("speed", p.getName(0));
		assertTrue(p.isHidden(1));
		// The boxed 7 is an Integer, so the type then reads as Integer.TYPE, the primitive class,
		// while the String value stays String.class.
		assertEquals(7, p.setValue(0, (Object) 7));
		assertEquals(7, p.getValue(0));
		assertEquals(Integer.TYPE, p.getType(0));
		assertEquals(String.class, p.getType(1));
	}
}
