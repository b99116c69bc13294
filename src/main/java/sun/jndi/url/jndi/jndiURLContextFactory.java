/*
 * Turns jndi: URLs into a target context plus the name still to be resolved in it.
 * getJNDIURLContext handles four URL forms: three resolve against an InitialDSContext built from
 * env, while the //authority form asks findDNSNNSCtx for a context. That method reads DNS TXT
 * records through JNDIDNSClient and tries the URLs they list. getObjectInstance and jndiURLContext
 * both consume the resulting ResolveResult.
 */
package sun.jndi.url.jndi;

import java.naming.CannotProceedException;
import java.naming.CompositeName;
import java.naming.Context;
import java.naming.NameNotFoundException;
import java.naming.NamingException;
import java.naming.Reference;
import java.naming.StringRefAddr;
import java.naming.directory.InitialDSContext;
import java.naming.spi.NamingManager;
import java.naming.spi.ObjectFactory;
import java.naming.spi.ResolveResult;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Object factory for jndi URLs. Returns a jndiURLContext when no URL is
 * given, otherwise resolves the URL and looks up the remaining name.
 */

public class jndiURLContextFactory implements ObjectFactory
{
	/**
	 * Every accepted URL must start with this; jndiURLContext also checks it before treating a new
	 * name as a URL in rename.
	 */
	static String jndiURLPrefix = "jndi:";
	/**
	 * Only TXT records with this prefix are read as context URLs; the rest of each such record is
	 * the URL itself.
	 */
	private static String dnsNNSPrefix = "service:j-";
	
	public jndiURLContextFactory()
	{
		super();
	}

	/**
	 * A null object gives a jndiURLContext that resolves each name later; a String, or the first
	 * element of a non-empty String[], is resolved now.
	 */
	public Object getObjectInstance(Object obj,Properties env) throws Exception
	{
		if(obj ==null){
			return (new jndiURLContext(env));
		}
		
		String urlString = null;
		if(obj instanceof String){
			urlString =(String) obj;
		}
		if(obj instanceof String[]){
			if(((String []) obj).length > 0){
				urlString = ((String [])obj)[0];
			}
		}
		if(urlString==null){
			throw new IllegalArgumentException("Can only get object instance of jndi URLs");
		}
		
		// An empty remaining name returns the resolved context itself; otherwise the remaining
		// name is looked up in it.
		ResolveResult res = getJNDIURLContext(urlString,env);
		Context ctx = (Context) res.getResolvedObj();
		String resName = res.getRemainingName().toString();
		if(resName ==null || resName.equals("")) {
			return ctx;
		}
		return ctx.lookup(resName);
	}
	
	static ResolveResult getJNDIURLContext(String url, Properties env) throws NamingException
	{
		// Checked first, so every other form below can assume the prefix and cut it off by its
		// length.
		if(!(url.startsWith(jndiURLPrefix))){
			throw new IllegalArgumentException("Can only get object instance of jndi URLs");
		}
		boolean explicitAuth=true;
		String rem = url.substring(jndiURLPrefix.length());
			// jndi:///x/java
		if(rem.startsWith("///")) {
			return (new ResolveResult(
				new InitialDSContext(env),
				url.substring(jndiURLPrefix.length() + 3)));
		}
			// jndi://x.example/java
		if (rem.startsWith("//")) {
			String authority="";
			String tname = "";
			int index = rem.indexOf('/',2);
			// With no slash after the authority the flag becomes false, so createDNSContext
			// returns null and the whole rest is the authority with an empty tree name.
			if (index == -1) {
				//no treename
				explicitAuth=false;
				authority= rem.substring(2); 
			} else {
				authority= rem.substring(2,index);
				tname=rem.substring(index+1);
			}
			// The tree name becomes the remaining name to resolve in the context found through
			// DNS.
			return (new ResolveResult(createDNSContext(authority,tname,explicitAuth,env),tname));
		}
			// jndi:/x/java
		if(rem.startsWith("/")) {
			// For jndi:/x/java one slash is cut, leaving x/java.
			return (new ResolveResult(
				new InitialDSContext(env),
				url.substring(jndiURLPrefix.length() + 1)));
		}
			// jndi:x/java
		return (new ResolveResult(
				new InitialDSContext(env),
				url.substring(jndiURLPrefix.length())));
	}
	
	/**
	 * A DNS lookup happens only when the URL named a tree after the authority.
	 */
	static Context createDNSContext(String domainName,String tree,boolean explicitAuth,Properties env) throws NamingException
	{
		if (explicitAuth==true ){
			return findDNSNNSCtx(domainName,tree,env);
		}
		return null;
	}
	
	protected static String getURLScheme(String str) 
	{
		int colon_posn = str.indexOf(':');
		int slash_posn = str.indexOf('/');
			
		if (colon_posn > 0 && (slash_posn == -1 || colon_posn < slash_posn))
			return str.substring(0, colon_posn);
		return null;
	}
	
	static Context findDNSNNSCtx(String domainName, String tree, Properties env) throws NamingException
	{
		String[] rrData = null;
		String name = null;
		Object answer = null;
		Exception caughtException = null;
		Reference ref = null;

		/*
		* domainName refers to an authority, tree bit off just in case we have to throw a naming Exception
		*/

	// Get TXT RR for domain name, extract NNS references and check for
	// no domain found
		rrData=JNDIDNSClient.getTXTRR(domainName,env);
		Hashtable schemeRefs = new Hashtable();

		// A null record set means the domain was not found; the unresolved name combines the
		// domain and the tree.
		if (rrData == null) {
			CompositeName rname = new CompositeName();
			rname.appendComponent(domainName);
			rname.appendComponent(tree);
			throw new NameNotFoundException(null,null,rname);
		}

		for (int i = 0; i < rrData.length; i++) {
			if (rrData[i].startsWith(dnsNNSPrefix)) {
				name=rrData[i].substring(dnsNNSPrefix.length());
				String scheme = getURLScheme(name);
				ref = (Reference) schemeRefs.get(scheme);
				if (ref == null) {
					ref = new Reference(Context.class.getName());
					ref.appendAddr(new StringRefAddr(scheme + "URL", name));
					schemeRefs.put(scheme, ref);
				} else {
					ref.appendAddr(new StringRefAddr(scheme + "URL", name));
				}
			}
		}
		// Hashtable key order is unspecified, so when several schemes give a context, which one
		// wins is not fixed.
		for (Enumeration schemes=schemeRefs.keys();
			schemes.hasMoreElements();)	{
			ref = (Reference) schemeRefs.get(schemes.nextElement());
			answer = null;
			if (ref != null)
			try {
				// Several URLs go to NamingManager as a String[], one as a String; either way,
				// getting the same object back means no factory handled it.
				if (ref.getAddressCount() != 1) {
					String[] urls = new String[ref.getAddressCount()];
					for (int i = 0; i < urls.length; i++) {
						urls[i] =
						(String) ref.getAddress(i).getAddressContents();
					}
					answer =  NamingManager.getObjectInstance(urls, env);

					if (answer == urls) {
						answer = null;
					}
				} else {
					String url = (String)(ref.getAddress(0).getAddressContents());
					answer = NamingManager.getObjectInstance(url, env);
					if (answer == url) {
						answer = null;
					}
				}
			} catch (Exception e) {
			// Only the last failure is kept and the loop goes on to the next scheme.
			caughtException = e;
			}
			/*
			 * use the object found if it is a naming context and return.
			 */
			if (answer instanceof Context) {
				return ((Context) answer);
			}
		}

		// Reached when no scheme produced a Context; the last caught exception, if any, becomes
		// the root cause.
		CompositeName rname = new CompositeName();
		rname.appendComponent(domainName);
		rname.appendComponent(tree);
		NamingException e =  new CannotProceedException(null,rname);
		if (caughtException != null) {
			e.setRootCause(caughtException);
		}		
		throw e;

	}

}
