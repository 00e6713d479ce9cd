/*
 * Stand-in server routes (see StubServer) of the wash index tab: mod=xiche_weather on app.example and
 * api.example. Four days of weather for the place asked, from stubs/seed/xichezhishu.json; today's weekday
 * (Beijing time), the wash index and the dressing advice are worked out from them. An unknown place
 * answers state "1".
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class XicheRoutes implements StubServer.Route {
    private final StubServer server;
    /** Place name without its 市/区/县 suffix -> the four days. */
    private Map<String, JsonArray> places;

    XicheRoutes(StubServer server) {
        this.server = server;
    }

    @Override
    public StubServer.Reply handle(StubServer.Req req) {
        if (!req.is("xiche_weather") || !("app.example".equals(req.host) || "api.example".equals(req.host))) {
            return null;
        }
        JsonArray days = place(req.param("city", ""));
        if (days == null) {
            return StubServer.Reply.fail("没有该城市的天气");
        }
        Map<String, String> data = new LinkedHashMap<>();
        data.put("week", "星期" + "一二三四五六日".charAt(LocalDate.now(ZoneId.of("Asia/Shanghai")).getDayOfWeek().getValue() - 1));
        for (int i = 0; i < 4; i++) {
            JsonObject day = days.get(i).getAsJsonObject();
            data.put("temp" + (i + 1), day.get("temp").getAsString());
            data.put("weather" + (i + 1), day.get("weather").getAsString());
            data.put("wind" + (i + 1), day.get("wind").getAsString());
        }
        data.put("index_d", dressIndex(Integer.parseInt(data.get("temp1").split("℃")[0])));
        data.put("index_xc", washIndex(data));
        return StubServer.Reply.ok(data);
    }

    private synchronized JsonArray place(String name) {
        if (places == null) {
            places = new HashMap<>();
            for (JsonElement e : server.seed("xichezhishu").getAsJsonObject().getAsJsonArray("places")) {
                JsonObject p = e.getAsJsonObject();
                for (JsonElement n : p.getAsJsonArray("names")) {
                    places.put(n.getAsString(), p.getAsJsonArray("days"));
                }
            }
        }
        name = name.trim();
        if (name.length() > 2 && "市区县".indexOf(name.charAt(name.length() - 1)) >= 0) {
            name = name.substring(0, name.length() - 1);
        }
        return places.get(name);
    }

    /** Rain today or tomorrow: 不宜; on the third day: 较不宜; on the fourth, or overcast today: 较适宜. */
    private static String washIndex(Map<String, String> data) {
        if (data.get("weather1").contains("雨") || data.get("weather2").contains("雨")) {
            return "不宜";
        }
        if (data.get("weather3").contains("雨")) {
            return "较不宜";
        }
        if (data.get("weather4").contains("雨") || data.get("weather1").contains("阴")) {
            return "较适宜";
        }
        return "适宜";
    }

    private static String dressIndex(int high) {
        if (high >= 28) {
            return "炎热，宜穿短袖";
        }
        if (high >= 20) {
            return "舒适，宜穿薄外套";
        }
        return high >= 10 ? "较冷，宜穿毛衣风衣" : "寒冷，宜穿棉衣";
    }
}
