/* Stand-in for the naming framework, which can not be had here: only what this project calls. */
package java.naming;

public class CannotProceedException extends NamingException {
	public CannotProceedException(String explanation, Name remainingName) {
		super(explanation != null ? explanation : "Cannot proceed with: " + remainingName);
	}
}
