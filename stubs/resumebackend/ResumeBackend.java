/*
 * Stands in for the app's resume backend, the HTTPS server that net/OkHttpUtil talks to (sign-in,
 * registration, email check, password reset, ZIP lookup, keywords, resumes, PDF, export, ads, rename).
 * Plain JDK HTTP server on a loopback port, state kept in memory; the app reaches it through the
 * system property resume.api. It answers the same under every Host the app names.
 * Run alone: java -cp <classes>:stubs resumebackend.ResumeBackend [port]   (default port 8089)
 */
package resumebackend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class ResumeBackend {

    /** Seconds a user waits between two exports (the countdown of /export_resume_limitations). */
    public static final int EXPORT_INTERVAL = 60;

    public static final class User {
        public final int id;
        public final String email;
        public String password;
        public String token;
        public String name = "";
        public long lastExport;

        User(int id, String email) {
            this.id = id;
            this.email = email;
        }
    }

    /** One "sent" mail; attachment is the exported PDF or null. */
    public record Mail(String to, String subject, String body, byte[] attachment) {
    }

    private static final String[] LISTS = {"employments", "educations", "projects", "certifications", "skills", "languages"};
    private static final String[] TEXTS = {"full_name", "email", "title", "phone_number", "zipcode", "state",
            "house_number", "street", "city", "country"};
    private static final String[] OPTIONAL = {"objective", "min_expected_salary", "time_unit", "expected_comments",
            "volunteer_and_club", "additional_info"};
    private static final Pattern RESUME = Pattern.compile("/standard_resumes/([^/]+)(/export)?");
    private static final Pattern KEYWORDS = Pattern.compile("/api/keywords/(occupation|major|degree|school)");
    private static final Pattern PDF = Pattern.compile("/resume_layouts/[^/]+\\.pdf");
    private static final Pattern PROFILE = Pattern.compile("/profiles/[^/]+\\.json");
    private static final String AD_IMAGE = "/ads/export_resume.png";
    /** The profile blocks the registration reply carries besides id, email and token (read by registrationEmail). */
    private static final String PROFILE_TEMPLATE = "{\"majors\":[],\"ads\":{\"ads_list\":[],\"ads_image_size_ratio\":\"0\"},"
            + "\"statistics\":{\"assessment\":{\"lifestyle\":\"\",\"career\":\"\"},\"complete_percent\":\"0\",\"in_app_purchase\":\"false\","
            + "\"liked_count\":{\"video\":0,\"job\":0,\"occupation\":0,\"college\":0,\"major\":0},"
            + "\"notification_count\":{\"job\":0,\"video\":0,\"system\":0},\"notification_criteria_count\":{\"job\":0,\"video\":0},"
            + "\"history\":{\"assessment_history\":0,\"video_history\":0,\"video_finish\":0},"
            + "\"apply_material\":{\"resume\":0,\"attachment\":0,\"cover_letter\":0}},"
            + "\"user_notifications\":{\"resumes\":0,\"careers\":0,\"jobs\":0,\"videos\":0,\"schools\":0,\"majors\":0,"
            + "\"job_fairs\":0,\"assessments\":0,\"files\":0},\"account\":{\"linked_email\":[]},"
            + "\"indepth\":{\"tasks\":{\"login\":{\"required\":1,\"bonus\":0,\"current\":0},\"watch_video\":{\"required\":1,\"bonus\":0,\"current\":0},"
            + "\"share\":{\"required\":1,\"bonus\":0,\"current\":0},\"quiz\":{\"required\":1,\"bonus\":0,\"current\":0}},"
            + "\"title\":\"\",\"can_see_indepth_video\":false,\"indepth_days\":0,\"paid_days\":0,\"confirmed\":false,\"is_school_user\":false},"
            + "\"search\":{\"video_search_history\":[],\"job_search_history\":[],\"college_search_history\":[],"
            + "\"video_hot_search\":[],\"job_hot_search\":[],\"college_hot_search\":[]},"
            + "\"activity\":{\"launch_promotion_url\":\"\"},\"coins\":0,"
            + "\"use_path\":{\"user_identity\":\"\",\"use_path_id\":\"\",\"tasks\":[]}}";

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<Integer, Map<String, Object>> resumes = new LinkedHashMap<>();
    private final List<Mail> outbox = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;
    private ExecutorService executor;
    private int nextUserId = 1, nextResumeId = 1;

    public static ResumeBackend start(int port) {
        ResumeBackend backend = new ResumeBackend();
        try {
            backend.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        backend.executor = Executors.newCachedThreadPool();
        backend.server.setExecutor(backend.executor);
        backend.server.createContext("/", backend::handle);
        backend.server.start();
        log("listening on " + backend.url());
        return backend;
    }

    public static void main(String[] args) {
        ResumeBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        log("run the app with -Dresume.api=" + backend.url());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Users by lower-case email. */
    public synchronized Map<String, User> users() {
        return users;
    }

    public synchronized User user(String email) {
        return email == null ? null : users.get(email.toLowerCase(Locale.ROOT));
    }

    /** Stored resumes by id, in the JSON shape the app reads (plus user_id), oldest change first. */
    public synchronized Map<Integer, Map<String, Object>> resumes() {
        return resumes;
    }

    public synchronized List<Mail> outbox() {
        return outbox;
    }

    // ---------------------------------------------------------------- HTTP

    private record Reply(int code, String type, byte[] body) {
    }

    private static Reply json(int code, Object value) {
        return new Reply(code, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply error(int code, String text) {
        return json(code, obj("error", text));
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (this) {
                reply = route(ex.getRequestMethod(), ex.getRequestURI().getPath(), query(ex.getRequestURI().getRawQuery()),
                        ex.getRequestHeaders().getFirst("x-user-email"), ex.getRequestHeaders().getFirst("x-user-token"), body);
            }
        } catch (IllegalArgumentException e) {
            reply = error(400, "Bad request: " + e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = error(500, "Internal error: " + e);
        }
        log(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.code());
        ex.getResponseHeaders().set("Content-Type", reply.type());
        ex.sendResponseHeaders(reply.code(), reply.body().length == 0 ? -1 : reply.body().length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body());
        }
    }

    private Reply route(String method, String path, Map<String, String> q, String email, String token, String body) {
        switch (method + " " + path) {
            case "POST /users/sign_in.json": return signIn(field(Json.parse(body), "user"));
            case "POST /users.json": return register(field(Json.parse(body), "user"));
            case "GET /if_email_existed.json": return json(200, obj("ret", user(q.get("email")) != null));
            case "POST /users/password.json": return resetPassword(field(Json.parse(body), "user"));
            case "GET /api/zip_codes/search": return zip(q.get("q"));
            case "GET " + AD_IMAGE: return new Reply(200, "image/png", png(120, 60));
            default:
        }
        Matcher kw = KEYWORDS.matcher(path);
        if (method.equals("GET") && kw.matches()) {
            return keywords(kw.group(1), q.get("q"));
        }
        User user = user(email);
        if (user == null || token == null || !token.equals(user.token)) {
            return error(401, "You need to sign in or sign up before continuing.");
        }
        // the resume a route names, by path or (PDF) by query: 404 when unknown or someone else's
        Matcher m = RESUME.matcher(path);
        String id = m.matches() ? m.group(1) : PDF.matcher(path).matches() ? q.get("resume_id") : null;
        Map<String, Object> r = id == null ? null : owned(user, id);
        if (id != null && r == null) {
            return error(404, "Resume not found");
        }
        if (path.equals("/standard_resumes") && method.equals("POST")) {
            return saveResume(user, null, field(Json.parse(body), "standard_resume"));
        }
        if (path.equals("/resumes") && method.equals("GET")) {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> each : resumes.values()) {
                if (each.get("user_id").equals(user.id) && String.valueOf(each.get("example")).equals(q.getOrDefault("example", "false"))) {
                    list.add(obj("id", each.get("id"), "email", each.get("email"), "title", each.get("title"),
                            "updated_at", each.get("updated_at")));
                }
            }
            return json(200, obj("resumes", list));
        }
        if (r != null && m.matches() && m.group(2) == null) {
            switch (method) {
                case "GET": return json(200, reply(r));
                case "PUT": return saveResume(user, r, field(Json.parse(body), "standard_resume"));
                case "DELETE":
                    resumes.remove(r.get("id"));
                    return json(200, obj("success", true));
                default:
            }
        }
        if (r != null && m.matches() && m.group(2) != null && method.equals("POST")) {
            Object to = field(Json.parse(body), "mail_to");
            if (to == null || String.valueOf(to).isEmpty()) {
                return error(422, "mail_to is required");
            }
            user.lastExport = System.currentTimeMillis();
            mail(String.valueOf(to), "Resume of " + text(r, "full_name"), "Your resume \"" + text(r, "title")
                    + "\" is attached as a PDF.", pdf(r, text(r, "font_family"), text(r, "font_size")));
            return json(200, obj("success", true));
        }
        if (r != null && !m.matches() && method.equals("GET")) {
            return new Reply(200, "application/pdf", pdf(r, q.getOrDefault("font_family", text(r, "font_family")),
                    q.getOrDefault("font_size", text(r, "font_size"))));
        }
        if (path.equals("/export_resume_limitations") && method.equals("GET")) {
            long left = EXPORT_INTERVAL - (System.currentTimeMillis() - user.lastExport) / 1000;
            return json(200, obj("data", obj("countdown", user.lastExport == 0 ? 0 : Math.max(0, left))));
        }
        if (path.equals("/api/advertisements") && method.equals("GET")) {
            List<Object> ads = new ArrayList<>();
            if ("export_resume".equals(q.get("ad_spaces[]"))) {
                ads.add(obj("ad_space", "export_resume", "ads_type", "image", "ads_data", List.of(obj("position", "1",
                        "partner_image", url() + AD_IMAGE, "lead_layout_type", "image", "lead_action_type", "none",
                        "partner_image_size_ratio", "0.5", "partner_title", "Resume tips", "nav_title", "Resume tips"))));
            }
            return json(200, obj("ads_list", ads));
        }
        if (PROFILE.matcher(path).matches() && method.equals("PUT")) {
            Object name = field(field(Json.parse(body), "profile"), "name");
            if (name == null) {
                return error(422, "name is required");
            }
            user.name = String.valueOf(name);
            return json(200, obj("id", user.id, "email", user.email, "name", user.name));
        }
        return error(404, "Not found");
    }

    // ---------------------------------------------------------------- users

    private Reply signIn(Object login) {
        User user = user(str(field(login, "email")));
        if (user == null || user.password == null || !user.password.equals(str(field(login, "password")))) {
            return error(401, "Invalid email or password.");
        }
        return json(200, obj("id", user.id, "email", user.email, "authentication_token", user.token, "name", user.name));
    }

    private Reply register(Object sent) {
        String email = str(field(sent, "email"));
        if (email == null || !email.contains("@")) {
            return json(422, obj("errors", obj("email", List.of("is invalid"))));
        }
        if (user(email) != null) {
            return json(422, obj("errors", obj("email", List.of("has already been taken"))));
        }
        User user = new User(nextUserId++, email);
        user.token = randomText(20);
        user.password = randomText(8);
        users.put(email.toLowerCase(Locale.ROOT), user);
        mail(email, "Welcome to Resume Builder", "Your account " + email + " is ready. Your password: " + user.password, null);
        @SuppressWarnings("unchecked")
        Map<String, Object> profile = (Map<String, Object>) Json.parse(PROFILE_TEMPLATE);
        profile.put("id", user.id);
        profile.put("email", user.email);
        profile.put("authentication_token", user.token);
        profile.put("name", user.name);
        return json(201, profile);
    }

    private Reply resetPassword(Object sent) {
        User user = user(str(field(sent, "email")));
        if (user == null) {
            return json(422, obj("errors", obj("email", List.of("not found"))));
        }
        user.password = randomText(8);
        mail(user.email, "Your new password", "Your password for " + user.email + " is now: " + user.password, null);
        return json(201, obj("msg", "A new password has been sent to " + user.email + "."));
    }

    private void mail(String to, String subject, String body, byte[] attachment) {
        outbox.add(new Mail(to, subject, body, attachment));
        log("mail to " + to + ": " + subject + " | " + body + (attachment == null ? "" : " [PDF " + attachment.length + " bytes]"));
    }

    private String randomText(int length) {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- lookups

    private Reply zip(String code) {
        for (String line : lines("zipcodes.txt")) {
            String[] parts = line.split("\\|", 2);
            if (parts.length == 2 && parts[0].trim().equals(code == null ? "" : code.trim())) {
                return json(200, obj("city", parts[1].trim()));
            }
        }
        return error(404, "Location not found");
    }

    private Reply keywords(String kind, String text) {
        String q = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        List<String> found = new ArrayList<>();
        for (String word : lines(kind + ".txt")) {
            if (word.toLowerCase(Locale.ROOT).contains(q) && found.size() < 10) {
                found.add(word);
            }
        }
        return json(200, obj("keywords", found));
    }

    private static List<String> lines(String resource) {
        List<String> list = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                ResumeBackend.class.getResourceAsStream(resource), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.isBlank() && !line.startsWith("#")) {
                    list.add(line.trim());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return list;
    }

    // ---------------------------------------------------------------- resumes

    private Map<String, Object> owned(User user, String id) {
        Map<String, Object> r = null;
        try {
            r = resumes.get(Integer.valueOf(id));
        } catch (NumberFormatException e) {
            // "null" or junk: no such resume
        }
        return r != null && r.get("user_id").equals(user.id) ? r : null;
    }

    /** Creates (stored == null) or replaces a resume from a standard_resume body; 400 without one. */
    private Reply saveResume(User user, Map<String, Object> stored, Object sent) {
        if (!(sent instanceof Map)) {
            return error(400, "standard_resume is required");
        }
        Map<?, ?> in = (Map<?, ?>) sent;
        String now = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
        Map<String, Object> r = stored;
        if (r == null) {
            r = new LinkedHashMap<>();
            r.put("id", nextResumeId++);
            r.put("user_id", user.id);
            r.put("type", "StandardResume");
            r.put("example", false);
            for (String key : TEXTS) {
                r.put(key, "");
            }
            r.put("email", user.email);
            for (String key : OPTIONAL) {
                r.put(key, null);
            }
            r.put("references_enable", false);
            r.put("is_usa_phone_number", false);
            r.put("signature", "");
            r.put("thumbnail_url", "");
            r.put("resume_layout_uid", "2");
            r.put("theme_name", "classic");
            r.put("font_family", "Helvetica");
            r.put("font_size", "11");
            r.put("section_title_customization", "");
            r.put("references", new ArrayList<>());
            r.put("created_at", now);
        }
        for (String key : TEXTS) {
            if (in.get(key) != null) {
                r.put(key, String.valueOf(in.get(key)));
            }
        }
        for (String key : OPTIONAL) {
            if (in.containsKey(key)) {
                r.put(key, in.get(key) == null ? null : String.valueOf(in.get(key)));
            }
        }
        for (String list : LISTS) {
            List<Object> entries = new ArrayList<>();
            Object sentList = in.get(list + "_attributes");
            if (sentList instanceof List) {
                for (Object e : (List<?>) sentList) {
                    Map<String, Object> entry = new LinkedHashMap<>();
                    if (e instanceof Map) {
                        ((Map<?, ?>) e).forEach((k, v) -> entry.put(String.valueOf(k), v));
                    }
                    int sequence = entries.size();
                    try {
                        sequence = (int) Double.parseDouble(String.valueOf(entry.get("sequence")));
                    } catch (NumberFormatException ignored) {
                        // absent or not a number: keep the position
                    }
                    entry.put("sequence", sequence);
                    entry.put("created_at", now);
                    entry.put("updated_at", now);
                    entries.add(entry);
                }
            }
            r.put(list, entries);
            Object enable = in.get(list + "_enable");
            r.put(list + "_enable", enable == null ? !entries.isEmpty() : Boolean.parseBoolean(String.valueOf(enable)));
        }
        r.put("updated_at", now);
        resumes.remove(r.get("id"));
        resumes.put((Integer) r.get("id"), r);
        return json(stored == null ? 201 : 200, reply(r));
    }

    /** The stored resume as sent back; an objective is given when only salary fields are set, so they are read. */
    private static Map<String, Object> reply(Map<String, Object> r) {
        Map<String, Object> out = new LinkedHashMap<>(r);
        if (out.get("objective") == null && (out.get("min_expected_salary") != null || out.get("time_unit") != null
                || out.get("expected_comments") != null)) {
            out.put("objective", "");
        }
        return out;
    }

    // ---------------------------------------------------------------- PDF

    private static String text(Map<?, ?> map, String key) {
        Object v = map.get(key);
        return v == null || "null".equals(v) ? "" : String.valueOf(v);
    }

    private static String join(String sep, String... parts) {
        List<String> kept = new ArrayList<>();
        for (String p : parts) {
            if (p != null && !p.trim().isEmpty()) {
                kept.add(p.trim());
            }
        }
        return String.join(sep, kept);
    }

    /** The resume's fields as text lines, in the order of a printed resume. */
    private static List<String> resumeLines(Map<String, Object> r) {
        List<String> out = new ArrayList<>();
        out.add(text(r, "full_name"));
        out.add(text(r, "title"));
        out.add(join("  |  ", text(r, "email"), text(r, "phone_number")));
        out.add(join(", ", join(" ", text(r, "house_number"), text(r, "street")), text(r, "city"),
                join(" ", text(r, "state"), text(r, "zipcode")), text(r, "country")));
        section(out, "Objective", text(r, "objective"),
                join(" ", text(r, "min_expected_salary").isEmpty() ? "" : "Expected salary: " + text(r, "min_expected_salary"),
                        text(r, "time_unit").isEmpty() ? "" : "per " + text(r, "time_unit"), text(r, "expected_comments")));
        // list, heading, fields of the entry's first line, its start and end date
        String[][] lists = {
                {"employments", "Employment", "job_title company", "started_at", "ended_at"},
                {"educations", "Education", "degree major school", "", "ended_at"},
                {"projects", "Projects", "name role", "started_at", "ended_at"},
                {"certifications", "Certifications", "name organization", "", "ended_at"},
                {"skills", "Skills", "name proficiency", "", ""},
                {"languages", "Languages", "name proficiency", "", ""}};
        for (String[] l : lists) {
            List<String> body = new ArrayList<>();
            for (Object o : (List<?>) r.get(l[0])) {
                Map<?, ?> e = (Map<?, ?>) o;
                List<String> head = new ArrayList<>();
                for (String key : l[2].split(" ")) {
                    head.add(text(e, key));
                }
                body.add(join(" - ", head.toArray(new String[0])));
                body.add(join(" to ", text(e, l[3]), text(e, l[4])));
                body.add(text(e, "summary"));
            }
            section(out, l[1], body.toArray(new String[0]));
        }
        section(out, "Volunteer and clubs", text(r, "volunteer_and_club"));
        section(out, "Additional information", text(r, "additional_info"));
        return out;
    }

    private static void section(List<String> out, String heading, String... texts) {
        if (join("", texts).isEmpty()) {
            return;
        }
        out.add("");
        out.add(heading.toUpperCase(Locale.ROOT));
        for (String t : texts) {
            for (String para : t.split("\n")) {
                String rest = para.trim();
                while (rest.length() > 90) {
                    int cut = rest.lastIndexOf(' ', 90);
                    cut = cut > 0 ? cut : 90;
                    out.add(rest.substring(0, cut));
                    rest = rest.substring(cut).trim();
                }
                if (!rest.isEmpty()) {
                    out.add(rest);
                }
            }
        }
    }

    /** A minimal text-only PDF (one of the standard fonts, 40 lines a page) of the resume's fields. */
    static byte[] pdf(Map<String, Object> r, String fontFamily, String fontSize) {
        List<String> lines = resumeLines(r);
        String family = fontFamily.toLowerCase(Locale.ROOT);
        String font = family.contains("times") || family.contains("serif") && !family.contains("sans") ? "Times-Roman"
                : family.contains("courier") || family.contains("mono") ? "Courier" : "Helvetica";
        int size = 11;
        try {
            size = Math.min(14, Math.max(8, (int) Double.parseDouble(fontSize)));
        } catch (NumberFormatException ignored) {
            // keep 11
        }
        int pages = Math.max(1, (lines.size() + 39) / 40);
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        StringBuilder kids = new StringBuilder();
        for (int p = 0; p < pages; p++) {
            kids.append(4 + 2 * p).append(" 0 R ");
        }
        objects.add("<< /Type /Pages /Kids [ " + kids + "] /Count " + pages + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /" + font + " /Encoding /WinAnsiEncoding >>");
        for (int p = 0; p < pages; p++) {
            StringBuilder c = new StringBuilder("BT /F1 " + size + " Tf 17 TL 50 742 Td\n");
            for (String line : lines.subList(p * 40, Math.min(lines.size(), p * 40 + 40))) {
                c.append('(');
                for (char ch : line.toCharArray()) {
                    c.append(ch == '(' || ch == ')' || ch == '\\' ? "\\" + ch : ch < 32 || ch > 126 && ch < 160 || ch > 255 ? "?" : String.valueOf(ch));
                }
                c.append(") Tj T*\n");
            }
            c.append("ET");
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (5 + 2 * p) + " 0 R >>");
            objects.add("<< /Length " + c.length() + " >>\nstream\n" + c + "\nendstream");
        }
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n%\u00e2\u00e3\u00cf\u00d3\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f\r\n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n\r\n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---------------------------------------------------------------- small helpers

    /** A plain PNG of the given size (the ad's image), drawn as a blue band on white. */
    static byte[] png(int width, int height) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                boolean band = y > height / 3 && y < 2 * height / 3;
                raw.write(band ? 0x21 : 0xff);
                raw.write(band ? 0x96 : 0xff);
                raw.write(band ? 0xf3 : 0xff);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ByteArrayOutputStream idat = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
                raw.writeTo(z);
            }
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            header.write(int4(width));
            header.write(int4(height));
            header.write(new byte[]{8, 2, 0, 0, 0}); // 8 bits, RGB, no interlace
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", idat.toByteArray());
            chunk(out, "IEND", new byte[0]);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(int4(data.length));
        out.write(t);
        out.write(data);
        out.write(int4(crc.getValue()));
    }

    private static byte[] int4(long v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                q.putIfAbsent(decode(key), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return q;
    }

    /** Percent-decoding only: a "+" stays a "+", as OkHttp sends it. */
    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static String str(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    private static Object field(Object map, String key) {
        return map instanceof Map ? ((Map<?, ?>) map).get(key) : null;
    }

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static void log(String text) {
        System.out.println("[ResumeBackend] " + text);
    }

    /** The little JSON the server needs: objects to LinkedHashMap, arrays to List, numbers to Long/Double. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json j = new Json(text);
            Object v = j.value();
            j.skip();
            if (j.i != text.length()) {
                throw new IllegalArgumentException("JSON: trailing text at " + j.i);
            }
            return v;
        }

        static String write(Object v) {
            StringBuilder b = new StringBuilder();
            write(b, v);
            return b.toString();
        }

        private static void write(StringBuilder b, Object v) {
            if (v instanceof Map) {
                b.append('{');
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    write(b, String.valueOf(e.getKey()));
                    write(b.append(':'), e.getValue());
                    b.append(',');
                }
                b.setLength(b.length() - (b.charAt(b.length() - 1) == ',' ? 1 : 0));
                b.append('}');
            } else if (v instanceof List) {
                b.append('[');
                for (Object o : (List<?>) v) {
                    write(b, o);
                    b.append(',');
                }
                b.setLength(b.length() - (b.charAt(b.length() - 1) == ',' ? 1 : 0));
                b.append(']');
            } else if (v == null || v instanceof Number || v instanceof Boolean) {
                b.append(v);
            } else {
                b.append('"');
                for (char c : v.toString().toCharArray()) {
                    if (c == '"' || c == '\\') {
                        b.append('\\').append(c);
                    } else if (c < 0x20) {
                        b.append(String.format("\\u%04x", (int) c));
                    } else {
                        b.append(c);
                    }
                }
                b.append('"');
            }
        }

        private void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        private boolean take(char c) {
            skip();
            if (i < s.length() && s.charAt(i) == c) {
                i++;
                return true;
            }
            return false;
        }

        private void expect(char c) {
            if (!take(c)) {
                throw new IllegalArgumentException("JSON: '" + c + "' expected at " + i);
            }
        }

        private Object value() {
            skip();
            if (take('{')) {
                Map<String, Object> m = new LinkedHashMap<>();
                if (take('}')) {
                    return m;
                }
                do {
                    skip();
                    String key = string();
                    expect(':');
                    m.put(key, value());
                } while (take(','));
                expect('}');
                return m;
            }
            if (take('[')) {
                List<Object> list = new ArrayList<>();
                if (take(']')) {
                    return list;
                }
                do {
                    list.add(value());
                } while (take(','));
                expect(']');
                return list;
            }
            if (i < s.length() && s.charAt(i) == '"') {
                return string();
            }
            for (String word : new String[]{"true", "false", "null"}) {
                if (s.startsWith(word, i)) {
                    i += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = i;
            while (i < s.length() && "+-.eE0123456789".indexOf(s.charAt(i)) >= 0) {
                i++;
            }
            String n = s.substring(start, i);
            if (n.isEmpty()) {
                throw new IllegalArgumentException("JSON: value expected at " + i);
            }
            return n.matches("-?\\d+") ? (Object) Long.valueOf(n) : Double.valueOf(n);
        }

        private String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            while (i < s.length() && s.charAt(i) != '"') {
                char c = s.charAt(i++);
                if (c == '\\' && i < s.length()) {
                    char e = s.charAt(i++);
                    int at = "bfnrt".indexOf(e);
                    if (e == 'u' && i + 4 <= s.length()) {
                        b.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                        i += 4;
                    } else {
                        b.append(at >= 0 ? "\b\f\n\r\t".charAt(at) : e);
                    }
                } else {
                    b.append(c);
                }
            }
            expect('"');
            return b.toString();
        }
    }
}
