/*
 * Each test calls a program's main in this JVM with System.out redirected into a buffer, then
 * checks that the captured text contains exact fragments, so spacing, padding and trailing
 * newlines must match the printed layout character for character.
 */
package de.drasalor.i2.mi.oo;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

/** runs the programs Test and Test2 and checks what their layouts print */
class ProgramsTest {

	private static String run(Consumer<String[]> main) {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// Autoflush makes each println push its text into the buffer as it is printed.
		System.setOut(new PrintStream(buf, true));
		try {
			main.accept(new String[0]);
		} finally {
			// Restoring in finally keeps later tests and the runner printing to the real console
			// even when main throws.
			System.setOut(out);
		}
		return buf.toString();
	}

	private static void assertHas(String out, String expected) {
		assertTrue(out.contains(expected), () -> "missing:\n" + expected + "\nin:\n" + out);
	}

	@Test
	void test() {
		String out = run(de.drasalor.i2.mi.oo.Test::main);
		assertHas(out, "C:  [Path [A, C], Path [I5, I2], Path [I4], Path [I4, I3]]\n");
		assertHas(out, "    Table  1: B::upcast()\n              B::f()\n              A::g()\n");
		assertHas(out, "    Table  4: delta=3\n              C::g()\n              C::i()\n");
		assertHas(out, "C   |  0   -   0   -   -   4  12   8   4 \n");
	}

	@Test
	void test2() {
		String out = run(Test2::main);
		assertHas(out, "AFI: [Path [AI, AFI], Path [F, A, AF], Path [F, S]]\n");
		assertHas(out, "    Table  3: delta=2\n              AI::ge()\n              AFI::ll()\n              AFI::sB()\n");
		assertHas(out, "AFI |  0   -   0   4   8   4   4 \n");
	}

}
