/*
 * Builds a second sample with a diamond of interfaces, where AF extends A and S and both of those
 * extend F, plus three classes. It then prints the same structure, supertype, table and upcast
 * reports as Test.
 */
package de.drasalor.i2.mi.oo;

public class Test2 {

	public static void main(String[] args) {
		// create method signatures
		MIMethodSignature geSig = new MIMethodSignature("ge");
		MIMethodSignature llSig = new MIMethodSignature("ll");
		MIMethodSignature sKSig = new MIMethodSignature("sK");
		MIMethodSignature sBSig = new MIMethodSignature("sB");
		MIMethodSignature suSig = new MIMethodSignature("su");

		// create interfaces
		MIInterface FIf = new MIInterface("F");
		FIf.addMethod(geSig);
		FIf.addMethod(llSig);
		MIInterface SIf = new MIInterface("S", FIf);
		SIf.addMethod(sBSig);
		// AF lists A before S, so F is first reached through A: AF's paths are [F, A, AF] and [F,
		// S].
		MIInterface AIf = new MIInterface("A", FIf);
		AIf.addMethod(sKSig);
		MIInterface AFIf = new MIInterface("AF", AIf, SIf);
		AFIf.addMethod(suSig);

		// create classes
		MIClass aiClass = new MIClass("AI", false, null, AIf);
		aiClass.addMethod(new MIMethod(aiClass, geSig));
		aiClass.addMethod(new MIMethod(aiClass, llSig));
		aiClass.addMethod(new MIMethod(aiClass, sKSig));

		MIClass siClass = new MIClass("SI", false, null, SIf);
		siClass.addMethod(new MIMethod(siClass, geSig));
		siClass.addMethod(new MIMethod(siClass, llSig));
		siClass.addMethod(new MIMethod(siClass, sBSig));

		// AFI's paths are [AI, AFI], [F, A, AF] and [F, S], giving three tables with deltas 0, 1
		// and 2; table 0 takes ge and sK from AI and uses its own bodies for ll, sB, su and the
		// upcast.
		MIClass afiClass = new MIClass("AFI", false, aiClass, AFIf);
		afiClass.addMethod(new MIMethod(afiClass, llSig));
		afiClass.addMethod(new MIMethod(afiClass, sBSig));
		afiClass.addMethod(new MIMethod(afiClass, suSig));

		// print structures for test verification
		System.out.println("aiClass: " + aiClass);
		System.out.println("siClass: " + siClass);
		System.out.println("afiClass: " + afiClass);
		System.out.println("FIf: " + FIf);
		System.out.println("SIf: " + SIf);
		System.out.println("AIf: " + AIf);
		System.out.println("AFIf: " + AFIf);
		// Depth-first order prints AI A F AF S.
		System.out.print("supertypes of afiClass:");
		for (MIType t : afiClass.getSupertypes()) {
			System.out.print(" " + t.getName());
		}
		System.out.println();

		// calculate and print method tables for all classes
		System.out.println();
		methods(aiClass);
		methods(siClass);
		methods(afiClass);

		// calculate and print upcast table
		System.out.println();
		showUpcastTable(aiClass, siClass, afiClass, AFIf, SIf, AIf, FIf);
	}

	/**
	 * For AFI, table 1 lists ge, ll, sK, su, sB, the first-seen order over F, A and AF and their
	 * supertypes. ge resolves to AI and the rest to AFI.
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
	 * AFI to F prints 4 because F first appears on path 1, and AF to S also prints 4. S to A
	 * prints a dash, since S's only path is [F, S].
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
