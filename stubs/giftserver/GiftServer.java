// Stand-in for the gift server: a loopback HTTP server that offers the gifts of a JSON file, each once per device.
package giftserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * POST /gift/check with {"di":…,"ai":…} answers {"error":false,"gifts":[…]} with the gifts of the
 * file that device di has not claimed. POST /gift/claim with {"di":…,"gi":…} answers
 * {"error":false} the first time a device claims a known gift and {"error":true} otherwise.
 * Claims are kept in memory only.
 */
public class GiftServer {

	private final HttpServer server;
	private final JSONArray gifts;
	private final Set<String> claims = Collections.synchronizedSet(new HashSet<String>());

	private GiftServer(int port, File giftsFile) throws IOException {
		String text = new String(Files.readAllBytes(giftsFile.toPath()), StandardCharsets.UTF_8);
		try {
			gifts = new JSONObject(text).getJSONArray("gifts");
		} catch (JSONException e) {
			throw new IOException("bad gifts file " + giftsFile + ": " + e.getMessage(), e);
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		server.createContext("/gift/check", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange, true);
			}
		});
		server.createContext("/gift/claim", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange, false);
			}
		});
	}

	public static GiftServer start(int port, File giftsFile) throws IOException {
		GiftServer giftServer = new GiftServer(port, giftsFile);
		giftServer.server.start();
		log("listening on 127.0.0.1:" + port + " with " + giftServer.gifts.length() + " gift(s) from " + giftsFile);
		return giftServer;
	}

	public void stop() {
		server.stop(0);
		log("stopped");
	}

	private void serve(HttpExchange exchange, boolean check) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (!"POST".equals(exchange.getRequestMethod())) {
			log(exchange.getRequestMethod() + " " + path + " -> 405");
			exchange.sendResponseHeaders(405, -1);
			exchange.close();
			return;
		}
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String answer;
		try {
			JSONObject request = new JSONObject(body);
			answer = check ? check(request) : claim(request);
		} catch (JSONException e) {
			answer = error(true);
		}
		log("POST " + path + " " + body + " -> " + answer);
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private String check(JSONObject request) throws JSONException {
		String di = request.getString("di");
		JSONArray open = new JSONArray();
		for (int i = 0; i < gifts.length(); i++) {
			JSONObject gift = gifts.getJSONObject(i);
			if (!claims.contains(key(di, gift.getString("gi")))) {
				open.put(gift);
			}
		}
		JSONObject answer = new JSONObject();
		answer.put("error", false);
		answer.put("gifts", open);
		return answer.toString();
	}

	private String claim(JSONObject request) throws JSONException {
		String di = request.getString("di");
		String gi = request.getString("gi");
		for (int i = 0; i < gifts.length(); i++) {
			if (gi.equals(gifts.getJSONObject(i).getString("gi"))) {
				return error(!claims.add(key(di, gi)));
			}
		}
		return error(true);
	}

	private static String key(String di, String gi) {
		return di + "\n" + gi;
	}

	private static String error(boolean error) {
		return "{\"error\":" + error + "}";
	}

	private static void log(String message) {
		System.out.println("GiftServer: " + message);
	}
}
