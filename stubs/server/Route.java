/*
 * Stand-in for the service's server (the MobiFine route service REST_MF_Iti, which can't be had): computes a route
 * between two located addresses on the replacement server's small map. Inside a city: along the start street, one
 * turn, along the arrival street. Between cities: to the city centre, the motorway (with a toll unless tolls are
 * avoided), then into the arrival city. Steps run Depart ... Arrivee with turns "droite"/"gauche" and "Peage".
 */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

final class Route {

    private static final int[] SPEED_KMH = { 60, 45, 5 };
    private static final double[] DETOUR = { 1.15, 1.0, 1.0 };

    private Route() {
    }

    /** Metres per pixel of the map image at a zoom level 0..9 (0 = closest: the client's Plus is its zoom-out button). */
    static double metresPerPixel(int zoom) {
        return 2.0 * (1 << zoom);
    }

    /** Centres the session map on its route and picks the closest zoom that shows all of it. */
    static void fit(Store.Session s) {
        double minLat = 90, maxLat = -90, minLon = 180, maxLon = -180;
        for (Store.Place p : s.route) {
            minLat = Math.min(minLat, p.lat);
            maxLat = Math.max(maxLat, p.lat);
            minLon = Math.min(minLon, p.lon);
            maxLon = Math.max(maxLon, p.lon);
        }
        s.lat = (minLat + maxLat) / 2;
        s.lon = (minLon + maxLon) / 2;
        double h = (maxLat - minLat) * 110540, w = (maxLon - minLon) * 111320 * Math.cos(Math.toRadians(s.lat));
        s.zoom = 0;
        while (s.zoom < 9 && (w > 0.8 * s.width * metresPerPixel(s.zoom) || h > 0.8 * s.height * metresPerPixel(s.zoom))) {
            s.zoom++;
        }
    }

    static JSONObject build(Store store, Store.Session s, JSONObject req, String base) {
        Store.Place from = store.locate(req.optJSONObject("startAdress"));
        Store.Place to = store.locate(req.optJSONObject("arrAdress"));
        int type = Math.max(0, Math.min(2, req.optInt("itiType")));
        JSONObject out = new JSONObject();
        if (from == null || to == null) {
            return out.put("Error", "Adresse introuvable").put("Start", "").put("Arrival", "").put("Distance", "")
                    .put("Duration", "").put("Toll", "").put("FuelCost", "").put("MapUrl", "").put("Steps", new JSONArray());
        }
        // waypoints: {place, direction, road text}
        List<Store.Place> points = new ArrayList<Store.Place>();
        List<String> texts = new ArrayList<String>();
        points.add(from);
        texts.add("Départ : " + from.label + "<BR>Prendre <B>" + road(from) + "</B>");
        int toll = 0;
        String[] c1 = Store.findCity(from.city), c2 = Store.findCity(to.city);
        if (c1 != null && c2 != null && !c1[0].equals(c2[0]) && Store.distance(from.lat, from.lon, to.lat, to.lon) > 30000) {
            Store.Place a = new Store.Place(Double.parseDouble(c1[1]), Double.parseDouble(c1[2]));
            Store.Place b = new Store.Place(Double.parseDouble(c2[1]), Double.parseDouble(c2[2]));
            points.add(a);
            texts.add("Prendre <B>" + (type == 2 ? "la route nationale" : "l'autoroute") + "</B> vers " + c2[0]);
            if (type != 2 && !req.optBoolean("toll")) {
                Store.Place p = new Store.Place(a.lat + 0.85 * (b.lat - a.lat), a.lon + 0.85 * (b.lon - a.lon));
                toll = (int) Math.round(Store.distance(a.lat, a.lon, b.lat, b.lon) / 1000 * 0.35);
                points.add(p);
                texts.add("Péage de " + c2[0] + "<BR>Tarif&nbsp;: " + toll + " Dhs");
            }
            points.add(b);
            texts.add("Entrer dans " + c2[0] + ", prendre <B>" + road(to) + "</B>");
        } else if (Math.abs(from.lat - to.lat) > 0.0005 && Math.abs(from.lon - to.lon) > 0.0005) {
            points.add(new Store.Place(to.lat, from.lon));
            texts.add("Prendre <B>" + road(to) + "</B>");
        }
        points.add(to);
        texts.add("Arrivée : " + to.label);

        JSONArray steps = new JSONArray();
        double cumDist = 0, cumTime = 0, speed = SPEED_KMH[type] / 3.6;
        for (int i = 0; i < points.size(); i++) {
            Store.Place p = points.get(i);
            double leg = 0;
            if (i + 1 < points.size()) {
                Store.Place q = points.get(i + 1);
                leg = Store.distance(p.lat, p.lon, q.lat, q.lon) * DETOUR[type];
            }
            String dir = i == 0 ? "Depart" : i == points.size() - 1 ? "Arrivee"
                    : texts.get(i).startsWith("Péage") ? "Peage" : turn(points.get(i - 1), p, points.get(i + 1));
            steps.put(new JSONObject().put("Step", i + 1).put("Direction", dir).put("RoadMap", texts.get(i))
                    .put("Distance", dist(leg)).put("CumDistance", dist(cumDist)).put("Time", time(leg / speed))
                    .put("CumTime", time(cumTime)).put("ChangeRowColor", i % 2 == 1)
                    .put("dCumDist", cumDist / 1000).put("dCumTime", cumTime / 60));
            cumDist += leg;
            cumTime += leg / speed;
        }
        synchronized (s) {
            s.route = points;
            s.rows = new ArrayList<Store.Poi>();
            fit(s);
        }
        double fuel = type == 2 ? 0 : cumDist / 1000 * 0.07 * 11.5;
        return out.put("Error", "").put("Start", from.label).put("Arrival", to.label).put("Distance", RestServer.km(cumDist))
                .put("Duration", time(cumTime)).put("Toll", toll + " Dhs")
                .put("FuelCost", String.format(Locale.FRANCE, "%.1f Dhs", fuel))
                .put("MapUrl", base + "img/" + s.width + "x" + s.height + "/route" + (++s.images) + ".png")
                .put("Steps", steps);
    }

    private static String road(Store.Place p) {
        return p.street.length() > 0 ? p.street : "la route";
    }

    /** "gauche" when the way bends counter-clockwise at b, else "droite". */
    private static String turn(Store.Place a, Store.Place b, Store.Place c) {
        double cos = Math.cos(Math.toRadians(b.lat));
        double x1 = (b.lon - a.lon) * cos, y1 = b.lat - a.lat, x2 = (c.lon - b.lon) * cos, y2 = c.lat - b.lat;
        return x1 * y2 - y1 * x2 > 0 ? "gauche" : "droite";
    }

    private static String dist(double metres) {
        return metres < 1000 ? Math.round(metres) + " m" : RestServer.km(metres);
    }

    private static String time(double seconds) {
        long min = Math.round(seconds / 60);
        return min < 60 ? min + " min" : min / 60 + " h " + min % 60 + " min";
    }
}
