/* Replacement for the DNS client this project was written against: hands on to dnsjava. */
package sun.net.DNS;

import java.util.Iterator;

import org.xbill.DNS.Lookup;
import org.xbill.DNS.Record;
import org.xbill.DNS.SimpleResolver;
import org.xbill.DNS.TXTRecord;
import org.xbill.DNS.TextParseException;
import org.xbill.DNS.Type;

public class DnsClient {
	SimpleResolver resolver;
	String domain;

	/* server is host or host:port */
	public DnsClient(String server, String domain) throws Exception {
		int colon = server.lastIndexOf(':');
		resolver = new SimpleResolver(colon < 0 ? server : server.substring(0, colon));
		if (colon >= 0) {
			resolver.setPort(Integer.parseInt(server.substring(colon + 1)));
		}
		this.domain = domain;
	}

	/* the TXT records of name, one String each; null when nothing is found */
	public String[] lookup_txt(String name) {
		Lookup lookup;
		try {
			lookup = new Lookup(name, Type.TXT);
			lookup.setSearchPath(new String[] {domain});
		} catch (TextParseException e) {
			return null;
		}
		lookup.setResolver(resolver);
		lookup.setCache(null);
		Record[] records = lookup.run();
		if (records == null) {
			return null;
		}
		String[] txt = new String[records.length];
		for (int i = 0; i < records.length; i++) {
			StringBuilder text = new StringBuilder();
			for (Iterator it = ((TXTRecord) records[i]).getStrings().iterator(); it.hasNext();) {
				text.append(it.next());
			}
			txt[i] = text.toString();
		}
		return txt;
	}
}
