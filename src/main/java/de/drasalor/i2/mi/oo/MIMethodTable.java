/*
 * Holds one dispatch table of a class: for each signature along one path, the body the class
 * resolves, or null where none exists.
 */
package de.drasalor.i2.mi.oo;

import java.util.ArrayList;
import java.util.List;

public class MIMethodTable {
	
	private final int index;
	private final Path path;
	private final List<MIMethod> methods = new ArrayList<MIMethod>();
	
	MIMethodTable(MIClass aClass, int index, Path path) {
		// The path's position in the class's path list; 0 marks the class table.
		this.index = index;
		this.path = path;
		for (MIMethodSignature s : path.getMethodSignatures()) {
			methods.add(aClass.getImplementation(s));
		}
	}
	
	public boolean isClassMethodTable() {
		return index == 0;
	}
	
	public int getDelta() {
		return index;
	}
	
	public List<MIMethod> getMethods() {
		return methods;
	}

	public Path getPath() {
		return path;
	}

}
