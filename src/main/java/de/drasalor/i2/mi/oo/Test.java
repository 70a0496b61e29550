/*
 * Builds a sample hierarchy of five interfaces and four classes and prints it for checking by eye.
 * The output covers each type's structure, the supertypes of C, every class's paths and method
 * tables, and an upcast offset matrix over all nine types.
 */
package de.drasalor.i2.mi.oo;

public class Test {

	public static void main(String args[]) {
		// create method signatures
		MIMethodSignature fSig = new MIMethodSignature("f");
		MIMethodSignature gSig = new MIMethodSignature("g");
		MIMethodSignature hSig = new MIMethodSignature("h");
		MIMethodSignature iSig = new MIMethodSignature("i");
		MIMethodSignature jSig = new MIMethodSignature("j");

		// create interfaces
		MIInterface i4If = new MIInterface("I4");
		i4If.addMethod(gSig);
		MIInterface i5If = new MIInterface("I5");
		i5If.addMethod(fSig);
		MIInterface i1If = new MIInterface("I1", i5If);
		i1If.addMethod(jSig);
		MIInterface i2If = new MIInterface("I2", i5If, i4If);
		i2If.addMethod(hSig);
		MIInterface i3If = new MIInterface("I3", i4If);
		i3If.addMethod(iSig);

		// create classes
		MIClass aClass = new MIClass("A", false, null);
		aClass.addMethod(new MIMethod(aClass, fSig));
		aClass.addMethod(new MIMethod(aClass, gSig));
		aClass.addMethod(new MIMethod(aClass, hSig));

		MIClass bClass = new MIClass("B", false, aClass, i1If);
		bClass.addMethod(new MIMethod(bClass, fSig));
		bClass.addMethod(new MIMethod(bClass, jSig));

		// C reaches I4 both through I2 and through I3, so I4 appears on two of its paths and
		// upcastDiff picks the earlier one.
		MIClass cClass = new MIClass("C", false, aClass, i2If, i3If);
		cClass.addMethod(new MIMethod(cClass, gSig));
		cClass.addMethod(new MIMethod(cClass, iSig));

		MIClass dClass = new MIClass("D", false, aClass, i3If);
		dClass.addMethod(new MIMethod(dClass, iSig));

		// print structures for test verification
		System.out.println("aClass: " + aClass);
		System.out.println("bClass: " + bClass);
		System.out.println("cClass: " + cClass);
		System.out.println("dClass: " + dClass);
		System.out.println("i1If: " + i1If);
		System.out.println("i2If: " + i2If);
		System.out.println("i3If: " + i3If);
		System.out.println("i4If: " + i4If);
		System.out.println("i5If: " + i5If);

		System.out.print("supertypes of cClass:");
		for (MIType t : cClass.getSupertypes()) {
			System.out.print(" " + t.getName());
		}
		System.out.println();

		// calculate and print method tables for all classes
		System.out.println();
		methods(aClass);
		methods(bClass);
		methods(cClass);
		methods(dClass);


		// calculate and print upcast table
		System.out.println();
		showUpcastTable(aClass, bClass, cClass, dClass, i1If, i2If, i3If, i4If, i5If);
	}


	
	/**
	 * Prints a class's paths, then each table with a 1-based counter. A secondary table puts its
	 * delta on the header line and lists its methods below it, indented 14 spaces to line up under
	 * the header. The class table starts on the same line. For C, table 0 gives C for UPCAST, g
	 * and i, and A for f and h.
	 */
	private static void methods(MIClass aClass) {
		System.out.printf("%-3s %s\n",
				aClass.getName() + ":", aClass.getPaths());
		int i = 0;
		for (MIMethodTable table : aClass.getMethodTables()) {
			boolean first = true;
			System.out.printf("    Table %2d: ", ++i);
			if (!table.isClassMethodTable()) {
				System.out.printf("delta=%d\n", table.getDelta());
				first = false;
			}
			for (MIMethod m : table.getMethods()) {
				if (!first) System.out.print("              ");
				first = false;
				System.out.println(m.shortString());
			}
		}
	}

	/**
	 * Rows are source types and columns are targets; each cell shows four times upcastDiff, or a
	 * dash when the target lies on no path. For example, C to I3 prints 12, and A to I1 prints a
	 * dash.
	 */
	private static void showUpcastTable(MIType... types) {
		System.out.print("    |");
		for (MIType t : types) {
			System.out.printf(" %2s ", t.getName());
		}
		System.out.println();
		System.out.print("----+");
		for (int i = 0; i < types.length; i++) {
			System.out.printf("----");
		}
		System.out.println();
		for (MIType from : types) {
			System.out.printf("%-4s|", from.getName());
			for (MIType to : types) {
				int diff = from.upcastDiff(to);
				if (diff < 0) {
					System.out.print("  - ");
				}
				else {
					System.out.printf(" %2d ", 4*diff);
				}
			}
			System.out.println();
		}
	}

}
