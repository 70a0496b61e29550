/*
 * Pairs a signature with the class that supplies its body; MIClass.addMethod accepts it only in
 * that class, and shortString prints the class name, two colons and the signature's short form.
 */
package de.drasalor.i2.mi.oo;

public class MIMethod {
	
	private final MIClass myClass;
	private final MIMethodSignature sig;
	
	public MIMethod(MIClass myClass, MIMethodSignature sig) {
		this.myClass = myClass;
		this.sig = sig;
	}
	
	public MIClass getImplementingClass() {
		return myClass;
	}

	public MIMethodSignature getSig() {
		return sig;
	}

	public String toString() {
		return new StringBuilder()
				.append("MIMethod [myClass=")
				.append(myClass.getName())
				.append(", sig=")
				.append(sig)
				.append("]")
				.toString();
	}

	public String shortString() {
		return new StringBuilder()
				.append(myClass.getName())
				.append("::").append(sig.shortString())
				.toString();
	}

}
