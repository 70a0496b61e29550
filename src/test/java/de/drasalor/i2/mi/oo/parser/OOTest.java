/*
 * Each test starts OO in a new JVM using the current Java home and class path, gives it the
 * bundled example or a source written to a temporary file, and compares its stdout and stderr.
 * Success cases expect empty stderr; error cases expect empty stdout and an exact stderr text, so
 * message wording and trailing newlines are part of what is checked.
 */
package de.drasalor.i2.mi.oo.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * Runs OO as a user does, in a child process: the static parser can be made only once per JVM.
 */
class OOTest {

	private static final String EXAMPLE = "examples/hierarchy.mj";

	@TempDir
	Path dir;

	private record Result(String out, String err) { }

	/**
	 * Builds the command as java -cp with the current class path, then OO's fully qualified name,
	 * then the given arguments; with no arguments OO receives none.
	 */
	private static Result run(String... args) throws IOException, InterruptedException {
		List<String> cmd = new ArrayList<>(List.of(
				Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("java.class.path"), OO.class.getName()));
		cmd.addAll(List.of(args));
		Process p = new ProcessBuilder(cmd).start();
		// Both streams are read to the end before waitFor, so the result holds everything the
		// child wrote.
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		String err = new String(p.getErrorStream().readAllBytes(), StandardCharsets.UTF_8);
		p.waitFor();
		return new Result(out, err);
	}

	/**
	 * Every call overwrites the same in.mj and returns its path for use as the filename argument.
	 */
	private String file(String source) throws IOException {
		return Files.writeString(dir.resolve("in.mj"), source).toString();
	}

	private static void assertHas(String out, String expected) {
		assertTrue(out.contains(expected), () -> "missing:\n" + expected + "\nin:\n" + out);
	}

	@Test
	void example() throws Exception {
		Result r = run(EXAMPLE);
		assertEquals("", r.err());
		assertHas(r.out(), "  interface method table for Path [I4, I3]\n    delta = 12\n    C::g()\n    C::i()\n");
		assertHas(r.out(), "C  ||  0 |  - |  0 |  - |  8 |  4 |  - |  4 | 12 |\n");
	}

	@Test
	void verbosePrintsSyntaxTreeFirst() throws Exception {
		String out = run("-v", EXAMPLE).out();
		assertTrue(out.startsWith("Interface [name=I4, methods=[AMethod [name=g, abstractMethod=true]]]\n"), out);
		String b = "Class [name=B, superClass=A, interfaces=[I1], methods=[AMethod [name=f, abstractMethod=false], "
				+ "AMethod [name=j, abstractMethod=false]]]\n";
		assertHas(out, b);
		// Requires the tree line for B to appear before the tables printed for class A.
		assertTrue(out.indexOf(b) < out.indexOf("Class A\n  class method table:\n"), out);
		assertHas(out, "Upcast table:\n");
	}

	@Test
	void arguments() throws Exception {
		// Both no arguments and an unknown flag give the same usage line on stderr.
		assertEquals("args: [-v] filename\n", run().err());
		assertEquals("args: [-v] filename\n", run("-x", EXAMPLE).err());
		String missing = dir.resolve("missing.mj").toString();
		Result r = run(missing);
		// Expects the file name followed by the reason in parentheses, and nothing on stdout.
		assertEquals(missing + " (No such file or directory)\n", r.err());
		assertEquals("", r.out());
	}

	@Test
	void syntaxErrorPrintsParserMessage() throws Exception {
		Result r = run(file("class A { void f() }"));
		// Column 20 is the only closing brace, met where the method header still needs a body or a
		// semicolon.
		assertTrue(r.err().startsWith("Encountered \" \"}\" \"} \"\" at line 1, column 20."), r.err());
		assertEquals("", r.out());
	}

	@Test
	void commentsBodiesAndAbstractMethodsParse() throws Exception {
		// The source mixes block and line comments, parameters, an array type, nested blocks and
		// an if statement, all of which must parse.
		Result r = run("-v", file("/* a\n * comment */ abstract class S { // line\n"
				+ "\tpublic abstract int f(int a, String[] b);\n"
				+ "\tvoid g() { { } if (a) { b[1] = \"s\"; } }\n}\n"));
		assertEquals("", r.err());
		assertHas(r.out(), "Abstract class [name=S, superClass=null, methods=[AMethod [name=f, abstractMethod=true], "
				+ "AMethod [name=g, abstractMethod=false]]]\n");
		assertHas(r.out(), "Class S\n  abstract class ==> no method tables\n");
	}

	@ParameterizedTest
	@CsvSource(delimiter = '|', value = {
			"class B extends A { }                                 | Unknown class A",
			"class B implements I { }                              | Unknown interface I",
			"interface I { } class B extends I { }                 | not a class: I",
			"class A { } class B implements A { }                  | not an interface: A",
			"class A { } interface A { }                           | Name A used twice.",
			"class A { void f(); }                                 | Class A must be declared abstract because of abstract method f",
			"abstract class A { void f(); } class B extends A { }  | B must be declared abstract.",
			"class A { void f() { } void f() { } }                 | Method f used twice in A.",
			"interface I { void f(); void f(); }                   | Method f used twice in I.",
	})
	void semanticErrorsAbort(String source, String message) throws Exception {
		// Each row pairs a source with the single error line expected before the abort notice.
		Result r = run(file(source));
		assertEquals(message + "\nAborting due to errors.\n", r.err());
		assertEquals("", r.out());
	}

}
