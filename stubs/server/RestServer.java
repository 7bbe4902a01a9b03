/*
 * Stand-in for the service's server: a small replacement of its REST server (REST_MF_Init, _Contacts,
 * _Adress, _Map, _Iti and _POI .svc), which can't be had, on the JDK's com.sun.net.httpserver. It serves the calls
 * the client makes, in the shapes the client classes parse, doing the work on the small data of Store. Map and
 * route images come from a renderer that is not rebuilt: plain blank PNGs of the asked size.
 * Start: java server.RestServer <port>  (loopback only); in a test: RestServer.start(port) ... stop().
 */
package server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public final class RestServer implements HttpHandler {

    private static final Pattern CALL = Pattern.compile("(.*/)(REST_MF_\\w+)\\.svc/(\\w+)");
    private static final Pattern IMAGE = Pattern.compile(".*/img/(\\d+)x(\\d+)/[^/]*\\.png.*");
    static final String OFFERS = "30:2030,7:2007";

    private final HttpServer http;
    private final Store store;

    private RestServer(int port, Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this);
        http.start();
    }

    /** Starts a server with fresh data on the loopback port (0 = any free port). */
    public static RestServer start(int port) throws IOException {
        return new RestServer(port, new Store());
    }

    public int getPort() { return http.getAddress().getPort(); }

    /** The data of the server; test code may change accounts and settings through it. */
    public Store getStore() { return store; }

    public void stop() { http.stop(0); }

    public static void main(String[] args) throws IOException {
        RestServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("MobiFine stand-in server on http://127.0.0.1:" + s.getPort() + "/MFREST/");
    }

    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Matcher img = IMAGE.matcher(path);
            if (img.matches()) {
                send(ex, 200, "image/png", png(Integer.parseInt(img.group(1)), Integer.parseInt(img.group(2))));
                return;
            }
            String body = read(ex.getRequestBody());
            if (path.endsWith("/sms")) {
                JSONObject req = body.trim().startsWith("{") ? new JSONObject(body) : new JSONObject().put("text", body);
                store.receiveSms(req.optString("to"), req.optString("from"), req.optString("text"));
                sendJson(ex, new JSONObject().put("status", "ok"));
                return;
            }
            Matcher m = CALL.matcher(path);
            if (!m.matches()) {
                send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
                return;
            }
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + m.group(1);
            JSONObject req = body.trim().length() == 0 ? new JSONObject() : new JSONObject(body);
            Object result = call(m.group(2), m.group(3), req, base);
            if (result == null) {
                send(ex, 404, "text/plain", ("no method " + m.group(3)).getBytes("UTF-8"));
            } else {
                sendJson(ex, new JSONObject().put(m.group(3) + "Result", result));
            }
        } catch (org.json.JSONException e) {
            send(ex, 400, "text/plain", String.valueOf(e.getMessage()).getBytes("UTF-8"));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
        }
    }

    /** Does one call; null when the service has no such method. */
    private Object call(String service, String method, JSONObject req, String base) {
        String sessId = req.optString("sessId");
        if (service.equals("REST_MF_Init")) {
            if (method.equals("MobileAppsLogOn")) {
                JSONObject p = req.optJSONObject("param");
                if (p == null) p = new JSONObject();
                Store.Session s = store.session(p.optString("SessId"));
                screen(s, p.optInt("ScreenWidth"), p.optInt("ScreenHeight"));
                Account a = store.findAccount(p.optLong("PhoneNumber"));
                if (a == null) return user(null, 1, "Compte inconnu", 0, base);
                if (a.blocked) return user(null, -1, "", 0, base);
                s.account = a;
                return user(a, 0, "", store.versionAction(p.optString("CurVersion")), base);
            }
            Store.Session s = store.session(sessId);
            screen(s, req.optInt("screenWidth"), req.optInt("screenHeight"));
            Account a;
            if (method.equals("getNewUser")) {
                a = store.findAccountByUid(req.optString("uid"));
            } else if (method.equals("createNewUser")) {
                a = req.optString("uid").length() == 0 || !store.httpCreation ? null
                        : store.createAccount(req.optString("uid"), req.optString("nickName"), 0);
            } else {
                return null;
            }
            if (a == null) return user(null, 1, "", 0, base);
            s.account = a;
            return user(a, 0, "", store.versionAction(req.optString("curVersion")), base);
        }
        Store.Session s = store.session(sessId);
        if (service.equals("REST_MF_Contacts")) {
            if (method.equals("chargeAccount2")) {
                return "Paiement refusé : le service de facturation n'est pas disponible.";
            } else if (method.equals("autoSubscribe")) {
                if (s.account != null) s.account.autoSubscribe = req.optBoolean("subscribe");
            } else if (method.equals("talkAboutFinJa")) {
                Account a = store.findAccount(req.optLong("phoneNumber"));
                JSONArray phones = req.optJSONArray("phones");
                if (a == null) return "Compte inconnu";
                for (int i = 0; phones != null && i < phones.length(); i++) a.invited.add(phones.optString(i));
            } else if (method.equals("updateNickName")) {
                if (s.account != null) s.account.nickName = req.optString("nickName");
            } else {
                return null;
            }
            return "";
        }
        if (service.equals("REST_MF_Adress") && method.equals("getListComplemAdress")) {
            return new JSONArray(store.streets(req.optString("cityName"), req.optString("adress")));
        }
        if (service.equals("REST_MF_POI")) {
            if (method.equals("getPiResultFromAdress")) return pois(s, req);
            if (method.equals("addComment")) {
                store.addComment(s, req.optInt("piId"), req.optString("comment"), req.optInt("note"));
            } else if (method.equals("getComments")) {
                return store.getComments(req.optInt("piId"));
            } else if (method.equals("commentAbuse")) {
                store.commentAbuse(req.optInt("piId"));
            } else {
                return null;
            }
            return "";
        }
        if (service.equals("REST_MF_Iti") && method.equals("getItiResultFromAdress")) {
            return Route.build(store, s, req, base);
        }
        if (service.equals("REST_MF_Map")) {
            synchronized (s) {
                if (method.equals("getMapFromAdress")) {
                    Store.Place p = store.locate(req.optJSONObject("adress"));
                    if (p == null) return map(s, base, -1);
                    s.lat = p.lat;
                    s.lon = p.lon;
                    if (s.zoom < 0) s.zoom = 5;
                } else if (method.equals("moveMap")) {
                    if (s.zoom < 0) return map(s, base, -1);
                    int x = req.optInt("x"), y = req.optInt("y");
                    if (x != 0 || y != 0) {
                        double mpp = Route.metresPerPixel(s.zoom);
                        s.lat -= y * mpp / 110540;
                        s.lon += x * mpp / (111320 * Math.cos(Math.toRadians(s.lat)));
                    }
                    String mode = req.optString("mode");
                    s.zoom = Math.max(0, Math.min(9, s.zoom + (mode.equals("Plus") ? 1 : mode.equals("Minus") ? -1 : 0)));
                } else if (method.equals("getStepMap")) {
                    int step = req.optInt("step");
                    if (s.route.isEmpty()) return map(s, base, -1);
                    if (step >= 1 && step <= s.route.size()) {
                        s.lat = s.route.get(step - 1).lat;
                        s.lon = s.route.get(step - 1).lon;
                        s.zoom = 2;
                    } else {
                        Route.fit(s);
                    }
                } else {
                    return null;
                }
                return map(s, base, s.zoom);
            }
        }
        return null;
    }

    private static void screen(Store.Session s, int w, int h) {
        if (w > 0 && h > 0) {
            s.width = w;
            s.height = h;
        }
    }

    /** The UserResult shape (also the log-on result). */
    private JSONObject user(Account a, int status, String message, int action, String base) {
        JSONArray apps = new JSONArray();
        if (a != null) {
            apps.put("MobiFine;" + base + ";-;" + a.daysLeft + ";" + a.autoSubscribe + ";0;" + OFFERS);
        }
        String url = store.updateUrl.length() > 0 ? store.updateUrl : base + "MobiFine.jad";
        return new JSONObject().put("Status", status).put("Message", message)
                .put("PhoneNumber", a == null ? "" : Long.toString(a.id)).put("NewVersion", action)
                .put("URLNewVersion", action == 0 ? "" : url).put("Applications", apps);
    }

    private JSONObject pois(Store.Session s, JSONObject req) {
        JSONObject poi = req.optJSONObject("poi");
        if (poi == null) poi = new JSONObject();
        JSONObject out = new JSONObject().put("Rows", new JSONArray()).put("Adresses", new JSONArray());
        Store.Place from = store.locate(req.optJSONObject("adress"));
        if (from == null) return out.put("Error", "Position introuvable").put("MaPosition", "");
        String key = poi.optString("Key");
        boolean keyMode = poi.optBoolean("KeyMode");
        List<Store.Poi> rows = store.searchPois(from, poi.optString("Quoi"), poi.optString("SousQuoi"),
                keyMode && key.length() == 0 ? poi.optString("Quoi") : key, keyMode);
        synchronized (store) {
            for (Store.Poi p : rows) {
                Store.Place at = new Store.Place(Double.parseDouble(p.f[6]), Double.parseDouble(p.f[7]));
                at.city = p.f[3];
                at.street = p.f[4];
                out.getJSONArray("Rows").put(new JSONObject().put("Title", p.f[2])
                        .put("InfoAdress", p.f[5] + " " + p.f[4] + ", " + p.f[3]).put("Tel", p.f[8]).put("Fax", "")
                        .put("Email", "").put("WebSite", "").put("Info", p.f[1] + " - " + p.f[9])
                        .put("Distance", (int) Store.dist(from, p)).put("Note", p.note).put("Avis", p.votes)
                        .put("Id", p.id).put("PosAdress", address(at, Integer.parseInt(p.f[5]))));
            }
        }
        if (keyMode && key.length() > 0 && from.city.length() > 0) {
            for (String street : store.streets(from.city, key)) {
                Store.Place at = store.locate(new JSONObject().put("City", from.city).put("Street", street).put("Type", 0));
                out.getJSONArray("Adresses").put(new JSONObject().put("PosAdress", address(at, 0))
                        .put("Distance", (int) Store.distance(from.lat, from.lon, at.lat, at.lon)));
            }
        }
        synchronized (s) {
            s.rows = rows;
            s.lat = from.lat;
            s.lon = from.lon;
            if (s.zoom < 0) s.zoom = 6;
        }
        return out.put("Error", "").put("MaPosition", from.label);
    }

    static JSONObject address(Store.Place p, int num) {
        return new JSONObject().put("City", p.city).put("NumStreet", num).put("Street", p.street).put("Place", "")
                .put("FreeField", "").put("Latitude", p.lat).put("Longitude", p.lon).put("Type", 0);
    }

    /** The map result of the session's current view; zoom -1 when it cannot be located. */
    private JSONObject map(Store.Session s, String base, int zoom) {
        JSONObject out = new JSONObject().put("Zoom", zoom).put("Groups", new JSONArray());
        if (zoom < 0) return out.put("Url", "url()").put("Content", "");
        out.put("Url", "url(" + base + "img/" + s.width / 4 + "x" + s.height / 4 + "/map" + (++s.images) + "_.png)");
        out.put("Content", Store.near(new Store.Place(s.lat, s.lon)).label);
        JSONArray placements = new JSONArray();
        double mpp = Route.metresPerPixel(zoom);
        for (int i = 0; i < s.rows.size(); i++) {
            Store.Poi p = s.rows.get(i);
            double lat = Double.parseDouble(p.f[6]), lon = Double.parseDouble(p.f[7]);
            int x = (int) Math.round(s.width / 2 + (lon - s.lon) * 111320 * Math.cos(Math.toRadians(s.lat)) / mpp);
            int y = (int) Math.round(s.height / 2 - (lat - s.lat) * 110540 / mpp);
            if (x >= 0 && y >= 0 && x < s.width && y < s.height) {
                placements.put(new JSONObject().put("Id", (long) (i + 1)).put("X", x).put("Y", y)
                        .put("Pics", p.f[0]).put("Text", p.f[2]));
            }
        }
        out.getJSONArray("Groups").put(new JSONObject().put("Name", "POI").put("Placements", placements));
        return out;
    }

    static byte[] png(int w, int h) throws IOException {
        BufferedImage img = new BufferedImage(Math.max(1, Math.min(w, 4096)), Math.max(1, Math.min(h, 4096)),
                BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), "UTF-8");
    }

    private static void sendJson(HttpExchange ex, JSONObject json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", json.toString().getBytes("UTF-8"));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    static String km(double metres) {
        return String.format(Locale.FRANCE, "%.1f Km", metres / 1000);
    }
}
