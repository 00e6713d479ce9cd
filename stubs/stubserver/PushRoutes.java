/*
 * Stand-in server routes (see StubServer) of the push/feedback server (host push.example, named by the app's
 * string Pull_server_base_url) and of the recommended-apps host (recommend-host.example):
 * - pull.php?type=check_and_post_msg|check_msg: the lowest queued, unexpired message of the app above the
 *   client's msg_id (JSON), else "0"; the posted device_info is kept per uid; type=add_num counts per
 *   (app_id, msg_id, sub_type);
 * - phone.php?mod=rule: the app's rules; mod=version: the latest version and its APK when newer than the
 *   client's, else "0"; mod=send_feedback / get_feedback: feedback messages per device, developer replies
 *   handed out once;
 * - recommend-host.example/phone.php?mod=recommend_app: the seed apps, paged, "-2" past the end.
 * Messages and developer replies are queued by a test or the start (queueMessage, queueReply); the apps and
 * the first version come from stubs/seed/push.json.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PushRoutes implements StubServer.Route {
    private final StubServer server;
    private List<JsonObject> apps;
    /** app_id -> {version, changelog, url}. */
    private final Map<String, String[]> versions = new LinkedHashMap<>();
    /** app_id -> its messages, msg_id increasing. */
    private final Map<String, List<JsonObject>> messages = new LinkedHashMap<>();
    private int lastMsgId = 0;
    private final Map<String, String> devices = new LinkedHashMap<>();
    private final Map<String, Integer> counts = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> rules = new LinkedHashMap<>();
    /** Every feedback message sent by the devices and by the developer, in order. */
    private final List<JsonObject> feedback = new ArrayList<>();
    /** device uid -> developer replies not yet fetched. */
    private final Map<String, List<JsonObject>> pendingReplies = new LinkedHashMap<>();
    private long lastFeedbackMsgId = 0;

    PushRoutes(StubServer server) {
        this.server = server;
    }

    @Override
    public synchronized StubServer.Reply handle(StubServer.Req req) {
        seed();
        if ("recommend-host.example".equals(req.host) && req.is("recommend_app")) {
            return apps(req.intParam("start", 0), req.intParam("rows", 10));
        }
        if (!"push.example".equals(req.host)) {
            return null;
        }
        if (req.path.endsWith("/pull.php")) {
            String type = req.param("type", "");
            if (type.equals("check_and_post_msg") || type.equals("post_msg")) {
                keepDevice(req.param("device_info"));
            }
            if (type.equals("check_and_post_msg") || type.equals("check_msg")) {
                return next(req.param("app_id"), req.intParam("msg_id", 0));
            } else if (type.equals("add_num")) {
                String key = req.param("app_id") + "/" + req.param("msg_id") + "/" + req.param("sub_type");
                counts.merge(key, 1, Integer::sum);
                return text(String.valueOf(counts.get(key)));
            } else if (type.equals("post_msg")) {
                return text("1");
            }
            return text("-1");
        }
        if (req.is("rule")) {
            Map<String, String> r = rules.get(req.param("app_id"));
            return r == null || r.isEmpty() ? StubServer.Reply.json("{\"rule_list\":[]}")
                    : StubServer.Reply.json(Map.of("rule_list", r));
        } else if (req.is("version")) {
            return version(req.param("app_id"), req.param("version", ""));
        } else if (req.is("send_feedback")) {
            return sendFeedback(req.param("msg"));
        } else if (req.is("get_feedback")) {
            List<JsonObject> replies = pendingReplies.remove(req.param("device_uid"));
            return StubServer.Reply.json(Map.of("msgs", replies == null ? List.of() : replies));
        }
        return null;
    }

    /** Queues a push message for the app; answers its msg_id. expiration: unix seconds, or 0 for none. */
    public synchronized int queueMessage(String appId, String title, String content, String url, long expiration) {
        JsonObject m = new JsonObject();
        m.addProperty("app_id", appId);
        m.addProperty("msg_id", String.valueOf(++lastMsgId));
        m.addProperty("msg_title", title);
        m.addProperty("msg_content", content);
        m.addProperty("msg_url", url);
        m.addProperty("moudle", "");
        m.addProperty("type", "");
        m.addProperty("expiration_time", expiration > 0 ? String.valueOf(expiration) : "");
        messages.computeIfAbsent(appId, k -> new ArrayList<>()).add(m);
        return lastMsgId;
    }

    /** How often (app_id, msg_id, sub_type) was counted, e.g. recv_num, view_num, url_num. */
    public synchronized int count(String appId, int msgId, String subType) {
        return counts.getOrDefault(appId + "/" + msgId + "/" + subType, 0);
    }

    /** The device_info JSON last posted by the device. */
    public synchronized String deviceInfo(String uid) {
        return devices.get(uid);
    }

    public synchronized void setRule(String appId, String key, String value) {
        rules.computeIfAbsent(appId, k -> new LinkedHashMap<>()).put(key, value);
    }

    /** Publishes a version of the app; its APK is served from the server's stored files. */
    public synchronized void publishVersion(String appId, String version, String changelog, byte[] apk) {
        String url = server.store(appId + "-" + version + ".apk", apk);
        versions.put(appId, new String[] {version, changelog, url});
    }

    /** Every feedback message received or replied, oldest first (copies). */
    public synchronized List<JsonObject> feedback() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : feedback) {
            out.add(m.deepCopy());
        }
        return out;
    }

    /** Queues a developer reply to a device's feedback conversation; it is handed out once. */
    public synchronized long queueReply(String deviceUid, long feedbackId, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("feedbackId", feedbackId);
        m.addProperty("msgId", ++lastFeedbackMsgId);
        m.addProperty("msgType", "devReply");
        m.addProperty("msgContent", content);
        m.addProperty("timestamp", System.currentTimeMillis() / 1000);
        m.addProperty("deviceUid", deviceUid);
        feedback.add(m);
        pendingReplies.computeIfAbsent(deviceUid, k -> new ArrayList<>()).add(m.deepCopy());
        return lastFeedbackMsgId;
    }

    private void seed() {
        if (apps != null) {
            return;
        }
        JsonObject seed = server.seed("push").getAsJsonObject();
        apps = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("apps")) {
            apps.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("versions")) {
            JsonObject v = e.getAsJsonObject();
            String app = v.get("app_id").getAsString(), ver = v.get("version").getAsString();
            if (versions.containsKey(app)) {
                continue; // published before the first request
            }
            publishVersion(app, ver, v.get("changelog").getAsString(),
                    ("APK " + app + " " + ver).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void keepDevice(String deviceInfo) {
        try {
            JsonObject d = JsonParser.parseString(deviceInfo).getAsJsonObject();
            devices.put(d.get("uid").getAsString(), deviceInfo);
        } catch (RuntimeException e) {
            // no device info, or not JSON: nothing to keep
        }
    }

    private StubServer.Reply next(String appId, int after) {
        if (appId == null || appId.isEmpty()) {
            return text("-1");
        }
        long now = System.currentTimeMillis() / 1000;
        for (JsonObject m : messages.getOrDefault(appId, List.of())) {
            String exp = m.get("expiration_time").getAsString();
            if (Integer.parseInt(m.get("msg_id").getAsString()) > after && (exp.isEmpty() || Long.parseLong(exp) > now)) {
                return StubServer.Reply.json(m.toString());
            }
        }
        return text("0");
    }

    private StubServer.Reply apps(int start, int rows) {
        if (start < 0 || rows <= 0 || start >= apps.size()) {
            return text("-2");
        }
        return StubServer.Reply.json(Map.of("response_num", apps.size(),
                "content", apps.subList(start, Math.min(apps.size(), start + rows))));
    }

    private StubServer.Reply version(String appId, String clientVersion) {
        String[] latest = versions.get(appId);
        if (latest == null) {
            return text("-2");
        }
        if (compare(latest[0], clientVersion) <= 0) {
            return text("0");
        }
        return StubServer.Reply.json(Map.of("url", latest[2], "version", latest[0], "changelog", latest[1]));
    }

    /** Compares dotted version names number by number ("1.10" is above "1.9"). */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(part(x, i), part(y, i));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D.*", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A new feedback or a reply in a conversation the device started; answers its msg_id and time. */
    private StubServer.Reply sendFeedback(String json) {
        JsonObject m;
        try {
            m = JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return StubServer.Reply.json(Map.of("result", "fail"));
        }
        String uid = m.has("deviceUid") ? m.get("deviceUid").getAsString() : "";
        String type = m.has("msgType") ? m.get("msgType").getAsString() : "";
        String content = m.has("msgContent") ? m.get("msgContent").getAsString() : "";
        long feedbackId = m.has("feedbackId") ? m.get("feedbackId").getAsLong() : 0;
        boolean known = false;
        for (JsonObject f : feedback) {
            known |= f.get("feedbackId").getAsLong() == feedbackId && f.get("deviceUid").getAsString().equals(uid);
        }
        boolean ok = !uid.isEmpty() && !content.isEmpty()
                && (type.equals("newFeedback") && !known || type.equals("userReply") && known);
        if (!ok) {
            return StubServer.Reply.json(Map.of("result", "fail"));
        }
        m.addProperty("msgId", ++lastFeedbackMsgId);
        m.addProperty("timestamp", System.currentTimeMillis() / 1000);
        feedback.add(m);
        return StubServer.Reply.json(Map.of("result", "success", "msg_id", lastFeedbackMsgId,
                "timestamp", m.get("timestamp").getAsLong()));
    }

    private static StubServer.Reply text(String s) {
        return StubServer.Reply.text(s);
    }
}
