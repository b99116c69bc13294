/* Stand-in for the naming framework, which can not be had here: only what this project calls. */
package java.naming.directory;

import java.naming.Context;
import java.naming.NamingException;

public interface DSContext extends Context {
	int ADD_ATTRIBUTE = 1;
	int REPLACE_ATTRIBUTE = 2;
	int REMOVE_ATTRIBUTE = 3;

	AttributeSet getAttributes(String name) throws NamingException;
	AttributeSet getAttributes(String name, String[] ids) throws NamingException;
	void modifyAttributes(String name, int modOp, AttributeSet attrs) throws NamingException;
	void modifyAttributes(String name, ModificationEnumeration mods) throws NamingException;
	void bind(String name, Object obj, AttributeSet attrs) throws NamingException;
	void rebind(String name, Object obj, AttributeSet attrs) throws NamingException;
	DSContext createSubcontext(String name, AttributeSet attrs) throws NamingException;
	DSContext getSchema(String name) throws NamingException;
	DSContext getSchemaClassDefinition(String name) throws NamingException;
	SearchEnumeration search(String name, AttributeSet matchingAttributes) throws NamingException;
	SearchEnumeration search(String name, AttributeSet matchingAttributes, String[] attributesToReturn) throws NamingException;
	SearchEnumeration search(String name, String filter, SearchConstraints cons) throws NamingException;
	SearchEnumeration search(String name, String filter, Object[] filterArgs, SearchConstraints cons) throws NamingException;
}
