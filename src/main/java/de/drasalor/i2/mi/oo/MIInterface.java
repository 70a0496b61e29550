/*
 * Models an interface that declares signatures and extends other interfaces but never supplies
 * bodies. Its paths are built from its super-interfaces' paths, and implementing classes append
 * them after their own class path.
 */
package de.drasalor.i2.mi.oo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MIInterface extends MIType {
	
	private final List<MIInterface> superInterfaces;

	public MIInterface(String name, List<MIInterface> superInterfaces) {
		super(name);
		this.superInterfaces = new ArrayList<MIInterface>(superInterfaces);
	}

	public MIInterface(String name, MIInterface... superInterfaces) {
		this(name, Arrays.asList(superInterfaces));
	}

	public List<MIInterface> getSuperInterfaces() {
		return superInterfaces;
	}
	
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("MIInterface [name=").append(getName());
		if (!getSuperInterfaces().isEmpty()) {
			buf.append(", superInterfaces=[");
			boolean first = true;
			for (MIInterface si : getSuperInterfaces()) {
				if (!first) buf.append(", ");
				first = false;
				buf.append(si.getName());
			}
			buf.append("]");
		}
		buf.append("]");
		return buf.toString();
	}

	@Override
	public List<? extends MIType> getDirectSupertypes() {
		return getSuperInterfaces();
	}

	@Override
	public List<Path> getPaths() {
		List<Path> paths = new ArrayList<Path>();
		// With super-interfaces, their paths are concatenated and this interface is appended only
		// to the first; without, it starts its own path, so I2 extending I5 and I4 gives [I5, I2],
		// [I4].
		if (!getSuperInterfaces().isEmpty()) {
			for (MIInterface i : getSuperInterfaces()) {
				paths.addAll(i.getPaths());
			}
		}
		else {
			paths.add(new Path());
		}
		paths.get(0).add(this);
		return paths;
	}

	@Override
	public MIMethod getImplementation(MIMethodSignature sig) {
		return null;
	}

}
