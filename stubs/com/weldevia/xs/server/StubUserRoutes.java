/*
 * Part of the stand-in for the app's backend (see StubServer): account (SMS codes, register, log in, password,
 * profile, device install), shelf, reading time, comments, messages, sign-in, coupons, tasks, activities, rewards,
 * recharge orders (created unpaid; nothing here marks one paid), purchase records and grades.
 */
package com.weldevia.xs.server;

import static com.weldevia.xs.server.StubBookRoutes.bookInfo;
import static com.weldevia.xs.server.StubBookRoutes.img;
import static com.weldevia.xs.server.StubServer.DATA;
import static com.weldevia.xs.server.StubServer.auth;
import static com.weldevia.xs.server.StubServer.err;
import static com.weldevia.xs.server.StubServer.get;
import static com.weldevia.xs.server.StubServer.m;
import static com.weldevia.xs.server.StubServer.ok;
import static com.weldevia.xs.server.StubServer.page;

import com.weldevia.xs.server.StubData.Book;
import com.weldevia.xs.server.StubServer.Req;
import com.weldevia.xs.server.StubState.Comment;
import com.weldevia.xs.server.StubState.Coupon;
import com.weldevia.xs.server.StubState.Order;
import com.weldevia.xs.server.StubState.Reward;
import com.weldevia.xs.server.StubState.User;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class StubUserRoutes {

    private static final Random RANDOM = new Random();

    private StubUserRoutes() {
    }

    private static StubState state() {
        return StubServer.state;
    }

    static void register() {
        registerAccount();
        registerComments();
        registerBenefits();
        registerPay();
    }

    private static void registerAccount() {
        get("/ali/sendSms.service", r -> {
            if (!r.str("phoneNumber").matches("1\\d{10}")) {
                return err(r, "请输入正确的手机号");
            }
            state().smsCodes.put(r.str("phoneNumber"), String.format("%06d", RANDOM.nextInt(1000000)));
            return ok(r, null);
        });
        // data: 0 wrong code, 1 registered, 2 the phone already has an account
        get("/user/register.service", r -> {
            String phone = r.str("phoneNumber");
            if (phone.isEmpty() || r.str("password").isEmpty()) {
                return err(r, "手机号和密码不能为空");
            }
            if (!codeMatches(r, phone)) {
                return ok(r, 0);
            }
            if (state().byPhone(phone) != null) {
                return ok(r, 2);
            }
            User u = state().newUser(phone, "书友" + phone.substring(Math.max(0, phone.length() - 4)));
            u.password = r.str("password");
            state().smsCodes.remove(phone);
            return ok(r, 1);
        });
        get("/install/log.service", r -> ok(r, state().devices.computeIfAbsent(r.str("imsi") + "|" + r.str("imei"), k -> (long) state().id())));
        auth("/activeUser/log.action", (r, u) -> ok(r, true));
        get("/user/mLogin.service", r -> {
            User u = state().byPhone(r.str("phoneNumber"));
            if (u == null) {
                return err(r, "用户不存在");
            }
            if (!u.password.equals(r.str("password"))) {
                return err(r, "密码错误");
            }
            u.sex = r.num("sex", u.sex);
            return ok(r, m("token", state().login(u), "vipTime", 0L));
        });
        get("/user/login.service", r -> {
            if (r.str("openId").isEmpty()) {
                return err(r, "登录失败");
            }
            User u = state().byOpenId(r.str("openId"));
            if (u == null) {
                u = state().newUser(null, r.str("name").isEmpty() ? "书友" : r.str("name"));
                u.openId = r.str("openId");
                u.iconurl = r.str("iconurl");
            }
            return ok(r, m("token", state().login(u), "vipTime", 0L));
        });
        // the app forgets its login before it asks, so the token may be missing: logging out succeeds either way
        get("/user/logout.action", r -> {
            state().tokens.remove(r.str("token"));
            return ok(r, null);
        });
        // data: 0 wrong code, 1 changed, 2 no such user
        get("/user/changePassword.service", r -> {
            String phone = r.str("phoneNumber");
            if (r.str("password").isEmpty()) {
                return err(r, "密码不能为空");
            }
            if (!codeMatches(r, phone)) {
                return ok(r, 0);
            }
            User u = state().byPhone(phone);
            if (u == null) {
                return ok(r, 2);
            }
            u.password = r.str("password");
            state().smsCodes.remove(phone);
            return ok(r, 1);
        });
        // Two forms: bind a phone (authCode, phoneNumber) or edit the profile (name, birthday, address, iconurl, sex).
        auth("/user/update.action", (r, u) -> {
            if (r.params.containsKey("authCode")) {
                String phone = r.str("phoneNumber");
                if (!codeMatches(r, phone)) {
                    return err(r, "验证码错误");
                }
                User other = state().byPhone(phone);
                if (other != null && other != u) {
                    return err(r, "该手机号已绑定其他账号");
                }
                u.phone = phone;
                state().smsCodes.remove(phone);
                return ok(r, null);
            }
            if (!r.str("name").isEmpty()) {
                u.name = r.str("name");
            }
            Matcher date = Pattern.compile("(\\d{4})\\D+(\\d{1,2})\\D+(\\d{1,2})").matcher(r.str("birthday"));
            if (date.find()) {
                u.birthday = LocalDate.of(Integer.parseInt(date.group(1)), Integer.parseInt(date.group(2)), Integer.parseInt(date.group(3)))
                        .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            }
            if (r.params.containsKey("address")) {
                u.address = r.str("address");
            }
            if (!r.str("iconurl").isEmpty()) {
                u.iconurl = r.str("iconurl");
            }
            u.sex = r.num("sex", u.sex);
            u.profileSet = true;
            return ok(r, null);
        });
        auth("/user/info.action", (r, u) -> ok(r, userInfo(u)));
        auth("/user/modify.action", (r, u) -> ok(r, userInfo(u)));
        auth("/user/balance.action", (r, u) -> ok(r, (int) u.bookCoin));
        // Answers a bare PhotoUrl, not the status/data envelope.
        get("/upload/uploadImage", r -> {
            if (r.file == null || r.file.length == 0) {
                return m("error", 1, "msg", "没有收到图片");
            }
            int id = state().id();
            state().uploads.put(id, r.file);
            return m("resourceId", (long) id, "md5", Integer.toHexString(java.util.Arrays.hashCode(r.file)), "error", 0, "msg", "上传成功",
                    "fileUrl", StubServer.BASE_URL + "upload/file?id=" + id);
        });
        // status 1 adds the books, 0 removes them
        auth("/bookShelf/do.action", (r, u) -> {
            List<Integer> ids = new ArrayList<>();
            for (String id : r.all("bookIds")) {
                Book b = id.trim().matches("\\d{1,9}") ? DATA.book(Integer.parseInt(id.trim())) : null;
                if (b == null) {
                    return err(r, "书籍不存在");
                }
                ids.add(b.id);
            }
            if (r.num("status", 1) == 1) {
                u.shelf.addAll(ids);
            } else {
                u.shelf.removeAll(ids);
            }
            return ok(r, null);
        });
        auth("/read/addTime.action", (r, u) -> {
            int seconds = r.num("time", -1);
            if (seconds < 0) {
                return err(r, "时长不正确");
            }
            if (!StubState.today().equals(u.readDay)) {
                u.readDay = StubState.today();
                u.todayRead = 0;
            }
            u.todayRead += seconds;
            u.allRead += seconds;
            return ok(r, null);
        });
        get("/push/update.service", r -> {
            state().pushReports.add(new int[]{r.num("id", 0), r.num("type", 0)});
            return ok(r, null);
        });
        get("/grade/list.service", r -> ok(r, grades(0)));
        get("/grade/info.service", r -> {
            List<Object> list = grades(r.num("grade", 0));
            return list.isEmpty() ? err(r, "等级不存在") : ok(r, list);
        });
    }

    private static void registerComments() {
        get("/comment/list.service", r -> {
            if (DATA.book(r.num("bookId", 0)) == null) {
                return err(r, "书籍不存在");
            }
            List<Object> list = new ArrayList<>();
            for (Comment c : newestFirst()) {
                if (c.type == 1 && c.bookId == r.num("bookId", 0)) {
                    list.add(comment(c));
                }
            }
            return ok(r, page(list, r.num("pageNum", 1), r.num("pageSize", 10)));
        });
        get("/comment/reply.service", r -> {
            if (state().comment(r.num("id", 0)) == null) {
                return err(r, "评论不存在");
            }
            List<Object> list = new ArrayList<>();
            for (Comment c : state().comments) {
                if (c.type == 0 && c.ownUser == r.num("id", 0)) {
                    list.add(comment(c));
                }
            }
            return ok(r, list);
        });
        auth("/comment/user.action", (r, u) -> {
            List<Object> list = new ArrayList<>();
            for (Comment c : newestFirst()) {
                if (c.userId == u.id) {
                    list.add(comment(c));
                }
            }
            return ok(r, page(list, r.num("pageNum", 1), r.num("pageSize", 10)));
        });
        // Two forms: a comment on a book (bookId, bookName, content, rating) or a reply (content, ownUser, toUser, toUserName).
        auth("/comment/do.action", (r, u) -> {
            if (r.str("content").isEmpty()) {
                return err(r, "评论内容不能为空");
            }
            Comment c = new Comment();
            if (r.params.containsKey("bookId")) {
                Book b = DATA.book(r.num("bookId", 0));
                if (b == null) {
                    return err(r, "书籍不存在");
                }
                c.type = 1;
                c.bookId = b.id;
                c.bookName = b.title;
                c.rating = Math.max(0, Math.min(10, r.num("rating", 10))); // half stars: the app sends twice the stars
            } else {
                Comment thread = state().comment(r.num("ownUser", 0));
                Comment target = state().comment(r.num("toUser", 0));
                if (thread == null || target == null) {
                    return err(r, "评论不存在");
                }
                c.type = 0;
                c.ownUser = thread.id;
                c.toUser = target.id;
                c.toUserName = r.str("toUserName").isEmpty() ? target.userName : r.str("toUserName");
                c.bookId = thread.bookId;
                c.bookName = thread.bookName;
            }
            c.id = state().id();
            c.content = r.str("content");
            c.userId = u.id;
            c.userName = u.name;
            c.userIcon = u.iconurl;
            c.createTime = System.currentTimeMillis();
            state().comments.add(c);
            u.commentDay = StubState.today();
            return ok(r, c.id);
        });
        get("/comment/praise.service", r -> {
            Comment c = state().comment(r.num("id", 0));
            return c == null ? err(r, "评论不存在") : ok(r, ++c.praise);
        });
        auth("/comment/interactive.action", (r, u) -> {
            List<Object> list = new ArrayList<>();
            for (Comment c : interactions(u)) {
                list.add(comment(c));
            }
            return ok(r, page(list, r.num("pageNum", 1), r.num("pageSize", 20)));
        });
        // System notices of data.json and the user's own, newest first; a wrong token answers isLogin false.
        get("/message/record.service", r -> ok(r, page(messages(r.user()), r.num("pageNum", 1), r.num("pageSize", 20))));
        get("/message/latest.service", r -> {
            int messageId = 0;
            for (Map<String, Object> message : messages(r.user())) {
                messageId = Math.max(messageId, (Integer) message.get("id"));
            }
            List<Comment> replies = r.user() == null ? new ArrayList<Comment>() : interactions(r.user());
            return ok(r, m("messageId", messageId, "commentId", replies.isEmpty() ? 0 : replies.get(0).id));
        });
        auth("/share/do.action", (r, u) -> {
            if (DATA.book(r.num("bookId", 0)) == null) {
                return err(r, "书籍不存在");
            }
            u.sharedDay = StubState.today();
            return ok(r, true);
        });
    }

    private static void registerBenefits() {
        // data: 0 received, 1 not started, 2 ended, 3 received before
        auth("/activity/receive.action", (r, u) -> {
            for (StubData.Activity a : DATA.activities) {
                if (a.id == r.num("activityId", 0)) {
                    long now = System.currentTimeMillis();
                    long today = StubData.startOfToday();
                    if (now < today + a.fromDays * StubData.DAY) {
                        return ok(r, 1);
                    }
                    if (now > today + a.toDays * StubData.DAY) {
                        return ok(r, 2);
                    }
                    if (!u.activities.add(a.id)) {
                        return ok(r, 3);
                    }
                    if (a.bookCoin > 0) {
                        u.addCoins(a.bookCoin, a.activityName);
                    }
                    return ok(r, 0);
                }
            }
            return err(r, "活动不存在");
        });
        // status: 1 to do, 0 done and its coupon waiting, 2 received
        get("/find/task.service", r -> {
            List<Object> list = new ArrayList<>();
            for (StubData.Task t : DATA.tasks) {
                list.add(m("id", t.id, "status", taskStatus(r.user(), t), "type", t.type, "bookCoin", t.bookCoin, "title", t.title));
            }
            return ok(r, list);
        });
        auth("/find/doTask.action", (r, u) -> {
            for (StubData.Task t : DATA.tasks) {
                if (t.id == r.num("taskId", 0)) {
                    int status = taskStatus(u, t);
                    if (status != 0) {
                        return err(r, status == 2 ? "已经领取过了" : "任务还没有完成");
                    }
                    u.tasksReceived.add(t.type == 1 ? "" + t.id : t.id + "@" + StubState.today());
                    u.addCoupon(t.bookCoin, 3);
                    return ok(r, true);
                }
            }
            return err(r, "任务不存在");
        });
        auth("/sign/do.action", (r, u) -> {
            if (!u.signDays.add(StubState.today())) {
                return err(r, "今天已经签到过了");
            }
            u.addCoupon(DATA.signReward, 0);
            return ok(r, DATA.signReward);
        });
        // The month's calendar: id is the day, status 2 signed, 1 a past day not signed, 0 today not signed or later.
        get("/sign/qryMonth.service", r -> {
            User u = r.user();
            if (u == null) {
                return Req.result(r, 1, "请先登录", null);
            }
            LocalDate today = LocalDate.now();
            List<Object> days = new ArrayList<>();
            int signedThisMonth = 0;
            for (int d = 1; d <= today.lengthOfMonth(); d++) {
                LocalDate day = today.withDayOfMonth(d);
                boolean signed = u.signDays.contains(day.toString());
                signedThisMonth += signed ? 1 : 0;
                days.add(m("nullStatus", false, "id", d, "status", signed ? 2 : day.isBefore(today) ? 1 : 0,
                        "signDate", day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()));
            }
            int streak = 0;
            LocalDate day = u.signDays.contains(today.toString()) ? today : today.minusDays(1);
            for (; u.signDays.contains(day.toString()); day = day.minusDays(1)) {
                streak++;
            }
            return ok(r, m("signRecordList", days, "ticket", signedThisMonth * DATA.signReward, "bookCoin", 0,
                    "date", System.currentTimeMillis(), "count", streak));
        });
        auth("/ticketRecord/all.action", (r, u) -> {
            List<Object> notUse = new ArrayList<>();
            List<Object> useIng = new ArrayList<>();
            List<Object> useAll = new ArrayList<>();
            List<Object> expired = new ArrayList<>();
            for (Coupon c : u.coupons) {
                Map<String, Object> coupon = m("id", c.id, "value", c.value, "endTime", c.endTime, "object", "全场通用", "limit", 0,
                        "surplusTicket", c.surplus, "type", 0, "source", c.source, "recordId", c.id);
                (c.endTime < System.currentTimeMillis() ? expired : c.surplus <= 0 ? useAll : c.surplus < c.value ? useIng : notUse).add(coupon);
            }
            return ok(r, m("total", u.ticket(), "notUse", notUse, "useIng", useIng, "useAll", useAll, "expired", expired));
        });
        // The books a coupon can pay for: every paid book.
        auth("/ticketInfo/object.action", (r, u) -> {
            for (Coupon c : u.coupons) {
                if (c.id == r.num("id", 0)) {
                    List<Object> list = new ArrayList<>();
                    for (Book b : DATA.books) {
                        if (b.chargeType != 0) {
                            list.add(bookInfo(b));
                        }
                    }
                    return ok(r, list);
                }
            }
            return err(r, "书券不存在");
        });
        get("/gift/list.service", r -> {
            List<Object> list = new ArrayList<>();
            for (StubData.Gift g : DATA.gifts) {
                list.add(m("id", g.id, "name", g.name, "reward", g.reward, "checbox", 0, "url", img("gift" + g.id), "sotr", list.size()));
            }
            return ok(r, list);
        });
        // The biggest rewarders of a book, one entry per user.
        get("/reward/most.service", r -> {
            if (DATA.book(r.num("bookId", 0)) == null) {
                return err(r, "书籍不存在");
            }
            Map<Integer, Map<String, Object>> byUser = new LinkedHashMap<>();
            for (Reward w : bookRewards(r.num("bookId", 0))) {
                Map<String, Object> entry = byUser.get(w.userId);
                if (entry == null) {
                    byUser.put(w.userId, reward(w));
                } else {
                    entry.put("reward", (Integer) entry.get("reward") + w.gift.reward * w.num);
                    entry.put("num", (Integer) entry.get("num") + w.num);
                }
            }
            List<Map<String, Object>> list = new ArrayList<>(byUser.values());
            list.sort((a, b) -> (Integer) b.get("reward") - (Integer) a.get("reward"));
            return ok(r, page(list, 1, 10));
        });
        get("/reward/list.service", r -> {
            List<Object> list = new ArrayList<>();
            for (Reward w : bookRewards(r.num("bookId", 0))) {
                list.add(reward(w));
            }
            return DATA.book(r.num("bookId", 0)) == null ? err(r, "书籍不存在") : ok(r, page(list, r.num("pageNum", 1), r.num("pageSize", 10)));
        });
        // The gifts a book got, summed per gift.
        get("/reward/info.service", r -> {
            List<Object> list = new ArrayList<>();
            for (StubData.Gift g : DATA.gifts) {
                int num = 0;
                for (Reward w : bookRewards(r.num("bookId", 0))) {
                    num += w.gift == g ? w.num : 0;
                }
                if (num > 0) {
                    list.add(m("reward", g.reward * num, "url", img("gift" + g.id), "giftId", g.id, "giftName", g.name, "num", num));
                }
            }
            return DATA.book(r.num("bookId", 0)) == null ? err(r, "书籍不存在") : ok(r, list);
        });
        // Paid from the coin balance; refused when it is too low. data: the balance left.
        auth("/reward/rewardBook.action", (r, u) -> {
            Book b = DATA.book(r.num("bookId", 0));
            StubData.Gift gift = null;
            for (StubData.Gift g : DATA.gifts) {
                gift = g.id == r.num("giftId", 0) ? g : gift;
            }
            int num = r.num("num", 0);
            if (b == null || gift == null || num < 1) {
                return err(r, b == null ? "书籍不存在" : gift == null ? "礼物不存在" : "数量不正确");
            }
            if (gift.reward * num > u.bookCoin) {
                return err(r, "余额不足，请充值");
            }
            u.addCoins(-gift.reward * num, "打赏《" + b.title + "》");
            Reward w = new Reward();
            w.id = state().id();
            w.userId = u.id;
            w.userName = u.name;
            w.userIcon = u.iconurl;
            w.bookId = b.id;
            w.bookName = b.title;
            w.gift = gift;
            w.num = num;
            w.createTime = System.currentTimeMillis();
            state().rewards.add(0, w);
            return ok(r, (int) u.bookCoin);
        });
        // reward is the gift's price; the app multiplies it by num.
        auth("/reward/myList.action", (r, u) -> {
            List<Object> list = new ArrayList<>();
            for (Reward w : state().rewards) {
                if (w.userId == u.id) {
                    list.add(m("id", (long) w.id, "openId", u.openId, "appId", "xs", "reward", w.gift.reward, "createTime", w.createTime,
                            "bookId", w.bookId, "url", img("gift" + w.gift.id), "giftId", w.gift.id, "giftName", w.gift.name,
                            "userType", 0, "bookName", w.bookName, "num", w.num));
                }
            }
            return ok(r, page(list, r.num("pageNum", 1), r.num("pageSize", 10)));
        });
    }

    private static void registerPay() {
        get("/product/list.service", r -> {
            List<Object> list = new ArrayList<>();
            for (StubData.Product p : DATA.products) {
                list.add(m("id", p.id, "type", 0, "price", p.price, "month", 0, "discountPrice", p.price, "beginTime", 0L, "endTime", 0L,
                        "explain", p.explain, "bookCoin", p.bookCoin, "additionalBookCoin", p.additionalBookCoin, "status", 1,
                        "isDefault", p.isDefault, "isSelect", p.isDefault));
            }
            return ok(r, list);
        });
        auth("/ali/order.action", (r, u) -> {
            Order o = newOrder(r, u, 2);
            // The Alipay SDK expects a signed order string, with app_id, method, charset,
            // sign_type, timestamp, version, biz_content and sign. This stub returns a bare string
            // instead: out_trade_no and total_amount sit at the top level rather than inside
            // biz_content, and there is no sign. For example, a price of 600 gives
            // total_amount=6.00.
            return o == null ? err(r, "商品不存在") : ok(r, "app_id=stub&method=alipay.trade.app.pay&out_trade_no=" + o.outTradeNo
                    + "&total_amount=" + String.format("%.2f", o.price / 100.0));
        });
        auth("/weChat/order/app/unified.action", (r, u) -> {
            Order o = newOrder(r, u, 1);
            // A real WeChat Pay unified-order answer carries the merchant's appid and mch_id, a
            // sign, and a prepay_id issued by WeChat. Here appid, mch_id and sign are empty
            // strings, and prepay_id is just "prepay" followed by the order id.
            return o == null ? err(r, "商品不存在") : ok(r, m("outOrderNo", o.outTradeNo, "order", o.outTradeNo,
                    "nonce_str", Long.toHexString(RANDOM.nextLong()), "device_info", "WEB", "out_trade_no", o.outTradeNo, "appid", "",
                    "sign", "", "trade_type", "APP", "return_msg", "OK", "result_code", "SUCCESS", "mch_id", "", "return_code", "SUCCESS",
                    "prepay_id", "prepay" + o.id, "timeStamp", String.valueOf(o.createTime / 1000)));
        });
        auth("/order/list.action", (r, u) -> {
            List<Object> list = new ArrayList<>();
            for (Order o : state().orders) {
                if (o.userId == u.id && o.status == r.num("status", 0)) {
                    list.add(m("id", o.id, "createTime", o.createTime, "outTradeNo", o.outTradeNo, "price", o.price, "status", o.status,
                            "type", o.type, "promoteId", 0, "bookId", o.bookId));
                }
            }
            return ok(r, page(list, r.num("pageNum", 1), r.num("pageSize", 20)));
        });
        auth("/payRecord/list.action", (r, u) -> ok(r, page(u.purchases, r.num("pageNum", 1), r.num("pageSize", 20))));
        // Purchases summed per book.
        auth("/payRecord/bookList.action", (r, u) -> {
            Map<Integer, Map<String, Object>> byBook = new LinkedHashMap<>();
            for (Map<String, Object> p : u.purchases) {
                int bookId = (Integer) p.get("bookId");
                Map<String, Object> entry = byBook.get(bookId);
                if (entry == null) {
                    byBook.put(bookId, m("count", 1, "createTime", p.get("createTime"), "bookId", bookId, "bookName", p.get("bookName"),
                            "coverImage", img("cover" + bookId), "minSeq", p.get("chapterSeq")));
                } else {
                    entry.put("count", (Integer) entry.get("count") + 1);
                    entry.put("minSeq", Math.min((Integer) entry.get("minSeq"), (Integer) p.get("chapterSeq")));
                }
            }
            return ok(r, page(new ArrayList<>(byBook.values()), r.num("pageNum", 1), r.num("pageSize", 20)));
        });
        auth("/payRecord/bookDetails.action", (r, u) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            double coins = 0;
            double tickets = 0;
            for (Map<String, Object> p : u.purchases) {
                if ((Integer) p.get("bookId") == r.num("bookId", 0) && (Integer) p.get("chapterSeq") >= r.num("minSeq", 0)) {
                    list.add(p);
                    coins += (Double) p.get("bookCoin");
                    tickets += (Double) p.get("ticket");
                }
            }
            return ok(r, m("payRecords", page(list, r.num("pageNum", 1), r.num("pageSize", 20)), "sumBookCoin", (int) Math.round(coins),
                    "sumTicket", (int) Math.round(tickets), "count", list.size()));
        });
        auth("/user/bcDetails.action", (r, u) -> ok(r, page(u.ledger, r.num("pageNum", 1), r.num("pageSize", 20))));
    }

    private static boolean codeMatches(Req r, String phone) {
        String code = state().smsCodes.get(phone);
        return code != null && code.equals(r.str("authCode"));
    }

    static Map<String, Object> userInfo(User u) {
        int points = u.allRead / 60 * 2;
        int grade = 1;
        for (StubData.Grade g : DATA.grades) {
            grade = points >= g.min ? g.grade : grade;
        }
        return m("id", u.id, "openId", u.openId, "birthday", u.birthday, "name", u.name, "grade", grade, "iconurl", u.iconurl,
                "address", u.address, "vipLevel", 0, "bookCoin", u.bookCoin, "bookCoupon", u.ticket(), "ticket", u.ticket(),
                "allRead", u.allRead, "todayRead", StubState.today().equals(u.readDay) ? u.todayRead : 0);
    }

    /** The grades from the given one up (all for 0); min and max are points, two per minute read. */
    private static List<Object> grades(int from) {
        List<Object> list = new ArrayList<>();
        boolean known = from == 0;
        for (StubData.Grade g : DATA.grades) {
            known |= g.grade == from;
            if (g.grade >= from) {
                list.add(m("max", g.max, "min", g.min, "time", g.min * 30, "reward", g.reward, "grade", g.grade, "type", 0)); // type 1 is the header row the app adds itself
            }
        }
        return known ? list : new ArrayList<>();
    }

    private static List<Comment> newestFirst() {
        List<Comment> list = new ArrayList<>(state().comments);
        list.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        return list;
    }

    /** Replies by others to the user's comments, newest first. */
    private static List<Comment> interactions(User u) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : newestFirst()) {
            Comment target = state().comment(c.toUser);
            if (c.type == 0 && c.userId != u.id && target != null && target.userId == u.id) {
                list.add(c);
            }
        }
        return list;
    }

    private static Map<String, Object> comment(Comment c) {
        int replies = 0;
        for (Comment other : state().comments) {
            replies += other.type == 0 && other.ownUser == c.id ? 1 : 0;
        }
        return m("id", c.id, "type", c.type, "rating", c.rating, "content", c.content, "userName", c.userName, "userIcon", c.userIcon,
                "ownUser", c.ownUser, "toUserName", c.toUserName, "toUser", c.toUser, "bookName", c.bookName, "bookId", c.bookId,
                "comment", replies, "praise", c.praise, "status", 1, "createTime", c.createTime, "isZan", false);
    }

    private static List<Map<String, Object>> messages(User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < DATA.messages.size(); i++) {
            StubData.Message message = DATA.messages.get(i);
            list.add(m("id", i + 1, "createTime", StubData.startOfToday() - message.daysAgo * StubData.DAY + 9 * 3600 * 1000L,
                    "title", message.title, "content", message.content));
        }
        if (u != null) {
            list.addAll(u.messages);
        }
        list.sort((a, b) -> Long.compare((Long) b.get("createTime"), (Long) a.get("createTime")));
        return list;
    }

    /** 2 received (today, for a daily task), 0 done and waiting, 1 still to do. */
    private static int taskStatus(User u, StubData.Task t) {
        if (u == null) {
            return 1;
        }
        String today = StubState.today();
        if (u.tasksReceived.contains(t.type == 1 ? "" + t.id : t.id + "@" + today)) {
            return 2;
        }
        boolean paid = false;
        for (Order o : state().orders) {
            paid |= o.userId == u.id && o.status == 1;
        }
        boolean done;
        switch (t.need) {
            case "phone":
                done = u.phone != null;
                break;
            case "profile":
                done = u.profileSet;
                break;
            case "shelf":
                done = !u.shelf.isEmpty();
                break;
            case "sign":
                done = u.signDays.contains(today);
                break;
            case "share":
                done = today.equals(u.sharedDay);
                break;
            case "comment":
                done = today.equals(u.commentDay);
                break;
            default:
                done = paid;
                break;
        }
        return done ? 0 : 1;
    }

    private static List<Reward> bookRewards(int bookId) {
        List<Reward> list = new ArrayList<>();
        for (Reward w : state().rewards) {
            if (w.bookId == bookId) {
                list.add(w);
            }
        }
        return list;
    }

    /** A reward as NovelRewardInfoVo. */
    private static Map<String, Object> reward(Reward w) {
        return m("url", img("gift" + w.gift.id), "iconurl", w.userIcon, "userName", w.userName, "giftName", w.gift.name, "num", w.num,
                "createTime", w.createTime, "bookName", w.bookName, "reward", w.gift.reward * w.num);
    }

    /** An unpaid recharge order for productId; null for an unknown product. */
    private static Order newOrder(Req r, User u, int type) {
        for (StubData.Product p : DATA.products) {
            if (p.id == r.num("productId", 0)) {
                Order o = new Order();
                o.id = state().id();
                o.userId = u.id;
                o.productId = p.id;
                o.price = p.price;
                o.type = type;
                o.bookId = r.num("bookId", 0);
                o.createTime = System.currentTimeMillis();
                o.outTradeNo = "XS" + o.createTime + o.id;
                state().orders.add(0, o);
                u.message("充值订单已创建", "订单" + o.outTradeNo + "等待支付，支付完成后糖豆到账。");
                return o;
            }
        }
        return null;
    }
}
