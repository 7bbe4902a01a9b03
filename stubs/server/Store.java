/*
 * Stand-in for the service's server (the MobiFine REST server, which can't be had): the data and the work of the
 * replacement server. Accounts, sessions, invites, comments, a small list of cities, streets and points of interest,
 * distances, routes and the per-session map state. Billing answers unpaid: nothing here raises an account's days
 * left (only code among the tests sets Account.daysLeft).
 * Settings (system properties, or the public fields): mobifine.latestVersion, mobifine.minVersion,
 * mobifine.updateUrl, mobifine.httpCreation ("false": accounts only by SMS), mobifine.locate ("lat,lon" where a phone / cell id is placed, or "none").
 */
package server;

import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Store {

    // ---- settings ----
    public String latestVersion = System.getProperty("mobifine.latestVersion", "1.3.0");
    public String minVersion = System.getProperty("mobifine.minVersion", "0");
    public String updateUrl = System.getProperty("mobifine.updateUrl", "");
    /** false: createNewUser refuses, so the client takes the SMS + getNewUser way */
    public boolean httpCreation = !"false".equals(System.getProperty("mobifine.httpCreation"));
    public boolean locateKnown;
    public double locateLat, locateLon;

    // ---- state ----
    public final Vector<String> sms = new Vector<String>();
    private final Map<Long, Account> accounts = new HashMap<Long, Account>();
    private final Map<String, Session> sessions = new HashMap<String, Session>();
    private final List<Comment> comments = new ArrayList<Comment>();
    private long nextId = 212600000001L;

    static final String[] CITIES = { // name|lat|lon
        "Casablanca|33.5731|-7.5898", "Rabat|34.0209|-6.8416", "Marrakech|31.6295|-7.9811",
        "Fès|34.0331|-5.0003", "Tanger|35.7595|-5.8340" };
    static final String[] STREETS = { // city|name|lat|lon
        "Casablanca|Boulevard Zerktouni|33.5869|-7.6322", "Casablanca|Boulevard Mohammed V|33.5950|-7.6150",
        "Casablanca|Boulevard d'Anfa|33.5890|-7.6290", "Casablanca|Avenue des FAR|33.5985|-7.6140",
        "Casablanca|Boulevard de la Corniche|33.5990|-7.6700", "Casablanca|Rue Tahar Sebti|33.5940|-7.6200",
        "Casablanca|Boulevard Ghandi|33.5780|-7.6480", "Casablanca|Boulevard Abdelmoumen|33.5780|-7.6210",
        "Rabat|Avenue Mohammed V|34.0180|-6.8350", "Rabat|Avenue Allal Ben Abdellah|34.0190|-6.8330",
        "Rabat|Avenue Fal Ould Oumeir|34.0000|-6.8500", "Rabat|Boulevard Hassan II|34.0230|-6.8300",
        "Rabat|Avenue de France|34.0010|-6.8480", "Marrakech|Avenue Mohammed VI|31.6150|-8.0100",
        "Marrakech|Avenue Mohammed V|31.6330|-8.0050", "Marrakech|Rue de la Liberté|31.6360|-8.0120",
        "Fès|Avenue Hassan II|34.0400|-5.0000", "Fès|Boulevard Mohammed V|34.0370|-4.9990",
        "Tanger|Boulevard Pasteur|35.7770|-5.8100", "Tanger|Avenue Mohammed VI|35.7800|-5.7900" };
    static final String[] POIS = { // category|sub-category|title|city|street|num|lat|lon|tel|info
        "Resto|Marocain|Restaurant Dar Zitoun|Casablanca|Boulevard Zerktouni|12|33.5872|-7.6318|0522200001|Cuisine marocaine",
        "Resto|Poisson|Le Cabestan|Casablanca|Boulevard de la Corniche|90|33.5995|-7.6710|0522200002|Poissons et fruits de mer",
        "Resto|Italien|Pizzeria Anfa|Casablanca|Boulevard d'Anfa|45|33.5893|-7.6280|0522200003|Pizzas au feu de bois",
        "Essence|Afriquia|Station Afriquia Ghandi|Casablanca|Boulevard Ghandi|3|33.5783|-7.6470|0522200004|Ouverte 24h/24",
        "Essence|Shell|Station Shell Zerktouni|Casablanca|Boulevard Zerktouni|150|33.5860|-7.6340|0522200005|Lavage",
        "Bank|Attijariwafa|Attijariwafa bank Mohammed V|Casablanca|Boulevard Mohammed V|2|33.5952|-7.6155|0522200006|Guichet automatique",
        "Bank|BMCE|BMCE Bank Anfa|Casablanca|Boulevard d'Anfa|60|33.5888|-7.6300|0522200007|Guichet automatique",
        "Pharmacie|Jour|Pharmacie Zerktouni|Casablanca|Boulevard Zerktouni|40|33.5868|-7.6326|0522200008|Pharmacie de jour",
        "Pharmacie|Garde|Pharmacie Abdelmoumen|Casablanca|Boulevard Abdelmoumen|101|33.5778|-7.6215|0522200009|Pharmacie de garde",
        "Hotel|5 étoiles|Hyatt Regency|Casablanca|Avenue des FAR|1|33.5983|-7.6145|0522200010|Hôtel 5 étoiles",
        "Cafe|Café|Café de France|Casablanca|Boulevard Mohammed V|20|33.5948|-7.6160|0522200011|Terrasse",
        "Mosque|Mosquée|Mosquée Hassan II|Casablanca|Boulevard de la Corniche|1|33.6083|-7.6325|0522200012|Visites guidées",
        "Shopping|Centre commercial|Morocco Mall|Casablanca|Boulevard de la Corniche|200|33.5760|-7.7060|0522200013|Centre commercial",
        "Garage|Mécanique|Garage Tahar Sebti|Casablanca|Rue Tahar Sebti|8|33.5942|-7.6205|0522200014|Mécanique générale",
        "Doctor|Généraliste|Dr Bennani|Casablanca|Boulevard Abdelmoumen|55|33.5782|-7.6208|0522200015|Médecin généraliste",
        "Hospital|Clinique|Clinique Anfa|Casablanca|Boulevard d'Anfa|120|33.5885|-7.6310|0522200016|Urgences 24h/24",
        "Sport|Salle de sport|City Club Ghandi|Casablanca|Boulevard Ghandi|70|33.5776|-7.6490|0522200017|Salle de sport",
        "Culture|Cinéma|Cinéma Rialto|Casablanca|Boulevard Mohammed V|35|33.5955|-7.6145|0522200018|Cinéma",
        "Tourism|Monument|Phare d'El Hank|Casablanca|Boulevard de la Corniche|5|33.6040|-7.6560|0522200019|Monument",
        "Transport|Gare|Gare Casa Port|Casablanca|Avenue des FAR|90|33.5990|-7.6120|0522200020|Gare ferroviaire",
        "VieNocturne|Bar|Sky 28|Casablanca|Avenue des FAR|2|33.5986|-7.6148|0522200021|Bar lounge",
        "Resto|Marocain|Dar Naji|Rabat|Avenue Mohammed V|10|34.0182|-6.8352|0537200022|Cuisine marocaine",
        "Pharmacie|Jour|Pharmacie Agdal|Rabat|Avenue de France|15|34.0012|-6.8478|0537200023|Pharmacie de jour",
        "Transport|Gare|Gare Rabat Ville|Rabat|Avenue Mohammed V|1|34.0150|-6.8360|0537200024|Gare ferroviaire",
        "Hotel|4 étoiles|Hôtel Le Diwan|Marrakech|Avenue Mohammed V|5|31.6332|-8.0052|0524200025|Hôtel 4 étoiles",
        "Tourism|Monument|Koutoubia|Marrakech|Avenue Mohammed V|1|31.6240|-7.9930|0524200026|Mosquée et jardins" };

    /** A located point: coordinates, city, street and a text. */
    static final class Place {
        double lat, lon;
        String city = "", street = "", label = "";
        Place(double lat, double lon) { this.lat = lat; this.lon = lon; }
    }

    static final class Poi {
        int id;
        String[] f;
        float note;
        int votes;
    }

    static final class Comment {
        int id, piId, note;
        String nick, text, date;
        boolean abuse;
    }

    static final class Session {
        Account account;
        int width = 480, height = 640;
        double lat, lon;
        int zoom = -1;
        int images;
        List<Poi> rows = new ArrayList<Poi>();
        List<Place> route = new ArrayList<Place>();
    }

    private final List<Poi> pois = new ArrayList<Poi>();

    public Store() {
        String loc = System.getProperty("mobifine.locate", "33.5895,-7.6250");
        locateKnown = !loc.equals("none");
        if (locateKnown) {
            locateLat = Double.parseDouble(loc.split(",")[0]);
            locateLon = Double.parseDouble(loc.split(",")[1]);
        }
        for (int i = 0; i < POIS.length; i++) {
            Poi p = new Poi();
            p.id = i + 1;
            p.f = POIS[i].split("\\|");
            pois.add(p);
        }
    }

    // ---- accounts and sessions ----

    public synchronized Account findAccount(long id) { return accounts.get(id); }

    public synchronized Account findAccountByUid(String uid) {
        for (Account a : accounts.values()) {
            if (a.uid.equals(uid)) return a;
        }
        return null;
    }

    /** The account that a session is bound to (by log-on or creation), or null. */
    public synchronized Account findAccountBySession(String sessId) {
        Session s = sessions.get(sessId);
        return s == null ? null : s.account;
    }

    synchronized Account createAccount(String uid, String nick, long id) {
        Account a = findAccountByUid(uid);
        if (a == null) {
            if (id <= 0 || accounts.containsKey(id)) id = nextId++;
            a = new Account(id, uid, nick);
            accounts.put(id, a);
        } else if (nick.length() > 0) {
            a.nickName = nick;
        }
        return a;
    }

    synchronized Session session(String sessId) {
        Session s = sessions.get(sessId);
        if (s == null) {
            s = new Session();
            sessions.put(sessId, s);
        }
        return s;
    }

    /** Takes a text that the SMS gateway received: "id:<uid>,password: ,nickName: <nick>" makes an account. */
    synchronized void receiveSms(String to, String from, String text) {
        sms.add(text);
        Matcher m = Pattern.compile("id:([^,]*),password:([^,]*),nickName:(.*)", Pattern.DOTALL).matcher(text);
        if (m.matches() && m.group(1).trim().length() > 0) {
            long id = from.matches("[0-9]{1,18}") ? Long.parseLong(from) : 0;
            createAccount(m.group(1).trim(), m.group(3).trim(), id);
        }
    }

    /** 0 up to date, 1 optional upgrade, 2 mandatory upgrade. */
    int versionAction(String version) {
        if (compareVersions(version, minVersion) < 0) return 2;
        return compareVersions(version, latestVersion) < 0 ? 1 : 0;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("[^0-9]+"), y = b.split("[^0-9]+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int u = i < x.length && x[i].length() > 0 ? Integer.parseInt(x[i]) : 0;
            int v = i < y.length && y[i].length() > 0 ? Integer.parseInt(y[i]) : 0;
            if (u != v) return u < v ? -1 : 1;
        }
        return 0;
    }

    // ---- places ----

    static String fold(String s) {
        return Normalizer.normalize(s == null ? "" : s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase().trim();
    }

    static String[] findCity(String name) {
        for (String c : CITIES) {
            String[] f = c.split("\\|");
            if (fold(f[0]).equals(fold(name))) return f;
        }
        return null;
    }

    synchronized List<String> streets(String city, String text) {
        List<String> out = new ArrayList<String>();
        for (String s : STREETS) {
            String[] f = s.split("\\|");
            if (fold(f[0]).equals(fold(city)) && fold(f[1]).contains(fold(text))) out.add(f[1]);
        }
        return out;
    }

    /** Locates an Address object (type 0 postal, 1 coordinates, 3 phone, 4 cell id); null when it can't. */
    Place locate(JSONObject a) {
        if (a == null) return null;
        int type = a.optInt("Type");
        Place p;
        if (type == 1) {
            p = near(new Place(a.optDouble("Latitude", 0), a.optDouble("Longitude", 0)));
        } else if (type == 3 || type == 4) {
            if (!locateKnown) return null;
            p = near(new Place(locateLat, locateLon));
            p.label = "Ma position (" + p.label + ")";
            return p;
        } else {
            String[] c = findCity(a.optString("City"));
            if (c == null) return null;
            p = new Place(Double.parseDouble(c[1]), Double.parseDouble(c[2]));
            p.city = c[0];
            p.label = c[0];
            String street = fold(a.optString("Street"));
            for (String s : STREETS) {
                String[] f = s.split("\\|");
                if (street.length() > 0 && f[0].equals(c[0]) && fold(f[1]).contains(street)) {
                    int num = a.optInt("NumStreet");
                    p = new Place(Double.parseDouble(f[2]), Double.parseDouble(f[3]) + num * 0.00002);
                    p.city = c[0];
                    p.street = f[1];
                    p.label = (num > 0 ? num + " " : "") + f[1] + ", " + c[0];
                    break;
                }
            }
        }
        return p;
    }

    /** Names a point after its nearest street. */
    static Place near(Place p) {
        double best = Double.MAX_VALUE;
        for (String s : STREETS) {
            String[] f = s.split("\\|");
            double d = distance(p.lat, p.lon, Double.parseDouble(f[2]), Double.parseDouble(f[3]));
            if (d < best) {
                best = d;
                p.city = f[0];
                p.street = f[1];
            }
        }
        p.label = best < 30000 ? "près de " + p.street + ", " + p.city : p.lat + ", " + p.lon;
        if (best >= 30000) p.street = "";
        return p;
    }

    /** Metres between two points (equirectangular, good enough at city scale). */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double x = (lon2 - lon1) * Math.cos(Math.toRadians((lat1 + lat2) / 2)) * 111320;
        double y = (lat2 - lat1) * 110540;
        return Math.sqrt(x * x + y * y);
    }

    // ---- points of interest and comments ----

    /** The POIs of a category (or matching a key text) within 50 km of the origin, nearest first. */
    synchronized List<Poi> searchPois(final Place from, String quoi, String sousQuoi, String key, boolean keyMode) {
        List<Poi> out = new ArrayList<Poi>();
        String k = fold(key), q = fold(quoi), sq = fold(sousQuoi);
        for (Poi p : pois) {
            boolean hit;
            if (keyMode) {
                hit = k.length() > 0 && (fold(p.f[2]).contains(k) || fold(p.f[1]).contains(k) || fold(p.f[0]).equals(k)
                        || fold(p.f[9]).contains(k));
            } else {
                hit = fold(p.f[0]).equals(q) && (sq.length() == 0 || fold(p.f[1]).contains(sq));
            }
            if (hit && dist(from, p) <= 50000) out.add(p);
        }
        Collections.sort(out, new Comparator<Poi>() {
            public int compare(Poi a, Poi b) { return Double.compare(dist(from, a), dist(from, b)); }
        });
        return out.size() > 20 ? out.subList(0, 20) : out;
    }

    static double dist(Place from, Poi p) {
        return distance(from.lat, from.lon, Double.parseDouble(p.f[6]), Double.parseDouble(p.f[7]));
    }

    synchronized void addComment(Session s, int piId, String text, int note) {
        Poi p = piId > 0 && piId <= pois.size() ? pois.get(piId - 1) : null;
        if (p == null) return;
        Comment c = new Comment();
        c.id = comments.size() + 1;
        c.piId = piId;
        c.note = Math.max(0, Math.min(5, note));
        c.text = text;
        c.nick = s.account != null ? s.account.nickName : "";
        c.date = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        comments.add(c);
        p.note = (p.note * p.votes + c.note) / (p.votes + 1);
        p.votes++;
    }

    synchronized JSONArray getComments(int piId) {
        JSONArray a = new JSONArray();
        for (Comment c : comments) {
            if (c.piId == piId) {
                a.put(new JSONObject().put("Id", c.id).put("NickName", c.nick).put("Note", c.note)
                        .put("Comment", c.text).put("comDate", c.date));
            }
        }
        return a;
    }

    synchronized void commentAbuse(int commentId) {
        if (commentId > 0 && commentId <= comments.size()) comments.get(commentId - 1).abuse = true;
    }

    /** True when the comment with this id has been reported as abusive. */
    public synchronized boolean isAbuse(int commentId) {
        return commentId > 0 && commentId <= comments.size() && comments.get(commentId - 1).abuse;
    }
}
