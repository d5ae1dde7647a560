package util;

import asm.AsmIns;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * <code>Exe</code> dumps an executable, either as a readable listing or
 * in Smok mem file format.
 *
 */
public class Exe {
	public static String fileName = null;
		
	public static void main (String[] a) 
	throws IOException {
		boolean smokDump = false;
		int argOffset = 0;
		// With two arguments the first must be --smokmem; with one, it is the file name.
		if (a.length == 2) {
			if (a[0].equals("--smokmem")) {

				argOffset += 1;
				smokDump = true;
			} else
				Msg.fatal("Exe: bad argument: " + a[0]);
		}

		if (a.length == 0)
			Msg.fatal("Exe: usage: Exe [--smokmem] file");
		fileName = a[argOffset];
		DataInputStream in = new DataInputStream(new FileInputStream(a[argOffset]));

		if (smokDump)
			dumpSmok(in);
		else
			dumpExe(in);		
	}


	/**
	* Dumps the file in in Smok mem file format. See the documentation for
	* the bootstrap SMOK CPU for the definition of this format.
	*/
	public static void dumpSmok (DataInputStream in) {

		try {
			// read the magic number
			int magicNumber = in.readInt();
			if (magicNumber != Version.exeMagicNumber)
				Msg.fatal("Bad magic number: This doesn't look like an executable.");

			// skip the header, keeping only the text size
			int textSize = in.readInt();
			// These four ints are the data, stack and heap sizes and the entry point, in the order
			// dumpExe reads them.
			in.readInt();
			in.readInt();
			in.readInt();
			in.readInt();
			
			System.out.println("// Generated from: " + fileName);
			
			int textAddr = 0;

			// start address of the text segment
			System.out.println(textAddr);
			
			// expected first instruction: ori $gp, $0, 0
			int prologue = 0x341C0000;
			int nextIns = in.readInt();
			// Adding textSize fills the immediate field, so 0x100 bytes of text give 0x341C0100,
			// ori $gp, $0, 0x100, placing globals right after the code.
			if (nextIns != prologue) {
				Msg.warn("Exe: Bad prologue: First instruction should be ORI $GP, $0, 0");
				Msg.warn("Exe: If your program uses global data, it may not run correctly.");
				System.out.println(Util.paddedHexString(nextIns));	
			} else
				// point the global data pointer past the text segment
				System.out.println(Util.paddedHexString(prologue + textSize));	

			// dump the rest until end of file
			while (true) {
					// The loop ends only when readInt throws EOFException at end of file.
					try {
						nextIns = in.readInt();	
					} catch (EOFException e) {
						return;
					}
					System.out.println(Util.paddedHexString(nextIns));	
			}


		} catch (IOException e) {
			Msg.fatal("Exe: cannot read " + fileName + ": " + e);
		}
	}

	public static void dumpExe (DataInputStream in)
	throws IOException {

			// read the magic number
			int magicNumber = in.readInt();
			if (magicNumber != Version.exeMagicNumber)
				Msg.fatal("Bad magic number: This doesn't look like an executable.");
		

			int textSize = in.readInt();	
			int dataSize = in.readInt();	
			int stackSize = in.readInt();	
			int heapSize = in.readInt();	
			int entryPoint = in.readInt();	

			System.out.println("Text size: " + textSize);
			System.out.println("Data size: " + dataSize);
			System.out.println("Stack size: " + stackSize);
			System.out.println("Heap size: " + heapSize);
			System.out.println("Entry point: " + entryPoint);

				// print the text segment
				for (int i = 0; i < textSize / 4; i++) {
					// Only textSize / 4 whole words are listed, at byte offsets from zero; nothing
					// after the text is read.
					int nextIns = in.readInt();	
					System.out.println(Util.paddedHexString(i * 4) + "\t0x" + 
						Util.paddedHexString(nextIns) + ": " + 
						AsmIns.decodeIns(nextIns));

				}


		}
	}
