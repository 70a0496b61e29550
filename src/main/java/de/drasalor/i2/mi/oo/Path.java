/*
 * An ordered chain of types, most general first, whose combined signatures give the slot order of
 * one method table.
 */
package de.drasalor.i2.mi.oo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Path {
	
	private final List<MIType> path = new ArrayList<MIType>();
	
	public void add(MIType t) {
		path.add(t);
	}

	public List<MIType> getPath() {
		return path;
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("Path [");
		boolean first = true;
		for (MIType t : path) {
			if (!first) buf.append(", ");
			first = false;
			buf.append(t.getName());
		}
		buf.append("]");
		return buf.toString();
	}

	public List<MIMethodSignature> getMethodSignatures() {
		// Adds each type's own signatures, then those of all its supertypes, keeping each
		// signature's first position; for [A, C] in Test this yields UPCAST, f, g, h, i.
		Set<MIMethodSignature> table = new LinkedHashSet<MIMethodSignature>();
		for (MIType t : path) {
			table.addAll(t.getMethodSignatures());
			for (MIType sup : t.getSupertypes()) {
				table.addAll(sup.getMethodSignatures());
			}
		}
		return new ArrayList<MIMethodSignature>(table);
	}

}
