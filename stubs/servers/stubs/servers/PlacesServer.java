// Replacement for the places service (Google Places nearby search API), which can't be reached
// here: answers on loopback with the places of stubs/data/places.tsv that lie within the radius
// asked around the location asked, in file order.
package stubs.servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PlacesServer {
    private static final String BASE_PATH = "/maps/api/place/";

    private final HttpServer server;
    private final List<String[]> places = new ArrayList<>();

    private PlacesServer() throws IOException {
        for (String line : Files.readAllLines(Path.of("stubs/data/places.tsv"), StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                places.add(line.split("\t"));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static PlacesServer start() {
        try {
            return new PlacesServer();
        } catch (IOException e) {
            throw new IllegalStateException("PlacesServer could not start", e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE_PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!path.equals(BASE_PATH + "search/json")) {
            WeatherServer.send(exchange, 404, WeatherServer.error("404", "Not found: " + path));
            return;
        }
        Map<String, String> query = WeatherServer.parseQuery(exchange.getRequestURI().getRawQuery());
        double lat;
        double lng;
        double radius;
        try {
            String[] location = query.get("location").split(",");
            lat = Double.parseDouble(location[0]);
            lng = Double.parseDouble(location[1]);
            radius = Double.parseDouble(query.get("radius"));
        } catch (NullPointerException | NumberFormatException | ArrayIndexOutOfBoundsException e) {
            WeatherServer.send(exchange, 400, WeatherServer.error("400", "Missing or invalid location/radius"));
            return;
        }
        // Columns: 0 name, 1 lat, 2 lng, 3 comma-separated types.
        StringBuilder results = new StringBuilder();
        for (String[] p : places) {
            double pLat = Double.parseDouble(p[1]);
            double pLng = Double.parseDouble(p[2]);
            if (WeatherServer.haversine(lat, lng, pLat, pLng) > radius) {
                continue;
            }
            StringBuilder types = new StringBuilder();
            for (String type : p[3].split(",")) {
                types.append(types.length() > 0 ? "," : "").append(WeatherServer.str(type));
            }
            results.append(results.length() > 0 ? "," : "").append(String.format(Locale.US,
                    "{\"name\":%s,\"types\":[%s],\"geometry\":{\"location\":{\"lat\":%.4f,\"lng\":%.4f}}}",
                    WeatherServer.str(p[0]), types, pLat, pLng));
        }
        String status = results.length() > 0 ? "OK" : "ZERO_RESULTS";
        WeatherServer.send(exchange, 200, "{\"results\":[" + results + "],\"status\":\"" + status + "\"}");
    }
}
