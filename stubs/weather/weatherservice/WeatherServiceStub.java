// Stand-in for the weather web service that WorldWeatherOnlineWeatherProvider queries, which can't
// be had here: an HTTP server on 127.0.0.1 that answers each query from a file of places.
package weatherservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers GET /feed/weather.ashx?q=LAT,LON&format=json&num_of_days=0&key=KEY with the current
 * condition of the nearest place in the file, or with an error when no place lies within one
 * degree. The file has a header line, then name,lat,lon,temp_C,pressure,humidity,weatherCode.
 */
public class WeatherServiceStub {

	public static final String PLACES = "stubs/weather/places.csv";
	private static final String[] CONDITION_FIELDS = { "temp_C", "pressure", "humidity", "weatherCode" };

	private final List<String> places;
	private final HttpServer server;

	public WeatherServiceStub(final String pPlacesFile) throws IOException {
		places = Files.readAllLines(Paths.get(pPlacesFile));
		places.remove(0);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/feed/weather.ashx", this::answer);
		server.start();
	}

	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(final HttpExchange pExchange) throws IOException {
		String query = "";
		for (final String parameter : pExchange.getRequestURI().getRawQuery().split("&")) {
			if (parameter.startsWith("q=")) {
				query = URLDecoder.decode(parameter.substring(2), StandardCharsets.UTF_8);
			}
		}
		final byte[] body;
		try {
			body = new JSONObject().put("data", currentCondition(query)).toString().getBytes(StandardCharsets.UTF_8);
		} catch (final JSONException e) {
			throw new IOException(e);
		}
		pExchange.getResponseHeaders().set("Content-Type", "application/json");
		pExchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = pExchange.getResponseBody()) {
			out.write(body);
		}
	}

	private JSONObject currentCondition(final String pQuery) throws JSONException {
		String[] nearest = null;
		double nearestDistance = 1;
		try {
			final String[] latLon = pQuery.split(",");
			final double lat = Double.parseDouble(latLon[0]);
			final double lon = Double.parseDouble(latLon[1]);
			for (final String place : places) {
				final String[] fields = place.split(",");
				final double distance = Math.hypot(lat - Double.parseDouble(fields[1]), lon - Double.parseDouble(fields[2]));
				if (distance <= nearestDistance) {
					nearest = fields;
					nearestDistance = distance;
				}
			}
		} catch (final RuntimeException e) {
			// Not a LAT,LON query: no place matches it.
		}
		if (nearest == null) {
			return new JSONObject().put("error", new JSONArray().put(new JSONObject().put("msg",
					"Unable to find any matching weather location to the query submitted!")));
		}
		final JSONObject condition = new JSONObject();
		for (int i = 0; i < CONDITION_FIELDS.length; i++) {
			condition.put(CONDITION_FIELDS[i], nearest[i + 3]);
		}
		return new JSONObject().put("current_condition", new JSONArray().put(condition));
	}
}
