/*
 * Part of the stand-in for the app's backend (see StubServer): what the app writes, kept in memory: users and
 * their tokens, SMS codes, device installs, shelves, purchases, coupons, sign-ins, comments, rewards and orders.
 */
package com.weldevia.xs.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class StubState {

    final List<User> users = new ArrayList<>();
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    /** install id by device (imsi|imei) */
    final Map<String, Long> devices = new HashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final List<Reward> rewards = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    /** praise and share counts of the hot photos, by id */
    final Map<Integer, int[]> photoClicks = new HashMap<>();
    final Map<Integer, Integer> collectCounts = new HashMap<>();
    final Map<Integer, byte[]> uploads = new HashMap<>();
    final List<int[]> pushReports = new ArrayList<>();
    private int nextId = 1000;

    StubState() {
        long time = System.currentTimeMillis() - StubData.DAY;
        for (StubData.SeedComment seed : StubServer.DATA.comments) {
            Comment comment = new Comment();
            comment.id = id();
            comment.type = 1;
            comment.rating = seed.rating;
            comment.content = seed.content;
            comment.userName = seed.user;
            comment.bookId = seed.bookId;
            comment.bookName = StubServer.DATA.book(seed.bookId).title;
            comment.praise = seed.praise;
            comment.createTime = time -= 3600 * 1000L;
            comments.add(comment);
        }
        for (StubData.HotPhoto photo : StubServer.DATA.hotPhotos) {
            photoClicks.put(photo.id, new int[]{photo.praise, photo.share});
        }
        for (StubData.Collect collect : StubServer.DATA.collects) {
            collectCounts.put(collect.id, collect.collect);
        }
    }

    int id() {
        return nextId++;
    }

    static String today() {
        return java.time.LocalDate.now().toString();
    }

    User byPhone(String phone) {
        for (User u : users) {
            if (phone != null && phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    User byOpenId(String openId) {
        for (User u : users) {
            if (u.openId.equals(openId)) {
                return u;
            }
        }
        return null;
    }

    User newUser(String phone, String name) {
        User u = new User();
        u.id = id();
        u.openId = "u" + u.id;
        u.phone = phone;
        u.name = name;
        users.add(u);
        u.message("欢迎加入", "注册成功，每天签到可以领取书券。");
        return u;
    }

    /** A new token for the user; the one it had before stops working (logged in elsewhere). */
    String login(User u) {
        tokens.values().remove(u);
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        return token;
    }

    Comment comment(int id) {
        for (Comment comment : comments) {
            if (comment.id == id) {
                return comment;
            }
        }
        return null;
    }

    static final class User {
        int id;
        String openId;
        String phone;
        String password;
        String name;
        String iconurl = "";
        Long birthday;
        String address = "";
        int sex;
        boolean profileSet;
        double bookCoin;
        final List<Coupon> coupons = new ArrayList<>();
        int todayRead;
        String readDay = "";
        int allRead;
        final Set<String> signDays = new HashSet<>();
        final LinkedHashSet<Integer> shelf = new LinkedHashSet<>();
        final Map<Integer, Set<Integer>> bought = new HashMap<>();
        /** chapter purchases, as ConsumptionInfo */
        final List<Map<String, Object>> purchases = new ArrayList<>();
        /** coin changes, as TangdouInfo */
        final List<Map<String, Object>> ledger = new ArrayList<>();
        /** received task rewards: "id" for one-time tasks, "id@day" for daily ones */
        final Set<String> tasksReceived = new HashSet<>();
        final Set<Integer> activities = new HashSet<>();
        String sharedDay = "";
        String commentDay = "";
        /** own notices, as MassageInfo with an id */
        final List<Map<String, Object>> messages = new ArrayList<>();

        boolean bought(int bookId, int seq) {
            Set<Integer> seqs = bought.get(bookId);
            return seqs != null && seqs.contains(seq);
        }

        /** The coupon value still usable. */
        double ticket() {
            double sum = 0;
            for (Coupon coupon : coupons) {
                if (coupon.endTime > System.currentTimeMillis()) {
                    sum += coupon.surplus;
                }
            }
            return sum;
        }

        void addCoins(double coins, String type) {
            bookCoin = Math.round((bookCoin + coins) * 100) / 100.0;
            ledger.add(0, StubServer.m("createTime", System.currentTimeMillis(), "bookCoin", coins, "type", type));
        }

        void addCoupon(int value, int source) {
            Coupon coupon = new Coupon();
            coupon.id = StubServer.state.id();
            coupon.value = value;
            coupon.surplus = value;
            coupon.source = source;
            coupon.endTime = System.currentTimeMillis() + 7 * StubData.DAY;
            coupons.add(coupon);
        }

        /** Pays with coupons first, oldest first, then coins; null (nothing paid) when both are too low. */
        double[] pay(double amount, String type) {
            if (amount > ticket() + bookCoin + 1e-6) {
                return null;
            }
            double fromTickets = 0;
            for (Coupon coupon : coupons) {
                if (coupon.endTime > System.currentTimeMillis() && fromTickets < amount) {
                    double used = Math.min(coupon.surplus, amount - fromTickets);
                    coupon.surplus -= used;
                    fromTickets += used;
                }
            }
            double fromCoins = Math.round((amount - fromTickets) * 100) / 100.0;
            if (fromCoins > 0) {
                addCoins(-fromCoins, type);
            }
            return new double[]{fromTickets, fromCoins};
        }

        void message(String title, String content) {
            messages.add(StubServer.m("id", StubServer.state.id(),
                    "createTime", System.currentTimeMillis(), "title", title, "content", content));
        }
    }

    static final class Coupon {
        int id;
        int value;
        double surplus;
        long endTime;
        /** as the coupon list reads it: 0 sign-in, 1 activity, 2 recharge, 3 task, 4 upgrade */
        int source;
    }

    static final class Comment {
        int id;
        /** 1 comment on a book, 0 reply (the reply list draws type 0 as a reply row) */
        int type;
        int rating;
        String content;
        int userId;
        String userName;
        String userIcon = "";
        /** a reply's thread (the first comment) and the comment it answers */
        int ownUser;
        int toUser;
        String toUserName;
        int bookId;
        String bookName;
        int praise;
        long createTime;
    }

    static final class Reward {
        int id;
        int userId;
        String userName;
        String userIcon;
        int bookId;
        String bookName;
        StubData.Gift gift;
        int num;
        long createTime;
    }

    static final class Order {
        int id;
        int userId;
        String outTradeNo;
        int productId;
        int price;
        /** 1 WeChat, 2 Alipay */
        int type;
        int bookId;
        long createTime;
        /** 0 unpaid; nothing here marks an order paid */
        int status;
    }
}
