/*
 * Models a class that has at most one superclass and any number of interfaces, and builds its
 * dispatch layout. Each class registers its own signatures and bodies, and inherits bodies along
 * the superclass chain. Its paths list the superclass chain first and the interfaces' paths after
 * it. getMethodTables turns each path into one table whose position is its delta, and position 0
 * is the class table.
 */
package de.drasalor.i2.mi.oo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MIClass extends MIType {
	
	private final boolean isAbstract;
	private MIClass superClass;
	private final List<MIInterface> interfaces;
	/**
	 * Only bodies defined in this class itself, keyed by signature; inherited bodies are not
	 * copied here but are found by getImplementation.
	 */
	private Map<MIMethodSignature,MIMethod> impl = new HashMap<MIMethodSignature, MIMethod>();

	public MIClass(String name, boolean isAbstract, MIClass superClass, MIInterface... interfaces) {
		this(name, isAbstract, superClass, Arrays.asList(interfaces));
	}
	
	public MIClass(String name, boolean isAbstract, MIClass superClass, List<MIInterface> interfaces) {
		super(name);
		this.superClass = superClass;
		this.interfaces = new ArrayList<MIInterface>(interfaces);
		this.isAbstract = isAbstract;
		// Every class declares the upcast signature at construction, so adding UPCAST again later
		// throws; an abstract class declares it without a body.
		if (isAbstract) {
			addMethod(MIMethodSignature.UPCAST);
		}
		else {
			// automatically add an implementation for the upcast method
			addMethod(new MIMethod(this, MIMethodSignature.UPCAST));
		}
	}
	
	public MIClass getSuperClass() {
		return superClass;
	}

	public boolean isAbstract() {
		return isAbstract;
	}
	
	public List<MIInterface> getInterfaces() {
		return interfaces;
	}

	@Override
	public List<? extends MIType> getDirectSupertypes() {
		// The superclass comes first, then the interfaces in declaration order.
		List<MIType> supertypes = new ArrayList<MIType>(getInterfaces().size() + 1);
		if (getSuperClass() != null) supertypes.add(getSuperClass());
		supertypes.addAll(getInterfaces());
		return supertypes;
	}

	public void addMethod(MIMethod method) {
		// Only a method built for this very class is accepted; the signature is registered first,
		// which throws on a duplicate, so impl never overwrites an entry.
		if (method.getImplementingClass() != this)
			throw new IllegalStateException("Wrong class");
		super.addMethod(method.getSig());
		impl.put(method.getSig(), method);
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("MIClass [name=").append(getName());
		if (getSuperClass() != null) {
			buf.append(", superClass=").append(getSuperClass().getName());
		}
		if (!getInterfaces().isEmpty()) {
			buf.append(", interfaces=[");
			boolean first = true;
			for (MIInterface si : getInterfaces()) {
				if (!first) buf.append(", ");
				first = false;
				buf.append(si.getName());
			}
			buf.append("]");
		}
		buf.append("]");
		return buf.toString();
	}

	/**
	 * Recurses to the root class and appends each class on the way back, so the path runs root
	 * first; for D extending A this gives [A, D].
	 */
	private Path getPath() {
		Path path;
		if (getSuperClass() == null) {
			path = new Path();
		}
		else {
			path = getSuperClass().getPath();
		}
		path.add(this);
		return path;
	}

	@Override
	public List<Path> getPaths() {
		List<Path> paths = new ArrayList<Path>();
		// The class path must stay at index 0, because getMethodTables and upcastDiff treat that
		// position as the class table with delta 0; for C in Test the result is [A, C], [I5, I2],
		// [I4], [I4, I3].
		paths.add(getPath());
		for (MIInterface i : getInterfaces()) {
			paths.addAll(i.getPaths());
		}
		return paths;
	}

	public List<MIMethodTable> getMethodTables() {
		List<MIMethodTable> tables = new ArrayList<MIMethodTable>();
		for (Path p : getPaths()) {
			// tables.size() before the add is this table's position, which becomes its delta.
			tables.add(new MIMethodTable(this, tables.size(), p));
		}
		return tables;
	}

	/**
	 * Looks in this class first, then walks up the superclass chain, except for the upcast of an
	 * abstract class; interfaces never supply a body, so null means the method is abstract.
	 */
	@Override
	public MIMethod getImplementation(MIMethodSignature sig) {
		MIMethod body = impl.get(sig);
		if (body != null) return body;
		if (getSuperClass() != null && !(isAbstract() && sig.equals(MIMethodSignature.UPCAST))) {
			return getSuperClass().getImplementation(sig);
		}
		return null;
	}

	/**
	 * True when any signature declared by this class or by any transitive supertype has no body
	 * reachable from this class.
	 */
	public boolean hasAbstractMethods() {
		if (declaresAbstractMethods(this)) return true;
		for (MIType t : getSupertypes()) {
			if (declaresAbstractMethods(t)) return true;
		}
		return false;
	}

	private boolean declaresAbstractMethods(MIType t) {
		for (MIMethodSignature sig : t.getMethodSignatures()) {
			if (getImplementation(sig) == null) return true;
		}
		return false;
	}
}
