/*
 * Holds version constants and the magic numbers that mark executable and object files; main prints
 * the full version string and build date.
 */
package util;

public class Version {
	public static final int majorVersion = 1;
	public static final int minorVersion = 3;
	public static final int build = 60;
	public static final String date = "Tue Jan 14 17:17:44  2003";

	/**
	 * Exe rejects any file whose first int differs from this value.
	 */
	public static final int exeMagicNumber = 0x6666ABC1;
	public static final int objMagicNumber = 0x6666DEF1;

	public static String getFullVersion () {
		// With the current constants this yields "1.3 (Build 60)".
		return majorVersion + "." + minorVersion + " (Build " + build + ")";
	}

	public static void main (String[] args) {
		System.out.println("Version: " + getFullVersion());
		System.out.println("Date: " + date);
	}
}
