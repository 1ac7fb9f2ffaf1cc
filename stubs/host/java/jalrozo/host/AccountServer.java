package jalrozo.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stands in for the account web service (/Account/Register, /Account/Login) that MoveLogin and
 * RegisterActivity post to: a loopback HTTPS server keeping accounts in memory and answering the
 * JSON that login.bean.Register reads. Its key is a self-signed one for 127.0.0.1 that the JDK's
 * keytool makes once a run; clientSocketFactory() trusts it, as a device would trust the real
 * service's certificate. Run: java stubs/host/java/jalrozo/host/AccountServer.java [port]
 */
public class AccountServer {
	private static final String PASS = "account";
	private static SSLContext tls;
	private final HttpServer server;
	/** user name to {email, password} */
	private final Map<String, String[]> accounts = new ConcurrentHashMap<String, String[]>();

	private AccountServer(int port) throws Exception {
		HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(tls()));
		server = https;
		server.createContext("/Account/Register", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				Map<String, String> f = form(ex);
				String name = f.get("username"), email = f.get("useremail"), pass = f.get("userpassword");
				boolean ok = name != null && email != null && pass != null
						&& accounts.putIfAbsent(name, new String[] { email, pass }) == null;
				answer(ex, ok, name, ok ? "registered" : "user name taken or fields missing");
			}
		});
		server.createContext("/Account/Login", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				Map<String, String> f = form(ex);
				String name = f.get("username");
				String[] account = name == null ? null : accounts.get(name);
				boolean ok = account != null && account[1].equals(f.get("userpassword"));
				answer(ex, ok, name, ok ? "logged in" : "wrong user name or password");
			}
		});
		server.start();
	}

	/** Starts on the given port (0: any free one) of 127.0.0.1. */
	public static AccountServer start(int port) throws Exception {
		return new AccountServer(port);
	}

	/** Sockets that trust this server's key, for HttpsURLConnection.setDefaultSSLSocketFactory. */
	public static SSLSocketFactory clientSocketFactory() throws Exception {
		return tls().getSocketFactory();
	}

	private static synchronized SSLContext tls() throws Exception {
		if (tls == null) {
			File store = new File(System.getProperty("java.io.tmpdir"), "account-server-" + System.nanoTime() + ".p12");
			store.deleteOnExit();
			Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
					"-genkeypair", "-alias", "account", "-keyalg", "RSA", "-dname", "CN=127.0.0.1", "-ext",
					"san=ip:127.0.0.1", "-validity", "2", "-storetype", "PKCS12", "-keystore", store.getPath(),
					"-storepass", PASS).inheritIO().start();
			if (keytool.waitFor() != 0) {
				throw new IOException("keytool could not make the server's key");
			}
			KeyStore keys = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(store)) {
				keys.load(in, PASS.toCharArray());
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keys, PASS.toCharArray());
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init(keys);
			tls = SSLContext.getInstance("TLS");
			tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
		}
		return tls;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Parses the form-urlencoded body Volley sends from getParams. */
	private static Map<String, String> form(HttpExchange ex) throws IOException {
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		for (int n; (n = in.read(buf)) > 0;) {
			body.write(buf, 0, n);
		}
		Map<String, String> f = new HashMap<String, String>();
		for (String pair : body.toString("UTF-8").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				f.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return f;
	}

	private static void answer(HttpExchange ex, boolean ok, String name, String result) throws IOException {
		byte[] json = ("{\"IsAuthenticated\":" + ok + ",\"IsSuccess\":" + ok + ",\"Identity\":" + quote(name)
				+ ",\"Result\":" + quote(result) + "}").getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, json.length);
		OutputStream out = ex.getResponseBody();
		out.write(json);
		out.close();
	}

	private static String quote(String s) {
		return s == null ? "null" : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	public static void main(String[] args) throws Exception {
		AccountServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8010);
		System.out.println("account service on https://127.0.0.1:" + s.port());
	}
}
