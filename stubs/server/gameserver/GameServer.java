// Stand-in for the game's server, which is not part of this app: answers the login request with
// a user record made from its ids. Started by the tests and the launcher on a free local port;
// the app reaches it through Java's http(s).proxyHost / proxyPort, which start() sets. https comes
// as a CONNECT tunnel, answered over TLS with a key that keytool makes and the app is set to trust.
package gameserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

public class GameServer {

	public static ServerSocket start() throws Exception {
		File store = File.createTempFile("gameserver", ".p12");
		store.delete();
		store.deleteOnExit();
		new ProcessBuilder("keytool", "-genkeypair", "-keyalg", "RSA", "-dname", "CN=game-server.example", "-ext",
				"SAN=dns:*.game-server.example", "-keystore", store.getPath(), "-storepass", "gameserver")
				.inheritIO().start().waitFor();
		char[] password = "gameserver".toCharArray();
		KeyStore keys = KeyStore.getInstance(store, password);
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
		keyManagers.init(keys, password);
		TrustManagerFactory trustManagers = TrustManagerFactory.getInstance("PKIX");
		trustManagers.init(keys);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
		HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
		ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread accept = new Thread(() -> {
			while (!server.isClosed())
				try (Socket client = server.accept()) {
					answer(client, tls);
				} catch (Exception e) {
					if (!server.isClosed())
						e.printStackTrace();
				}
		});
		accept.setDaemon(true);
		accept.start();
		for (String scheme : new String[] { "http", "https" }) {
			System.setProperty(scheme + ".proxyHost", "127.0.0.1");
			System.setProperty(scheme + ".proxyPort", String.valueOf(server.getLocalPort()));
		}
		return server;
	}

	private static String[] readRequest(Socket socket) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
		String[] request = in.readLine().split(" ");
		while (!in.readLine().isEmpty())
			;
		return request;
	}

	private static void answer(Socket socket, SSLContext tls) throws IOException {
		String[] request = readRequest(socket);
		if (request[0].equals("CONNECT")) {
			socket.getOutputStream().write("HTTP/1.1 200 OK\r\n\r\n".getBytes());
			socket = tls.getSocketFactory().createSocket(socket, null, socket.getPort(), true);
			((SSLSocket) socket).setUseClientMode(false);
			request = readRequest(socket);
		}
		URI uri = URI.create(request[1]);
		Map<String, String> query = new HashMap<>();
		if (uri.getRawQuery() != null)
			for (String pair : uri.getRawQuery().split("&")) {
				String[] keyValue = pair.split("=", 2);
				if (keyValue.length == 2)
					query.put(keyValue[0], keyValue[1]);
			}
		String appId = query.get("app_id"), platformId = query.get("platform_id");
		int status = 200;
		String body = "{\"code\":0,\"user_id\":\"" + appId + "_" + platformId + "\",\"app_id\":\"" + appId
				+ "\",\"platform_id\":\"" + platformId + "\"}";
		if (!uri.getPath().equals("/api/get_tp_user_info")) {
			status = 404;
			body = "{\"code\":404}";
		} else if (appId == null || platformId == null) {
			status = 400;
			body = "{\"code\":400}";
		}
		socket.getOutputStream().write(("HTTP/1.1 " + status + " \r\nContent-Length: " + body.length()
				+ "\r\nConnection: close\r\n\r\n" + body).getBytes());
		socket.close();
	}
}
