/* Stand-in for the naming framework, which can not be had here: only what this project calls. */
package java.naming;

public interface Context {
	Object lookup(String name) throws NamingException;
	void bind(String name, Object obj) throws NamingException;
	void rebind(String name, Object obj) throws NamingException;
	void unbind(String name) throws NamingException;
	void rename(String oldName, String newName) throws NamingException;
	NameClassEnumeration list(String name) throws NamingException;
	BindingEnumeration listBindings(String name) throws NamingException;
	void destroySubcontext(String name) throws NamingException;
	Context createSubcontext(String name) throws NamingException;
	Object lookupLink(String name) throws NamingException;
	NameParser getNameParser(String name) throws NamingException;
}
