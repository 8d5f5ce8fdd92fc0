/*
 * Stand-in server, one HTTP server on 127.0.0.1:80 for the hosts that the code calls and that
 * can't be had here; stubs/hosts maps their names to 127.0.0.1 (-Djdk.net.hosts.file).
 * - ip-api.com /json/: the geo-location server; the country that countries.properties gives for
 *   the caller's address.
 * - service.gamestudio.example .../start.php?app_id=: the game's server; {"kill": ...} from
 *   kill.properties.
 * - service.skymob.example /config.php: the SDK's settings server; answers settings.json (or
 *   what a test puts in settings).
 * - any other path (a click record, say): 200, and the hit is counted.
 */
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer implements HttpHandler {

	private static final File DIR = new File("stubs");

	public final Properties countries = load("countries.properties");
	public final Properties kill = load("kill.properties");
	public volatile String settings = read("settings.json");
	public final Map<String, Integer> hits = new ConcurrentHashMap<String, Integer>();

	private final HttpServer server;

	private StubServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", this);
		server.start();
	}

	public static StubServer start() throws IOException {
		return new StubServer();
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getQuery();
		String body;
		if (path.equals("/json/")) {
			String country = countries.getProperty(exchange.getRemoteAddress().getAddress().getHostAddress());
			// Only status and countryCode are sent here. ip-api.com's success answer also carries
			// fields such as country, region, city, lat, lon and query, and its fail answer adds a
			// message.
			body = country == null ? "{\"status\":\"fail\"}"
					: "{\"status\":\"success\",\"countryCode\":\"" + country + "\"}";
		} else if (path.endsWith("/start.php")) {
			String appId = query != null && query.startsWith("app_id=") ? query.substring(7) : "";
			body = "{\"kill\":" + Boolean.parseBoolean(kill.getProperty(appId)) + "}";
		} else if (path.equals("/config.php")) {
			body = settings;
		} else {
			hits.merge(path, 1, Integer::sum);
			body = "ok";
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String read(String name) {
		try {
			return new String(Files.readAllBytes(new File(DIR, name).toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Properties load(String name) {
		Properties table = new Properties();
		try {
			table.load(new StringReader(read(name)));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return table;
	}
}
