package sun.jndi.url.jndi;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.naming.CannotProceedException;
import java.naming.ConfigurationException;
import java.naming.NameNotFoundException;
import java.net.DatagramSocket;
import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/* jndi://domain/tree URLs against dnsmasq, started here with the TXT records below. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class FederatedURLTest {
	static Process dnsmasq;
	static Properties env = new Properties();

	@BeforeAll
	static void startDnsmasq() throws Exception {
		int port;
		// The socket is used only to learn a free port number; it is closed before dnsmasq starts
		// so that dnsmasq can bind the same port.
		try (DatagramSocket socket = new DatagramSocket(0)) {
			port = socket.getLocalPort();
		}
		// The --no-resolv, --no-hosts and --local options keep the answers to the records listed
		// here. root has a non-service record beside its service record, and two has two service
		// records.
		dnsmasq = new ProcessBuilder("dnsmasq", "--keep-in-foreground", "--log-facility=-", "--no-resolv", "--no-hosts",
			"--pid-file=", "--port=" + port, "--listen-address=127.0.0.1", "--bind-interfaces", "--local=/example.test/",
			"--txt-record=root.example.test,other:record", "--txt-record=root.example.test,service:j-jndi:",
			"--txt-record=sub.example.test,service:j-jndi:/fed",
			"--txt-record=two.example.test,service:j-jndi:/fed", "--txt-record=two.example.test,service:j-jndi:fed",
			"--txt-record=nofactory.example.test,service:j-ldap://host/o",
			"--txt-record=unbound.example.test,service:j-jndi:/nothere").redirectErrorStream(true).start();
		// This blocks until dnsmasq writes its first line. Because errors are merged into the same
		// stream, that line shows whether the server started; it is null if the process ends
		// without output.
		String started = new BufferedReader(new InputStreamReader(dnsmasq.getInputStream())).readLine();
		assertTrue(started != null && started.contains("started"), started);
		env.setProperty("jndi.dns.url", "dns://127.0.0.1:" + port + "/example.test");
	}

	@AfterAll
	static void stopDnsmasq() {
		dnsmasq.destroy();
	}

	@Test
	@Order(1)
	void needsTheDNSURL() throws Exception {
		jndiURLContext ctx = new jndiURLContext(new Properties());
		assertThrows(ConfigurationException.class, () -> ctx.lookup("jndi://root/x"));
	}

	@Test
	void resolvesTheContextOfTheTXTRecords() throws Exception {
		jndiURLContext ctx = new jndiURLContext(env);
		ctx.bind("jndi://root/job4a", "a");
		assertEquals("a", ctx.lookup("jndi:/job4a"));
		ctx.bind("jndi:/job4b", "b");
		assertEquals("b", ctx.lookup("jndi://root/job4b"));
		// The fed subcontext has to exist before sub and two can resolve, since their records
		// point at it.
		ctx.createSubcontext("jndi:/fed");
		ctx.bind("jndi://sub/c", "c");
		assertEquals("c", ctx.lookup("jndi:/fed/c"));
		assertEquals("c", ctx.lookup("jndi://two/c"));
	}

	@Test
	void failsWhenNoRecordGivesAContext() throws Exception {
		jndiURLContext ctx = new jndiURLContext(env);
		assertThrows(NameNotFoundException.class, () -> ctx.lookup("jndi://missing/x"));
		assertNull(assertThrows(CannotProceedException.class, () -> ctx.lookup("jndi://nofactory/x")).getCause());
		Throwable e = assertThrows(CannotProceedException.class, () -> ctx.lookup("jndi://unbound/x"));
		assertInstanceOf(NameNotFoundException.class, e.getCause());
	}
}
