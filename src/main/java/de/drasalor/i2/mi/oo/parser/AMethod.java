/*
 * Holds a parsed method's name and whether it is abstract. The flag starts true, so a method
 * counts as abstract until setAbstractMethod(false) is called.
 */
package de.drasalor.i2.mi.oo.parser;

/** abstract syntax tree of a method */
class AMethod {
	private final String name;
	private boolean abstractMethod = true;

	public AMethod(String name) {
		this.name = name;
	}

	public boolean isAbstractMethod() {
		return abstractMethod;
	}
	public void setAbstractMethod(boolean abstractMethod) {
		this.abstractMethod = abstractMethod;
	}


	public String getName() {
		return name;
	}

	@Override public String toString() {
		return "AMethod [name=" + name + ", abstractMethod=" + abstractMethod
				+ "]";
	}
}
