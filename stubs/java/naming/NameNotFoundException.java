/* Stand-in for the naming framework, which can not be had here: only what this project calls. */
package java.naming;

public class NameNotFoundException extends NamingException {
	public NameNotFoundException(String explanation, Name resolvedName, Name remainingName) {
		super(explanation != null ? explanation : "Name not found: " + remainingName);
	}
}
