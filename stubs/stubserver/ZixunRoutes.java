/*
 * Stand-in server routes (see StubServer) of the news tab, on api.carcare.example/api.php and
 * carnews.example/yongchebao.php: day_news and zixun_list page through the articles of
 * stubs/seed/zixun.json by day and category, zixun_detail serves one article, zixun_zan/zixun_hate
 * count a like or a dislike once per user and zixun_zan_hate_count reports the counts, comment_list
 * pages through the comments newest first and add_comment adds one under the member's nickname and
 * avatar (UserRoutes), car_maintain lays out the handbook of a car type of stubs/seed/setting.json.
 * Texts the app URL-decodes are sent URL-encoded.
 */
package stubserver;

import static stubserver.StubServer.Reply.fail;
import static stubserver.StubServer.Reply.ok;
import static stubserver.StubServer.Reply.state;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class ZixunRoutes implements StubServer.Route {
    private static final int PAGE = 10;
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final StubServer server;
    private final long started = System.currentTimeMillis();
    private final Map<String, JsonObject> articles = new LinkedHashMap<>();
    /** article id -> its comments, oldest first. */
    private final Map<String, List<Map<String, String>>> comments = new HashMap<>();
    /** article id -> the uids that liked / disliked it. */
    private final Map<String, Set<String>> likes = new HashMap<>();
    private final Map<String, Set<String>> hates = new HashMap<>();
    private int lastCommentId;
    private JsonArray handbook;

    ZixunRoutes(StubServer server) {
        this.server = server;
    }

    @Override
    public synchronized StubServer.Reply handle(StubServer.Req req) {
        if (!("api.carcare.example".equals(req.host) && req.path.endsWith("/api.php"))
                && !("carnews.example".equals(req.host) && req.path.endsWith("/yongchebao.php"))) {
            return null;
        }
        load();
        if (req.is("day_news")) {
            List<JsonObject> day = new ArrayList<>();
            for (JsonObject a : articles.values()) {
                if (date(a).equals(req.param("date"))) {
                    day.add(a);
                }
            }
            return ok(page(day, req.intParam("start", 0), false));
        }
        if (req.is("zixun_list")) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : articles.values()) {
                if (a.get("code").getAsString().equals(req.param("code"))) {
                    list.add(a);
                }
            }
            if (list.isEmpty()) {
                return fail("没有该类资讯");
            }
            list.sort((x, y) -> x.get("days_ago").getAsInt() - y.get("days_ago").getAsInt());
            return ok(page(list, req.intParam("start", 0), true));
        }
        if (req.is("car_maintain")) {
            return maintain(req.param("q", ""));
        }
        JsonObject article = articles.get(req.param(req.is("zixun_detail") ? "id" : "info_id", ""));
        if (article == null) {
            return fail("没有该资讯");
        }
        String id = article.get("id").getAsString();
        if (req.is("zixun_detail")) {
            JsonObject data = new JsonObject();
            for (String k : new String[] {"title", "source", "author", "url", "content"}) {
                data.addProperty(k + "_s", article.get(k).getAsString());
            }
            data.addProperty("time_s", date(article) + " " + article.get("time").getAsString());
            return ok(data);
        }
        if (req.is("zixun_zan_hate_count")) {
            JsonObject data = new JsonObject();
            data.addProperty("like_count", String.valueOf(article.get("likes").getAsInt() + users(likes, id).size()));
            data.addProperty("hate_count", String.valueOf(article.get("hates").getAsInt() + users(hates, id).size()));
            return ok(data);
        }
        if (req.is("zixun_zan") || req.is("zixun_hate")) {
            String uid = req.param("uid", "");
            if (uid.isEmpty()) {
                return fail("请先登录");
            }
            if (!users(req.is("zixun_zan") ? likes : hates, id).add(uid)) {
                return state("4", null, null);
            }
            return ok(null);
        }
        if (req.is("comment_list")) {
            List<Map<String, String>> all = new ArrayList<>(comments.getOrDefault(id, new ArrayList<>()));
            java.util.Collections.reverse(all);
            int start = Math.max(0, Math.min(req.intParam("start", 0), all.size()));
            int end = Math.min(all.size(), start + Math.max(0, req.intParam("rows", PAGE)));
            return ok(all.subList(start, end));
        }
        if (req.is("add_comment")) {
            String uid = req.param("uid", "");
            String text = req.param("comment", "").trim();
            if (uid.isEmpty() || text.isEmpty()) {
                return fail(uid.isEmpty() ? "请先登录" : "评论内容为空");
            }
            JsonObject member = server.area(UserRoutes.class).member(uid);
            String nickname = member == null || !member.has("nickname") ? "" : member.get("nickname").getAsString();
            Map<String, String> c = comment(id, uid, req.param("uname", ""),
                    nickname.isEmpty() ? req.param("uname", "") : nickname, text, System.currentTimeMillis());
            if (member != null && member.has("avatar")) {
                c.put("avatar", member.get("avatar").getAsString());
            }
            return ok(null);
        }
        return fail("未知请求");
    }

    /** An article's list fields (title_s, brief_s, pic_s, url_s), or null: for the favourites of other areas. */
    public synchronized JsonObject article(String id) {
        load();
        JsonObject a = articles.get(id);
        if (a == null) {
            return null;
        }
        JsonObject out = new JsonObject();
        for (String k : new String[] {"title", "brief", "pic", "url"}) {
            out.addProperty(k + "_s", a.get(k).getAsString());
        }
        return out;
    }

    /** car_maintain: the seeded maintenance schedule laid out for the car type q of the setting catalogue. */
    private StubServer.Reply maintain(String typeId) {
        String car = carName(typeId);
        if (car == null) {
            return fail("没有该车型的保养手册");
        }
        StringBuilder html = new StringBuilder("<h3>").append(car).append(" 保养手册</h3><table border='1'>")
                .append("<tr><th>里程(公里)</th><th>时间(月)</th><th>保养项目</th></tr>");
        for (JsonElement e : handbook) {
            JsonObject h = e.getAsJsonObject();
            html.append("<tr><td>").append(h.get("km").getAsInt()).append("</td><td>").append(h.get("months").getAsInt())
                    .append("</td><td>").append(h.get("items").getAsString()).append("</td></tr>");
        }
        JsonObject page = new JsonObject();
        page.addProperty("cont_s", html.append("</table>").toString());
        JsonArray data = new JsonArray();
        data.add(page);
        return ok(data);
    }

    /** "brand series type" of a type id of the setting catalogue, or null. */
    private String carName(String typeId) {
        JsonObject brands = server.seed("setting").getAsJsonObject().getAsJsonObject("brands");
        for (Map.Entry<String, JsonElement> letter : brands.entrySet()) {
            for (JsonElement b : letter.getValue().getAsJsonArray()) {
                for (Map.Entry<String, JsonElement> g : b.getAsJsonObject().getAsJsonObject("series").entrySet()) {
                    for (JsonElement s : g.getValue().getAsJsonArray()) {
                        for (JsonElement t : s.getAsJsonObject().getAsJsonArray("types")) {
                            if (t.getAsJsonObject().get("id").getAsString().equals(typeId)) {
                                return b.getAsJsonObject().get("name").getAsString() + " "
                                        + s.getAsJsonObject().get("name").getAsString() + " "
                                        + t.getAsJsonObject().get("name").getAsString();
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    private void load() {
        if (handbook != null) {
            return;
        }
        JsonObject seed = server.seed("zixun").getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("articles")) {
            articles.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            comment(c.get("info_id").getAsString(), c.get("uid").getAsString(), c.get("uname").getAsString(),
                    c.get("nickname").getAsString(), c.get("content").getAsString(),
                    started - c.get("minutes_ago").getAsLong() * 60 * 1000);
        }
        handbook = seed.getAsJsonArray("handbook");
    }

    private Map<String, String> comment(String id, String uid, String uname, String nickname, String text, long time) {
        Map<String, String> c = new LinkedHashMap<>();
        c.put("id", String.valueOf(++lastCommentId));
        c.put("member_id", uid);
        c.put("info_id", id);
        c.put("content", text);
        c.put("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time)));
        c.put("uname", uname);
        c.put("avatar", "");
        c.put("nickname", nickname);
        comments.computeIfAbsent(id, k -> new ArrayList<>()).add(c);
        return c;
    }

    /** The rows from start on of one page; the list's titles and briefs URL-encoded when the app decodes them. */
    private static JsonArray page(List<JsonObject> list, int start, boolean encode) {
        JsonArray data = new JsonArray();
        for (int i = Math.max(0, start); i < list.size() && i < start + PAGE; i++) {
            JsonObject a = list.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("id", a.get("id").getAsString());
            for (String k : new String[] {"title", "brief"}) {
                String v = a.get(k).getAsString();
                row.addProperty(k + "_s", encode ? URLEncoder.encode(v, StandardCharsets.UTF_8) : v);
            }
            row.addProperty("pic_s", a.get("pic").getAsString());
            data.add(row);
        }
        return data;
    }

    /** The article's publication day, counted back from today. */
    private static String date(JsonObject a) {
        long t = System.currentTimeMillis() - a.get("days_ago").getAsLong() * DAY;
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(t));
    }

    private static Set<String> users(Map<String, Set<String>> votes, String id) {
        return votes.computeIfAbsent(id, k -> new HashSet<>());
    }
}
