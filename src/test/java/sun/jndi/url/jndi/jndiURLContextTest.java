/*
 * Drives jndiURLContext, made by jndiURLContextFactory, against the in-memory initial directory
 * context. Each naming and directory call gets a jndi: URL, either as a String or as a
 * CompositeName whose first component is "jndi:". Each must act on the binding the initial context
 * holds under the rest of the name. All tests share one tree, so each test uses its own top-level
 * names.
 */
package sun.jndi.url.jndi;

import static org.junit.jupiter.api.Assertions.*;

import java.naming.CompositeName;
import java.naming.Context;
import java.naming.Name;
import java.naming.NameNotFoundException;
import java.naming.directory.AttributeSet;
import java.naming.directory.DSContext;
import java.naming.directory.ModificationEnumeration;
import java.util.AbstractMap.SimpleEntry;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.junit.jupiter.api.Test;

class jndiURLContextTest {
	Properties env = new Properties();
	jndiURLContextFactory factory = new jndiURLContextFactory();

	jndiURLContext context() throws Exception {
		// A null object makes the factory return a context over env instead of resolving a URL.
		return (jndiURLContext) factory.getObjectInstance(null, env);
	}

	/**
	 * Takes id, value pairs. An odd count fails on the last index, and a repeated id keeps its
	 * later value.
	 */
	static AttributeSet attrs(Object... idsAndValues) {
		AttributeSet set = new AttributeSet();
		for (int i = 0; i < idsAndValues.length; i += 2) {
			set.put(idsAndValues[i], idsAndValues[i + 1]);
		}
		return set;
	}

	/**
	 * Components are appended without parsing, so "jndi:" stays a single component. toString joins
	 * components with "/", so name("jndi:", "a") gives "jndi:/a".
	 */
	static Name name(String... comps) {
		CompositeName name = new CompositeName();
		for (String comp : comps) {
			name.appendComponent(comp);
		}
		return name;
	}

	@Test
	void factoryGivesURLContextOverEnvironment() throws Exception {
		Properties other = new Properties();
		assertInstanceOf(jndiURLContext.class, factory.getObjectInstance(null, env));
		jndiURLContext ctx = context();
		// The context must return the very Properties it was made with. After that,
		// addToEnvironment makes the given object the environment and returns it.
		assertSame(env, ctx.getEnvironment());
		assertSame(env, ctx.removeFromEnvironment(other));
		assertSame(other, ctx.addToEnvironment(other));
		assertSame(other, ctx.getEnvironment());
	}

	@Test
	void factoryResolvesURLs() throws Exception {
		context().bind("jndi:/job2", "value");
		assertEquals("value", factory.getObjectInstance("jndi:///job2", env));
		// With an array, only the first URL has to resolve; jndi:/other is never bound.
		assertEquals("value", factory.getObjectInstance(new String[] {"jndi:job2", "jndi:/other"}, env));
		assertInstanceOf(Context.class, factory.getObjectInstance("jndi:", env));
		assertThrows(IllegalArgumentException.class, () -> factory.getObjectInstance("ldap://host/job2", env));
		assertThrows(IllegalArgumentException.class, () -> factory.getObjectInstance(new Object(), env));
	}

	@Test
	void localURLsOfAllFormsNameTheInitialContext() throws Exception {
		jndiURLContext ctx = context();
		ctx.bind("jndi:///job3", "a");
		assertEquals("a", ctx.lookup("jndi:/job3"));
		assertEquals("a", ctx.lookup("jndi:job3"));
		// The initial context sees the binding as job3, which shows that all three URL forms
		// reduce to that name.
		assertEquals("a", new java.naming.directory.InitialDSContext(env).lookup("job3"));
	}

	@Test
	void namingOperationsReachTheTarget() throws Exception {
		jndiURLContext ctx = context();
		Context sub = ctx.createSubcontext("jndi:/job5");
		ctx.bind(name("jndi:", "job5", "a"), "1");
		ctx.rebind("jndi:/job5/a", "2");
		ctx.rebind(name("jndi:", "job5", "b"), "3");
		assertEquals("2", ctx.lookup(name("jndi:", "job5", "a")));
		assertEquals("3", sub.lookup("b"));
		// A new name without a scheme is taken relative to the initial context, so b moves to
		// jndi:/job5/e.
		ctx.rename("jndi:/job5/b", "job5/e");
		ctx.rename("jndi:/job5/e", "jndi:///job5/c");
		assertEquals("3", ctx.lookupLink("jndi:/job5/c"));
		// list is compared as a set, so its order is not checked. listBindings must return a and
		// then c, which is the key order of the stub's sorted tree.
		assertEquals(Set.of("a", "c"), Set.copyOf(Collections.list(ctx.list("jndi:/job5"))));
		assertEquals(List.of(new SimpleEntry("a", "2"), new SimpleEntry("c", "3")), Collections.list(ctx.listBindings(name("jndi:", "job5"))));
		ctx.unbind(name("jndi:", "job5", "a"));
		assertThrows(NameNotFoundException.class, () -> ctx.lookup("jndi:/job5/a"));
		assertEquals("job5/c", ctx.getNameParser("jndi:/job5").parse("job5/c").toString());
		ctx.createSubcontext(name("jndi:", "job5", "d"));
		ctx.destroySubcontext("jndi:/job5/d");
		assertThrows(NameNotFoundException.class, () -> ctx.lookup("jndi:/job5/d"));
	}

	@Test
	void composeNames() throws Exception {
		jndiURLContext ctx = context();
		// composeName(name, prefix) appends name to prefix: jndi:/a plus b gives jndi:/a/b. If
		// either side is empty, the result is the other side unchanged.
		assertEquals("jndi:/a/b", ctx.composeName("b", "jndi:/a"));
		assertEquals("b", ctx.composeName("b", ""));
		assertEquals("jndi:/a", ctx.composeName("", "jndi:/a"));
		Name prefix = name("jndi:", "a");
		assertEquals("jndi:/a/b/c", ctx.composeName(name("b", "c"), prefix).toString());
		// Composing must work on a copy of the prefix, so the Name passed in still prints as
		// jndi:/a.
		assertEquals("jndi:/a", prefix.toString());
	}

	@Test
	void directoryAttributes() throws Exception {
		jndiURLContext ctx = context();
		ctx.createSubcontext("jndi:/job8", attrs("ou", "job8"));
		ctx.bind("jndi:/job8/a", "x", attrs("cn", "a", "mail", "a@x"));
		assertEquals(attrs("cn", "a", "mail", "a@x"), ctx.getAttributes("jndi:/job8/a"));
		// Only requested ids that the entry actually has are returned: job8 has ou but no cn.
		assertEquals(attrs("ou", "job8"), ctx.getAttributes(name("jndi:", "job8"), new String[] {"ou", "cn"}));
		ctx.modifyAttributes("jndi:/job8/a", DSContext.REPLACE_ATTRIBUTE, attrs("cn", "b"));
		ctx.modifyAttributes(name("jndi:", "job8", "a"), DSContext.REMOVE_ATTRIBUTE, attrs("mail", ""));
		// Each modification is an Object[] holding an Integer operation and its AttributeSet; this
		// one adds sn.
		Enumeration mods = Collections.enumeration(Collections.singletonList(new Object[] {DSContext.ADD_ATTRIBUTE, attrs("sn", "s")}));
		ctx.modifyAttributes("jndi:/job8/a", new ModificationEnumeration() {
			public boolean hasMoreElements() {
				return mods.hasMoreElements();
			}

			public Object nextElement() {
				return mods.nextElement();
			}
		});
		assertEquals(attrs("cn", "b", "sn", "s"), ctx.getAttributes("jndi:/job8/a"));
		ctx.rebind("jndi:/job8/a", "y", attrs("cn", "c"));
		assertEquals(attrs("cn", "c"), ctx.getAttributes("jndi:/job8/a", new String[] {"cn"}));
		assertEquals("y", ctx.lookup("jndi:/job8/a"));
	}

	@Test
	void schemaOfTheTargetDirectory() throws Exception {
		jndiURLContext ctx = context();
		ctx.createSubcontext("jndi:/schema");
		DSContext person = ctx.createSubcontext("jndi:/schema/person", null);
		ctx.bind("jndi:/job9", "p", attrs("objectclass", "person"));
		// getSchema must return the object bound at jndi:/schema itself. The class definition is
		// the schema entry named by the entry's objectclass, here person.
		assertSame(ctx.lookup("jndi:/schema"), ctx.getSchema("jndi:/job9"));
		assertSame(person, ctx.getSchemaClassDefinition(name("jndi:", "job9")));
	}

	@Test
	void searchTheTargetDirectory() throws Exception {
		jndiURLContext ctx = context();
		ctx.createSubcontext("jndi:/job10");
		ctx.bind("jndi:/job10/a", "a", attrs("cn", "a", "ou", "x"));
		ctx.bind("jndi:/job10/b", "b", attrs("cn", "b", "ou", "x"));
		// job10b begins with job10 but is not under it, so it must not appear in the results even
		// though its attributes match.
		ctx.bind("jndi:/job10b", "c", attrs("cn", "a", "ou", "x"));
		List found = Collections.list(ctx.search("jndi:/job10", attrs("ou", "x", "cn", "a")));
		assertEquals(List.of(new SimpleEntry("a", attrs("cn", "a", "ou", "x"))), found);
		found = Collections.list(ctx.search(name("jndi:", "job10"), attrs("ou", "x"), new String[] {"cn"}));
		assertEquals(List.of(new SimpleEntry("a", attrs("cn", "a")), new SimpleEntry("b", attrs("cn", "b"))), found);
		assertEquals(List.of(new SimpleEntry("b", attrs("cn", "b", "ou", "x"))), Collections.list(ctx.search("jndi:/job10", "(cn=b)", null)));
		// {0} in the filter is replaced by filterArgs[0], which gives (cn=a).
		found = Collections.list(ctx.search(name("jndi:", "job10"), "(cn={0})", new Object[] {"a"}, null));
		assertEquals(List.of(new SimpleEntry("a", attrs("cn", "a", "ou", "x"))), found);
	}
}
