/*
 * %08x gives lowercase digits, so 255 becomes 000000ff.
 */
package util;

public class Util {
	/** Returns the value as eight zero-padded hex digits, without 0x. */
	public static String paddedHexString (int value) {
		return String.format("%08x", value);
	}
}
