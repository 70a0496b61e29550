/*
 * Base of classes and interfaces, holding a name and the ordered signatures the type itself
 * declares. It derives transitive supertypes and upcast distances from the paths each subclass
 * defines.
 */
package de.drasalor.i2.mi.oo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class MIType {
	
	private final String name;
	private final List<MIMethodSignature> methods = new ArrayList<MIMethodSignature>();
	
	protected MIType(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}

	public List<MIMethodSignature> getMethodSignatures() {
		return methods;
	}

	public void addMethod(MIMethodSignature method) {
		// Rejects a signature already declared by this same type, compared with equals.
		if (methods.contains(method))
			throw new IllegalStateException("adding " + method + " twice to " + this);
		methods.add(method);
	}

	public abstract MIMethod getImplementation(MIMethodSignature sig);
	
	public abstract List<Path> getPaths();
	
	public abstract List<? extends MIType> getDirectSupertypes();
	
	public List<MIType> getSupertypes() {
		Set<MIType> supertypes = new LinkedHashSet<MIType>();
		collectSupertypes(supertypes);
		return new ArrayList<MIType>(supertypes);
	}

	/**
	 * Depth-first preorder, each type once; for C in Test this gives A, I2, I5, I4, I3, and the I4
	 * reached again through I3 is skipped.
	 */
	private void collectSupertypes(Set<MIType> supertypes) {
		for (MIType t : getDirectSupertypes()) {
			if (supertypes.add(t)) {
				t.collectSupertypes(supertypes);
			}
		}
	}

	/**
	 * Index of the first path containing the target, or -1 if none does; C to I4 gives 2, since
	 * [A, C] and [I5, I2] lack it.
	 */
	public int upcastDiff(MIType to) {
		int diff = 0;
		for (Path p : getPaths()) {
			if (p.getPath().contains(to))
				return diff;
			else
				diff++;
		}
		return -1;
	}

}
