/*
 * Both helpers print a message to standard error; only fatal then ends the JVM.
 */
package util;

/**
 * <code>Msg</code> reports warnings and fatal errors on standard error.
 */
public class Msg {
	/** Prints a warning and returns. */
	public static void warn (String msg) {
		System.err.println(msg);
	}

	/** Prints an error and ends the program with exit status 1. */
	public static void fatal (String msg) {
		System.err.println(msg);
		System.exit(1);
	}
}
