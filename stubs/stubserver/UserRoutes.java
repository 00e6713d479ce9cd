/*
 * Stand-in server routes for accounts (see StubServer): car owners register (user_regist) and shop owners
 * (shop_regist), both log in (user_login) and retrieve a password (find_passwd); car owners read and update
 * their profile (user_info, update_user_info) and upload an avatar (update_avatar). Members live in memory.
 */
package stubserver;

import static stubserver.StubServer.Reply.ok;
import static stubserver.StubServer.Reply.state;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class UserRoutes implements StubServer.Route {
    /** The avatar of a member who has uploaded none (stubs/seed/img, served at /img/). */
    static final String DEFAULT_AVATAR = "http://api.autoservice.example/img/user_avatar.png";
    private static final String[] PROFILE = {"nickname", "city", "gender", "birthday", "email"};
    private static final String[] SHOP = {"intro", "start_time", "end_time", "business_scope", "banner"};

    private final StubServer server;
    /** uid -> the member object that the replies carry as data. */
    private final Map<String, JsonObject> members = new LinkedHashMap<>();
    /** uid -> lowercase hex MD5 of the raw password. */
    private final Map<String, String> passwords = new HashMap<>();
    /** e-mail -> the last mail that find_passwd sent there; it ends with the new password. */
    public final Map<String, String> mails = new LinkedHashMap<>();

    UserRoutes(StubServer server) {
        this.server = server;
    }

    /**
     * The registered member with this uid, or null. It is the live object that user_login answers: member_id,
     * login_name, member_type ("1" car owner, "2" shop owner); a car owner's nickname, avatar, city, gender,
     * birthday, email; a shop owner's shop_id (= uid), name, address, tel (cname, caddress, ctel of shop_regist),
     * intro, start_time, end_time, business_scope, banner. Shop keys changed on it are what a later login shows.
     */
    public synchronized JsonObject member(String uid) {
        return uid == null ? null : members.get(uid);
    }

    @Override
    public synchronized StubServer.Reply handle(StubServer.Req req) {
        if (req.is("user_regist")) {
            return register(req, "1");
        } else if (req.is("shop_regist")) {
            return register(req, "2");
        } else if (req.is("user_login")) {
            return login(req);
        } else if (req.is("find_passwd")) {
            return findPassword(req);
        } else if (req.is("user_info") || req.is("update_user_info") || req.is("update_avatar")) {
            JsonObject m = members.get(req.param("uid", ""));
            if (m == null || !m.get("login_name").getAsString().equals(req.param("uname"))) {
                return state("1", "用户不存在", null);
            }
            if (req.is("user_info")) {
                return ok(m);
            } else if (req.is("update_user_info")) {
                for (String key : PROFILE) {
                    if (req.param(key) != null) {
                        m.addProperty(key, req.param(key));
                    }
                }
                return ok(null);
            }
            byte[] file = req.files.get("file");
            if (file == null || file.length == 0) {
                return state("2", "没有上传图片", null);
            }
            m.addProperty("avatar", server.store(req.fileNames.get("file"), file));
            return ok(null);
        }
        return null;
    }

    private StubServer.Reply register(StubServer.Req req, String type) {
        String name = req.param("name", "").trim();
        String passwd = req.param("passwd", "");
        if (name.isEmpty() || passwd.isEmpty()) {
            return state("1", "用户名和密码不能为空", null);
        }
        if (byName(name) != null) {
            return state("2", "该用户名已被注册", null);
        }
        String uid = String.valueOf(members.size() + 1);
        JsonObject m = new JsonObject();
        m.addProperty("member_id", uid);
        m.addProperty("login_name", name);
        m.addProperty("member_type", type);
        if ("1".equals(type)) {
            for (String key : PROFILE) {
                m.addProperty(key, "");
            }
            m.addProperty("avatar", DEFAULT_AVATAR);
        } else {
            m.addProperty("shop_id", uid);
            m.addProperty("name", req.param("cname", ""));
            m.addProperty("address", req.param("caddress", ""));
            m.addProperty("tel", req.param("ctel", ""));
            for (String key : SHOP) {
                m.addProperty(key, "");
            }
        }
        members.put(uid, m);
        passwords.put(uid, md5(passwd));
        return ok(m);
    }

    /** The login screen sends md5(raw); its auto-login sends md5 of the stored md5(raw). */
    private StubServer.Reply login(StubServer.Req req) {
        JsonObject m = byName(req.param("name", "").trim());
        if (m == null) {
            return state("1", "用户名不存在", null);
        }
        String hash = passwords.get(m.get("member_id").getAsString());
        String passwd = req.param("passwd", "");
        if (!passwd.equals(hash) && !passwd.equals(md5(hash))) {
            return state("2", "密码错误", null);
        }
        return ok(m);
    }

    /** When the e-mail is the member's login name or profile e-mail: a new password, mailed there. */
    private StubServer.Reply findPassword(StubServer.Req req) {
        JsonObject m = byName(req.param("uname", "").trim());
        String email = req.param("email", "").trim();
        if (m == null || !(email.equalsIgnoreCase(m.get("login_name").getAsString())
                || m.has("email") && email.equalsIgnoreCase(m.get("email").getAsString()))) {
            return state("1", "用户名与邮箱不符", null);
        }
        String fresh = UUID.randomUUID().toString().substring(0, 8);
        passwords.put(m.get("member_id").getAsString(), md5(fresh));
        mails.put(email, req.param("title", "") + "\n新密码：" + fresh);
        return ok(null);
    }

    private JsonObject byName(String name) {
        for (JsonObject m : members.values()) {
            if (m.get("login_name").getAsString().equals(name)) {
                return m;
            }
        }
        return null;
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
