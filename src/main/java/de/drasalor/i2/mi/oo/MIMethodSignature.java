package de.drasalor.i2.mi.oo;

/**
 * Identifies a method by its name; two signatures with the same name are the same method.
 */
public class MIMethodSignature {

	/** the signature of the upcast method that every class gets */
	public static final MIMethodSignature UPCAST = new MIMethodSignature("upcast");

	private final String name;

	public MIMethodSignature(String name) {
		this.name = name;
	}

	@Override
	public boolean equals(Object obj) {
		// Equality and hash both use only the name, so signatures can serve as map keys; a null
		// name makes equals and hashCode throw.
		return obj instanceof MIMethodSignature && name.equals(((MIMethodSignature) obj).name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}

	public String toString() {
		return "MIMethodSignature [name=" + name + "]";
	}

	public String shortString() {
		return name + "()";
	}

}
