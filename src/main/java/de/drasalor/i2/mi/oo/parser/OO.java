package de.drasalor.i2.mi.oo.parser;

import de.drasalor.i2.mi.oo.MIClass;
import de.drasalor.i2.mi.oo.MIInterface;
import de.drasalor.i2.mi.oo.MIMethod;
import de.drasalor.i2.mi.oo.MIMethodSignature;
import de.drasalor.i2.mi.oo.MIMethodTable;
import de.drasalor.i2.mi.oo.MIType;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OO {
	private static final String USAGE = "args: [-v] filename";
	private final List<AClass> types;

	/** contains all declared types: classes, abstractClasses and interfaces */
	Map<String, MIType> symbols = new HashMap<>();

	/** number of errors during translation */
	private int errors;

	private OO(List<AClass> types) {
		this.types = types;

	}


	public static void main(String[] args) {
		String filename;
		boolean verbose = false;
		switch (args.length) {
			case 1:
				filename = args[0]; break;
			case 2:
				if ("-v".equals(args[0]))
					verbose = true;
				else {
					System.err.println(USAGE);
					return;
				}
				filename = args[1]; break;
			default:
				System.err.println(USAGE);
				return;
		}

		List<AClass> types;
		// Any failure here, whether reading or parsing, is printed as a message and ends the
		// program before translation; the reader is closed either way.
		try (FileReader reader = new FileReader(filename)) {
			// The constructor sets up the parser state that the static Program() call then reads.
			new MiniJava(reader);
			types = MiniJava.Program();
		} catch (Throwable e) {
			System.err.println(e.getMessage());
			return;
		}

		if (verbose) {
			for (AClass t: types) {
				System.out.println(t);
				System.out.println();
			}
		}
		OO prog = new OO(types);
		prog.translate();
	}


	private void translate() {
		for (AClass t: types) {
			// A duplicate is reported but still translated, and its entry replaces the earlier one
			// in symbols.
			if (symbols.get(t.getName()) != null)
				error("Name " + t.getName() + " used twice.");
			if (t.isInterf())
				makeInterface(t);
			else
				makeClass(t);
		}
		if (errors > 0)
			System.err.println("Aborting due to errors.");
		else
			output();
	}

	private void output() {
		// Classes come first, then interfaces, each group in source order; this sets the row and
		// column order of the upcast table.
		List<MIType> ordered = new ArrayList<>();
		for (AClass t: types) {
			if (!t.isInterf()) {
				// This cast holds because output runs only with zero errors, and every
				// non-interface name was stored as an MIClass by makeClass.
				MIClass cl = (MIClass) symbols.get(t.getName());
				ordered.add(cl);
				methodTables(cl);
			}
		}
		for (AClass t: types) {
			if (t.isInterf())
				ordered.add(symbols.get(t.getName()));
		}

		upcastTable(ordered);
	}

	/** prints table, that shows for each combination of two class/interface
	 * names 'C'  and 'T' how the address of 'C' is changed to show
	 * up as a 'T'; missing combinations are marked by '-'. */
	@SuppressWarnings("boxing")
	private void upcastTable(List<MIType> ordered) {
		// The widest name sets the cell width, so every column lines up; for "Shape" and "A", max
		// is 5.
		int max = 0;
		for (MIType t: ordered)
			max = Math.max(max, t.getName().length());
		String sFormat1 = "%-" + max + "s ||";
		String sFormat2 = " %" + max + "s |";
		String dFormat = " %" + max + "d |";
		// header
		System.out.println("Upcast table:");
		System.out.printf(sFormat1, " ");
		for (MIType t: ordered)
			System.out.printf(sFormat2, t.getName());
		System.out.println();
		line('=', ordered, max);

		for (MIType from: ordered) {
			System.out.printf(sFormat1, from.getName());
			for (MIType to: ordered) {
				int diff = from.upcastDiff(to);
				if (diff < 0)
					System.out.printf(sFormat2, "-");
				else
					System.out.printf(dFormat, 4*diff);
			}
			System.out.println();
			line('-', ordered, max);
		}
	}

	private void line(char c, List<MIType> ordered, int max) {
		// There are max+1 characters under the first column, matching "%-max s" plus the space
		// before "||".
		for (int i=0; i <= max; i++)
			System.out.print(c);
		System.out.print("++");
		for (MIType t: ordered) {
			// Each cell is max+2 wide: a leading space, the padded name, and a trailing space
			// before '|'.
			for (int i=0; i < max + 2; i++)
				System.out.print(c);
			System.out.print('+');
		}
		System.out.println();
	}

	/** prints the class method table and the interface method tables
	 * of 'aClass'; abstract classes have none.
	 * @param aClass
	 */
	private void methodTables(MIClass aClass) {
		System.out.println("Class " + aClass.getName());
		if (!aClass.isAbstract()) {
			for (MIMethodTable table: aClass.getMethodTables()) {
				if (table.isClassMethodTable())
					System.out.println("  class method table:");
				else {
					System.out.println("  interface method table for " + table.getPath());
					// The delta is in words as well and is printed in bytes, so a delta of 3
					// prints as 12.
					System.out.println("    delta = " +  4*table.getDelta());
				}
				for (MIMethod m: table.getMethods()) {
					System.out.print("    ");
					System.out.println(m.shortString());
				}
			}
		} else
			System.out.println("  abstract class ==> no method tables");
		System.out.println();
	}

	private List<MIInterface> makeInterfaceList(AClass t) {
		List<MIInterface> interfaces = new ArrayList<>();
		for (String name: t.getInterfaces()) {
			MIType iType = symbols.get(name);
			if (iType == null)
				error("Unknown interface " + name);
			else if (!(iType instanceof MIInterface))
				error("not an interface: " + name);
			else
				interfaces.add((MIInterface) iType);
		}
		return interfaces;
	}


	private void makeClass(AClass t) {
		List<MIInterface> interfaces = makeInterfaceList(t);
		MIClass superClass = null;
		if (t.getSuperClass() != null) {
			MIType sType = symbols.get(t.getSuperClass());
			if (sType == null)
				error("Unknown class " + t.getSuperClass());
			else if (!(sType instanceof MIClass))
				error("not a class: " + t.getSuperClass());
			else
				superClass = (MIClass) sType;
		}

		MIClass dClass = new MIClass(t.getName(), t.isAbstract(), superClass, interfaces);
		symbols.put(t.getName(), dClass);
		addMethods(dClass, t);
		// This also catches abstract methods inherited from the superclass or interfaces that stay
		// unimplemented.
		if (!t.isAbstract() && dClass.hasAbstractMethods())
			error(t.getName() + " must be declared abstract.");

	}

	private void makeInterface(AClass t) {
		List<MIInterface> interfaces = makeInterfaceList(t);
		MIInterface dInterf = new MIInterface(t.getName(), interfaces);
		symbols.put(t.getName(), dInterf);
		addMethods(dInterf, t);
	}

	private void addMethods(MIInterface dInterf, AClass t) {
		for (AMethod m: t.getMethods()) {
			MIMethodSignature sig = new MIMethodSignature(m.getName());
			if (dInterf.getMethodSignatures().contains(sig))
				error("Method " + m.getName() + " used twice in " + t.getName() + ".");
			else
				dInterf.addMethod(sig);
		}
	}

	private void addMethods(MIClass dClass, AClass t) {
		for (AMethod m: t.getMethods()) {
			MIMethodSignature sig = new MIMethodSignature(m.getName());
			// An abstract method is kept only as a signature, and only in an abstract class; in a
			// concrete class it is an error and is dropped. A name declared twice is an error too.
			if (dClass.getMethodSignatures().contains(sig))
				error("Method " + m.getName() + " used twice in " + t.getName() + ".");
			else if (m.isAbstractMethod()) {
				if (!dClass.isAbstract())
					error("Class " + dClass.getName() + " must be declared abstract because of abstract method " + m.getName());
				else
					dClass.addMethod(sig);
			} else {
				dClass.addMethod(new MIMethod(dClass, sig));
			}
		}
	}

	/** counts the error and prints the message. Translation is aborted at its end. */
	private void error(String string) {
		errors++;
		System.err.println(string);
	}
}
