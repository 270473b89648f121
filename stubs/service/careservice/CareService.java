// Replacement for the care-centre web service: a stand-in written for this project, not the centre's
// real service. It answers every call of the app's HttpUtils from the data file data.json beside it.
package careservice;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The care-centre web service at https://service.example/CareService/iCareService.svc/ (the app reaches
 * it through the JVM's HTTPS proxy setting and TlsProxy) and its images at
 * http://service.example/CareService/images/ (through the HTTP proxy setting). A parent is named by the
 * parentid header (the provider id); a child call answers 401 unless the child is that parent's.
 * Texts are {en,fr,ar} objects in the data and come in the lang header's language, else English.
 * Numbers under the date keys are day offsets from today and are served as dd/MM/yyyy.
 */
public class CareService {
    static final String API = "/CareService/iCareService.svc/";
    static final String IMAGES = "/CareService/images/";
    /** Photos per page of getChildAlbumPhotos; page 1 is the first. */
    public static final int PAGE_SIZE = 6;
    static final Set<String> LANGS = new HashSet<String>(Arrays.asList("en", "fr", "ar"));
    static final Set<String> DATE_KEYS = new HashSet<String>(Arrays.asList("schedule_date", "menu_date",
            "report_date", "photo_date", "status_date", "event_Date", "album_date"));
    static final Set<String> IMAGE_KEYS = new HashSet<String>(Arrays.asList("Child_image", "status_logo",
            "event_photo", "item_photo", "cover_photo", "photo_link", "center_photo", "about_icare_logo", "image"));
    static final Set<String> CHILD_CALLS = new HashSet<String>(Arrays.asList("getChildNotifications",
            "childattendance", "events", "events POST", "getSchedule", "getMenu", "getParentReports",
            "getParentEvaluationReports", "getChildAlbums", "getChildAlbumPhotos", "bus", "ChildCenterHouseLocation"));
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.ENGLISH);
    /** Message times and an album's last update, in GMT, as MsgActivity and GeneralUtils.getLocaleDateTime read them. */
    static final DateTimeFormatter GMT_TIME = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject data;
    private final File imageDir;
    private final HttpServer server;
    private final TlsProxy tlsProxy;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, List<JsonObject>> messages = new HashMap<String, List<JsonObject>>();
    private final Map<String, Integer> decisions = new HashMap<String, Integer>();
    private final Map<String, List<String>> devices = new HashMap<String, List<String>>();
    private final Map<String, Integer> busPolls = new HashMap<String, Integer>();

    /** Runs the service on the ports of the system properties service.port (8089, HTTP proxy) and
     * service.tlsPort (8090, HTTPS proxy) until killed. */
    public static void main(String[] args) throws IOException {
        CareService service = start(Integer.getInteger("service.port", 8089), Integer.getInteger("service.tlsPort", 8090));
        System.out.println("Care-centre service listening on port " + service.port() + ", HTTPS on " + service.tlsPort());
    }

    /** Starts the service on the given ports (0: a free one) with the data file of the system
     * property service.data (default stubs/service/careservice/data.json, from the working dir). */
    public static CareService start(int port, int tlsPort) throws IOException {
        return new CareService(new File(System.getProperty("service.data",
                "stubs/service/careservice/data.json")), port, tlsPort);
    }

    CareService(File dataFile, int port, int tlsPort) throws IOException {
        InputStreamReader reader = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8);
        try {
            data = new JsonParser().parse(reader).getAsJsonObject();
        } finally {
            reader.close();
        }
        imageDir = new File(dataFile.getParentFile(), "images");
        // The history's times are minutes before the start.
        ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
        for (JsonElement p : data.getAsJsonArray("parents")) {
            List<JsonObject> history = new ArrayList<JsonObject>();
            for (JsonElement m : p.getAsJsonObject().getAsJsonArray("messages")) {
                JsonObject msg = copy(m.getAsJsonObject());
                msg.addProperty("msgdatetime", now.minusMinutes(msg.get("msgdatetime").getAsLong()).format(GMT_TIME));
                history.add(msg);
            }
            messages.put(str(p, "provider_id"), history);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                try {
                    serve(ex);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    send(ex, 500, null);
                } finally {
                    ex.close();
                }
            }
        });
        server.setExecutor(executor);
        server.start();
        tlsProxy = new TlsProxy(tlsPort, port());
    }

    /** The port for the HTTP proxy setting. */
    public int port() {
        return server.getAddress().getPort();
    }

    /** The port for the HTTPS proxy setting. */
    public int tlsPort() {
        return tlsProxy.port();
    }

    public void stop() throws IOException {
        tlsProxy.stop();
        server.stop(0);
        executor.shutdownNow();
    }

    // ---- what the service received, for tests ----

    /** The decision stored for a child's event: 1 accept, 2 skip, null none. */
    public synchronized Integer eventDecision(String childId, int eventId) {
        return decisions.get(childId + "/" + eventId);
    }

    /** The bodies of a parent's message history, oldest first (texts in English). */
    public synchronized List<String> messageBodies(String providerId) {
        List<String> bodies = new ArrayList<String>();
        List<JsonObject> history = messages.get(providerId);
        if (history != null)
            for (JsonObject m : history)
                bodies.add(localize(m.get("message_body"), "en").getAsString());
        return bodies;
    }

    /** The device registration ids a parent has registered. */
    public synchronized List<String> registeredDevices(String providerId) {
        List<String> ids = devices.get(providerId);
        return ids == null ? new ArrayList<String>() : new ArrayList<String>(ids);
    }

    // ---- requests ----

    private synchronized void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith(IMAGES)) {
            File file = new File(imageDir, path.substring(IMAGES.length()));
            if (!file.getName().endsWith(".png") || !file.isFile() || !file.getParentFile().equals(imageDir)) {
                send(ex, 404, null);
                return;
            }
            ex.getResponseHeaders().set("Content-Type", "image/png");
            send(ex, 200, Files.readAllBytes(file.toPath()));
            return;
        }
        if (!path.startsWith(API)) {
            send(ex, 404, null);
            return;
        }
        String[] p = path.substring(API.length()).split("/");
        boolean post = "POST".equals(ex.getRequestMethod());
        String lang = lang(ex.getRequestHeaders().getFirst("lang"));
        String call = p[0] + (post ? " POST" : "");

        // calls for anybody
        if (call.equals("CheckForUpdate") && p.length == 2) {
            checkUpdate(ex, p[1]);
            return;
        }
        if (call.equals("AboutICare")) {
            json(ex, 200, localize(data.get("about"), lang));
            return;
        }
        // calls for a parent
        JsonObject parent = find(data.getAsJsonArray("parents"), "provider_id", header(ex, "parentid"));
        if (call.equals("Authenticated")) {
            if (parent == null || !digits(header(ex, "Phone")).equals(digits(str(parent, "phone")))) {
                send(ex, 401, null);
                return;
            }
            JsonArray children = new JsonArray();
            for (JsonElement id : parent.getAsJsonArray("children"))
                children.add(localize(child(id.getAsString()).get("profile"), lang));
            json(ex, 200, children);
            return;
        }
        if (parent == null) {
            send(ex, 401, null);
            return;
        }
        String providerId = str(parent, "provider_id");
        JsonObject center = find(data.getAsJsonArray("centers"), "center_id", str(parent, "center_id"));
        if (call.equals("SponsorCount")) {
            json(ex, 200, data.get("sponsor_count"));
        } else if (call.equals("Sponsor")) {
            json(ex, 200, localize(data.get("sponsor"), lang));
        } else if (call.equals("getCenterParentAppData")) {
            JsonObject appData = new JsonObject();
            appData.add("center_provided_link", center.get("center_provided_link"));
            appData.add("center_land_line", center.get("center_land_line"));
            appData.add("is_link_active", center.get("is_link_active"));
            json(ex, 200, appData);
        } else if (call.equals("AboutCareCenter")) {
            JsonObject info = localize(center, lang).getAsJsonObject();
            info.remove("center_provided_link");
            info.remove("is_link_active");
            JsonArray infos = new JsonArray();
            infos.add(info);
            json(ex, 200, infos);
        } else if (call.equals("historymessages")) {
            JsonArray history = new JsonArray();
            for (JsonObject m : messages.get(providerId))
                history.add(localize(m, lang));
            json(ex, 200, history);
        } else if (call.equals("Messages POST")) {
            String body = form(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8)).get("Messagebody");
            if (body == null || body.trim().isEmpty()) {
                send(ex, 400, null);
                return;
            }
            JsonObject msg = new JsonObject();
            msg.addProperty("is_parent", true);
            msg.addProperty("message_body", body);
            msg.addProperty("msgdatetime", ZonedDateTime.now(ZoneOffset.UTC).format(GMT_TIME));
            messages.get(providerId).add(msg);
            send(ex, 200, null);
        } else if (call.equals("RegisterDevice POST")) {
            JsonObject bean = new JsonParser().parse(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject();
            if (!bean.has("device_reg_id")) {
                send(ex, 400, null);
                return;
            }
            if (!devices.containsKey(providerId))
                devices.put(providerId, new ArrayList<String>());
            if (!devices.get(providerId).contains(str(bean, "device_reg_id")))
                devices.get(providerId).add(str(bean, "device_reg_id"));
            send(ex, 204, null);
        } else {
            childCall(ex, call, p, parent, lang);
        }
    }

    /** The calls about one child: the id comes in the path, the childid header or the childId query. */
    private void childCall(HttpExchange ex, String call, String[] p, JsonObject parent, String lang) throws IOException {
        Map<String, String> query = form(ex.getRequestURI().getRawQuery());
        String childId = p.length > 1 && !call.startsWith("events") ? p[1]
                : call.equals("events POST") ? query.get("childId") : header(ex, "childid");
        boolean ours = false;
        for (JsonElement id : parent.getAsJsonArray("children"))
            ours |= id.getAsString().equals(childId);
        JsonObject child = ours ? child(childId) : null;
        if (!CHILD_CALLS.contains(call)) {
            send(ex, 404, null);
            return;
        }
        if (child == null) {
            send(ex, 401, null);
            return;
        }
        if (call.equals("getChildNotifications")) {
            json(ex, 200, localize(child.get("notifications"), lang));
        } else if (call.equals("childattendance")) {
            LocalDate asked = date(header(ex, "requestdate"));
            boolean present = false;
            for (JsonElement day : child.getAsJsonArray("present_days"))
                present |= LocalDate.now().plusDays(day.getAsLong()).equals(asked);
            json(ex, present ? 200 : 404, new JsonObject());
        } else if (call.equals("events")) {
            JsonArray events = localize(child.get("events"), lang).getAsJsonArray();
            for (JsonElement e : events) {
                Integer decision = decisions.get(childId + "/" + e.getAsJsonObject().get("event_id").getAsInt());
                if (decision != null)
                    e.getAsJsonObject().addProperty("is_participating", decision);
            }
            json(ex, 200, events);
        } else if (call.equals("events POST") && p.length == 2) {
            String decision = query.get("is_participating");
            if (find(child.getAsJsonArray("events"), "event_id", p[1]) == null) {
                send(ex, 404, null);
            } else if (!"1".equals(decision) && !"2".equals(decision)) {
                send(ex, 400, null);
            } else {
                decisions.put(childId + "/" + p[1], Integer.valueOf(decision));
                json(ex, 200, new JsonObject());
            }
        } else if (call.equals("getSchedule")) {
            json(ex, 200, localize(child.get("schedule"), lang));
        } else if (call.equals("getMenu")) {
            json(ex, 200, localize(child.get("menu"), lang));
        } else if (call.equals("getParentReports")) {
            json(ex, 200, localize(child.get("reports"), lang));
        } else if (call.equals("getParentEvaluationReports")) {
            json(ex, 200, localize(child.get("term_reports"), lang));
        } else if (call.equals("getChildAlbums")) {
            JsonArray albums = new JsonArray();
            for (JsonElement a : child.getAsJsonArray("albums")) {
                JsonObject album = localize(a, lang).getAsJsonObject();
                album.addProperty("PhotoCount", String.valueOf(album.remove("photos").getAsJsonArray().size()));
                albums.add(album);
            }
            json(ex, 200, albums);
        } else if (call.equals("getChildAlbumPhotos") && p.length == 4) {
            JsonObject album = find(child.getAsJsonArray("albums"), "album_id", p[2]);
            if (album == null) {
                send(ex, 404, null);
                return;
            }
            JsonArray photos = localize(album.get("photos"), lang).getAsJsonArray();
            JsonArray page = new JsonArray();
            int from = (Integer.parseInt(p[3]) - 1) * PAGE_SIZE;
            for (int i = Math.max(from, 0); i < photos.size() && i < from + PAGE_SIZE; i++)
                page.add(photos.get(i));
            json(ex, 200, page);
        } else if (call.equals("bus")) {
            // Each poll finds the bus at the next point of its route; no route: no bus (204).
            JsonArray route = child.getAsJsonArray("bus");
            if (route.size() == 0) {
                send(ex, 204, null);
                return;
            }
            Integer polls = busPolls.get(childId);
            polls = polls == null ? 0 : polls + 1;
            busPolls.put(childId, polls);
            JsonObject bus = localize(route.get(polls % route.size()), lang).getAsJsonObject();
            bus.addProperty("TimeStamp", ZonedDateTime.now().format(DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH)));
            JsonArray buses = new JsonArray();
            buses.add(bus);
            json(ex, 200, buses);
        } else if (call.equals("ChildCenterHouseLocation")) {
            json(ex, 200, localize(child.get("locations"), lang));
        } else {
            send(ex, 404, null);
        }
    }

    /** 202 when the sent version is the latest; else 200 with the latest, forced below the minimum. */
    private void checkUpdate(HttpExchange ex, String version) throws IOException {
        JsonObject app = data.getAsJsonObject("app");
        if (compare(version, str(app, "version")) >= 0) {
            json(ex, 202, new JsonObject());
            return;
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("shouldUpdate", compare(version, str(app, "minimum_version")) < 0);
        bean.add("version", app.get("version"));
        bean.add("minimumOSversion", app.get("minimumOSversion"));
        bean.add("whatsnew", localize(app.get("whatsnew"), lang(header(ex, "lang"))));
        json(ex, 200, bean);
    }

    private static int compare(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
            if (d != 0)
                return d;
        }
        return 0;
    }

    private static int num(String s) {
        String d = s.replaceAll("\\D.*", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }

    // ---- data ----

    private JsonObject child(String id) {
        for (JsonElement c : data.getAsJsonArray("children"))
            if (c.getAsJsonObject().getAsJsonObject("profile").get("Child_id").getAsString().equals(id))
                return c.getAsJsonObject();
        return null;
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array)
            if (e.getAsJsonObject().has(key) && e.getAsJsonObject().get(key).getAsString().equals(value))
                return e.getAsJsonObject();
        return null;
    }

    /** A copy of data for the answer: texts in lang, day offsets as dates, image names as URLs. */
    private JsonElement localize(JsonElement e, String lang) {
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray())
                out.add(localize(x, lang));
            return out;
        }
        if (!e.isJsonObject())
            return e;
        JsonObject o = e.getAsJsonObject();
        if (o.entrySet().size() > 0 && LANGS.containsAll(keys(o)))
            return o.has(lang) ? o.get(lang) : o.get("en");
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : o.entrySet()) {
            String key = entry.getKey();
            JsonElement v = localize(entry.getValue(), lang);
            if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber() && DATE_KEYS.contains(key))
                v = new JsonPrimitive(LocalDate.now().plusDays(v.getAsLong()).format(DAY));
            else if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber() && key.equals("last_updated"))
                v = new JsonPrimitive(LocalDate.now(ZoneOffset.UTC).plusDays(v.getAsLong()).atTime(9, 30).format(GMT_TIME));
            else if (IMAGE_KEYS.contains(key) && v.isJsonPrimitive() && !v.getAsString().isEmpty() && !v.getAsString().startsWith("http"))
                v = new JsonPrimitive(str(data, "image_base") + v.getAsString());
            out.add(key, v);
        }
        return out;
    }

    private static Set<String> keys(JsonObject o) {
        Set<String> keys = new HashSet<String>();
        for (Map.Entry<String, JsonElement> entry : o.entrySet())
            keys.add(entry.getKey());
        return keys;
    }

    private static JsonObject copy(JsonObject o) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : o.entrySet())
            out.add(entry.getKey(), entry.getValue());
        return out;
    }

    private static String str(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    // ---- HTTP helpers ----

    private static String header(HttpExchange ex, String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    private static String lang(String lang) {
        return lang == null || lang.length() < 2 ? "en" : lang.substring(0, 2).toLowerCase(Locale.ENGLISH);
    }

    private static String digits(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }

    /** The asked date: yyyy-MM-dd, MM/dd/yyyy (as the app sends it) or dd/MM/yyyy; none: today. */
    static LocalDate date(String s) {
        if (s != null)
            for (String pattern : new String[]{"yyyy-MM-dd", "MM/dd/yyyy", "dd/MM/yyyy"}) {
                try {
                    return LocalDate.parse(s.trim(), DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH));
                } catch (RuntimeException e) {
                    // try the next form
                }
            }
        return LocalDate.now();
    }

    private static Map<String, String> form(String s) throws IOException {
        Map<String, String> fields = new HashMap<String, String>();
        if (s != null)
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        return fields;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; )
            out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private void json(HttpExchange ex, int code, JsonElement body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, code, gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body == null || code == 204 ? -1 : body.length);
        if (body != null && code != 204) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }
}
