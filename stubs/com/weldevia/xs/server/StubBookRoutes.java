/*
 * Part of the stand-in for the app's backend (see StubServer): the book store, book detail, catalog, chapter
 * text, download and price endpoints, book lists, find pages, upgrade check, and the pictures, fonts and web
 * pages those answers point at.
 */
package com.weldevia.xs.server;

import static com.weldevia.xs.server.StubServer.BASE_URL;
import static com.weldevia.xs.server.StubServer.DATA;
import static com.weldevia.xs.server.StubServer.auth;
import static com.weldevia.xs.server.StubServer.err;
import static com.weldevia.xs.server.StubServer.get;
import static com.weldevia.xs.server.StubServer.m;
import static com.weldevia.xs.server.StubServer.ok;
import static com.weldevia.xs.server.StubServer.page;

import com.weldevia.xs.server.StubData.Book;
import com.weldevia.xs.server.StubData.Chapter;
import com.weldevia.xs.server.StubData.Collect;
import com.weldevia.xs.server.StubData.Section;
import com.weldevia.xs.server.StubServer.Raw;
import com.weldevia.xs.server.StubServer.Req;
import com.weldevia.xs.server.StubState.User;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

final class StubBookRoutes {

    private StubBookRoutes() {
    }

    static void register() {
        get("/banner/list.service", r -> {
            List<Object> list = new ArrayList<>();
            for (StubData.Banner b : DATA.banners) {
                if (b.ch.contains(r.num("channelId", -1))) {
                    list.add(m("id", b.id, "imgUrl", img("banner" + b.id), "bookId", b.bookId, "isFree", 0, "pos", list.size(),
                            "showSort", list.size() + 1, "type", b.type, "title", b.title,
                            "activityUrl", b.type == 0 ? BASE_URL + "activity/page.html?id=" + b.bookId : "", "isShow", true));
                }
            }
            return ok(r, list);
        });
        get("/category/voList.service", r -> {
            List<Object> list = new ArrayList<>();
            for (Section s : DATA.list(DATA.channels, r.str("channelId"))) {
                list.add(category(s));
            }
            return ok(r, list);
        });
        get("/category/next.service", r -> {
            List<Object> list = new ArrayList<>();
            for (Section s : page(DATA.list(DATA.channels, "next"), r.num("pageNum", 1), 2)) {
                list.add(category(s));
            }
            return ok(r, list);
        });
        get("/category/info.service", r -> sectionBooks(r, r.num("categoryId", 0)));
        // id 0 (none chosen): the first list of the ranking page (find type 7)
        get("/book/ranking.service", r -> sectionBooks(r, r.num("id", 0) > 0 ? r.num("id", 0) : DATA.list(DATA.finds, "7").get(0).id));
        // the reader part's store: channels (the one of the user's sex chosen), a channel's page, its sections as blocks
        get("/bookStore/channels.service", r -> {
            int g = "BOY".equals(r.str("sex")) ? 1 : "GIRL".equals(r.str("sex")) ? 2 : -1;
            boolean any = false;
            for (StubData.Type c : DATA.storeChannels) {
                any |= c.g == g;
            }
            List<Object> list = new ArrayList<>();
            for (StubData.Type c : DATA.storeChannels) {
                boolean chosen = any ? c.g == g : list.isEmpty();
                list.add(m("id", c.id, "name", c.name, "choice", chosen ? 1 : 0, "feedPage", c.id));
            }
            return ok(r, list);
        });
        get("/bookStore/page.service", r -> {
            for (StubData.Type c : DATA.storeChannels) {
                if (c.id == r.num("chanId", 0)) {
                    return ok(r, m("title", c.name, "feedPage", c.id));
                }
            }
            return err(r, "频道不存在");
        });
        // block types of the app's StoreBlockAdapter: 3 big covers with colour, 1 four a row, 2 three a row, 4 big covers;
        // each block holds the first 8 books of its section
        get("/bookStore/blocks.service", r -> {
            List<Object> list = new ArrayList<>();
            for (Section s : DATA.list(DATA.channels, r.str("channelId"))) {
                list.add(m("id", s.id, "type", new int[]{3, 1, 2, 4}[list.size() % 4], "displayName", s.title, "subTitle", "",
                        "items", StubServer.GSON.toJson(books(page(DATA.books(s), 1, 8)))));
            }
            return ok(r, list);
        });
        // the reading page's ad sites get one GDT slot each (the stand-in SDK never fills); other sites have no config
        get("/ad/list.service", r -> {
            int site = r.num("siteId", 0);
            return !DATA.adSites.contains(site) ? new Raw(404, "text/plain", "no ad config".getBytes(java.nio.charset.StandardCharsets.UTF_8))
                    : ok(r, m("siteId", site, "adContentList", java.util.Collections.singletonList(
                    m("siteId", site, "cp", "guangdiantong", "appKey", "gdt-app", "placeId", "gdt-" + site, "time", 5))));
        });
        // a recommendation slot's books, less those the app has shown up to the cap (exposed: their ids)
        get("/recommend/slot.service", r -> {
            List<String> exposed = java.util.Arrays.asList(r.str("exposed").split(","));
            for (StubData.Slot s : DATA.slots) {
                if (s.position == r.num("position", 0)) {
                    List<Object> list = new ArrayList<>();
                    for (int id : s.books) {
                        Book b = DATA.book(id);
                        if (!exposed.contains(String.valueOf(id))) {
                            list.add(m("bookId", b.id, "bookName", b.title, "title", b.title, "authorName", b.author, "description", b.intro,
                                    "bookCover", img("cover" + b.id), "imageUrl", img("cover" + b.id), "classifySecondName", b.type,
                                    "tags", b.tag.replace(';', ','), "words", b.words(), "wordsDesc", b.words() + "字",
                                    "score", String.valueOf(b.score), "feedId", s.id + "-" + b.id, "type", 1));
                        }
                    }
                    return ok(r, m("id", s.id, "type", s.type, "cacheDay", s.cacheDay,
                            "recomConf", m("style", s.style, "showCount", s.showCount, "isRow", s.isRow, "list", list)));
                }
            }
            return err(r, "没有这个推书位");
        });
        // the reader's config for a book: from which chapters ads and recommendations show, how long a video unlocks
        get("/read/userConfig.action", r -> DATA.book(r.num("bookId", 0)) == null ? err(r, "书籍不存在") : ok(r, DATA.readConfig));
        get("/find/list.service", r -> {
            List<Object> list = new ArrayList<>();
            List<Section> sections = DATA.list(DATA.finds, r.str("type"));
            if (r.num("pageNum", 1) <= 1) {
                for (int i = 0; i < sections.size(); i++) {
                    list.add(find(sections.get(i), i + 1, 1, 10));
                }
            }
            return ok(r, list);
        });
        get("/find/info.service", r -> {
            Section s = DATA.section(r.num("id", 0));
            return s == null ? err(r, "栏目不存在") : ok(r, find(s, 1, r.num("pageNum", 1), r.num("pageSize", 10)));
        });
        get("/book/type.service", r -> {
            List<Book> list = new ArrayList<>();
            Integer gender = r.optNum("gender");
            Integer chargeType = r.optNum("chargeType");
            Integer status = r.optNum("status");
            for (Book b : DATA.books) {
                // a store category such as "玄幻修真" holds the books of type "玄幻"
                if ((r.str("type").isEmpty() || r.str("type").contains(b.type) || b.tag.contains(r.str("type")))
                        && (gender == null || gender != 1 && gender != 2 || b.g == gender)
                        && (chargeType == null || (chargeType == 0) == (b.chargeType == 0))
                        && (status == null || b.status == status)) {
                    list.add(b);
                }
            }
            String sort = r.str("sort");
            StubData.sort(list, sort.startsWith("click") ? "reading" : sort.startsWith("putaway") ? "update" : "pay");
            return ok(r, books(page(list, r.num("pageNum", 1), r.num("pageSize", 20))));
        });
        get("/book/kindList.service", r -> {
            Book book = DATA.book(r.num("bookId", 0));
            if (book == null) {
                return err(r, "书籍不存在");
            }
            List<Book> list = new ArrayList<>();
            for (Book b : DATA.books) {
                if (b != book && b.type.equals(r.str("type").isEmpty() ? book.type : r.str("type"))) {
                    list.add(b);
                }
            }
            return ok(r, books(page(list, r.num("pageNum", 1), r.num("pageSize", 4))));
        });
        get("/book/alsoLike.service", r -> {
            Book book = DATA.book(r.num("bookId", 0));
            if (book == null) {
                return err(r, "书籍不存在");
            }
            List<Book> list = DATA.byGender(book.g);
            list.remove(book);
            StubData.sort(list, "reading");
            // then the other readers' favourites, so a page is full
            List<Book> others = new ArrayList<>(DATA.books);
            others.removeAll(list);
            others.remove(book);
            StubData.sort(others, "reading");
            list.addAll(others);
            return ok(r, books(page(list, r.num("pageNum", 1), r.num("pageSize", 4))));
        });
        get("/book/search.service", r -> {
            String word = r.str("title").toLowerCase();
            if (word.isEmpty()) {
                return err(r, "请输入搜索内容");
            }
            List<Book> list = new ArrayList<>();
            for (Book b : DATA.books) {
                if (b.title.toLowerCase().contains(word) || b.author.toLowerCase().contains(word)) {
                    list.add(b);
                }
            }
            return ok(r, books(page(list, r.num("pageNum", 1), r.num("pageSize", 10))));
        });
        get("/topSearch/all.service", r -> {
            List<Object> list = new ArrayList<>();
            for (int id : DATA.hotSearch) {
                list.add(m("id", list.size() + 1, "bookId", id, "bookName", DATA.book(id).title));
            }
            return ok(r, list);
        });
        get("/book/bookInfo.service", r -> {
            Book b = DATA.book(r.num("id", 0));
            return b == null ? err(r, "书籍不存在") : ok(r, bookInfo(b));
        });
        // the shelf's recommendations for the reader's sex: the app sends 1 for boys and 0 for girls
        get("/category/bookRack.service", r -> {
            List<Object> list = new ArrayList<>();
            for (Book b : page(DATA.byGender(r.num("gender", 1) == 0 ? 2 : 1), 1, 3)) {
                list.add(bookInfo(b));
            }
            return ok(r, list);
        });
        registerBaseStyle();
        registerChapters();
        registerFind();
        registerFiles();
    }

    /** The older "code/rows" endpoints (beans extending bean.Base); code 200 is success. */
    private static void registerBaseStyle() {
        get("/book/list.service", r -> rows(200, bookRows(page(DATA.books, r.num("pageNum", 1), r.num("pageSize", 10)))));
        get("/book/typeList.service", r -> {
            for (StubData.Type type : DATA.types) {
                if (type.id == r.num("typeId", 0)) {
                    List<Book> list = new ArrayList<>();
                    for (Book b : DATA.books) {
                        if (b.type.equals(type.name)) {
                            list.add(b);
                        }
                    }
                    return rows(200, bookRows(page(list, r.num("pageNum", 1), r.num("pageSize", 20))));
                }
            }
            return rows(404, new ArrayList<>());
        });
        get("/book/recommend.service", r -> {
            List<Book> hot = new ArrayList<>(DATA.books);
            StubData.sort(hot, "reading");
            List<Book> over = new ArrayList<>();
            for (Book b : DATA.books) {
                if (b.status == 2) {
                    over.add(b);
                }
            }
            List<Object> slide = new ArrayList<>();
            for (StubData.Banner b : DATA.banners) {
                if (b.type == 1) {
                    slide.add(m("book_id", b.bookId, "slide_img", img("banner" + b.id)));
                }
            }
            return rows(200, m("hot", bookRows(page(hot, 1, 6)), "boy", bookRows(DATA.byGender(1)), "girl", bookRows(DATA.byGender(2)),
                    "over", bookRows(over), "slide", slide));
        });
        get("/book/sources.service", r -> {
            Book b = DATA.book(r.num("bookId", 0));
            if (b == null) {
                return rows(404, new ArrayList<>());
            }
            List<Object> list = new ArrayList<>();
            list.add(m("name", "本站", "url", BASE_URL, "last", b.chapters.get(b.chapters.size() - 1).t, "uptime", b.updateTime()));
            return rows(200, list);
        });
        get("/bangdan/list.service", r -> {
            List<Object> list = new ArrayList<>();
            for (StubData.Bangdan b : DATA.bangdans) {
                list.add(m("id", b.id, "name", b.name));
            }
            return rows(200, list);
        });
        get("/bangdan/books.service", r -> {
            for (StubData.Bangdan b : DATA.bangdans) {
                if (b.id == r.num("id", 0)) {
                    List<Book> list = DATA.byGender(r.num("gender", 0));
                    StubData.sort(list, b.sort);
                    return rows(200, bookRows(page(list, r.num("pageNum", 1), 10)));
                }
            }
            return rows(404, new ArrayList<>());
        });
    }

    private static void registerChapters() {
        get("/chapter/list.service", r -> {
            Book b = DATA.book(r.num("bookId", 0));
            return b == null ? err(r, "书籍不存在") : ok(r, chapterList(b));
        });
        auth("/chapter/newList.action", (r, u) -> {
            Book b = DATA.book(r.num("bookId", 0));
            return b == null ? err(r, "书籍不存在") : ok(r, chapterList(b));
        });
        auth("/chapter/catalog.action", (r, u) -> {
            Book b = DATA.book(r.num("bookId", 0));
            if (b == null) {
                return err(r, "书籍不存在");
            }
            int end = r.num("endSeq", 0) <= 0 ? b.chapters.size() : Math.min(r.num("endSeq", 0), b.chapters.size());
            List<Object> list = new ArrayList<>();
            for (int seq = Math.max(1, r.num("startSeq", 1)); seq <= end; seq++) {
                list.add(m("id", b.id * 10000L + seq, "book_id", b.id, "chapter_name", b.chapter(seq).t, "chapter_seq", seq, "seq", seq,
                        "is_buy", b.price(seq) == 0 || u.bought(b.id, seq) ? 1 : 0, "update_time", b.updateTime(),
                        "chapter_price", b.price(seq)));
            }
            if ("desc".equals(r.str("sort"))) {
                java.util.Collections.reverse(list);
            }
            return ok(r, list);
        });
        auth("/chapter/price.action", (r, u) -> {
            Book b = DATA.book(r.num("bookId", 0));
            if (b == null) {
                return err(r, "书籍不存在");
            }
            int price = 0;
            for (int seq : range(b, r.num("seq", 1), r.optNum("size"))) {
                price += u.bought(b.id, seq) ? 0 : b.price(seq);
            }
            return ok(r, m("bookCoin", u.bookCoin, "ticket", u.ticket(), "price", price));
        });
        auth("/chapter/sumCoin.action", (r, u) -> {
            Book b = DATA.book(r.num("bookId", 0));
            if (b == null) {
                return err(r, "书籍不存在");
            }
            int sum = 0;
            for (int seq = 1; seq <= b.chapters.size(); seq++) {
                sum += u.bought(b.id, seq) ? 0 : b.price(seq);
            }
            return ok(r, sum);
        });
        // The reader's chapter text (ChapterLoader): code 100 log in first, 101 balance too low, 102 buy first.
        get("/chapter/content.service", r -> {
            Book b = DATA.book(r.num("bookId", 0));
            int seq = r.num("seq", 0);
            if (b == null || b.chapter(seq) == null) {
                return err(r, b == null ? "书籍不存在" : "章节不存在");
            }
            User u = r.user();
            Chapter chapter = b.chapter(seq);
            int price = b.price(seq);
            Map<String, Object> info = m("seq", seq, "chapterName", chapter.t, "chapterPrice", price, "price", price, "status", 0,
                    "coin", u == null ? 0 : u.bookCoin, "ticket", u == null ? 0 : u.ticket());
            int code = 0;
            String msg = "成功";
            if (price > 0 && (u == null || !u.bought(b.id, seq))) {
                if (u == null) {
                    code = 100;
                    msg = "本章为付费章节，请登录后阅读";
                } else if (u.ticket() + u.bookCoin < price) {
                    code = 101;
                    msg = "余额不足，请充值";
                } else if (!"true".equals(r.str("buy"))) {
                    code = 102;
                    msg = "本章为付费章节";
                } else {
                    buy(u, b, seq, price);
                }
            }
            if (code == 0) {
                info.put("text", chapter.text());
                info.put("coin", u == null ? 0 : u.bookCoin);
                info.put("ticket", u == null ? 0 : u.ticket());
            }
            return ok(r, m("error", 0, "code", code, "msg", msg, "info", info));
        });
        // DownloadBookService reads "<seq>-seq-<text>" chunks joined by "-chapter-"; any other body is shown as a message.
        get("/chapter/download.action", r -> {
            User u = r.user();
            Book b = DATA.book(r.num("bookId", 0));
            if (u == null || b == null) {
                return Raw.text(u == null ? "请先登录" : "书籍不存在");
            }
            Integer size = r.optNum("size");
            List<Integer> seqs = new ArrayList<>();
            double cost = 0;
            double factor = size == null ? 0.88 : size == 50 ? 0.95 : size == 100 ? 0.92 : 0.88;
            for (int seq : range(b, r.num("seq", 1), size)) {
                boolean owned = b.price(seq) == 0 || u.bought(b.id, seq);
                // size 0 asks for the free chapters; a paid download for the paid ones, those already bought again at no charge
                if ((b.price(seq) == 0) == (size != null && size == 0)) {
                    seqs.add(seq);
                    cost += owned ? 0 : Math.round(b.price(seq) * factor * 100) / 100.0;
                }
            }
            if (seqs.isEmpty()) {
                return Raw.text("没有可下载的章节");
            }
            if (cost > u.ticket() + u.bookCoin + 1e-6) {
                return Raw.text("余额不足，请充值后下载");
            }
            StringBuilder text = new StringBuilder();
            for (int seq : seqs) {
                if (!u.bought(b.id, seq) && b.price(seq) > 0) {
                    buy(u, b, seq, Math.round(b.price(seq) * factor * 100) / 100.0);
                }
                text.append(text.length() == 0 ? "" : "-chapter-").append(seq).append("-seq-").append(b.chapter(seq).text());
            }
            return Raw.text(text.toString());
        });
    }

    private static void registerFind() {
        get("/collect/info.service", r -> {
            Collect c = DATA.collect(r.num("id", 0));
            return c == null ? err(r, "书单不存在") : ok(r, collectIntro(c));
        });
        get("/collect/list.service", r -> {
            List<Object> list = new ArrayList<>();
            // the book-list tabs (BookDanFragment) send 1 for the boys' lists and 0 for the girls'
            int gender = r.num("gender", -1) == 0 ? 2 : r.num("gender", -1);
            for (Collect c : DATA.collects) {
                if (gender != 1 && gender != 2 || c.g == 0 || c.g == gender) {
                    list.add(collectIntro(c));
                }
            }
            return ok(r, page(list, r.num("pageNum", 1), r.num("pageSize", 10)));
        });
        get("/find/collectDetails.service", r -> {
            Collect c = DATA.collect(r.num("collectId", 0));
            if (c == null) {
                return err(r, "书单不存在");
            }
            List<Book> list = new ArrayList<>();
            for (int id : c.books) {
                list.add(DATA.book(id));
            }
            return ok(r, books(page(list, r.num("pageNum", 1), r.num("pageSize", 20))));
        });
        get("/collect/do.service", r -> {
            Integer count = StubServer.state.collectCounts.get(r.num("id", 0));
            if (count == null) {
                return err(r, "书单不存在");
            }
            count = Math.max(0, count + ("sub".equals(r.str("type")) ? -1 : 1));
            StubServer.state.collectCounts.put(r.num("id", 0), count);
            return ok(r, count);
        });
        get("/find/hot.service", r -> {
            List<Object> list = new ArrayList<>();
            for (StubData.HotPhoto p : DATA.hotPhotos) {
                int[] clicks = StubServer.state.photoClicks.get(p.id);
                list.add(m("id", p.id, "coverImage", img("photo" + p.id), "description", p.description, "praise", clicks[0],
                        "share", clicks[1], "date", StubData.startOfToday() - p.daysAgo * StubData.DAY, "IsZan", false, "status", 1));
            }
            return ok(r, page(list, r.num("pageNum", 1), r.num("pageSize", 10)));
        });
        get("/find/addClick.service", r -> {
            int[] clicks = StubServer.state.photoClicks.get(r.num("id", 0));
            if (clicks == null) {
                return err(r, "图片不存在");
            }
            int which = "share".equals(r.str("type")) ? 1 : 0;
            return ok(r, ++clicks[which]);
        });
        get("/find/recommend.service", r -> {
            List<Object> list = new ArrayList<>();
            for (StubData.Today t : DATA.today) {
                Book b = DATA.book(t.bookId);
                list.add(m("bookId", b.id, "title", t.title, "picUrl", img("cover" + b.id), "description", t.description,
                        "date", StubData.startOfToday() - list.size() * StubData.DAY, "bookInfo", bookInfo(b)));
            }
            return ok(r, page(list, r.num("pageNum", 1), r.num("pageSize", 10)));
        });
        get("/font/all.service", r -> {
            List<Object> list = new ArrayList<>();
            for (StubData.Font f : DATA.fonts) {
                if (new File(f.file).isFile()) {
                    list.add(m("id", f.id, "name", f.name, "url", BASE_URL + "font/file?id=" + f.id, "createTime", 0L));
                }
            }
            return ok(r, list);
        });
        get("/find/welfare.service", r -> {
            List<Object> list = new ArrayList<>();
            for (StubData.Activity a : DATA.activities) {
                list.add(activity(a));
            }
            return ok(r, list);
        });
        get("/novice/info.service", r -> {
            for (StubData.Activity a : DATA.activities) {
                if (a.id == r.num("id", 0)) {
                    return ok(r, activity(a));
                }
            }
            return err(r, "活动不存在");
        });
        // Counts for the find page's red dots: 1 activities, 2 a mark of the task list, 4 book lists.
        get("/find/do.service", r -> {
            StringBuilder mark = new StringBuilder();
            for (StubData.Task t : DATA.tasks) {
                mark.append(t.id).append(',');
            }
            return ok(r, m("1", DATA.activities.size(), "2", mark.toString(), "4", DATA.collects.size()));
        });
        get("/apk/latest.service", r -> ok(r, upgrade(r.num("versionCode", 0))));
        get("/apk/update.service", r -> ok(r, upgrade(DATA.apk.versionCode)));
        // the install package of the data's version; other names are not found
        get("/apk/*", r -> r.path.equals("/" + apkPath()) ? new Raw(200, "application/vnd.android.package-archive", apkFile())
                : new Raw(404, "text/plain", "not found".getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }

    /** Pictures drawn on request, fonts from the machine's font folder, uploads, and the two web pages. */
    private static void registerFiles() {
        get("/img/*", r -> {
            String name = r.path.substring(r.path.lastIndexOf('/') + 1).replace(".png", "");
            boolean cover = name.startsWith("cover");
            int w = cover ? 150 : name.startsWith("gift") ? 96 : 720;
            int h = cover ? 200 : name.startsWith("gift") ? 96 : 300;
            BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
            g.fillRect(0, 0, w, h);
            g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.35f, 0.65f));
            g.fillRect(0, h * 2 / 3, w, h / 3);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return new Raw(200, "image/png", out.toByteArray());
        });
        get("/font/file", r -> {
            for (StubData.Font f : DATA.fonts) {
                if (f.id == r.num("id", 0) && new File(f.file).isFile()) {
                    return new Raw(200, "font/ttf", Files.readAllBytes(new File(f.file).toPath()));
                }
            }
            return new Raw(404, "text/plain", new byte[0]);
        });
        get("/upload/file", r -> {
            byte[] bytes = StubServer.state.uploads.get(r.num("id", 0));
            return bytes == null ? new Raw(404, "text/plain", new byte[0]) : new Raw(200, "image/jpeg", bytes);
        });
        // ActiviorWebViewActivity's page; its links use the addresses that activity intercepts.
        get("/activity/page.html", r -> {
            for (StubData.Activity a : DATA.activities) {
                if (a.id == r.num("id", 0)) {
                    StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>" + a.activityName
                            + "</title></head><body><h2>" + a.activityName + "</h2><p>" + a.description + "</p>");
                    if (a.bookCoin > 0) {
                        html.append("<p><a href=\"http://h5.reader.example/mainabdeeddedeeded.html\">立即领取</a></p>");
                    }
                    if (a.rechargeAmount > 0) {
                        html.append("<p><a href=\"http://h5.reader.example/pay.html?payType=1&productId=2\">微信充值</a> ")
                                .append("<a href=\"http://h5.reader.example/pay.html?payType=2&productId=2\">支付宝充值</a></p>");
                    }
                    for (int id : DATA.hotSearch) {
                        html.append("<p><a href=\"http://h5.reader.example/toDetail.html?type=&bookId=").append(id).append("\">《")
                                .append(DATA.book(id).title).append("》</a></p>");
                    }
                    return Raw.html(html.append("</body></html>").toString());
                }
            }
            return new Raw(404, "text/plain", new byte[0]);
        });
        // RetuDetailActivity's page of one day's hot pictures (date yyyyMMdd).
        get("/hotimg", r -> {
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
            for (StubData.HotPhoto p : DATA.hotPhotos) {
                String day = new SimpleDateFormat("yyyyMMdd").format(new Date(StubData.startOfToday() - p.daysAgo * StubData.DAY));
                if (day.equals(r.str("date"))) {
                    html.append("<h3>").append(p.description).append("</h3><img width=\"100%\" src=\"").append(img("photo" + p.id))
                            .append("\"/><p>赞 ").append(StubServer.state.photoClicks.get(p.id)[0]).append("</p>");
                }
            }
            return Raw.html(html.append("</body></html>").toString());
        });
    }

    static String img(String name) {
        return BASE_URL + "img/" + name + ".png";
    }

    /** The book as BookInfo: the fields of the detail and list APIs, and the snake_case ones of the feed API. */
    static Map<String, Object> bookInfo(Book b) {
        int count = b.chapters.size();
        String latest = b.chapters.get(count - 1).t;
        int votes = b.votes;
        long fraction = Math.round(b.score * b.votes);
        for (StubState.Comment c : StubServer.state.comments) {
            if (c.type == 1 && c.bookId == b.id) {
                votes++;
                fraction += c.rating;
            }
        }
        return m("id", b.id, "title", b.title, "aliasTitle", "", "author", b.author, "type", b.type, "coverImage", img("cover" + b.id),
                "status", b.status, "intro", b.intro, "wordsNumber", b.words(), "latestChapterTitle", latest, "seq", count,
                "reading", b.reading, "tag", b.tag, "comment", b.score, "commentFraction", fraction, "commentNumber", votes,
                "chargePrice", b.chargePrice, "updateTime", b.updateTime(), "discount", 0, "chargeType", b.chargeType, "endTime", 0,
                "chargeSince", b.chargeSince, "updateSeq", count, "redu", b.reading, "fake_click_number", b.reading,
                "cover_image", img("cover" + b.id), "latest_chapter_title", latest, "originalPrice", b.chargePrice,
                "charge_price", b.chargePrice, "charge_since", b.chargeSince, "charge_type", b.chargeType,
                "is_free", b.chargeType == 0 ? 1 : 0, "latest_chapter_seq", count, "update_time", b.updateTime());
    }

    static List<Object> books(List<Book> list) {
        List<Object> result = new ArrayList<>();
        for (Book b : list) {
            result.add(bookInfo(b));
        }
        return result;
    }

    /** The book as Books.Book of the code/rows endpoints. */
    private static List<Object> bookRows(List<Book> list) {
        List<Object> result = new ArrayList<>();
        for (Book b : list) {
            result.add(m("book_id", b.id, "status", b.status, "book_name", b.title, "last_uptime", b.updateTime(),
                    "last_name", b.chapters.get(b.chapters.size() - 1).t, "last_index", b.chapters.size(), "face_url", img("cover" + b.id),
                    "author", b.author, "cate_name", b.type, "default_site", "本站", "intro", b.intro));
        }
        return result;
    }

    private static Map<String, Object> rows(int code, Object rows) {
        return m("code", code, "rows", rows);
    }

    private static Object sectionBooks(Req r, int id) {
        Section s = DATA.section(id);
        return s == null ? err(r, "栏目不存在") : ok(r, books(page(DATA.books(s), r.num("pageNum", 1), r.num("pageSize", 10))));
    }

    /** A section as NovelCategoryInfoVo (/category/*), with the first page of its books that a store page shows. */
    private static Map<String, Object> category(Section s) {
        List<Book> list = DATA.books(s);
        Map<String, Object> vo = m("id", s.id, "title", s.title, "description", "共" + list.size() + "本", "type", 1,
                "pageSize", list.size(), "endTime", s.hours > 0 ? System.currentTimeMillis() + s.hours * 3600 * 1000L : 0L,
                "bookInfos", books(page(list, 1, 8)));
        if (s.collects) {
            List<Object> collects = new ArrayList<>();
            for (Collect c : DATA.collects) {
                collects.add(collectIntro(c));
            }
            vo.put("bookCollects", collects);
        }
        if (s.hot) {
            List<Object> hotTypes = new ArrayList<>();
            for (StubData.Type type : DATA.types) {
                if (s.g == 0 || type.g == s.g) {
                    Set<String> tags = new LinkedHashSet<>();
                    List<String> covers = new ArrayList<>();
                    for (Book b : DATA.books) {
                        if (b.type.equals(type.name)) {
                            tags.addAll(java.util.Arrays.asList(b.tag.split(";")));
                            covers.add(img("cover" + b.id));
                        }
                    }
                    hotTypes.add(m("type", type.name, "tag", String.join(";", tags), "coverImage", covers));
                }
            }
            vo.put("hotTypes", hotTypes);
        }
        return vo;
    }

    /** A section as FindInfo (/find/*), with one page of its books. */
    private static Map<String, Object> find(Section s, int showSort, int pageNum, int pageSize) {
        Map<String, Object> info = m("id", s.id, "title", s.title, "description", "", "status", 1,
                "remainingTime", s.hours * 3600 * 1000L, "phase", 1, "showSort", showSort,
                "bookList", books(page(DATA.books(s), pageNum, pageSize)));
        if (s.collects) {
            List<Object> collects = new ArrayList<>();
            for (Collect c : DATA.collects) {
                collects.add(m("id", c.id, "title", c.title, "description", c.description, "coverImg", img("cover" + c.books.get(0)),
                        "categoryId", (long) c.g, "updateTime", StubData.startOfToday(), "status", 1, "showSort", collects.size() + 1));
            }
            info.put("collectList", collects);
        }
        return info;
    }

    /** A book list as NovelBookCollectIntro. */
    static Map<String, Object> collectIntro(Collect c) {
        List<Book> list = new ArrayList<>();
        for (int id : c.books) {
            list.add(DATA.book(id));
        }
        return m("id", c.id, "title", c.title, "description", c.description, "auth", c.auth, "authIcon", img("avatar" + c.id),
                "intro", c.intro, "collect", StubServer.state.collectCounts.get(c.id), "bookInfos", books(list));
    }

    static Map<String, Object> activity(StubData.Activity a) {
        long today = StubData.startOfToday();
        return m("id", a.id, "activityName", a.activityName, "activityUrl", BASE_URL + "activity/page.html?id=" + a.id,
                "bookCoin", a.bookCoin, "description", a.description, "startTime", today + a.fromDays * StubData.DAY,
                "endTime", today + a.toDays * StubData.DAY, "status", 1, "type", a.type, "rechargeAmount", a.rechargeAmount,
                "pic1", img("act" + a.id), "pic2", img("act" + a.id + "b"), "pic3", img("act" + a.id + "c"));
    }

    private static List<Object> chapterList(Book b) {
        List<Object> list = new ArrayList<>();
        for (int seq = 1; seq <= b.chapters.size(); seq++) {
            list.add(m("bookId", b.id, "seq", seq, "chapterName", b.chapter(seq).t, "status", 0,
                    "chargeType", b.price(seq) > 0 ? 1 : 0, "chargeSince", b.chargeSince, "isRead", false));
        }
        return list;
    }

    /**
     * The chapters a download or price covers, from seq: size null the rest of the book, size n the next n; a whole-book
     * paid book (chargeType 1) is always taken whole.
     */
    private static List<Integer> range(Book b, int seq, Integer size) {
        int from = b.chargeType == 1 && (size == null || size != 0) ? 1 : Math.max(1, seq);
        int to = b.chargeType == 1 || size == null || size == 0 ? b.chapters.size() : Math.min(b.chapters.size(), from + size - 1);
        List<Integer> seqs = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            seqs.add(i);
        }
        return seqs;
    }

    /** Buys one chapter at cost (coupons first, then coins) and records the purchase. */
    private static void buy(User u, Book b, int seq, double cost) {
        double[] paid = u.pay(cost, "购买《" + b.title + "》");
        u.bought.computeIfAbsent(b.id, k -> new java.util.HashSet<>()).add(seq);
        u.purchases.add(0, m("id", (long) StubServer.state.id(), "openId", u.openId, "appId", "xs", "chapterSeq", seq, "ticket", paid[0],
                "createTime", System.currentTimeMillis(), "bookName", b.title, "bookCoin", paid[1], "bookId", b.id,
                "chapterName", b.chapter(seq).t));
    }

    private static Map<String, Object> upgrade(int versionCode) {
        StubData.Apk apk = DATA.apk;
        return m("packageName", "com.weldevia.xs", "versionCode", apk.versionCode, "versionName", apk.versionName, "title", apk.title,
                "summary", apk.summary, "downloadUrl", BASE_URL + apkPath(), "update", apk.forced && versionCode < apk.versionCode,
                "softwareSize", apkFile().length);
    }

    private static String apkPath() {
        return "apk/xs-" + DATA.apk.versionName + ".apk";
    }

    /** A stand-in package (no build of the app can be had): it names the data's version. */
    private static byte[] apkFile() {
        return ("com.weldevia.xs " + DATA.apk.versionName + " (" + DATA.apk.versionCode + ")").getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }
}
