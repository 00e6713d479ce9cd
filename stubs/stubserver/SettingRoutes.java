/*
 * Stand-in server routes (see StubServer) of the settings tab, on api.carapp.example/app.php:
 * get_my_car, add_my_car and del_my_car keep each user's cars (by uid) in memory; car_type_one,
 * car_type_two and car_type_four serve the car catalogue of stubs/seed/setting.json (brands by letter,
 * series grouped by maker, types). Texts the app URL-decodes are sent URL-encoded.
 */
package stubserver;

import static stubserver.StubServer.Reply.fail;
import static stubserver.StubServer.Reply.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SettingRoutes implements StubServer.Route {
    /** The letters the app's brand parser reads; each one is always sent. */
    private static final String LETTERS = "ABCDFGHJKLMNOQRSWXYZ";

    private final StubServer server;
    /** uid -> that user's cars (id, car_name, car_number, buy_date), oldest first. */
    private final Map<String, List<Map<String, String>>> cars = new HashMap<>();
    private int lastCarId;
    private JsonObject brands;
    private final Map<String, JsonObject> brandById = new HashMap<>();
    private final Map<String, JsonObject> seriesById = new HashMap<>();

    SettingRoutes(StubServer server) {
        this.server = server;
    }

    @Override
    public synchronized StubServer.Reply handle(StubServer.Req req) {
        if (!"api.carapp.example".equals(req.host) || !req.path.endsWith("/app.php")) {
            return null;
        }
        if (req.is("get_my_car")) {
            List<Map<String, String>> mine = cars.getOrDefault(req.param("uid", ""), new ArrayList<>());
            int start = Math.max(0, Math.min(req.intParam("start", 0), mine.size()));
            int end = Math.min(mine.size(), start + Math.max(0, req.intParam("rows", 10)));
            List<Map<String, String>> data = new ArrayList<>();
            for (Map<String, String> car : mine.subList(start, end)) {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("id", car.get("id"));
                for (String k : new String[] {"car_name", "car_number", "buy_date"}) {
                    item.put(k, URLEncoder.encode(car.get(k), StandardCharsets.UTF_8));
                }
                data.add(item);
            }
            return ok(data);
        }
        if (req.is("add_my_car")) {
            Map<String, String> car = new LinkedHashMap<>();
            for (String k : new String[] {"car_name", "car_number", "buy_date"}) {
                if (req.param(k, "").trim().isEmpty()) {
                    return fail("缺少" + k);
                }
                car.put(k, req.param(k));
            }
            if (req.param("uid", "").isEmpty()) {
                return fail("请先登录");
            }
            car.put("id", String.valueOf(++lastCarId));
            cars.computeIfAbsent(req.param("uid"), k -> new ArrayList<>()).add(car);
            return ok(null);
        }
        if (req.is("del_my_car")) {
            List<Map<String, String>> mine = cars.get(req.param("uid", ""));
            if (mine != null && mine.removeIf(car -> car.get("id").equals(req.param("cid")))) {
                return ok(null);
            }
            return fail("没有该爱车");
        }
        if (req.is("car_type_one")) {
            JsonObject data = new JsonObject();
            for (char c : LETTERS.toCharArray()) {
                JsonArray list = new JsonArray();
                JsonArray seeded = brands().getAsJsonArray(String.valueOf(c));
                for (JsonElement b : seeded == null ? new JsonArray() : seeded) {
                    list.add(item(b.getAsJsonObject(), "name", "img", false));
                }
                data.add(String.valueOf(c), list);
            }
            return ok(data);
        }
        if (req.is("car_type_two")) {
            brands();
            JsonObject brand = brandById.get(req.param("q", ""));
            JsonObject groups = brand == null ? null : brand.getAsJsonObject("series");
            if (groups == null || groups.size() == 0) {
                return fail("该品牌没有车系");
            }
            JsonObject data = new JsonObject();
            for (Map.Entry<String, JsonElement> g : groups.entrySet()) {
                JsonArray list = new JsonArray();
                for (JsonElement s : g.getValue().getAsJsonArray()) {
                    list.add(item(s.getAsJsonObject(), "name", "img", true));
                }
                data.add(g.getKey(), list);
            }
            return ok(data);
        }
        if (req.is("car_type_four")) {
            brands();
            JsonObject series = seriesById.get(req.param("q", ""));
            if (series == null || series.getAsJsonArray("types").size() == 0) {
                return fail("该车系没有车型");
            }
            JsonArray data = new JsonArray();
            for (JsonElement t : series.getAsJsonArray("types")) {
                data.add(item(t.getAsJsonObject(), "t4_s", "t4_img_s", false));
            }
            return ok(data);
        }
        return null;
    }

    /** The seeded brands by letter; indexes brands and series by id on first use. */
    private JsonObject brands() {
        if (brands == null) {
            brands = server.seed("setting").getAsJsonObject().getAsJsonObject("brands");
            for (Map.Entry<String, JsonElement> letter : brands.entrySet()) {
                for (JsonElement b : letter.getValue().getAsJsonArray()) {
                    brandById.put(b.getAsJsonObject().get("id").getAsString(), b.getAsJsonObject());
                    for (Map.Entry<String, JsonElement> g : b.getAsJsonObject().getAsJsonObject("series").entrySet()) {
                        for (JsonElement s : g.getValue().getAsJsonArray()) {
                            seriesById.put(s.getAsJsonObject().get("id").getAsString(), s.getAsJsonObject());
                        }
                    }
                }
            }
        }
        return brands;
    }

    /** id, name and image of a catalogue entry under the keys the app reads. */
    private static JsonObject item(JsonObject o, String nameKey, String imgKey, boolean encode) {
        JsonObject out = new JsonObject();
        String name = o.get("name").getAsString();
        out.addProperty("id", o.get("id").getAsString());
        out.addProperty(nameKey, encode ? URLEncoder.encode(name, StandardCharsets.UTF_8) : name);
        out.addProperty(imgKey, o.get("img").getAsString());
        return out;
    }
}
