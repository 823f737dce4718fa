package com.quavitix.yinqu.server;

import static com.quavitix.yinqu.server.Backend.check;
import static com.quavitix.yinqu.server.Backend.listOf;
import static com.quavitix.yinqu.server.Backend.obj;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The photo feed ("find"): posts, likes and the likes the owner has not seen yet. */
final class Posts {

    private static final class Post {
        int id, userId;
        String content;
        List<String> images;
        double lng, lat;
        long time;
        final Set<Integer> likes = new LinkedHashSet<>();
        final Set<Integer> unseen = new LinkedHashSet<>();
    }

    private final Backend backend;
    private final Map<Integer, Post> posts = new LinkedHashMap<>();
    private int ids;

    Posts(Backend backend) {
        this.backend = backend;
    }

    private Post post(Backend.Req r) throws Backend.Fail {
        Post p = posts.get(r.integer("id", 0));
        check(p != null, "该动态已被删除");
        return p;
    }

    private double km(Post p, Backend.Req r) {
        return Backend.km(r.num("lng", 0), r.num("lat", 0), p.lng, p.lat);
    }

    private static Map<String, Object> item(Post p, int thumbsup) {
        return obj("id", p.id, "image", p.images.get(0), "thumbsup", thumbsup);
    }

    private List<Post> newestFirst() {
        List<Post> list = new ArrayList<>(posts.values());
        list.sort(Comparator.comparingInt((Post p) -> p.id).reversed());
        return list;
    }

    void register() {
        backend.on("/App/Release/add", true, r -> {
            check(!r.list("image").isEmpty(), "请上传图片");
            Post p = new Post();
            p.id = ++ids;
            p.userId = r.me.id;
            p.content = r.str("content");
            p.images = new ArrayList<>(r.list("image"));
            p.lng = r.num("lng", 0);
            p.lat = r.num("lat", 0);
            p.time = System.currentTimeMillis();
            posts.put(p.id, p);
            r.msg = "发布成功";
            return null;
        });
        backend.on("/App/Release/List", true, r -> {
            List<Post> list = newestFirst();
            list.removeIf(p -> r.me.blocked.contains(p.userId));
            list.sort(Comparator.comparingDouble(p -> km(p, r)));
            List<Object> items = new ArrayList<>();
            for (Post p : r.page(list)) {
                items.add(item(p, p.likes.size()));
            }
            return listOf(items);
        });
        backend.on("/App/Release/userList", true, r -> {
            int userId = r.integer("userId", r.me.id);
            List<Object> items = new ArrayList<>();
            for (Post p : newestFirst()) {
                if (p.userId == userId) {
                    items.add(item(p, userId == r.me.id ? p.unseen.size() : p.likes.size()));
                }
            }
            return listOf(r.page(items));
        });
        backend.on("/App/Release/get", true, r -> {
            Post p = post(r);
            if (p.userId == r.me.id && r.integer("look", 0) == 1) {
                p.unseen.clear();
            }
            Accounts.User owner = backend.accounts.user(p.userId);
            return obj("id", p.id, "userId", p.userId, "content", p.content, "image", p.images.get(0), "images", p.images,
                    "thumbsup", p.likes.size(), "isThumbsup", p.likes.contains(r.me.id), "nickname", owner.nickname,
                    "headimg", owner.headimg, "distance", Math.round(km(p, r) * 100) / 100.0, "dateStr", Backend.dateStr(p.time));
        });
        backend.on("/App/Release/thumbsup", true, r -> {
            Post p = post(r);
            if (p.likes.remove(r.me.id)) {
                p.unseen.remove(r.me.id);
                r.msg = "已取消点赞";
            } else {
                p.likes.add(r.me.id);
                if (p.userId != r.me.id) {
                    p.unseen.add(r.me.id);
                }
                r.msg = "点赞成功";
            }
            return null;
        });
        backend.on("/App/Release/getThumbsupList", true, r -> {
            Post p = post(r);
            check(p.userId == r.me.id, "只能查看自己动态的点赞");
            List<Object> list = new ArrayList<>();
            for (int id : p.likes) {
                Accounts.User u = backend.accounts.user(id);
                list.add(0, obj("userId", u.id, "nickname", u.nickname, "headimg", u.headimg));
            }
            return listOf(r.page(list));
        });
        backend.on("/App/Release/del", true, r -> {
            Post p = post(r);
            check(p.userId == r.me.id, "只能删除自己的动态");
            posts.remove(p.id);
            r.msg = "删除成功";
            return null;
        });
    }
}
