package sun.jndi.url.jndi;

import java.naming.ConfigurationException;
import java.naming.NamingException;
import java.util.Properties;

import sun.net.DNS.DnsClient;

class JNDIDNSClient {	
	static DnsClient dnsClient=null;
	static String dnsServer=null;
	static String dnsDomain=null;

	protected static DnsClient getDNSClient(Properties env)
		throws NamingException {
		if ( dnsClient != null) {
			return dnsClient;
		}
		// The env property wins; the system property is read only when env lacks it, and a
		// SecurityException there leaves the value null.
		String jndiDnsUrlStr = env.getProperty("jndi.dns.url");
		if (jndiDnsUrlStr == null) {
			try {
				jndiDnsUrlStr =  System.getProperty("jndi.dns.url");
			} catch (SecurityException e) {}
		}
		if ((jndiDnsUrlStr != null) ){
			if (jndiDnsUrlStr.startsWith("dns://")) {
				int index=6;
				int endIndex=jndiDnsUrlStr.indexOf('/',index);
				if (endIndex > 0) {
					dnsServer = jndiDnsUrlStr.substring(index,endIndex++);
					dnsDomain = jndiDnsUrlStr.substring(endIndex);
				}
			}
		}
		if ((dnsServer==null) || (dnsDomain==null)) {
			throw new ConfigurationException(
				"Need to supply jndi.dns.url (dns://<server>/<domain>) property");
		}

		// A failed construction becomes the root cause of a NamingException, and dnsClient stays
		// null, so the next call tries again.
		try {
			dnsClient = new DnsClient(dnsServer, dnsDomain);
		} catch ( Exception e ) {
            NamingException ne = new NamingException();
            ne.setRootCause(e);
            throw ne;
		}
		
		return dnsClient;

	}

	static String[] getTXTRR(String domainName,Properties env) throws NamingException {
		return getDNSClient(env).lookup_txt(domainName);
	}
}
