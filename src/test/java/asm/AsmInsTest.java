/*
 * Checks decodeIns on one word per operand kind, and on three words that must fail: an unmapped
 * opcode, an unmapped function code and an unmapped opcode 1 rt.
 */
package asm;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AsmInsTest {
	@Test
	public void decodesEachFormat () {
		String[][] cases = {
			{"012a4020", "add $t0, $t1, $t2"}, {"00084080", "sll $t0, $t0, 2"}, {"03e00008", "jr $ra"},
			{"0000000c", "syscall"}, {"27bdfff8", "addiu $sp, $sp, -8"}, {"341c0100", "ori $gp, $0, 0x100"},
			{"8fbf0004", "lw $ra, 4($sp)"}, {"1109fffe", "beq $t0, $t1, -2"}, {"0511ffff", "bgezal $t0, -1"},
			{"0c000010", "jal 0x40"}, {"fc000000", "unknown instruction"},
			{"00000001", "unknown instruction"}, {"04050000", "unknown instruction"}};
		for (String[] c : cases)
			assertEquals(c[1], AsmIns.decodeIns(Integer.parseUnsignedInt(c[0], 16)));
	}
}
