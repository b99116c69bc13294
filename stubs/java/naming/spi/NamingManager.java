/* Stand-in for the naming framework, which can not be had here: only what this project calls. */
package java.naming.spi;

import java.util.Properties;

/* The framework's factory lookup: sun.jndi.url.<scheme>.<scheme>URLContextFactory, through the system class loader. */
public class NamingManager {
	public static Object getObjectInstance(Object urlOrUrls, Properties env) throws Exception {
		String url = urlOrUrls instanceof String[] ? ((String[]) urlOrUrls)[0] : (String) urlOrUrls;
		String scheme = url.substring(0, Math.max(url.indexOf(':'), 0));
		Class factory;
		try {
			factory = Class.forName("sun.jndi.url." + scheme + "." + scheme + "URLContextFactory", true, ClassLoader.getSystemClassLoader());
		} catch (ClassNotFoundException e) {
			return urlOrUrls;
		}
		return ((ObjectFactory) factory.getDeclaredConstructor().newInstance()).getObjectInstance(urlOrUrls, env);
	}
}
