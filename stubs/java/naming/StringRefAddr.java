/* Stand-in for the naming framework, which can not be had here: only what this project calls. */
package java.naming;

public class StringRefAddr {
	String contents;

	public StringRefAddr(String addrType, String addr) {
		contents = addr;
	}

	public Object getAddressContents() {
		return contents;
	}
}
