/* Stand-in for the naming framework, which can not be had here: only what this project calls. */
package java.naming.spi;

import java.naming.CompositeName;
import java.naming.Name;

public class ResolveResult {
	Object resolvedObj;
	CompositeName remainingName = new CompositeName();

	public ResolveResult(Object robj, String rcomp) {
		resolvedObj = robj;
		remainingName.appendComponent(rcomp);
	}

	public Object getResolvedObj() {
		return resolvedObj;
	}

	public Name getRemainingName() {
		return remainingName;
	}
}
