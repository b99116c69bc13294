/*
 * Stand-in for the naming framework, which can not be had here: the initial directory context
 * and the directory service behind it, one in-memory tree shared in the JVM. Names are joined
 * with "/"; a subcontext is a view at its name.
 */
package java.naming.directory;

import java.naming.CompositeName;
import java.naming.Context;
import java.naming.Name;
import java.naming.NameClassEnumeration;
import java.naming.NameNotFoundException;
import java.naming.NameParser;
import java.naming.NamingException;
import java.naming.BindingEnumeration;
import java.util.AbstractMap.SimpleEntry;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Every instance works on the same two static maps and only passes env on to new instances. The
 * framework's initial context instead uses its environment to choose the service provider that
 * holds the data.
 */
public class InitialDSContext implements DSContext, NameParser {
	static TreeMap objects = new TreeMap();
	static Hashtable attributes = new Hashtable();
	Properties env;
	String base;

	public InitialDSContext(Properties env) {
		this(env, "");
	}

	InitialDSContext(Properties env, String base) {
		this.env = env;
		this.base = base;
	}

	static String join(String prefix, String name) {
		return prefix.equals("") || name.equals("") ? prefix + name : prefix + "/" + name;
	}

	String full(String name) {
		return join(base, name);
	}

	public Object lookup(String name) throws NamingException {
		Object obj = name.equals("") ? this : objects.get(full(name));
		if (obj == null) {
			throw new NameNotFoundException(null, null, parse(name));
		}
		return obj;
	}

	public Object lookupLink(String name) throws NamingException {
		return lookup(name);
	}

	public void bind(String name, Object obj) throws NamingException {
		bind(name, obj, null);
	}

	public void rebind(String name, Object obj) {
		objects.put(full(name), obj);
	}

	public void unbind(String name) {
		objects.remove(full(name));
		attributes.remove(full(name));
	}

	public void rename(String oldName, String newName) throws NamingException {
		bind(newName, lookup(oldName));
		Object attrs = attributes.get(full(oldName));
		unbind(oldName);
		if (attrs != null) {
			attributes.put(full(newName), attrs);
		}
	}

	/* the names under name, relative to it: those directly under it, or all */
	Vector under(String name, boolean all) {
		String prefix = full(name).equals("") ? "" : full(name) + "/";
		Vector found = new Vector();
		for (Object key : objects.keySet()) {
			String candidate = (String) key;
			if (candidate.startsWith(prefix) && (all || candidate.indexOf('/', prefix.length()) < 0)) {
				found.add(candidate.substring(prefix.length()));
			}
		}
		return found;
	}

	public NameClassEnumeration list(String name) {
		return new Results(under(name, false));
	}

	public BindingEnumeration listBindings(String name) {
		Vector bindings = new Vector();
		for (Object n : under(name, false)) {
			bindings.add(new SimpleEntry(n, objects.get(full(join(name, (String) n)))));
		}
		return new Results(bindings);
	}

	public Context createSubcontext(String name) throws NamingException {
		return createSubcontext(name, null);
	}

	public DSContext createSubcontext(String name, AttributeSet attrs) throws NamingException {
		DSContext sub = new InitialDSContext(env, full(name));
		bind(name, sub, attrs);
		return sub;
	}

	public void destroySubcontext(String name) {
		unbind(name);
	}

	/**
	 * The name argument is ignored, and every name is parsed by splitting at "/". The framework
	 * instead returns the parser of the named context.
	 */
	public NameParser getNameParser(String name) {
		return this;
	}

	public Name parse(String name) {
		CompositeName parsed = new CompositeName();
		for (String comp : name.split("/")) {
			parsed.appendComponent(comp);
		}
		return parsed;
	}

	AttributeSet stored(String name) throws NamingException {
		lookup(name);
		return (AttributeSet) attributes.computeIfAbsent(full(name), k -> new AttributeSet());
	}

	static AttributeSet pick(AttributeSet attrs, String[] ids) {
		AttributeSet picked = new AttributeSet();
		for (int i = 0; i < ids.length; i++) {
			if (attrs.containsKey(ids[i])) {
				picked.put(ids[i], attrs.get(ids[i]));
			}
		}
		return picked;
	}

	public AttributeSet getAttributes(String name) throws NamingException {
		return (AttributeSet) stored(name).clone();
	}

	public AttributeSet getAttributes(String name, String[] ids) throws NamingException {
		return pick(stored(name), ids);
	}

	/**
	 * ADD_ATTRIBUTE and REPLACE_ATTRIBUTE both overwrite each id with the single value given. The
	 * framework's add instead joins the values to an existing attribute.
	 */
	public void modifyAttributes(String name, int modOp, AttributeSet attrs) throws NamingException {
		if (modOp == REMOVE_ATTRIBUTE) {
			stored(name).keySet().removeAll(attrs.keySet());
		} else {
			stored(name).putAll(attrs);
		}
	}

	public void modifyAttributes(String name, ModificationEnumeration mods) throws NamingException {
		while (mods.hasMoreElements()) {
			Object[] mod = (Object[]) mods.nextElement();
			modifyAttributes(name, (Integer) mod[0], (AttributeSet) mod[1]);
		}
	}

	public void bind(String name, Object obj, AttributeSet attrs) throws NamingException {
		if (objects.containsKey(full(name))) {
			throw new NamingException(name + " is already bound");
		}
		rebind(name, obj, attrs);
	}

	public void rebind(String name, Object obj, AttributeSet attrs) {
		rebind(name, obj);
		if (attrs != null) {
			attributes.put(full(name), attrs.clone());
		}
	}

	public DSContext getSchema(String name) throws NamingException {
		return (DSContext) new InitialDSContext(env).lookup("schema");
	}

	public DSContext getSchemaClassDefinition(String name) throws NamingException {
		return (DSContext) getSchema(name).lookup((String) stored(name).get("objectclass"));
	}

	public SearchEnumeration search(String name, AttributeSet matchingAttributes) throws NamingException {
		return search(name, matchingAttributes, null);
	}

	public SearchEnumeration search(String name, AttributeSet matchingAttributes, String[] attributesToReturn) throws NamingException {
		Vector matches = new Vector();
		for (Object n : under(name, true)) {
			AttributeSet attrs = (AttributeSet) attributes.get(full(join(name, (String) n)));
			if (attrs != null && attrs.entrySet().containsAll(matchingAttributes.entrySet())) {
				matches.add(new SimpleEntry(n, attributesToReturn == null ? attrs.clone() : pick(attrs, attributesToReturn)));
			}
		}
		return new Results(matches);
	}

	public SearchEnumeration search(String name, String filter, SearchConstraints cons) throws NamingException {
		return search(name, filter, null, cons);
	}

	/* a filter "(id=value)", its {0}... taken from filterArgs */
	public SearchEnumeration search(String name, String filter, Object[] filterArgs, SearchConstraints cons) throws NamingException {
		for (int i = 0; filterArgs != null && i < filterArgs.length; i++) {
			filter = filter.replace("{" + i + "}", String.valueOf(filterArgs[i]));
		}
		// Only one "(id=value)" term is read, whereas the framework's search filters can combine
		// several terms.
		String[] pair = filter.substring(1, filter.length() - 1).split("=", 2);
		AttributeSet match = new AttributeSet();
		match.put(pair[0], pair[1]);
		return search(name, match);
	}

	static class Results implements NameClassEnumeration, BindingEnumeration, SearchEnumeration {
		Enumeration items;

		Results(Vector items) {
			this.items = items.elements();
		}

		public boolean hasMoreElements() {
			return items.hasMoreElements();
		}

		public Object nextElement() {
			return items.nextElement();
		}
	}
}
