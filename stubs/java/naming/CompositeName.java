/* Stand-in for the naming framework, which can not be had here: only what this project calls. */
package java.naming;

import java.util.Vector;

public class CompositeName implements Name {
	Vector components = new Vector();

	public void appendComponent(String comp) {
		components.addElement(comp);
	}

	public void appendName(Name name) {
		components.addAll(((CompositeName) name).components);
	}

	public Object clone() {
		CompositeName copy = new CompositeName();
		copy.components.addAll(components);
		return copy;
	}

	public String toString() {
		return String.join("/", components);
	}
}
