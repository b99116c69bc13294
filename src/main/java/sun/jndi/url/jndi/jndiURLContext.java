/*
 * Acts as the context returned for a null object by jndiURLContextFactory: every naming and
 * directory operation passes its full jndi: name to jndiURLContextFactory.getJNDIURLContext. It
 * then casts the resolved object to Context or DSContext and runs the same operation there with
 * the remaining name as a string. Each Name overload converts its argument with toString and calls
 * the String overload, so resolution happens in one place per operation. Nothing is cached between
 * calls; only the environment in myEnv is kept and passed to every resolution, and the environment
 * methods read or replace it.
 */
package sun.jndi.url.jndi;

import java.naming.BindingEnumeration;
import java.naming.Context;
import java.naming.Name;
import java.naming.NameClassEnumeration;
import java.naming.NameParser;
import java.naming.NamingException;
import java.naming.directory.AttributeSet;
import java.naming.directory.DSContext;
import java.naming.directory.ModificationEnumeration;
import java.naming.directory.SearchConstraints;
import java.naming.directory.SearchEnumeration;
import java.naming.spi.ResolveResult;
import java.util.Properties;

/**
 * A context for jndi URLs. Each operation resolves the part after jndi:
 * into a target context and a remaining name, and delegates to that context.
 * This validates neither the tree name nor the authority.
 */
public class jndiURLContext implements DSContext
{
	/**
	 * Passed to every resolution, so it decides which initial context and which DNS settings are
	 * used; it is replaced wholesale by addToEnvironment.
	 */
	Properties myEnv;
	
	/**
	 * Keeps the given Properties object itself as myEnv rather than a copy.
	 */
	public jndiURLContext(Properties env)
	{
		super();
		myEnv = env;
	}
	
	/**
	 * For jndi:x/java the factory returns an InitialDSContext built from myEnv with remaining name
	 * x/java, so this becomes lookup("x/java") on that context; a name without the jndi: prefix
	 * makes the factory throw IllegalArgumentException.
	 */
	public Object lookup(String name) throws NamingException
	{
		ResolveResult res = null;
		res = jndiURLContextFactory.getJNDIURLContext(name,myEnv);
		Context ctx = (Context) res.getResolvedObj();
		String realName = res.getRemainingName().toString();
		return ctx.lookup(realName);
	}
	
	/**
	 * Goes through the String form, so the Name must print as a full jndi: URL.
	 */
	public Object lookup(Name name) throws NamingException
	{
		return lookup(name.toString());
	}
	
	/**
	 * The object is bound in whatever context the URL resolves to, under the remaining name only;
	 * the jndi: prefix and any //authority part are not part of the stored name.
	 */
	public void bind(String name,Object obj) throws NamingException
	{
		ResolveResult res = null;
		res = jndiURLContextFactory.getJNDIURLContext(name,myEnv);
		Context ctx = (Context) res.getResolvedObj();
		String realName = res.getRemainingName().toString();
		ctx.bind(realName,obj);
	}
	
	public void bind(Name name, Object obj) throws NamingException
	{
		bind(name.toString(),obj);
	}
	
	/**
	 * Same resolution as bind, but the target context's rebind is used, so an existing binding
	 * there is replaced rather than rejected.
	 */
	public void rebind(String name, Object obj) throws NamingException
	{
		ResolveResult res = null;
		res = jndiURLContextFactory.getJNDIURLContext(name,myEnv);
		Context ctx = (Context) res.getResolvedObj();
		String realName = res.getRemainingName().toString();
		ctx.rebind(realName,obj);
		
	}
	
	public void rebind(Name name, Object obj) throws NamingException
	{
		rebind(name.toString(),obj);
	}
	
	/**
	 * Resolution runs before unbinding, so a malformed name fails with the factory's exception and
	 * the target context is never touched.
	 */
	public void unbind(String name) throws NamingException
	{
		ResolveResult res = null;
		res = jndiURLContextFactory.getJNDIURLContext(name,myEnv);
		Context ctx = (Context) res.getResolvedObj();
		String realName = res.getRemainingName().toString();
		ctx.unbind(realName);
		
	}
	
	public void unbind(Name name) throws NamingException
	{
		unbind(name.toString());
	}
	
	/**
	 * Only oldName picks the target context; newName is reduced to its remaining name, and the
	 * context it resolves to is discarded.
	 */
	public void rename(String oldName, String newName) throws NamingException
	{
		ResolveResult res = null;
		res = jndiURLContextFactory.getJNDIURLContext(oldName,myEnv);
		Context ctx = (Context) res.getResolvedObj();
		String realName = res.getRemainingName().toString();
		// For rename("jndi:/a/b", "jndi:/a/c") both names lose the prefix and the leading slash,
		// giving ctx.rename("a/b", "a/c"); a newName without jndi: is passed on unchanged.
		if(newName.startsWith(jndiURLContextFactory.jndiURLPrefix)){
			newName = jndiURLContextFactory.getJNDIURLContext(newName,myEnv).getRemainingName().toString();
		}
		ctx.rename(realName,newName);
		
	}
	
	public void rename(Name oldName, Name newName) throws NamingException
	{
		rename(oldName.toString(),newName.toString());
	}
	
	/**
	 * The returned enumeration comes straight from the target context; this class neither wraps
	 * nor filters it.
	 */
	public NameClassEnumeration list(String name) throws NamingException
	{
		ResolveResult res = null;
		res = jndiURLContextFactory.getJNDIURLContext(name,myEnv);
		Context ctx = (Context) res.getResolvedObj();
		String realName = res.getRemainingName().toString();
		return ctx.list(realName);
		
	}
	
	public NameClassEnumeration list(Name name) throws NamingException
	{
		return list(name.toString());
	}
	
	/**
	 * Like list, but the target context's bindings include the bound objects, not just names and
	 * class names.
	 */
	public BindingEnumeration listBindings(String name) throws NamingException 
	{
		ResolveResult res = null;
		res = jndiURLContextFactory.getJNDIURLContext(name,myEnv);
		Context ctx = (Context) res.getResolvedObj();
		String realName = res.getRemainingName().toString();
		return ctx.listBindings(realName);
	}
	
	public BindingEnumeration listBindings(Name name) throws NamingException
	{
		return listBindings(name.toString());
	}
	
	/**
	 * The subcontext is destroyed in the resolved context, under the remaining name.
	 */
	public void destroySubcontext(String name) throws NamingException
	{
		ResolveResult res = null;
		res = jndiURLContextFactory.getJNDIURLContext(name,myEnv);
		Context ctx = (Context) res.getResolvedObj();
		String realName = res.getRemainingName().toString();
		ctx.destroySubcontext(realName);
	}
	
	public void destroySubcontext(Name name) throws NamingException 
	{
		destroySubcontext(name.toString());
	}
	
	/**
	 * Returns the context created by the target, typed as Context; the attribute-taking overload
	 * further down needs a DSContext target instead.
	 */
	public Context createSubcontext(String name) throws NamingException
	{
		ResolveResult res = null;
		res = jndiURLContextFactory.getJNDIURLContext(name,myEnv);
		Context ctx = (Context) res.getResolvedObj();
		String realName = res.getRemainingName().toString();
		return (ctx.createSubcontext(realName));
	}
	
	public Context createSubcontext(Name name) throws NamingException
	{
		return createSubcontext(name.toString());
	}

	/**
	 * Delegates link handling to the resolved context, which decides whether a final link is
	 * followed.
	 */
	public Object lookupLink(String name) throws NamingException
	{
		ResolveResult res = null;
		res = jndiURLContextFactory.getJNDIURLContext(name,myEnv);
		Context ctx = (Context) res.getResolvedObj();
		String realName = res.getRemainingName().toString();
		return ctx.lookupLink(realName);
	}
	
	public Object lookupLink(Name name) throws NamingException
	{
		return lookupLink(name.toString());
	}
	
	/**
	 * The parser returned belongs to the resolved context, so its syntax is that context's, not
	 * jndi: URL syntax.
	 */
	public NameParser getNameParser(String name) throws NamingException
	{
		ResolveResult res = null;
		res = jndiURLContextFactory.getJNDIURLContext(name,myEnv);
		Context ctx = (Context) res.getResolvedObj();
		String realName = res.getRemainingName().toString();
		return ctx.getNameParser(realName);
		
	}
	
	public NameParser getNameParser(Name name) throws NamingException
	{
		return getNameParser(name.toString());
	}
	
	/**
	 * Joins two string names with a slash, returning one side alone when the other is empty;
	 * composeName("b", "a") gives "a/b", and a null argument fails on equals.
	 */
	public String composeName(String name, String prefix) throws NamingException
	{
		if(prefix.equals("")){
			return name;
		}
		if(name.equals("")){
			return prefix;
		}
		return prefix + "/" + name;
	}
	
	/**
	 * The name is appended to a clone of prefix, so the prefix passed in is not the object
	 * appended to.
	 */
	public Name composeName(Name name, Name prefix) throws NamingException
	{
		Name res = (Name) prefix.clone();
		res.appendName(name);
		return res;
	}
	
	/**
	 * The argument is ignored; myEnv is returned as it stands and nothing is removed.
	 */
	public Properties removeFromEnvironment(Properties env) throws NamingException
	{
		return myEnv;
	}
	
	/**
	 * Replaces the whole environment with env instead of merging entries; every later resolution
	 * on this context uses the new Properties.
	 */
	public Properties addToEnvironment(Properties env) throws NamingException
	{
		myEnv = env;
		return myEnv;
	}
	
	/**
	 * Returns the stored Properties object itself, so changes made by the caller affect later
	 * resolutions.
	 */
	public Properties getEnvironment() throws NamingException 
	{
		return myEnv;
	}
	
	/**
	 * Directory operations cast the resolved object to DSContext, so the context a URL leads to
	 * must implement the directory interface, not just Context.
	 */
	public AttributeSet getAttributes(String name) throws NamingException
	{
		ResolveResult res = null;
		res = jndiURLContextFactory.getJNDIURLContext(name,myEnv);
		DSContext ctx = (DSContext) res.getResolvedObj();
		String realName = res.getRemainingName().toString();
		return (ctx.getAttributes(realName));
	}
	
	/**
	 * Converts the Name to a string and resolves it the same way as the String overload.
	 */
	public AttributeSet getAttributes(Name name) throws NamingException
	{
		return getAttributes(name.toString());
	}
	
	/**
	 * ids is handed on unchanged, so which attributes come back is decided by the target context.
	 */
	public AttributeSet getAttributes(String name,String[] ids) throws NamingException
	{
		ResolveResult res = null;
		res = jndiURLContextFactory.getJNDIURLContext(name,myEnv);
		DSContext ctx = (DSContext) res.getResolvedObj();
		String realName = res.getRemainingName().toString();
		return (ctx.getAttributes(realName,ids));
	}
	
	public AttributeSet getAttributes(Name name,String[] ids) throws NamingException
	{
		return getAttributes(name.toString(),ids);
	}
	
	/**
	 * modOp and attrs are forwarded as given; their meaning and any validation belong to the
	 * target context.
	 */
	public void modifyAttributes(String name,int modOp,AttributeSet attrs) throws NamingException	
	{
		ResolveResult res = null;
		res = jndiURLContextFactory.getJNDIURLContext(name,myEnv);
		DSContext ctx = (DSContext) res.getResolvedObj();
		String realName = res.getRemainingName().toString();
		ctx.modifyAttributes(realName,modOp,attrs);
	}
	
	public void modifyAttributes(Name name,int modOp,AttributeSet attrs) throws NamingException
	{
		modifyAttributes(name.toString(),modOp,attrs);
	}
	
	/**
	 * The enumeration of modifications is passed on untouched and is consumed by the target
	 * context.
	 */
	public void modifyAttributes(String name, ModificationEnumeration mods) throws NamingException
	{
		ResolveResult res = null;
		res = jndiURLContextFactory.getJNDIURLContext(name,myEnv);
		DSContext ctx = (DSContext) res.getResolvedObj();
		String realName = res.getRemainingName().toString();
		ctx.modifyAttributes(realName,mods);
	}
	
	public void modifyAttributes(Name name, ModificationEnumeration mods) throws NamingException
	{
		modifyAttributes(name.toString(),mods);
	}
	
	/**
	 * Binds with attributes in the resolved DSContext under the remaining name; the plain bind
	 * above needs only a Context.
	 */
	public void bind(String name, Object obj, AttributeSet attrs) throws NamingException
	{
		ResolveResult res = null;
		res = jndiURLContextFactory.getJNDIURLContext(name,myEnv);
		DSContext ctx = (DSContext) res.getResolvedObj();
		String realName = res.getRemainingName().toString();
		ctx.bind(realName,obj,attrs);
	}
	
	public void bind(Name name, Object obj, AttributeSet attrs) throws NamingException
	{
		bind(name.toString(),obj,attrs);
	}
	
	/**
	 * Attribute-taking rebind; replaces any existing binding in the target DSContext under the
	 * remaining name.
	 */
	public void rebind(String name, Object obj, AttributeSet attrs) throws NamingException	
	{
		ResolveResult res = null;
		res = jndiURLContextFactory.getJNDIURLContext(name,myEnv);
		DSContext ctx = (DSContext) res.getResolvedObj();
		String realName = res.getRemainingName().toString();
		ctx.rebind(realName,obj,attrs);
	}
	
	public void rebind(Name name, Object obj, AttributeSet attrs) throws NamingException
	{
		rebind(name.toString(),obj,attrs);
	}
	
	/**
	 * Returns the subcontext created by the target as a DSContext, unlike the Context returned by
	 * the one-argument form.
	 */
	public DSContext createSubcontext(String name, AttributeSet attrs) throws NamingException
	{
		ResolveResult res = null;
		res = jndiURLContextFactory.getJNDIURLContext(name,myEnv);
		DSContext ctx = (DSContext) res.getResolvedObj();
		String realName = res.getRemainingName().toString();
		return (ctx.createSubcontext(realName, attrs));	
	}
	
	public DSContext createSubcontext(Name name, AttributeSet attrs) throws NamingException
	{
		return createSubcontext(name.toString(),attrs);
	}
	
	/**
	 * The schema is that of the directory the URL resolves to.
	 */
	public DSContext getSchema(String name) throws NamingException
	{
		ResolveResult res = null;
		res = jndiURLContextFactory.getJNDIURLContext(name,myEnv);
		DSContext ctx = (DSContext) res.getResolvedObj();
		String realName = res.getRemainingName().toString();
		return ctx.getSchema(realName);
	}
	
	public DSContext getSchema(Name name) throws NamingException
	{
		return getSchema(name.toString());
	}
	
	/**
	 * Resolves the name to its directory context and returns that context's class definition for
	 * the remaining name.
	 */
	public DSContext getSchemaClassDefinition(String name) throws NamingException
	{
		ResolveResult res = null;
		res = jndiURLContextFactory.getJNDIURLContext(name,myEnv);
		DSContext ctx = (DSContext) res.getResolvedObj();
		String realName = res.getRemainingName().toString();
		return ctx.getSchemaClassDefinition(realName);
	}
	
	public DSContext getSchemaClassDefinition(Name name) throws NamingException
	{
		return getSchemaClassDefinition(name.toString());
	}
	
	/**
	 * The search runs in the resolved directory context, starting at the remaining name.
	 */
	public SearchEnumeration search(String name,AttributeSet matchingAttributes) throws NamingException
	{
		ResolveResult res = null;
		res = jndiURLContextFactory.getJNDIURLContext(name,myEnv);
		DSContext ctx = (DSContext) res.getResolvedObj();
		String realName = res.getRemainingName().toString();
		return ctx.search(realName,matchingAttributes);
	}
	
	public SearchEnumeration search(Name name,AttributeSet matchingAttributes) throws NamingException
	{
		return search(name.toString(),matchingAttributes);
	}
	
	/**
	 * attributesToReturn is forwarded unchanged to the target search.
	 */
	public SearchEnumeration search(String name,AttributeSet matchingAttributes,String[] attributesToReturn) throws NamingException
	{
		ResolveResult res = null;
		res = jndiURLContextFactory.getJNDIURLContext(name,myEnv);
		DSContext ctx = (DSContext) res.getResolvedObj();
		String realName = res.getRemainingName().toString();
		return ctx.search(realName,matchingAttributes,attributesToReturn);
	}
	
	public SearchEnumeration search(Name name,AttributeSet matchingAttributes,String[] attributesToReturn) throws NamingException
	{
		return search(name.toString(),matchingAttributes,attributesToReturn);

	}
	
	/**
	 * The filter string and constraints are not parsed here; the target context interprets them.
	 */
	public SearchEnumeration search(String name,String filter, SearchConstraints cons) throws NamingException
	{
		ResolveResult res = null;
		res = jndiURLContextFactory.getJNDIURLContext(name,myEnv);
		DSContext ctx = (DSContext) res.getResolvedObj();
		String realName = res.getRemainingName().toString();
		return ctx.search(realName,filter,cons);

	}
	public SearchEnumeration search(Name name,String filter, SearchConstraints cons) throws NamingException
	{
		return search(name.toString(),filter,cons);
		
	}
	
	/**
	 * filterArgs are passed through with the filter, so any substitution into the filter is done
	 * by the target context.
	 */
	public SearchEnumeration search(String name,String filter,Object[] filterArgs, SearchConstraints cons) throws NamingException
	{
		ResolveResult res = null;
		res = jndiURLContextFactory.getJNDIURLContext(name,myEnv);
		DSContext ctx = (DSContext) res.getResolvedObj();
		String realName = res.getRemainingName().toString();
		return ctx.search(realName,filter,filterArgs,cons);
	}
	/**
	 * Uses the String overload above, so the filter, arguments and constraints reach the target
	 * unchanged.
	 */
	public SearchEnumeration search(Name name,String filter,Object[] filterArgs, SearchConstraints cons) throws NamingException
	{
		return search(name.toString(),filter,filterArgs,cons);

	}
}
