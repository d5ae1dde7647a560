/*
 * Tests the tools end to end: write builds a temporary executable, and run captures what a main
 * method prints. Each test compares that text exactly. The error test starts a separate JVM
 * instead, so that it can check the exit status.
 */
package util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import org.junit.Test;

public class ExeTest {
	/** Writes an executable with the given text words and one data word, returns its name. */
	static String write (int... text) throws Exception {
		File f = File.createTempFile("test", ".exe");
		f.deleteOnExit();
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(f))) {
			// The header fields are, in order: a magic number, the text size in bytes (four per
			// word), then data size, stack size, heap size and entry point, which is the order
			// listsHeaderAndText expects them printed in.
			for (int i : new int[] {0x6666ABC1, text.length * 4, 4, 16, 32, 0})
				out.writeInt(i);
			for (int i : text)
				out.writeInt(i);
			out.writeInt(0x2A);
		}
		return f.getPath();
	}

	/** Runs main of Exe, or of Version when there are no arguments, and returns what it printed. */
	static String run (String... args) throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			if (args.length == 0)
				Version.main(args);
			else
				Exe.main(args);
		} finally {
			// Restoring System.out in finally keeps later tests printing normally even if main
			// throws.
			System.setOut(old);
		}
		return buf.toString();
	}

	@Test
	public void listsHeaderAndText () throws Exception {
		assertEquals("Text size: 8\nData size: 4\nStack size: 16\nHeap size: 32\nEntry point: 0\n"
			+ "00000000\t0x341c0000: ori $gp, $0, 0x0\n00000004\t0x012a4020: add $t0, $t1, $t2\n",
			run(write(0x341C0000, 0x012A4020)));
	}

	@Test
	public void dumpsSmokMemWithTextSizeInPrologue () throws Exception {
		String file = write(0x341C0000, 0x012A4020);
		// The first word is expected as 341c0008: its ori immediate becomes the 8-byte text size,
		// while the listing still shows 0x0.
		assertEquals("// Generated from: " + file + "\n0\n341c0008\n012a4020\n0000002a\n",
			run("--smokmem", file));
	}

	@Test
	public void passesBadPrologueThrough () throws Exception {
		String file = write(0x012A4020);
		// With no ori as the first word, the test expects the words unchanged.
		assertEquals("// Generated from: " + file + "\n0\n012a4020\n0000002a\n", run("--smokmem", file));
	}

	@Test
	public void printsVersion () throws Exception {
		assertEquals("Version: 1.3 (Build 60)\nDate: Tue Jan 14 17:17:44  2003\n", run());
	}

	@Test
	public void endsWithStatusOneOnBadArgumentOrMagic () throws Exception {
		String bad = write();
		String[][] cases = {{"Exe: bad argument: --x", "--x", bad},
			{"Bad magic number: This doesn't look like an executable.", "pom.xml"}};
		for (String[] c : cases) {
			// A child JVM on the same class path is needed, because ending with status 1 would
			// also end the test JVM.
			ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"-cp", System.getProperty("java.class.path"), "util.Exe");
			pb.command().addAll(java.util.List.of(c).subList(1, c.length));
			Process p = pb.start();
			assertEquals("", new String(p.getInputStream().readAllBytes()));
			assertEquals(c[0] + "\n", new String(p.getErrorStream().readAllBytes()));
			assertEquals(1, p.waitFor());
		}
	}
}
