/*
 * Stand-in server routes (see StubServer) of the shop search tab. On api.autoservice.example/yongchebao.php:
 * search_xiche finds the shops of stubs/seed/souxiche.json within dist km of lat,lng whose name or address
 * holds q, nearest first, paged by start/rows; shop_correct_add keeps a user's error report on a known shop.
 * On shop.example: /api/app/sxc_detail.html?id=... is the shop's detail page.
 */
package stubserver;

import static stubserver.StubServer.Reply.state;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SouxicheRoutes implements StubServer.Route {
    private final StubServer server;
    /** id -> shop {id, storename_s, address_s, tel_s, coords "lat,lng"}, as search_xiche sends it. */
    private Map<String, Map<String, String>> shops;
    /** Error reports {sid, uid, type, content, time}, oldest first. */
    private final List<Map<String, String>> corrections = new ArrayList<>();

    SouxicheRoutes(StubServer server) {
        this.server = server;
    }

    @Override
    public StubServer.Reply handle(StubServer.Req req) {
        if ("shop.example".equals(req.host) && req.path.equals("/api/app/sxc_detail.html")) {
            return detail(req.param("id", ""));
        }
        if (req.is("search_xiche")) {
            return search(req);
        }
        if (req.is("shop_correct_add")) {
            return correct(req);
        }
        return null;
    }

    /** A seeded shop under the keys of search_xiche, or null. */
    public synchronized Map<String, String> shop(String id) {
        return shops().get(id);
    }

    /** The error reports received so far. */
    public synchronized List<Map<String, String>> corrections() {
        return new ArrayList<>(corrections);
    }

    private synchronized StubServer.Reply search(StubServer.Req req) {
        double lat;
        double lng;
        double dist;
        try {
            lat = Double.parseDouble(req.param("lat", ""));
            lng = Double.parseDouble(req.param("lng", ""));
            dist = Double.parseDouble(req.param("dist", "30"));
        } catch (NumberFormatException e) {
            return state("1", "参数错误", null);
        }
        String q = req.param("q", "").trim();
        List<Map<String, String>> found = new ArrayList<>();
        Map<Map<String, String>, Double> km = new LinkedHashMap<>();
        for (Map<String, String> shop : shops().values()) {
            String[] coords = shop.get("coords").split(",");
            double distance = distanceKm(lat, lng, Double.parseDouble(coords[0]), Double.parseDouble(coords[1]));
            if (distance <= dist && (q.isEmpty() || shop.get("storename_s").contains(q) || shop.get("address_s").contains(q))) {
                found.add(shop);
                km.put(shop, distance);
            }
        }
        found.sort(Comparator.comparingDouble(km::get));
        int start = Math.max(0, Math.min(req.intParam("start", 0), found.size()));
        int rows = Math.max(0, req.intParam("rows", 30));
        return state("0", null, new ArrayList<>(found.subList(start, Math.min(found.size(), start + rows))));
    }

    private synchronized StubServer.Reply correct(StubServer.Req req) {
        String sid = req.param("sid", "");
        String uid = req.param("uid", "");
        String type = req.param("type", "");
        String content = req.param("content", "").trim();
        if (shops().get(sid) == null) {
            return state("1", "没有该商家", null);
        }
        if (uid.isEmpty() || content.isEmpty() || !type.matches("[123]?")) {
            return state("1", "参数错误", null);
        }
        Map<String, String> report = new LinkedHashMap<>();
        report.put("sid", sid);
        report.put("uid", uid);
        report.put("type", type);
        report.put("content", content);
        report.put("time", String.valueOf(System.currentTimeMillis()));
        corrections.add(report);
        return state("0", null, null);
    }

    private synchronized StubServer.Reply detail(String id) {
        Map<String, String> shop = shops().get(id);
        if (shop == null) {
            return new StubServer.Reply(404, "text/html; charset=utf-8",
                    "<html><body><p>没有该商家</p></body></html>".getBytes(StandardCharsets.UTF_8));
        }
        String html = "<html><head><meta charset=\"utf-8\"><title>" + esc(shop.get("storename_s")) + "</title></head><body>"
                + "<h2>" + esc(shop.get("storename_s")) + "</h2>"
                + "<p>地址：" + esc(shop.get("address_s")) + "</p>"
                + "<p>电话：" + esc(shop.get("tel_s")) + "</p></body></html>";
        return new StubServer.Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private Map<String, Map<String, String>> shops() {
        if (shops == null) {
            shops = new LinkedHashMap<>();
            for (JsonElement e : server.seed("souxiche").getAsJsonObject().getAsJsonArray("shops")) {
                JsonObject o = e.getAsJsonObject();
                Map<String, String> shop = new LinkedHashMap<>();
                shop.put("id", o.get("id").getAsString());
                shop.put("storename_s", o.get("name").getAsString());
                shop.put("address_s", o.get("address").getAsString());
                shop.put("tel_s", o.get("tel").getAsString());
                shop.put("coords", o.get("lat").getAsString() + "," + o.get("lng").getAsString());
                shops.put(shop.get("id"), shop);
            }
        }
        return shops;
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
