// Stand-in for the game's server, which is not part of this app: answers the login request with
// a user record made from its ids. Started by the tests and the launcher on a free local port;
// the app reaches it through Java's http.proxyHost / http.proxyPort, which start() sets.
package gameserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class GameServer {

	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			URI uri = exchange.getRequestURI();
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
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return server;
	}
}
