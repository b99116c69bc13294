/* Stand-in for the naming framework, which can not be had here: only what this project calls. */
package java.naming.spi;

import java.util.Properties;

public interface ObjectFactory {
	Object getObjectInstance(Object obj, Properties env) throws Exception;
}
