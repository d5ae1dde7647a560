/*
 * Decodes a 32-bit MIPS instruction word by choosing a table key from its opcode field, then
 * filling in the operand letters of the matched spec from bit fields of the same word. The static
 * block builds the table once, from a comma-separated list of key, name and operand letters.
 */
package asm;

import java.util.HashMap;
import java.util.Map;

/**
 * <code>AsmIns</code> turns MIPS I integer instruction words back into assembly.
 */
public class AsmIns {
	private static final String[] regs = ("$0 $at $v0 $v1 $a0 $a1 $a2 $a3 $t0 $t1 $t2 $t3 $t4 $t5 $t6 $t7 "
		+ "$s0 $s1 $s2 $s3 $s4 $s5 $s6 $s7 $t8 $t9 $k0 $k1 $gp $sp $fp $ra").split(" ");

	/**
	 * Name and operands by opcode; r prefixes an R format function code, b an opcode 1 rt.
	 * Operands: d rd, s rs, t rt, h shamt, i signed immediate, x hex immediate,
	 * o offset(rs), j jump target.
	 */
	private static final Map<String, String> ins = new HashMap<>();
	static {
		// Each entry splits at its first space, so "r32 add dst" maps key r32 to spec "add dst"; a
		// spec with no operands, such as syscall, has no space left.
		for (String s : ("r0 sll dth,r2 srl dth,r3 sra dth,r4 sllv dts,r6 srlv dts,r7 srav dts,"
			+ "r8 jr s,r9 jalr ds,r12 syscall,r13 break,r16 mfhi d,r17 mthi s,r18 mflo d,r19 mtlo s,"
			+ "r24 mult st,r25 multu st,r26 div st,r27 divu st,r32 add dst,r33 addu dst,r34 sub dst,"
			+ "r35 subu dst,r36 and dst,r37 or dst,r38 xor dst,r39 nor dst,r42 slt dst,r43 sltu dst,"
			+ "b0 bltz si,b1 bgez si,b16 bltzal si,b17 bgezal si,2 j j,3 jal j,4 beq sti,5 bne sti,"
			+ "6 blez si,7 bgtz si,8 addi tsi,9 addiu tsi,10 slti tsi,11 sltiu tsi,12 andi tsx,"
			+ "13 ori tsx,14 xori tsx,15 lui tx,32 lb to,33 lh to,35 lw to,36 lbu to,37 lhu to,"
			+ "40 sb to,41 sh to,43 sw to").split(","))
			ins.put(s.substring(0, s.indexOf(' ')), s.substring(s.indexOf(' ') + 1));
	}

	/**
	 * Returns the assembly text of one instruction word.
	 */
	public static String decodeIns (int word) {
		int op = word >>> 26, rs = word >> 21 & 31, rt = word >> 16 & 31;
		// Example: 012a4020 has opcode 0 and function 32, giving key r32; a key with no entry,
		// such as b5 or r1, returns unknown instruction.
		String spec = ins.get(op == 0 ? "r" + (word & 63) : op == 1 ? "b" + rt : "" + op);
		if (spec == null)
			return "unknown instruction";
		String[] f = spec.split(" ");
		String text = f[0], operands = f.length > 1 ? f[1] : "";
		for (int k = 0; k < operands.length(); k++)
			text += (k == 0 ? " " : ", ") + switch (operands.charAt(k)) {
				case 'd' -> regs[word >> 11 & 31];
				case 's' -> regs[rs];
				case 't' -> regs[rt];
				case 'h' -> "" + (word >> 6 & 31);
				// Casting to short sign-extends the low 16 bits, so fff8 prints as -8.
				case 'i' -> "" + (short) word;
				case 'x' -> "0x" + Integer.toHexString(word & 0xFFFF);
				case 'o' -> (short) word + "(" + regs[rs] + ")";
				// The target is the 26-bit index times four, so 0c000010 prints 0x40.
				default -> "0x" + Integer.toHexString((word & 0x3FFFFFF) * 4);
			};
		return text;
	}
}
