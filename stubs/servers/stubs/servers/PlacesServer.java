// Replacement for the places service (Google Places nearby search API), which can't be reached
// here: answers on loopback with the places of stubs/data/places.tsv that lie within the radius
// asked around the location asked, in file order.
package stubs.servers;

import java.util.Locale;
import java.util.Map;

public class PlacesServer extends LoopbackServer {

    private PlacesServer() {
        super("stubs/data/places.tsv", "/maps/api/place/");
    }

    public static PlacesServer start() {
        return new PlacesServer();
    }

    @Override
    String answer(String path, Map<String, String> query) {
        if (!path.equals("search/json")) {
            return null;
        }
        String[] location = query.get("location").split(",");
        double lat = Double.parseDouble(location[0]);
        double lng = Double.parseDouble(location[1]);
        double radius = Double.parseDouble(query.get("radius"));
        // Columns: 0 name, 1 lat, 2 lng, 3 comma-separated types.
        StringBuilder results = new StringBuilder();
        for (String[] p : places) {
            double pLat = Double.parseDouble(p[1]);
            double pLng = Double.parseDouble(p[2]);
            if (haversine(lat, lng, pLat, pLng) > radius) {
                continue;
            }
            StringBuilder types = new StringBuilder();
            for (String type : p[3].split(",")) {
                types.append(types.length() > 0 ? "," : "").append(str(type));
            }
            results.append(results.length() > 0 ? "," : "").append(String.format(Locale.US,
                    "{\"name\":%s,\"types\":[%s],\"geometry\":{\"location\":{\"lat\":%.4f,\"lng\":%.4f}}}",
                    str(p[0]), types, pLat, pLng));
        }
        return "{\"results\":[" + results + "],\"status\":\"" + (results.length() > 0 ? "OK" : "ZERO_RESULTS") + "\"}";
    }
}
