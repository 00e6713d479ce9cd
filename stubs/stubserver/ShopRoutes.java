/*
 * Stand-in server routes (see StubServer) of the user area's shop owner and favourites, on
 * api.autoservice.example/yongchebao.php. A shop owner's shop is the member that UserRoutes made at
 * shop_regist (shop_id = uid): shop_info reads it, shop_info_update and update_shop_banner change it,
 * so that a later login shows the changes too; the shop's services are kept here, and shop_service_type
 * serves the catalogue of stubs/seed/shop.json. add_favor, get_favor and del_favor keep each user's
 * favourites, listed with the shop (SouxicheRoutes) or article (ZixunRoutes) they name.
 */
package stubserver;

import static stubserver.StubServer.Reply.fail;
import static stubserver.StubServer.Reply.ok;
import static stubserver.StubServer.Reply.state;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ShopRoutes implements StubServer.Route {
    /** Favourites per get_favor page. */
    private static final int PAGE = 10;
    /** shop_info_update's parameters and the shop keys they set. */
    private static final String[][] FIELDS = {{"sname", "name"}, {"address", "address"}, {"tel", "tel"},
            {"stime", "start_time"}, {"etime", "end_time"}, {"business", "business_scope"}, {"intro", "intro"}};

    private final StubServer server;
    /** shop_id -> its services {service_id, intro, price}. */
    private final Map<String, List<Map<String, String>>> services = new HashMap<>();
    /** Favourites {id, member_id, data_id, data_type}, oldest first. */
    private final List<Map<String, String>> favors = new ArrayList<>();
    private int lastFavorId;
    private Map<String, String> serviceTypes;

    ShopRoutes(StubServer server) {
        this.server = server;
    }

    @Override
    public synchronized StubServer.Reply handle(StubServer.Req req) {
        if (!"api.autoservice.example".equals(req.host) || !req.path.endsWith("/yongchebao.php")) {
            return null;
        }
        if (req.is("shop_info")) {
            JsonObject shop = shop(req.param("uid"));
            if (shop == null || !shop.get("login_name").getAsString().equals(req.param("uname"))) {
                return fail("没有该商家");
            }
            return ok(shop);
        }
        if (req.is("shop_service_type")) {
            List<Map<String, String>> data = new ArrayList<>();
            for (Map.Entry<String, String> t : types().entrySet()) {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("id", t.getKey());
                item.put("name", t.getValue());
                data.add(item);
            }
            return ok(data);
        }
        if (req.is("shop_service")) {
            String sid = req.param("sid", "");
            if (shop(sid) == null) {
                return fail("没有该商家");
            }
            List<Map<String, String>> data = new ArrayList<>();
            for (Map<String, String> s : services.getOrDefault(sid, new ArrayList<>())) {
                Map<String, String> item = new LinkedHashMap<>(s);
                item.put("name", types().getOrDefault(s.get("service_id"), ""));
                item.put("member_id", sid);
                data.add(item);
            }
            return ok(data);
        }
        if (req.is("shop_info_update")) {
            JsonObject shop = shop(req.param("sid"));
            if (shop == null) {
                return fail("没有该商家");
            }
            List<Map<String, String>> list = new ArrayList<>();
            try {
                for (JsonElement e : JsonParser.parseString(req.param("service", "[]")).getAsJsonArray()) {
                    Map<String, String> s = new LinkedHashMap<>();
                    for (String k : new String[] {"service_id", "intro", "price"}) {
                        JsonElement v = e.getAsJsonObject().get(k);
                        s.put(k, v == null || v.isJsonNull() ? "" : v.getAsString());
                    }
                    list.add(s);
                }
            } catch (RuntimeException e) {
                return fail("服务数据格式错误");
            }
            for (String[] f : FIELDS) {
                shop.addProperty(f[1], req.param(f[0], ""));
            }
            services.put(req.param("sid"), list);
            return ok(null);
        }
        if (req.is("update_shop_banner")) {
            JsonObject shop = shop(req.param("uid"));
            byte[] file = req.files.get("file");
            if (shop == null || file == null || file.length == 0) {
                return fail("上传失败");
            }
            shop.addProperty("banner", server.store(req.fileNames.get("file"), file));
            return ok(null);
        }
        if (req.is("add_favor")) {
            String uid = req.param("uid", "");
            String did = req.param("did", "");
            String type = req.param("type", "");
            if (uid.isEmpty() || req.param("uname", "").isEmpty()) {
                return fail("请先登录");
            }
            if (describe(type, did) == null) {
                return fail("收藏的内容不存在");
            }
            for (Map<String, String> f : favors) {
                if (f.get("member_id").equals(uid) && f.get("data_type").equals(type) && f.get("data_id").equals(did)) {
                    return state("4", "已经收藏过了", null);
                }
            }
            Map<String, String> f = new LinkedHashMap<>();
            f.put("id", String.valueOf(++lastFavorId));
            f.put("member_id", uid);
            f.put("data_id", did);
            f.put("data_type", type);
            favors.add(f);
            return ok(null);
        }
        if (req.is("get_favor")) {
            List<Map<String, String>> mine = new ArrayList<>();
            for (int i = favors.size() - 1; i >= 0; i--) {
                Map<String, String> f = favors.get(i);
                if (f.get("member_id").equals(req.param("uid")) && f.get("data_type").equals(req.param("type"))) {
                    mine.add(f);
                }
            }
            int start = Math.max(0, Math.min(req.intParam("start", 0), mine.size()));
            List<Map<String, String>> data = new ArrayList<>();
            for (Map<String, String> f : mine.subList(start, Math.min(mine.size(), start + PAGE))) {
                Map<String, String> item = new LinkedHashMap<>(f);
                item.putAll(describe(f.get("data_type"), f.get("data_id")));
                data.add(item);
            }
            return ok(data);
        }
        if (req.is("del_favor")) {
            List<String> ids = Arrays.asList(req.param("fid", "").split(","));
            boolean removed = favors.removeIf(f -> f.get("member_id").equals(req.param("uid")) && ids.contains(f.get("id")));
            return removed ? ok(null) : fail("没有该收藏");
        }
        return null;
    }

    /** The shop (a shop owner's member object) with this shop_id, which is the owner's uid, or null. */
    private JsonObject shop(String sid) {
        JsonObject m = server.area(UserRoutes.class).member(sid);
        return m != null && "2".equals(m.get("member_type").getAsString()) ? m : null;
    }

    private Map<String, String> types() {
        if (serviceTypes == null) {
            serviceTypes = new LinkedHashMap<>();
            for (JsonElement e : server.seed("shop").getAsJsonObject().getAsJsonArray("service_types")) {
                serviceTypes.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject().get("name").getAsString());
            }
        }
        return serviceTypes;
    }

    /** What get_favor shows of a favourite shop (name, address) or article (title, brief, pic, url); null if none. */
    private Map<String, String> describe(String type, String did) {
        Map<String, String> d = new LinkedHashMap<>();
        for (String k : new String[] {"url", "pic", "brief", "title", "name", "address"}) {
            d.put(k, "");
        }
        if ("shop".equals(type)) {
            Map<String, String> shop = server.area(SouxicheRoutes.class).shop(did);
            if (shop == null) {
                return null;
            }
            d.put("name", shop.get("storename_s"));
            d.put("address", shop.get("address_s"));
        } else if ("info".equals(type)) {
            JsonObject article = server.area(ZixunRoutes.class).article(did);
            if (article == null) {
                return null;
            }
            for (String k : new String[] {"url", "pic", "brief", "title"}) {
                d.put(k, article.get(k + "_s").getAsString());
            }
        } else {
            return null;
        }
        return d;
    }
}
