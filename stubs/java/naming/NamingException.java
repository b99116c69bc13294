/* Stand-in for the naming framework, which can not be had here: only what this project calls. */
package java.naming;

public class NamingException extends Exception {
	public NamingException() {
	}

	public NamingException(String explanation) {
		super(explanation);
	}

	public void setRootCause(Throwable e) {
		initCause(e);
	}
}
