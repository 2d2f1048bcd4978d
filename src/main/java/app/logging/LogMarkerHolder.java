/*
 * Mutable holder with no logic, grouping an slf4j Marker, an Object array and a helper field.
 */
package app.logging;

import org.slf4j.Marker;

public class LogMarkerHolder {
	public org.slf4j.helpers.a_2 helper;
	public Marker marker;
	public Object[] items;
}
