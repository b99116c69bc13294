import java.naming.Context;
import java.util.Properties;

import sun.jndi.url.jndi.jndiURLContextFactory;

/* Does the naming framework's part: gets the jndi: URL context, binds args[1] at the URL args[0], looks it up and prints it. */
public class BindLookup {
	public static void main(String[] args) throws Exception {
		Context ctx = (Context) new jndiURLContextFactory().getObjectInstance(null, new Properties());
		ctx.bind(args[0], args[1]);
		System.out.println(ctx.lookup(args[0]));
	}
}
