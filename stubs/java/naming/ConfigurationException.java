/* Stand-in for the naming framework, which can not be had here: only what this project calls. */
package java.naming;

public class ConfigurationException extends NamingException {
	public ConfigurationException(String explanation) {
		super(explanation);
	}
}
