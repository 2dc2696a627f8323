/*
 * Stand-in for the app's backend state and its SMS gateway (used by BackendServer): accounts, SMS codes
 * (printed and kept), follows, talks, comments, likes, and the content the backend serves: the game
 * catalogue, game news, community posts, news flashes, market tickers, k-lines and the finance calendar.
 * All of it lives in memory; every list is paged or filtered from this data.
 */
package stubserver;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class BackendData {

    static final class Account { int id; String phone, password, nickName, head, signature = ""; }

    static final class Talk {
        final int id, userId;
        final String content, picture;
        final long time = System.currentTimeMillis();

        Talk(int id, int userId, String content, String picture) {
            this.id = id;
            this.userId = userId;
            this.content = content;
            this.picture = picture;
        }
    }

    static final String[] FILTER_TITLES = {"比特币行情与游戏资产漫谈", "以太坊上的链游值得一试吗", "挖矿类放置游戏盘点",
            "数字藏品和游戏皮肤有何不同", "虚拟道具交易须知"};
    static final String[] SYMBOLS = {"btc", "eth", "bnb", "xrp", "ada", "doge", "sol", "dot", "ltc", "trx",
            "link", "bch", "xlm", "etc", "fil", "eos", "atom", "uni", "avax", "matic"};
    static final double[] PRICES = {43000, 2300, 310, 0.62, 0.5, 0.08, 98, 7.2, 72, 0.1,
            14.5, 240, 0.12, 20, 5.3, 0.75, 9.8, 6.1, 36, 0.85};
    static final String[] COUNTRIES = {"中国", "美国", "欧元区", "日本", "英国", "德国", "澳大利亚", "加拿大"};
    static final String[] CATEGORIES = {"角色扮演", "动作冒险", "策略塔防", "休闲益智", "赛车竞速", "射击", "模拟经营", "卡牌"};
    static final String[] NAMES = {"小鹿玩家", "夜猫子", "像素骑士", "一只咸鱼", "风之旅人"};
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    final String base;
    final long now = System.currentTimeMillis();
    final Random random = new Random();
    final List<Account> users = new ArrayList<>();
    final Map<String, String> codes = new HashMap<>();      // phone#type -> code
    final Map<String, String> lastCodes = new HashMap<>();  // phone -> last code sent
    final Map<Integer, Set<Integer>> follows = new HashMap<>();
    final List<Talk> talks = new ArrayList<>();
    final Map<Integer, List<Talk>> comments = new HashMap<>();  // talk id -> comments (userId, content)
    final Map<Integer, Set<Integer>> likes = new HashMap<>();
    final List<Map<String, Object>> games = new ArrayList<>(), gameNews = new ArrayList<>(),
            posts = new ArrayList<>(), flashes = new ArrayList<>(), calendar = new ArrayList<>();
    int commentIds;

    BackendData(String base) {
        this.base = base;
        for (int i = 1; i <= NAMES.length; i++) {
            Account a = addUser("1380000000" + i, "123456");
            a.nickName = NAMES[i - 1];
            a.signature = "今天也要开心玩游戏";
        }
        int[][] seedFollows = {{1, 2}, {1, 3}, {2, 1}, {3, 1}, {4, 1}, {5, 2}};
        for (int[] f : seedFollows) following(f[0]).add(f[1]);
        String[] prefixes = {"星辰", "幻影", "龙域", "机甲", "像素", "迷雾", "王国", "末日", "海岛", "忍者", "魔法", "赛车", "深渊", "天空"};
        String[] suffixes = {"传说", "战纪", "物语", "大作战", "求生", "冒险", "英雄", "纪元", "狂飙", "守护者"};
        for (int id = 1; id <= 140; id++) {
            String title = prefixes[(id - 1) / 10] + suffixes[(id - 1) % 10], cat = CATEGORIES[id % CATEGORIES.length];
            games.add(m("appid", id, "apptitle", title, "applogo", base + "/img/logo/" + id + ".png",
                    "appdesc", "《" + title + "》是一款" + cat + "游戏。",
                    "categoryname", cat, "appsize", (20 + id * 7 % 480) + ".5", "username", NAMES[id % NAMES.length] + "工作室", "createTime", now / 1000 - id * 43200L,
                    "pageSize", 1000L * (3 + id * 37 % 500) + id,
                    "localurl", m("name", title, "url", base + "/apk/" + id + ".apk", "urlType", "apk")));
        }
        String[] newsForms = {"《%s》新版本今日上线", "《%s》开启限时活动", "《%s》公布全新角色", "《%s》玩家数量突破百万", "《%s》开发者访谈"};
        for (int i = 1; i <= 35; i++) {
            gameNews.add(m("uniquekey", "gn" + i, "title", String.format(newsForms[i % 5], games.get(i * 3 % 140).get("apptitle")),
                    "date", minute(now - i * 3_600_000L * 5), "thumbnail_pic_s", base + "/img/news/" + i + ".png"));
        }
        String[] postForms = {"《%s》新手攻略", "《%s》玩家心得分享", "《%s》版本评测", "聊聊《%s》的剧情", "《%s》高分技巧"};
        for (int aid = 1; aid <= 30; aid++) {
            String title = aid % 6 == 0 ? FILTER_TITLES[aid / 6 - 1]
                    : String.format(postForms[aid % 5], games.get(aid * 13 % 140).get("apptitle"));
            posts.add(m("aid", aid, "title", title, "webviewurl", base + "/news/page/" + aid, "pubdate_at", now - aid * 7_200_000L,
                    "litpic", base + "/img/post/" + aid + ".png", "click", 50 + aid * 37 % 900,
                    "user", m("nickname", NAMES[aid % NAMES.length], "avatarstr", base + "/img/head/" + (aid % NAMES.length + 1) + ".png")));
        }
        for (int id = 40; id >= 1; id--) {
            long t = now / 1000 - (40 - id) * 1800L;
            String sym = SYMBOLS[id % SYMBOLS.length].toUpperCase();
            flashes.add(m("id", id, "content", id % 2 == 0 ? sym + "现报" + round(price(id % SYMBOLS.length, t)) + "美元"
                    : "《" + games.get(id % 140).get("apptitle") + "》发布更新公告", "created_at", t));
        }
        String[] events = {"CPI年率", "GDP季率初值", "失业率", "零售销售月率", "央行利率决议", "制造业PMI", "贸易帐", "PPI年率"};
        LocalDate today = LocalDate.now();
        for (int d = -3; d <= 3; d++) {
            for (int k = 0; k < 4; k++) {
                String country = COUNTRIES[Math.floorMod(d * 4 + k, COUNTRIES.length)];
                calendar.add(m("country", country, "title", country + events[Math.floorMod(d * 3 + k, events.length)],
                        "time", today.plusDays(d).format(DAY) + String.format(" %02d:30", 9 + k * 3)));
            }
        }
        for (Account a : users) {
            addTalk(a.id, a.nickName + "的第一条动态：最近在玩《" + games.get(a.id * 11).get("apptitle") + "》", "");
            addTalk(a.id, "分享一张截图", base + "/img/talk/" + a.id + ".png");
        }
        addComment(2, 1, "看起来不错！");
    }

    /** Answers one backend call, or null when the route is not one of its JSON calls. */
    Object call(String route, Map<String, String> p) {
        switch (route) {
            case "user/sendCode": return sendCode(p.get("phone"), num(p, "type", 1));
            case "user/register": return register(p);
            case "user/login": return login(p);
            case "user/resetPassword": return reset(p);
            case "user/get": {
                Account a = user(num(p, "userId", 0));
                return a == null ? bean(false, "用户不存在", null) : bean(true, "ok", userJson(a, 0));
            }
            case "user/update": return update(p);
            case "user/isFollow": return bean(true, "ok", following(num(p, "userId", 0)).contains(num(p, "followId", 0)));
            case "user/follow": return follow(num(p, "userId", 0), num(p, "followId", 0), Boolean.parseBoolean(p.get("isFollow")));
            case "user/followList": return followList(num(p, "userId", 0), num(p, "type", 1), num(p, "pageNumber", 1), num(p, "pageSize", 10));
            case "user/recommend": {
                int me = num(p, "userId", 0);
                List<Object> list = new ArrayList<>();
                for (Account a : users) if (a.id != me) list.add(userJson(a, me));
                return bean(true, "ok", list);
            }
            case "talk/publish": {
                Account a = user(num(p, "userId", 0));
                if (a == null) return m("success", false, "msg", "用户不存在");
                addTalk(a.id, p.getOrDefault("content", ""), p.getOrDefault("picture", ""));
                return m("success", true, "msg", "发布成功");
            }
            case "talk/byUser": {
                int uid = num(p, "userId", 0);
                List<Object> list = new ArrayList<>();
                for (int i = talks.size() - 1; i >= 0; i--) if (talks.get(i).userId == uid) list.add(talkJson(talks.get(i)));
                return bean(true, "ok", dataBean(list, num(p, "pageNum", 1), num(p, "pageSize", 10)));
            }
            case "talk/comments": {
                List<Object> list = new ArrayList<>();
                for (Talk c : comments.getOrDefault(num(p, "talkId", 0), Collections.emptyList())) {
                    list.add(0, m("id", c.id, "user", userJson(user(c.userId), 0), "publishTime", c.time, "content", c.content));
                }
                return bean(true, "ok", dataBean(list, num(p, "pageNum", 1), num(p, "pageSize", 10)));
            }
            case "talk/comment": {
                String content = p.get("content");
                if (content == null || content.trim().isEmpty()) return bean(false, "评论内容为空", null);
                return addComment(num(p, "talkId", 0), num(p, "userId", 0), content)
                        ? bean(true, "评论成功", null) : bean(false, "动态或用户不存在", null);
            }
            case "talk/isZan": return bean(true, "ok", likes(num(p, "talkId", 0)).contains(num(p, "userId", 0)) ? 1.0 : 0.0);
            case "talk/operation": return operate(num(p, "userId", 0), num(p, "talkId", 0), num(p, "type", 0), p.get("content"));
            case "game/list": {
                int start = Math.max(0, num(p, "start", 0)), count = num(p, "count", 10);
                List<Map<String, Object>> list = slice(games, start, count);
                return m("status", 0, "msg", "ok", "start", String.valueOf(start + list.size()),
                        "more", start + list.size() < games.size() ? 1 : 0, "gameapps", list);
            }
            case "game/news": return m("result", m("data", page(gameNews, num(p, "page", 1), num(p, "pageSize", 10))));
            case "game/news/detail": return newsDetail(p.get("uniquekey"));
            case "news/list": {
                String keyword = p.get("keyword");
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> post : posts) {
                    if (keyword == null || keyword.isEmpty() || ((String) post.get("title")).contains(keyword)) list.add(post);
                }
                return m("code", 200, "msg", "ok", "data", m("list", page(list, num(p, "pageNum", 1), num(p, "pageSize", 10))));
            }
            case "news/flash": return newsFlash(num(p, "id", 0), p.get("flag"));
            case "market/tickers": return page(tickers(), num(p, "pageNum", 1), num(p, "pageSize", 20));
            case "chart/tickers": return slice(tickers(), num(p, "start", 0), num(p, "size", 20));
            case "chart/kline": return kline(p.get("desc"), p.get("interval"), p.get("startTime"));
            case "finance/calendar": {
                List<Map<String, Object>> list = new ArrayList<>();
                String date = p.get("date"), country = p.get("country");
                for (Map<String, Object> e : calendar) {
                    if ((date == null || date.isEmpty() || ((String) e.get("time")).startsWith(date))
                            && (country == null || country.isEmpty() || country.equals(e.get("country")))) list.add(e);
                }
                return bean(true, "ok", list);
            }
            case "finance/countries": {
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < COUNTRIES.length; i++) list.add(m("name", COUNTRIES[i], "flag", base + "/img/flag/" + (i + 1) + ".png"));
                return list;
            }
            default: return null;
        }
    }

    // ---- accounts ----

    Object sendCode(String phone, int type) {
        if (phone == null || phone.isEmpty()) return bean(false, "手机号为空", null);
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone + "#" + type, code);
        lastCodes.put(phone, code);
        // The code is only printed to standard output, where an SMS gateway would send it to the
        // phone; the same code is also kept in lastCodes.
        System.out.println("SMS to " + phone + ": " + code);
        return bean(true, "验证码已发送", null);
    }

    /** True when code is the one sent to phone for type; a matching code is used up. */
    boolean useCode(String phone, int type, String code) {
        String key = phone + "#" + type;
        if (code == null || !code.equals(codes.get(key))) return false;
        codes.remove(key);
        return true;
    }

    Object register(Map<String, String> p) {
        String phone = p.get("phone"), pw = p.get("password");
        if (phone == null || phone.isEmpty()) return bean(false, "手机号为空", null);
        if (findPhone(phone) != null) return bean(false, "该手机号已注册", null);
        if (pw == null || pw.isEmpty() || !pw.equals(p.get("confirmPassword"))) return bean(false, "两次密码不一致", null);
        if (!useCode(phone, 1, p.get("code"))) return bean(false, "验证码错误", null);
        return bean(true, "注册成功", userJson(addUser(phone, pw), 0));
    }

    Object login(Map<String, String> p) {
        Account a = findPhone(p.get("phone"));
        if (num(p, "type", 1) == 2) {
            if (a == null) return bean(false, "用户不存在", null);
            if (!useCode(a.phone, 2, p.get("code"))) return bean(false, "验证码错误", null);
        } else if (a == null || !a.password.equals(p.get("password"))) {
            return bean(false, "手机号或密码错误", null);
        }
        return bean(true, "登录成功", userJson(a, 0));
    }

    Object reset(Map<String, String> p) {
        Account a = findPhone(p.get("phone"));
        String pw = p.get("password");
        if (a == null) return bean(false, "用户不存在", null);
        if (pw == null || pw.isEmpty() || !pw.equals(p.get("confirmPassword"))) return bean(false, "两次密码不一致", null);
        if (!useCode(a.phone, 3, p.get("code"))) return bean(false, "验证码错误", null);
        a.password = pw;
        return bean(true, "密码已重置", null);
    }

    Object update(Map<String, String> p) {
        Account a = user(num(p, "id", 0));
        if (a == null) return bean(false, "用户不存在", null);
        if (p.get("nickName") != null) a.nickName = p.get("nickName");
        if (p.get("head") != null) a.head = p.get("head");
        if (p.get("signature") != null) a.signature = p.get("signature");
        return bean(true, "修改成功", userJson(a, 0));
    }

    Account addUser(String phone, String password) {
        Account a = new Account();
        a.id = users.size() + 1;
        a.phone = phone;
        a.password = password;
        a.nickName = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        a.head = base + "/img/head/" + a.id + ".png";
        users.add(a);
        return a;
    }

    Account user(int id) { return id >= 1 && id <= users.size() ? users.get(id - 1) : null; }

    Account findPhone(String phone) {
        for (Account a : users) if (a.phone.equals(phone)) return a;
        return null;
    }

    Map<String, Object> userJson(Account a, int viewer) {
        int talkCount = 0, fans = 0;
        for (Talk t : talks) if (t.userId == a.id) talkCount++;
        for (Set<Integer> s : follows.values()) if (s.contains(a.id)) fans++;
        return m("id", a.id, "phone", a.phone, "nickName", a.nickName, "head", a.head, "signature", a.signature,
                "talkCount", talkCount, "fansCount", fans, "follow", following(viewer).contains(a.id));
    }

    // ---- social ----

    Set<Integer> following(int userId) { return follows.computeIfAbsent(userId, k -> new LinkedHashSet<>()); }

    Set<Integer> likes(int talkId) { return likes.computeIfAbsent(talkId, k -> new LinkedHashSet<>()); }

    /** isFollow is the wanted state: true follows followId, false stops following. */
    Object follow(int userId, int followId, boolean isFollow) {
        if (user(userId) == null || user(followId) == null || userId == followId) return bean(false, "用户不存在", null);
        if (isFollow) following(userId).add(followId); else following(userId).remove(followId);
        return bean(true, isFollow ? "关注成功" : "已取消关注", null);
    }

    Object followList(int userId, int type, int pageNumber, int pageSize) {
        List<Object> list = new ArrayList<>();
        if (type == 2) {
            for (Account a : users) if (following(a.id).contains(userId)) list.add(userJson(a, userId));
        } else {
            for (int id : following(userId)) list.add(userJson(user(id), userId));
        }
        return bean(true, "ok", dataBean(list, pageNumber, pageSize));
    }

    void addTalk(int userId, String content, String picture) { talks.add(new Talk(talks.size() + 1, userId, content, picture)); }

    Map<String, Object> talkJson(Talk t) {
        return m("id", t.id, "content", t.content, "picture", t.picture, "publishTime", t.time, "user", userJson(user(t.userId), 0));
    }

    boolean addComment(int talkId, int userId, String content) {
        if (talkId < 1 || talkId > talks.size() || user(userId) == null) return false;
        comments.computeIfAbsent(talkId, k -> new ArrayList<>()).add(new Talk(++commentIds, userId, content, null));
        return true;
    }

    Object operate(int userId, int talkId, int type, String content) {
        if (talkId < 1 || talkId > talks.size() || user(userId) == null) return bean(false, "动态或用户不存在", null);
        if (type == 1) likes(talkId).add(userId);
        else if (type == 2) likes(talkId).remove(userId);
        else return bean(false, "未知操作", null);
        return bean(true, type == 1 ? "点赞成功" : "已取消点赞", null);
    }

    // ---- content ----

    Map<String, Object> findNews(String key) {
        for (Map<String, Object> n : gameNews) if (n.get("uniquekey").equals(key)) return n;
        return null;
    }

    Object newsDetail(String key) {
        Map<String, Object> n = findNews(key);
        if (n == null) return m("result", m("detail", m("title", null), "content", ""));
        return m("result", m("detail", m("title", n.get("title"), "date", n.get("date")),
                "content", "<p><img src=\"" + n.get("thumbnail_pic_s") + "\"/></p><p>" + n.get("title") + "，" + n.get("date") + "</p>"));
    }

    Map<String, Object> findPost(int aid) { return aid >= 1 && aid <= posts.size() ? posts.get(aid - 1) : null; }

    /** Newest flashes, or with flag "down" the ones older than id; grouped by day. */
    Object newsFlash(int id, String flag) {
        List<Map<String, Object>> days = new ArrayList<>();
        Map<String, List<Object>> byDay = new LinkedHashMap<>();
        int n = 0;
        for (Map<String, Object> f : flashes) {
            if ("down".equals(flag) && id > 0 && (int) f.get("id") >= id) continue;
            if (n++ == 20) break;
            String day = Instant.ofEpochSecond((long) f.get("created_at")).atZone(ZoneId.systemDefault()).format(DAY);
            byDay.computeIfAbsent(day, k -> new ArrayList<>()).add(f);
        }
        byDay.forEach((day, lives) -> days.add(m("date", day, "lives", lives)));
        return m("list", days);
    }

    List<Map<String, Object>> tickers() {
        long t = System.currentTimeMillis() / 1000;
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < SYMBOLS.length; i++) {
            double c = price(i, t), open = price(i, t - 86400), high = c;
            for (long s = t - 86400; s < t; s += 600) high = Math.max(high, price(i, s));
            list.add(m("m", SYMBOLS[i] + "_usdt", "c", round(c), "h", round(high), "bigC", Math.round((c - open) / open * 10000) / 100.0));
        }
        return list;
    }

    static double price(int i, long t) {
        return PRICES[i] * (1 + 0.04 * Math.sin(t / 41250.0 + i) + 0.015 * Math.sin(t / 5400.0 + i * 1.7) + 0.005 * Math.sin(t / 700.0 + i));
    }

    static double round(double v) {
        double scale = v >= 100 ? 100 : 10000;
        return Math.round(v * scale) / scale;
    }

    /** Candles from startTime (seconds or ms) up to now at the interval ("1m", "5min", "1h", "1hour", "1d", "7d"...). */
    Object kline(String desc, String interval, String startTime) {
        int i = 0;
        while (i < SYMBOLS.length && !(SYMBOLS[i] + "_usdt").equalsIgnoreCase(desc) && !SYMBOLS[i].equalsIgnoreCase(desc)) i++;
        if (i == SYMBOLS.length) i = Math.floorMod(desc == null ? 0 : desc.hashCode(), SYMBOLS.length);
        String iv = interval == null ? "1m" : interval.toLowerCase();
        int digits = 0;
        while (digits < iv.length() && Character.isDigit(iv.charAt(digits))) digits++;
        long count = digits == 0 ? 1 : Long.parseLong(iv.substring(0, digits));
        String unit = iv.substring(digits);
        long step = count * (unit.startsWith("mo") ? 2_592_000 : unit.startsWith("w") ? 604_800 : unit.startsWith("d") ? 86_400
                : unit.startsWith("h") ? 3_600 : 60);
        long end = System.currentTimeMillis() / 1000, start;
        try {
            start = Long.parseLong(startTime);
            if (start > 100_000_000_000L) start /= 1000;
        } catch (NumberFormatException e) {
            start = end - 200 * step;
        }
        start = Math.max(start - start % step, end - 1000 * step);
        List<Object> list = new ArrayList<>();
        for (long t = start; t <= end; t += step) {
            double o = price(i, t), c = price(i, Math.min(t + step, end)), h = Math.max(o, c) * 1.002, l = Math.min(o, c) * 0.998;
            list.add(m("t", t, "o", round(o), "h", round(h), "l", round(l), "c", round(c), "v", Math.round(1000 + 800 * Math.abs(Math.sin(t / 977.0)))));
        }
        return list;
    }

    // ---- helpers ----

    static Map<String, Object> bean(boolean ok, String msg, Object data) { return m("success", ok, "msg", msg, "data", data); }

    static Map<String, Object> dataBean(List<?> all, int pageNum, int pageSize) { return m("list", page(all, pageNum, pageSize), "total", all.size()); }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static <T> List<T> page(List<T> all, int pageNum, int pageSize) { return slice(all, (Math.max(1, pageNum) - 1) * pageSize, pageSize); }

    static <T> List<T> slice(List<T> all, int from, int count) {
        int start = Math.min(Math.max(0, from), all.size());
        return new ArrayList<>(all.subList(start, Math.min(all.size(), start + Math.max(0, count))));
    }

    static int num(Map<String, String> p, String key, int def) { return toInt(p.get(key), def); }

    static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    static String minute(long ms) { return LocalDateTime.ofInstant(Instant.ofEpochMilli(ms), ZoneId.systemDefault()).format(MINUTE); }
}
