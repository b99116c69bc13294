/* Stand-in for the naming framework, which can not be had here: only what this project calls. */
package java.naming;

import java.util.Vector;

public class Reference {
	Vector addrs = new Vector();

	public Reference(String className) {
	}

	public void appendAddr(StringRefAddr addr) {
		addrs.addElement(addr);
	}

	public int getAddressCount() {
		return addrs.size();
	}

	public StringRefAddr getAddress(int posn) {
		return (StringRefAddr) addrs.elementAt(posn);
	}
}
