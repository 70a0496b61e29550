/*
 * Holds one parsed class or interface declaration: its name, abstract and interface flags, an
 * optional superclass name, interface names and methods in declaration order. The two factory
 * methods set the flags, and an interface always counts as abstract. The superclass and interfaces
 * are set after construction and are not checked here, while methods are appended one at a time.
 */
package de.drasalor.i2.mi.oo.parser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** abstract syntax tree of a class */
class AClass {
	private final boolean isAbstract;
	private final boolean interf;
	private final String name;
	private String superClass;
	/**
	 * Starts as an immutable empty list, so adding to it before setInterfaces fails. setInterfaces
	 * stores the given list itself rather than a copy.
	 */
	private List<String> interfaces = Collections.emptyList();
	private final List<AMethod> methods = new ArrayList<>();

	public static AClass makeClass(String name, boolean isAbstract) {
		return new AClass(name, isAbstract, false);
	}

	public static AClass makeInterface(String name) {
		return new AClass(name, true, true);
	}

	private AClass(String name, boolean isAbstract, boolean interf) {
		this.isAbstract = isAbstract;
		this.name = name;
		this.interf = interf;
	}

	public boolean isInterf() {
		return interf;
	}

	/** need not satisfy semantical checks */
	public String getSuperClass() {
		return superClass;
	}
	public void setSuperClass(String superClass) {
		this.superClass = superClass;
	}

	public List<String> getInterfaces() {
		return interfaces;
	}
	public void setInterfaces(List<String> interfaces) {
		this.interfaces = interfaces;
	}

	/** returns the name of the class */
	public String getName() {
		return name;
	}

	public void addMethod(AMethod aMeth) {
		methods.add(aMeth);
	}
	public List<AMethod> getMethods() {
		return methods;
	}

	public boolean isAbstract() {
		return isAbstract;
	}

	@Override public String toString() {
		StringBuffer buf = new StringBuffer();
		if (isInterf())
			buf.append("Interface [");
		else if (isAbstract())
			buf.append("Abstract class [");
		else
			buf.append("Class [");
		buf.append("name=" + name);
		// Only classes print a superclass, and a class without one prints null.
		if (!isInterf())
			buf.append(", superClass=").append(superClass);
		if (!getInterfaces().isEmpty())
			buf.append(", interfaces=").append(interfaces);
		buf.append(", methods=").append(methods).append("]");
		return buf.toString();
	}

}
