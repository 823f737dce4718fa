package com.quavitix.yinqu.server;

import static com.quavitix.yinqu.server.Backend.check;
import static com.quavitix.yinqu.server.Backend.fail;
import static com.quavitix.yinqu.server.Backend.listOf;
import static com.quavitix.yinqu.server.Backend.obj;

import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Logger;

/** Users, SMS codes and tokens, profiles, follows, blocks, tags, banners and money. */
final class Accounts {

    /** The withdrawal step: an amount must be a multiple of it. */
    static final String CASH_STEP = "10";
    private static final Logger LOG = Logger.getLogger("backend");

    static final class User {
        int id;
        String phone, password, nickname = "", headimg = "", province = "", city = "", area = "", content = "";
        int gender, age, perfect;
        BigDecimal money = BigDecimal.ZERO;
        final Set<Integer> tabs = new LinkedHashSet<>();
        final Set<Integer> blocked = new HashSet<>();
        final Set<Integer> shieldedWishes = new HashSet<>();
    }

    static final class Tag {
        int tabId;
        String name;

        boolean paid() {
            return "助力".equals(name) || "赏金".equals(name);
        }
    }

    private static final class Banner {
        int bannerId;
        String img;
    }

    private static final class Follow {
        int id, from, to;
    }

    private static final class MoneyRow {
        int id, userId, type;
        String reason, other;
        long time;
        BigDecimal amount;
    }

    private final Backend backend;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>(); // phone -> {code, purpose}
    private final Map<String, Integer> tokens = new HashMap<>();
    private final List<Follow> follows = new ArrayList<>();
    private final List<MoneyRow> moneyLog = new ArrayList<>();
    final List<Tag> tags = Backend.resource("tags.json", new TypeToken<List<Tag>>() { }.getType());
    private final List<Banner> banners = Backend.resource("banners.json", new TypeToken<List<Banner>>() { }.getType());
    private final Random random = new Random();
    private int ids;

    Accounts(Backend backend) {
        this.backend = backend;
    }

    User byToken(String token) {
        Integer id = tokens.get(token);
        return id == null ? null : users.get(id);
    }

    User byPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    User user(int id) throws Backend.Fail {
        User u = users.get(id);
        check(u != null, "用户不存在");
        return u;
    }

    Tag tag(int tabId) {
        for (Tag t : tags) {
            if (t.tabId == tabId) {
                return t;
            }
        }
        return null;
    }

    boolean follows(int from, int to) {
        for (Follow f : follows) {
            if (f.from == from && f.to == to) {
                return true;
            }
        }
        return false;
    }

    private int count(int id, boolean focus) {
        int n = 0;
        for (Follow f : follows) {
            n += (focus ? f.from : f.to) == id ? 1 : 0;
        }
        return n;
    }

    /** Credits a reward to a user's balance as a type-1 row. */
    void income(User u, BigDecimal amount, String reason, String other) {
        u.money = u.money.add(amount);
        addRow(u, 1, amount, reason, other);
    }

    private void addRow(User u, int type, BigDecimal amount, String reason, String other) {
        MoneyRow row = new MoneyRow();
        row.id = ++ids;
        row.userId = u.id;
        row.type = type;
        row.amount = amount;
        row.reason = reason;
        row.other = other;
        row.time = System.currentTimeMillis();
        moneyLog.add(row);
    }

    private String newToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return token;
    }

    /** Uses the code sent to the phone for that purpose once; a wrong code keeps it. */
    private void useCode(String phone, String code, String purpose) throws Backend.Fail {
        String[] sent = codes.get(phone);
        check(sent != null && sent[0].equals(code.trim()) && sent[1].equals(purpose), "验证码错误");
        codes.remove(phone);
    }

    private static String phone(Backend.Req r, String key) throws Backend.Fail {
        String phone = r.str(key).trim();
        check(phone.matches("\\d{11}"), "请输入正确的手机号");
        return phone;
    }

    private static String money(BigDecimal m) {
        return m.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    void register() {
        backend.on("/App/User/send", false, r -> {
            boolean rebind = "3".equals(r.str("type"));
            if (rebind && r.me == null) {
                throw new Backend.Fail(-1, "请先登录");
            }
            String phone = phone(r, "phone");
            User owner = byPhone(phone);
            check(!rebind || owner == null, "该手机号已被绑定");
            String code = String.format("%04d", random.nextInt(10000));
            codes.put(phone, new String[]{code, rebind ? "rebind:" + r.me.id : "login"});
            lastCodes.put(phone, code);
            LOG.info("SMS code for " + phone + ": " + code);
            r.msg = "验证码已发送";
            return rebind ? null : owner == null ? 1 : 2;
        });
        backend.on("/App/User/add", false, r -> {
            String phone = phone(r, "phone");
            check(byPhone(phone) == null, "该手机号已注册");
            useCode(phone, r.str("code"), "login");
            User u = new User();
            u.id = users.size() + 1;
            u.phone = phone;
            users.put(u.id, u);
            return newToken(u);
        });
        backend.on("/App/Login/login", false, r -> {
            User u = byPhone(r.str("phone").trim());
            check(u != null, "该手机号未注册");
            if ("2".equals(r.str("type"))) {
                check(u.password != null, "未设置密码，请使用验证码登录");
                check(u.password.equals(r.str("password")), "密码错误");
            } else {
                useCode(u.phone, r.str("code"), "login");
            }
            return newToken(u);
        });
        backend.on("/App/User/get", true, r -> {
            User u = r.me;
            return obj("userId", u.id, "username", u.phone, "nickname", u.nickname, "headimg", u.headimg,
                    "province", u.province, "city", u.city, "area", u.area, "gender", u.gender, "age", u.age,
                    "myFocus", count(u.id, true), "myFans", count(u.id, false), "content", u.content,
                    "setPwd", u.password == null ? 0 : 1, "perfect", u.perfect, "token", r.token);
        });
        backend.on("/App/User/edit", true, r -> {
            User u = r.me;
            u.nickname = r.str("nickname");
            u.headimg = r.str("headimg");
            u.province = r.str("province");
            u.city = r.str("city");
            u.area = r.str("area");
            u.gender = r.integer("gender", 0);
            u.age = r.integer("age", 0);
            u.content = r.str("content");
            u.perfect = 1;
            return null;
        });
        backend.on("/App/User/editPsw", true, r -> {
            User u = r.me;
            String psw = r.str("newPsw");
            if (u.password != null) {
                check(u.password.equals(r.str("oldPsw")), "原密码错误");
            }
            check(!psw.isEmpty(), "请输入新密码");
            check(psw.equals(r.str("rePsw")), "两次输入的密码不一致");
            r.msg = u.password == null ? "密码设置成功" : "密码修改成功";
            u.password = psw;
            return null;
        });
        backend.on("/App/User/editPhone", true, r -> {
            String phone = phone(r, "newPhone");
            check(byPhone(phone) == null, "该手机号已被绑定");
            useCode(phone, r.str("code"), "rebind:" + r.me.id);
            r.me.phone = phone;
            r.msg = "手机号修改成功";
            return null;
        });

        backend.on("/App/User/find", true, r -> {
            User u = user(r.integer("userId", 0));
            return obj("userId", u.id, "nickname", u.nickname, "username", u.phone, "headimg", u.headimg,
                    "province", u.province, "city", u.city, "area", u.area, "gender", u.gender, "age", u.age,
                    "imageCardsNum", backend.wishes.cardsOf(u.id, r.me).size(),
                    "myFocus", count(u.id, true), "myFans", count(u.id, false),
                    "content", u.content.isEmpty() ? null : u.content, "isCollect", follows(r.me.id, u.id));
        });
        backend.on("/App/User/findByUsername", true, r -> {
            User u = byPhone(r.str("username"));
            check(u != null, "用户不存在");
            return obj("userId", u.id, "nickname", u.nickname, "headimg", u.headimg);
        });
        backend.on("/App/User/collect", true, r -> {
            User u = user(r.integer("userId", 0));
            check(u != r.me, "不能关注自己");
            boolean removed = follows.removeIf(f -> f.from == r.me.id && f.to == u.id);
            if (!removed) {
                Follow f = new Follow();
                f.id = ++ids;
                f.from = r.me.id;
                f.to = u.id;
                follows.add(f);
            }
            r.msg = removed ? "已取消关注" : "关注成功";
            return null;
        });
        backend.on("/App/User/myFocus", true, r -> followList(r, true));
        backend.on("/App/User/myFans", true, r -> followList(r, false));
        backend.on("/App/User/black", true, r -> {
            User u = user(r.integer("toUserId", 0));
            check(u != r.me, "不能拉黑自己");
            r.me.blocked.add(u.id);
            return null;
        });
        backend.on("/App/User/blackFW", true, r -> {
            check(r.integer("type", 0) == 2, "不支持的类型");
            backend.wishes.wish(r.integer("classId", 0));
            r.me.shieldedWishes.add(r.integer("classId", 0));
            return null;
        });

        backend.on("/App/Tab/List", false, r -> {
            List<Object> list = new ArrayList<>();
            for (Tag t : tags) {
                list.add(obj("tabId", t.tabId, "name", t.name, "myTab", r.me != null && r.me.tabs.contains(t.tabId)));
            }
            return list;
        });
        backend.on("/App/Tab/add", true, r -> {
            Set<Integer> chosen = new LinkedHashSet<>();
            for (String id : r.list("tabId")) {
                Tag t = tag((int) Backend.toNum(id, 0));
                check(t != null, "标签不存在");
                chosen.add(t.tabId);
            }
            r.me.tabs.clear();
            r.me.tabs.addAll(chosen);
            return null;
        });
        backend.on("/App/Banner/bannerList", false, r -> {
            List<Object> list = new ArrayList<>();
            for (Banner b : banners) {
                list.add(obj("bannerId", b.bannerId, "img", backend.baseUrl() + b.img));
            }
            return list;
        });

        backend.on("/App/User/MoneyLog", true, r -> {
            BigDecimal income = BigDecimal.ZERO, cash = BigDecimal.ZERO;
            List<Object> rows = new ArrayList<>();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT);
            for (MoneyRow m : moneyLog) {
                if (m.userId != r.me.id) {
                    continue;
                }
                income = m.type == 1 ? income.add(m.amount) : income;
                cash = m.type == 2 ? cash.add(m.amount) : cash;
                rows.add(obj("moneyId", m.id, "userId", m.userId, "type", m.type, "reason", m.reason, "other", m.other,
                        "createdate", format.format(new Date(m.time)), "moneyStr", (m.type == 1 ? "+" : "-") + money(m.amount),
                        "statusName", m.type == 1 ? "已到账" : "处理中"));
            }
            Collections.reverse(rows);
            return obj("money", r.me.money.doubleValue(), "allIncome", money(income), "allCash", money(cash), "list", r.page(rows));
        });
        backend.on("/App/Cash/cashRule", true, r -> obj("other1", CASH_STEP));
        backend.on("/App/Cash/add", true, r -> {
            BigDecimal amount;
            try {
                amount = new BigDecimal(r.str("money").trim());
            } catch (NumberFormatException e) {
                throw fail("请输入正确的提现金额");
            }
            check(amount.signum() > 0, "请输入正确的提现金额");
            check(amount.compareTo(r.me.money) <= 0, "余额不足");
            check(amount.remainder(new BigDecimal(CASH_STEP)).signum() == 0, "提现金额须为" + CASH_STEP + "的整数倍");
            check(!r.str("other").trim().isEmpty(), "请输入支付宝账号");
            r.me.money = r.me.money.subtract(amount);
            addRow(r.me, 2, amount, "提现到支付宝", r.str("other").trim());
            r.msg = "提现申请已提交";
            return null;
        });
    }

    private Object followList(Backend.Req r, boolean focus) {
        List<Object> list = new ArrayList<>();
        for (int i = follows.size() - 1; i >= 0; i--) {
            Follow f = follows.get(i);
            if ((focus ? f.from : f.to) == r.me.id) {
                User other = users.get(focus ? f.to : f.from);
                Map<String, Object> row = obj("collectId", f.id, "userId", f.from, "cuserId", f.to, "status", 1,
                        "nickname", other.nickname, "headimg", other.headimg);
                if (!focus) {
                    row.put("isCollect", follows(r.me.id, f.from));
                }
                list.add(row);
            }
        }
        return listOf(r.page(list));
    }
}
