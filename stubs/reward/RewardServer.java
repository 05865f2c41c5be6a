// Stand-in of the game's reward server: POST /GameData/GameReward.aspx with the form fields idx and gameid
// answers the gold kept for "gameid:idx", once, then 0; a code it does not hold gets 0.
package reward;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static java.nio.charset.StandardCharsets.UTF_8;

public class RewardServer {

	public static HttpServer start(int port, Map<String, Integer> codes) throws IOException {
		Map<String, Integer> kept = new ConcurrentHashMap<>(codes);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/GameData/GameReward.aspx", exchange -> {
			Map<String, String> form = new HashMap<>();
			for (String field : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
				String[] pair = field.split("=", 2);
				if (pair.length == 2) form.put(pair[0], URLDecoder.decode(pair[1], UTF_8));
			}
			Integer gold = exchange.getRequestMethod().equals("POST") ? kept.remove(form.get("gameid") + ":" + form.get("idx")) : null;
			byte[] body = String.valueOf(gold == null ? 0 : gold).getBytes(UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}
}
