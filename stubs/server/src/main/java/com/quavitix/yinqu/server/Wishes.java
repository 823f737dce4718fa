package com.quavitix.yinqu.server;

import static com.quavitix.yinqu.server.Backend.check;
import static com.quavitix.yinqu.server.Backend.fail;
import static com.quavitix.yinqu.server.Backend.listOf;
import static com.quavitix.yinqu.server.Backend.obj;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Wishes (paid wishType 1 / free wishType 2) and the applications ("towish") of helpers: apply,
 * withdraw, the publisher picks (free) or pays (paid, through the payment notice) one helper, and
 * ending a paid wish hands the held reward to the paid helper.
 */
final class Wishes {

    static final class Wish {
        int id, userId, wishType, tab, status = 1, toDel;
        String content, addressName, date, phone, targetAddress, receivingAddress; // phone null: the owner's
        List<String> images;
        Double addressLng, addressLat;
        double lng, lat;
        BigDecimal money = BigDecimal.ZERO;
        long time, overtime;
        final List<Towish> towishes = new ArrayList<>();
        final Set<Integer> removedByHelper = new HashSet<>();
        final Set<Integer> reporters = new HashSet<>();

        double placeLng() {
            return addressLng != null ? addressLng : lng;
        }

        double placeLat() {
            return addressLat != null ? addressLat : lat;
        }

        /** The helper who was picked or paid, or null. */
        Towish chosen() {
            for (Towish t : towishes) {
                if (t.status == 3) {
                    return t;
                }
            }
            return null;
        }

        Towish of(int userId) {
            for (Towish t : towishes) {
                if (t.userId == userId) {
                    return t;
                }
            }
            return null;
        }
    }

    static final class Towish {
        int id, wishId, userId, status = 2, paying;
        String phone = "", leaveMessage = "", orderNo;
        long paytime, taketime, overtime;
    }

    private final Backend backend;
    private final Map<Integer, Wish> wishes = new LinkedHashMap<>();
    private final Map<String, Towish> orders = new HashMap<>();
    private int ids, towishIds;

    Wishes(Backend backend) {
        this.backend = backend;
    }

    Wish wish(int id) throws Backend.Fail {
        Wish w = wishes.get(id);
        check(w != null, "该卡片已被删除");
        return w;
    }

    private Wish own(Backend.Req r) throws Backend.Fail {
        Wish w = wish(r.integer("wishId", 0));
        check(w.userId == r.me.id, "只能操作自己的卡片");
        return w;
    }

    private Towish towish(Wish w, Backend.Req r) throws Backend.Fail {
        for (Towish t : w.towishes) {
            if (t.id == r.integer("towishId", 0)) {
                return t;
            }
        }
        throw fail("该申请已取消");
    }

    private List<Wish> newestFirst(Predicate<Wish> filter) {
        List<Wish> list = new ArrayList<>();
        for (Wish w : wishes.values()) {
            if (filter.test(w)) {
                list.add(0, w);
            }
        }
        return list;
    }

    /** Open, not hidden (but from its owner, who can unhide it), not shielded by me and not from a user I blocked. */
    private boolean onWall(Wish w, Accounts.User me) {
        return w.status != 3 && (w.toDel == 0 || w.userId == me.id) && !me.shieldedWishes.contains(w.id) && !me.blocked.contains(w.userId);
    }

    /** A user's cards as the viewer sees them: the owner also sees hidden ones. */
    List<Wish> cardsOf(int userId, Accounts.User me) {
        return newestFirst(w -> w.userId == userId
                && (userId == me.id || w.toDel == 0 && !me.shieldedWishes.contains(w.id)));
    }

    private static long seconds() {
        return System.currentTimeMillis() / 1000;
    }

    private Map<String, Object> bean(Wish w, Backend.Req r) throws Backend.Fail {
        Accounts.User owner = backend.accounts.user(w.userId);
        List<Object> towishList = new ArrayList<>();
        for (Towish t : w.towishes) {
            Accounts.User u = backend.accounts.user(t.userId);
            towishList.add(obj("towishId", t.id, "wishId", w.id, "status", t.status, "paying", t.paying,
                    "paytime", t.paytime, "payendtime", 0, "taketime", t.taketime, "overtime", t.overtime,
                    "toUserid", u.id, "toPhone", t.phone, "headimg", u.headimg, "nickname", u.nickname,
                    "username", u.phone, "leaveMessage", t.leaveMessage));
        }
        Towish chosen = w.chosen();
        Accounts.User helper = chosen == null ? null : backend.accounts.user(chosen.userId);
        Accounts.Tag tag = backend.accounts.tag(w.tab);
        double km = Backend.km(r.num("lng", 0), r.num("lat", 0), w.placeLng(), w.placeLat());
        return obj("wishId", w.id, "userId", w.userId, "username", owner.phone, "nickname", owner.nickname,
                "headimg", owner.headimg, "gender", owner.gender, "title", "", "content", w.content,
                "tabsName", tag == null ? "" : tag.name, "distance", String.format(Locale.ROOT, "%.2f", km),
                "phone", w.phone != null ? w.phone : owner.phone, "dateStr", Backend.dateStr(w.time), "date", w.date,
                "money", w.money.doubleValue(), "status", w.status, "paying", chosen == null ? 0 : chosen.paying,
                "paytime", chosen == null ? 0 : chosen.paytime,
                "overtime", w.overtime, "toDel", w.toDel, "toUserid", helper == null ? 0 : helper.id,
                "toPhone", chosen == null ? "" : chosen.phone, "toHeadimg", helper == null ? null : helper.headimg,
                "isReport", w.reporters.contains(r.me.id) ? 1 : 0, "isJoin", w.of(r.me.id) != null,
                "images", w.images, "towishList", towishList, "receivingAddress", w.receivingAddress,
                "targetAddress", w.targetAddress, "addressName", w.addressName, "wishType", w.wishType);
    }

    private Map<String, Object> page(List<Wish> list, Backend.Req r) throws Backend.Fail {
        List<Object> beans = new ArrayList<>();
        for (Wish w : r.page(list)) {
            beans.add(bean(w, r));
        }
        return listOf(beans);
    }

    private static Double coordinate(Backend.Req r, String key) {
        double v = r.num(key, Double.NaN);
        return Double.isNaN(v) ? null : v;
    }

    void register() {
        backend.on("/App/Wish/add", true, r -> {
            Wish w = new Wish();
            w.wishType = r.integer("wishType", 0);
            check(w.wishType == 1 || w.wishType == 2, "请选择愿望类型");
            Accounts.Tag tag = backend.accounts.tag(r.integer("tabs", 0));
            if (w.wishType == 1) {
                try {
                    w.money = new BigDecimal(r.str("money").trim()).setScale(2, RoundingMode.HALF_UP);
                } catch (NumberFormatException e) {
                    throw fail("请输入正确的赏金");
                }
                check(w.money.signum() > 0, "请输入正确的赏金");
                w.phone = r.str("phone").trim().isEmpty() ? null : r.str("phone").trim();
                if (tag == null || !tag.paid()) {
                    tag = backend.accounts.tags.stream().filter(Accounts.Tag::paid).findFirst().orElse(null);
                }
            } else {
                check(tag != null && !tag.paid(), "请选择标签");
            }
            w.id = ++ids;
            w.userId = r.me.id;
            w.tab = tag == null ? 0 : tag.tabId;
            w.content = r.str("content");
            w.images = new ArrayList<>(r.list("image"));
            w.addressLng = coordinate(r, "addressLng");
            w.addressLat = coordinate(r, "addressLat");
            if (w.addressLng == null || w.addressLat == null) {
                w.addressLng = w.addressLat = null;
            }
            w.addressName = r.str("addressName");
            w.lng = r.num("lng", 0);
            w.lat = r.num("lat", 0);
            w.date = r.str("time").isEmpty() ? null : r.str("time");
            w.targetAddress = r.str("targetAddress");
            w.receivingAddress = r.str("receivingAddress");
            w.time = System.currentTimeMillis();
            wishes.put(w.id, w);
            r.msg = "发布成功";
            return null;
        });
        backend.on("/App/Wish/wishs", true, r -> {
            Accounts.Tag tag = backend.accounts.tag(r.integer("tabs", 0));
            int gender = r.integer("gender", 0);
            double lng = r.num("lng", 0), lat = r.num("lat", 0);
            double minKm = r.num("minDistance", 0), maxKm = r.num("maxDistance", Double.MAX_VALUE);
            int minAge = r.integer("minAge", 0), maxAge = r.integer("maxAge", 0);
            return page(newestFirst(w -> {
                Accounts.User owner = backend.accounts.users.get(w.userId);
                double km = Backend.km(lng, lat, w.placeLng(), w.placeLat());
                return onWall(w, r.me)
                        && (tag == null || (tag.paid() ? w.wishType == 1 : w.tab == tag.tabId))
                        && (gender == 0 || owner.gender == gender)
                        && km >= minKm && km <= maxKm
                        && owner.age >= minAge && (maxAge <= 0 || owner.age <= maxAge);
            }), r);
        });
        backend.on("/App/Wish/newGet", true, r -> bean(wish(r.integer("wishId", 0)), r));
        backend.on("/App/Wish/nearWishs", true, r -> {
            Wish anchor = wish(r.integer("wishId", 0));
            List<Wish> list = newestFirst(w -> onWall(w, r.me));
            list.sort(Comparator.comparingDouble(w -> Backend.km(anchor.placeLng(), anchor.placeLat(), w.placeLng(), w.placeLat())));
            List<Object> beans = new ArrayList<>();
            for (Wish w : list.subList(0, Math.min(list.size(), Math.max(0, r.integer("limit", 10))))) {
                beans.add(bean(w, r));
            }
            return beans;
        });
        backend.on("/App/Wish/userImageWishs", true, r ->
                page(cardsOf(backend.accounts.user(r.integer("userId", 0)).id, r.me), r));
        backend.on("/App/User/newMyWish", true, r -> {
            int me = r.me.id;
            switch (r.integer("type", 1)) {
                case 2:
                    return page(newestFirst(w -> w.of(me) != null && !w.removedByHelper.contains(me)), r);
                case 3:
                    return page(newestFirst(w -> w.status == 3
                            && (w.userId == me || w.chosen() != null && w.chosen().userId == me)), r);
                default:
                    return page(newestFirst(w -> w.userId == me), r);
            }
        });

        backend.on("/App/Wish/newTake", true, r -> {
            Wish w = wish(r.integer("wishId", 0));
            check(w.userId != r.me.id, "不能帮助自己的愿望");
            check(w.status != 3, "该卡片已结束");
            check(w.of(r.me.id) == null, "您已申请过该愿望");
            Towish t = new Towish();
            t.id = ++towishIds;
            t.wishId = w.id;
            t.userId = r.me.id;
            if (w.wishType == 1) {
                t.phone = r.str("phone").trim().isEmpty() ? r.me.phone : r.str("phone").trim();
            } else {
                t.leaveMessage = r.str("leaveMessage").trim();
            }
            w.towishes.add(t);
            w.removedByHelper.remove(r.me.id);
            r.msg = "申请成功";
            return null;
        });
        backend.on("/App/Wish/newCancel", true, r -> {
            Wish w = wish(r.integer("wishId", 0));
            Towish t = w.of(r.me.id);
            check(t != null && t.status == 2, "当前状态无法取消");
            w.towishes.remove(t);
            r.msg = "已取消";
            return null;
        });
        backend.on("/App/Wish/newOverTowish", true, r -> {
            Wish w = own(r);
            check(w.wishType == 2, "付费愿望请先支付");
            check(w.status != 3, "该卡片已结束");
            check(w.chosen() == null, "已选择帮助人");
            Towish t = towish(w, r);
            t.status = 3;
            t.taketime = seconds();
            return null;
        });
        backend.on("/App/Wish/newPay", true, r -> {
            Wish w = own(r);
            check(w.wishType == 1, "免费愿望无需支付");
            check(w.status != 3, "该卡片已结束");
            check(w.chosen() == null, "该愿望已支付");
            Towish t = towish(w, r);
            String orderNo = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + (orders.size() + 1);
            orders.put(orderNo, t);
            return "out_trade_no=" + orderNo + "&wish_id=" + w.id + "&towish_id=" + t.id
                    + "&total_amount=" + w.money.toPlainString();
        });
        backend.on("/App/Alipay/notify", false, r -> {
            Towish t = orders.get(r.str("out_trade_no"));
            check(t != null, "订单不存在");
            Wish w = wish(t.wishId);
            if ("TRADE_SUCCESS".equals(r.str("trade_status")) && w.chosen() == null && w.towishes.contains(t)) {
                t.status = 3;
                t.paying = 1;
                t.paytime = t.taketime = seconds();
                t.orderNo = r.str("out_trade_no");
            }
            return "success";
        });
        backend.on("/App/Wish/newOverWish", true, r -> {
            Wish w = own(r);
            check(w.status != 3, "该卡片已结束");
            w.status = 3;
            w.overtime = seconds();
            Towish t = w.chosen();
            if (t != null) {
                t.overtime = w.overtime;
                if (w.wishType == 1 && t.paying == 1) {
                    backend.accounts.income(backend.accounts.user(t.userId), w.money, "愿望赏金", t.orderNo);
                }
            }
            r.msg = "卡片已结束";
            return null;
        });
        backend.on("/App/Wish/newHidden", true, r -> {
            Wish w = own(r);
            w.toDel = 1 - w.toDel;
            r.msg = w.toDel == 1 ? "已隐藏" : "已取消隐藏";
            return null;
        });
        backend.on("/App/Wish/del", true, r -> {
            wishes.remove(own(r).id);
            r.msg = "删除成功";
            return null;
        });
        backend.on("/App/Wish/newToDel", true, r -> {
            Wish w = wish(r.integer("wishId", 0));
            check(w.of(r.me.id) != null, "您未帮助过该愿望");
            w.removedByHelper.add(r.me.id);
            r.msg = "删除成功";
            return null;
        });
        backend.on("/App/Wish/report", true, r -> {
            Wish w = wish(r.integer("wishId", 0));
            check(w.userId != r.me.id, "不能举报自己的卡片");
            w.reporters.add(r.me.id);
            r.msg = "举报成功";
            return null;
        });
    }
}
