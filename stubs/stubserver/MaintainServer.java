// Stand-in for the app's REST server (not available): an in-memory HTTP server on loopback,
// loaded from seed.json beside this file, answering the paths the app requests with the app's
// envelope {"error":{"code":200,"message":""},"objCollection":[...]}. Sign-in sets a session
// cookie; the other /api/ paths answer 403 without it.
package stubserver;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class MaintainServer {
    private static final String COOKIE = "SESSIONID";
    private final HttpServer http;
    /** Everything the server holds, starting as the seed; every request reads it live. */
    public JsonObject db;
    /** Files served under /files/, by name. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    /** Session token to signed-in user id. */
    private final Map<String, String> sessions = new ConcurrentHashMap<String, String>();

    public MaintainServer(int port) throws IOException {
        reset();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /** Starts the server on the port given (default 8080) until the process ends. */
    public static void main(String[] args) throws IOException {
        MaintainServer server = new MaintainServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server on http://127.0.0.1:" + server.port() + "/");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Back to the seed: no sessions, no files, the seed's records. */
    public void reset() throws IOException {
        db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedPath())), StandardCharsets.UTF_8)).getAsJsonObject();
        sessions.clear();
        files.clear();
    }

    /** The seed file; the news images are in the folder "data" beside it. */
    private static String seedPath() {
        return System.getProperty("maintain.seed", "stubs/stubserver/seed.json");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            // Like the real server, repeated slashes count as one ("api//work/...").
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            Map<String, String> query = params(ex.getRequestURI().getRawQuery());
            if (path.startsWith("/files/")) {
                byte[] file = files.get(path.substring("/files/".length()));
                send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file);
            } else if (path.startsWith("/news/data/")) {
                java.nio.file.Path image = Paths.get(seedPath()).resolveSibling("data").resolve(path.substring("/news/data/".length()));
                send(ex, Files.isRegularFile(image) ? 200 : 404, Files.isRegularFile(image) ? Files.readAllBytes(image) : new byte[0]);
            } else if (path.startsWith("/news/dynamic/getD")) {
                news(ex, path.endsWith("getDynamic") ? "dynamic" : "display", query);
            } else if (path.startsWith("/api/version/getNewestVersionByVersionCode/")) {
                newestVersion(ex, query.get("sysType"), Integer.parseInt(path.substring(path.lastIndexOf('/') + 1)));
            } else if (path.equals("/api/user/login")) {
                login(ex, params(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
            } else {
                String user = sessionUser(ex);
                if (user == null)
                    send(ex, 403, new byte[0]);
                else if (path.equals("/api/user/friends"))
                    friends(ex, user);
                else if (path.equals("/api/group/affiliations"))
                    affiliations(ex, query.get("groupIds"));
                else if (path.equals("/api/im/groups"))
                    affiliations(ex, query.get("ids"));
                else if (path.equals("/api/company/present/users"))
                    friends(ex, user);
                else if (path.equals("/api/upload/file"))
                    upload(ex, user);
                else if (path.startsWith("/api/work/notes"))
                    notes(ex, path.substring("/api/work/notes".length()).split("/"));
                else if (path.startsWith("/api/weibao/realtime"))
                    tickets(ex, user, path.substring("/api/weibao/realtime".length()).split("/"), query.get("type"));
                else if (path.startsWith("/api/realtime/") && find("realtime", path.substring("/api/realtime/".length())) != null)
                    envelope(ex, 200, "", single(ticketView(find("realtime", path.substring("/api/realtime/".length())))));
                else if (path.equals("/api/projects"))
                    projects(ex, user);
                else if (path.matches("/api/projects/[^/]+/devices"))
                    devices(ex, path.split("/")[3]);
                else if (path.equals("/api/user/getMsgById"))
                    envelope(ex, find("sysmessages", query.get("id")) == null ? 404 : 200, "",
                            find("sysmessages", query.get("id")) == null ? new JsonArray() : single(find("sysmessages", query.get("id"))));
                else if (path.equals("/api/user/applyApproveReply"))
                    approvalReply(ex);
                else if (path.startsWith("/api/work/plans"))
                    plans(ex, user, path.substring("/api/work/plans".length()).split("/"));
                else if (path.equals("/api/feedback"))
                    feedback(ex, user, query);
                else if (path.equals("/api/contact/contact/getContactComInfoByCondition"))
                    units(ex, query);
                else if (path.equals("/api/users/avatar"))
                    envelope(ex, 200, "", users(JsonParser.parseString(new com.google.gson.Gson().toJson(query.getOrDefault("ids", "").split(","))).getAsJsonArray()));
                else if (path.startsWith("/api/users/project/"))
                    projectUsers(ex, user, path.substring("/api/users/project/".length()));
                else
                    send(ex, 404, new byte[0]);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, new byte[0]);
        }
    }

    /** The bare record of the sysType's highest versionCode above installed, or an empty body when none is. */
    private void newestVersion(HttpExchange ex, String sysType, int installed) throws IOException {
        JsonObject newest = null;
        for (JsonElement e : db.getAsJsonArray("versions")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("sysType").getAsString().equals(sysType) && v.get("versionCode").getAsInt() > installed
                    && (newest == null || v.get("versionCode").getAsInt() > newest.get("versionCode").getAsInt()))
                newest = v;
        }
        if (newest == null) {
            send(ex, 200, new byte[0]);
            return;
        }
        JsonObject answer = newest.deepCopy();
        String url = answer.get("downloadUrl").getAsString();
        if (!url.startsWith("http"))
            answer.addProperty("downloadUrl", "http://" + ex.getRequestHeaders().getFirst("Host") + "/" + url);
        send(ex, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void login(HttpExchange ex, Map<String, String> form) throws IOException {
        JsonObject user = find("users", form.get("account"));
        if (user == null || !user.get("password").getAsString().equals(form.get("password"))) {
            envelope(ex, 401, "账号或密码错误", new JsonArray());
            return;
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, user.get("id").getAsString());
        ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + token + "; Path=/");
        JsonArray result = new JsonArray();
        result.add(publicUser(user));
        envelope(ex, 200, "", result);
    }

    /** The other users of the signed-in user's company; none without a company. */
    private void friends(HttpExchange ex, String userId) throws IOException {
        JsonElement company = find("users", userId).get("company");
        JsonArray result = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (company != null && company.equals(u.get("company")) && !userId.equals(u.get("id").getAsString()))
                result.add(publicUser(u));
        }
        envelope(ex, 200, "", result);
    }

    /** Each listed group's members and owner as the chat stand-in holds them, as the chat cloud's affiliation list in a string. */
    private void affiliations(HttpExchange ex, String groupIds) throws IOException {
        JsonArray result = new JsonArray();
        for (String id : (groupIds == null ? "" : groupIds).split(",")) {
            EMGroup group;
            try {
                group = EMGroupManager.getInstance().getGroupFromServer(id);
            } catch (EaseMobException e) {
                continue;
            }
            JsonArray affiliations = new JsonArray();
            for (String member : new ArrayList<>(group.getMembers())) {
                if (member.equals(group.getOwner()))
                    continue;
                JsonObject a = new JsonObject();
                a.addProperty("member", member);
                affiliations.add(a);
            }
            JsonObject owner = new JsonObject();
            owner.addProperty("owner", group.getOwner());
            affiliations.add(owner);
            JsonObject record = new JsonObject();
            record.addProperty("id", id);
            record.addProperty("affiliations_count", affiliations.size());
            record.addProperty("affiliations", affiliations.toString());
            result.add(record);
        }
        envelope(ex, 200, "", result);
    }

    /**
     * Work logs: PUT saves the log in the JSON body; /{id} reads one; /{id}/uploadfiles lists its
     * attachments; POST or DELETE /{id}/uploadfiles/{fileId} binds or removes one; POST /{id}/share
     * marks it shared.
     */
    private void notes(HttpExchange ex, String[] parts) throws IOException {
        String method = ex.getRequestMethod();
        if (parts.length <= 1 && method.equals("PUT")) {
            JsonObject body = JsonParser.parseString(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject log = find("logs", body.get("id").getAsString());
            if (log == null) {
                envelope(ex, 404, "日志不存在", new JsonArray());
                return;
            }
            for (String field : new String[] { "subject", "content", "severity", "isShare" })
                log.add(field, body.get(field));
            JsonArray shareusers = new JsonArray();
            if (body.has("shareusers"))
                for (JsonElement u : body.getAsJsonArray("shareusers"))
                    shareusers.add(u.getAsJsonObject().get("id"));
            log.add("shareusers", shareusers);
            envelope(ex, 200, "", single(logView(log)));
            return;
        }
        JsonObject log = parts.length > 1 ? find("logs", parts[1]) : null;
        if (log == null) {
            envelope(ex, 404, "日志不存在", new JsonArray());
        } else if (parts.length == 2 && method.equals("GET")) {
            envelope(ex, 200, "", single(logView(log)));
        } else if (parts.length == 3 && parts[2].equals("shareUsers")) {
            envelope(ex, 200, "", users(log.getAsJsonArray("shareusers")));
        } else if (parts.length == 3 && parts[2].equals("share") && method.equals("POST")) {
            log.addProperty("isShare", "1");
            envelope(ex, 200, "", new JsonArray());
        } else if (parts.length == 3 && parts[2].equals("uploadfiles") && method.equals("GET")) {
            JsonArray result = new JsonArray();
            for (JsonElement id : log.getAsJsonArray("files"))
                result.add(find("uploads", id.getAsString()));
            envelope(ex, 200, "", result);
        } else if (parts.length == 4 && parts[2].equals("uploadfiles") && find("uploads", parts[3]) != null) {
            JsonElement id = find("uploads", parts[3]).get("id");
            if (method.equals("DELETE"))
                log.getAsJsonArray("files").remove(id);
            else if (!log.getAsJsonArray("files").contains(id))
                log.getAsJsonArray("files").add(id);
            envelope(ex, 200, "", new JsonArray());
        } else {
            envelope(ex, 404, "附件不存在", new JsonArray());
        }
    }

    /**
     * Tickets: GET ?type=mine (started by the user) or received (shared with the user, not
     * drafts); POST saves a new one from the JSON body, PUT updates one; POST /{id}/submit
     * publishes it; POST /{id}/uploadfiles/{fileId} binds an uploaded file.
     */
    private void tickets(HttpExchange ex, String user, String[] parts, String type) throws IOException {
        String method = ex.getRequestMethod();
        if (parts.length <= 1 && method.equals("GET")) {
            JsonArray result = new JsonArray();
            for (JsonElement e : db.getAsJsonArray("realtime")) {
                JsonObject t = e.getAsJsonObject();
                boolean mine = t.get("creator").getAsString().equals(user);
                boolean shared = t.getAsJsonArray("shareusers").contains(new com.google.gson.JsonPrimitive(user))
                        && t.get("status").getAsInt() != 0;
                if ("mine".equals(type) ? mine : shared)
                    result.add(ticketView(t));
            }
            envelope(ex, 200, "", result);
            return;
        }
        if (parts.length <= 1) {
            JsonObject body = JsonParser.parseString(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject ticket;
            if (method.equals("POST")) {
                ticket = new JsonObject();
                long id = 1;
                for (JsonElement e : db.getAsJsonArray("realtime"))
                    id = Math.max(id, e.getAsJsonObject().get("id").getAsLong() + 1);
                ticket.addProperty("id", id);
                ticket.addProperty("creator", user);
                ticket.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
                ticket.add("projId", body.get("projId"));
                ticket.add("devices", ids(body.getAsJsonArray("devices")));
                ticket.add("shareusers", ids(body.getAsJsonArray("shareusers")));
                ticket.add("files", new JsonArray());
                db.getAsJsonArray("realtime").add(ticket);
            } else {
                ticket = find("realtime", body.get("id").getAsString());
            }
            for (String field : new String[] { "subject", "content", "keywords", "status", "groupId" })
                if (body.has(field))
                    ticket.add(field, body.get(field));
            envelope(ex, 200, "", single(ticketView(ticket)));
            return;
        }
        JsonObject ticket = find("realtime", parts[1]);
        if (ticket == null) {
            envelope(ex, 404, "在线单不存在", new JsonArray());
        } else if (parts.length == 3 && parts[2].equals("shareUsers")) {
            envelope(ex, 200, "", users(ticket.getAsJsonArray("shareusers")));
        } else if (parts.length == 3 && parts[2].equals("submit")) {
            ticket.addProperty("status", 1);
            envelope(ex, 200, "", new JsonArray());
        } else if (parts.length == 4 && parts[2].equals("uploadfiles") && find("uploads", parts[3]) != null) {
            ticket.getAsJsonArray("files").add(parts[3]);
            envelope(ex, 200, "", new JsonArray());
        } else {
            envelope(ex, 404, "附件不存在", new JsonArray());
        }
    }

    /** The user records of the ids; unknown ids are left out. */
    private JsonArray users(JsonArray ids) {
        JsonArray result = new JsonArray();
        for (JsonElement id : ids)
            if (find("users", id.getAsString()) != null)
                result.add(publicUser(find("users", id.getAsString())));
        return result;
    }

    /** A page of the contact units whose name holds param, of the project projId when given. */
    private void units(HttpExchange ex, Map<String, String> query) throws IOException {
        JsonArray matching = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("units")) {
            JsonObject unit = e.getAsJsonObject();
            String projId = query.get("projId");
            if (unit.get("name").getAsString().contains(query.getOrDefault("param", ""))
                    && (projId == null || unit.get("projId").getAsString().equals(projId)))
                matching.add(unit);
        }
        int size = Integer.parseInt(query.get("size"));
        JsonArray page = new JsonArray();
        for (int i = Integer.parseInt(query.get("page")) * size; i < matching.size() && page.size() < size; i++)
            page.add(matching.get(i));
        envelope(ex, 200, "", page);
    }

    /** The "id" of each record the app sent, or an empty array for none. */
    private static JsonArray ids(JsonArray records) {
        JsonArray ids = new JsonArray();
        if (records != null)
            for (JsonElement r : records)
                ids.add(r.getAsJsonObject().get("id"));
        return ids;
    }

    /** A ticket as the app reads it: its project, devices and share users as records. */
    private JsonObject ticketView(JsonObject ticket) {
        JsonObject copy = ticket.deepCopy();
        copy.remove("files");
        copy.add("project", projectView(find("projects", ticket.get("projId").getAsString())));
        JsonArray devices = new JsonArray();
        for (JsonElement id : ticket.getAsJsonArray("devices"))
            devices.add(find("devices", id.getAsString()));
        copy.add("devices", devices);
        JsonArray shareusers = new JsonArray();
        for (JsonElement id : ticket.getAsJsonArray("shareusers"))
            shareusers.add(publicUser(find("users", id.getAsString())));
        copy.add("shareusers", shareusers);
        return copy;
    }

    /** The projects of the user's company. */
    private void projects(HttpExchange ex, String user) throws IOException {
        JsonArray result = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("projects"))
            if (e.getAsJsonObject().get("company").equals(find("users", user).get("company")))
                result.add(projectView(e.getAsJsonObject()));
        envelope(ex, 200, "", result);
    }

    private static JsonObject projectView(JsonObject project) {
        JsonObject copy = project.deepCopy();
        copy.remove("company");
        copy.remove("members");
        return copy;
    }

    private void devices(HttpExchange ex, String projectId) throws IOException {
        JsonArray result = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("devices"))
            if (e.getAsJsonObject().get("project").getAsString().equals(projectId))
                result.add(e);
        envelope(ex, 200, "", result);
    }

    /** The project's members other than the user. */
    private void projectUsers(HttpExchange ex, String user, String projectId) throws IOException {
        JsonArray result = new JsonArray();
        JsonObject project = find("projects", projectId);
        if (project != null)
            for (JsonElement id : project.getAsJsonArray("members"))
                if (!id.getAsString().equals(user))
                    result.add(publicUser(find("users", id.getAsString())));
        envelope(ex, 200, "", result);
    }

    /** One page of the news of the kind (dynamic or display), newest first; open to everyone. */
    private void news(HttpExchange ex, String kind, Map<String, String> query) throws IOException {
        List<JsonElement> all = new ArrayList<>();
        db.getAsJsonObject("news").getAsJsonArray(kind).forEach(all::add);
        all.sort(Comparator.comparingLong((JsonElement e) -> e.getAsJsonObject().get("addTime").getAsLong()).reversed());
        int size = Integer.parseInt(query.get("size"));
        JsonArray page = new JsonArray();
        for (int i = Integer.parseInt(query.get("page")) * size; i < all.size() && page.size() < size; i++)
            page.add(all.get(i));
        envelope(ex, 200, "", page);
    }

    /** A reply to an invitation: the invitation takes the reply's status (5 agreed, 6 refused). */
    private void approvalReply(HttpExchange ex) throws IOException {
        JsonObject reply = JsonParser.parseString(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject message = find("sysmessages", reply.get("id").getAsString());
        if (message == null) {
            envelope(ex, 404, "消息不存在", new JsonArray());
            return;
        }
        message.add("status", reply.get("status"));
        envelope(ex, 200, "", new JsonArray());
    }

    /** Schedules: POST saves the JSON body as a new plan of the user; GET /{id} reads one. */
    private void plans(HttpExchange ex, String user, String[] parts) throws IOException {
        if (parts.length <= 1 && ex.getRequestMethod().equals("POST")) {
            JsonObject plan = JsonParser.parseString(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject();
            plan.addProperty("id", db.getAsJsonArray("plans").size() + 1);
            plan.addProperty("creator", user);
            db.getAsJsonArray("plans").add(plan);
            envelope(ex, 200, "", single(plan));
        } else if (parts.length == 2 && find("plans", parts[1]) != null) {
            envelope(ex, 200, "", single(find("plans", parts[1])));
        } else {
            envelope(ex, 404, "日程不存在", new JsonArray());
        }
    }

    /**
     * Feedback: POST stores the JSON body's subject as the user's feedback; GET pages through the
     * user's feedback, newest first, answering 404 for a page past the end.
     */
    private void feedback(HttpExchange ex, String user, Map<String, String> query) throws IOException {
        JsonArray all = db.getAsJsonArray("feedback");
        if (ex.getRequestMethod().equals("POST")) {
            JsonObject body = JsonParser.parseString(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject record = new JsonObject();
            record.add("chatsession_id", body.get("chatsession_id"));
            record.addProperty("submitter_name", find("users", user).get("showName").getAsString());
            record.addProperty("create_time", System.currentTimeMillis());
            record.addProperty("feedback_type", "");
            record.add("contents", body.get("subject"));
            all.add(record);
            envelope(ex, 200, "", new JsonArray());
            return;
        }
        JsonArray mine = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--)
            if (all.get(i).getAsJsonObject().get("chatsession_id").getAsString().equals(user))
                mine.add(all.get(i));
        int size = Integer.parseInt(query.get("size"));
        JsonArray page = new JsonArray();
        for (int i = Integer.parseInt(query.get("page")) * size; i < mine.size() && page.size() < size; i++)
            page.add(mine.get(i));
        envelope(ex, page.size() == 0 ? 404 : 200, page.size() == 0 ? "已无更多数据" : "", page);
    }

    /** A log as the app reads it: its submitter and share users as user records. */
    private JsonObject logView(JsonObject log) {
        JsonObject copy = log.deepCopy();
        copy.remove("files");
        copy.add("submitter", publicUser(find("users", log.get("submitter").getAsString())));
        JsonArray shareusers = new JsonArray();
        for (JsonElement id : log.getAsJsonArray("shareusers"))
            shareusers.add(publicUser(find("users", id.getAsString())));
        copy.add("shareusers", shareusers);
        return copy;
    }

    /** Stores the multipart body's file part under /files/{uuid}.{ext} and answers its record. */
    private void upload(HttpExchange ex, String user) throws IOException {
        String boundary = ex.getRequestHeaders().getFirst("Content-Type").replaceAll(".*boundary=([^;]+).*", "$1");
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            String headers = new String(part.substring(0, Math.max(end, 0)).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (end < 0 || !name.find())
                continue;
            byte[] content = part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            String filename = name.group(1);
            String extname = filename.contains(".") ? filename.substring(filename.lastIndexOf('.') + 1) : "";
            JsonObject record = new JsonObject();
            record.addProperty("id", UUID.randomUUID().toString().toUpperCase());
            record.addProperty("uuid", UUID.randomUUID().toString());
            record.addProperty("filename", filename);
            record.addProperty("extname", extname);
            record.addProperty("filesize", String.valueOf(content.length));
            record.addProperty("uploadtime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            record.addProperty("uploadUserid", user);
            record.addProperty("downloadcounter", "0");
            files.put(record.get("uuid").getAsString() + "." + extname, content);
            db.getAsJsonArray("uploads").add(record);
            envelope(ex, 200, "", single(record));
            return;
        }
        envelope(ex, 400, "没有文件", new JsonArray());
    }

    private static JsonArray single(JsonObject record) {
        JsonArray array = new JsonArray();
        array.add(record);
        return array;
    }

    /** A user record as the app sees it: no password, the company as an object. */
    private JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        JsonElement company = copy.remove("company");
        if (company != null)
            copy.add("company", find("companies", company.getAsString()));
        return copy;
    }

    private JsonObject find(String table, String id) {
        for (JsonElement e : db.getAsJsonArray(table))
            if (e.getAsJsonObject().get("id").getAsString().equals(id))
                return e.getAsJsonObject();
        return null;
    }

    private String sessionUser(HttpExchange ex) {
        String cookies = ex.getRequestHeaders().getFirst("Cookie");
        if (cookies != null)
            for (String cookie : cookies.split(";\\s*"))
                if (cookie.startsWith(COOKIE + "="))
                    return sessions.get(cookie.substring(COOKIE.length() + 1));
        return null;
    }

    private void envelope(HttpExchange ex, int code, String message, JsonArray objCollection) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        body.add("objCollection", objCollection);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
        send(ex, 200, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Map<String, String> params(String text) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        if (text != null && !text.isEmpty())
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; )
            out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
