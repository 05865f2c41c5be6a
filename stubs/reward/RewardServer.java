// Stand-in of the game's reward server: gives the gold kept for "gameid:idx" once, then 0.
package reward;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.*;

public class RewardServer {

	public static HttpServer start(int port, Map<String, Integer> codes) throws IOException {
		Map<String, Integer> kept = new HashMap<>(codes);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/GameData/GameReward.aspx", exchange -> {
			Map<String, String> form = new HashMap<>();
			for (String field : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("&"))
				form.put(field.split("=")[0], URLDecoder.decode(field.substring(field.indexOf('=') + 1), "UTF-8"));
			Integer gold = kept.remove(form.get("gameid") + ":" + form.get("idx"));
			byte[] body = String.valueOf(gold == null ? 0 : gold).getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}
}
