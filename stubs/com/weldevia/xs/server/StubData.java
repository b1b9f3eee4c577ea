/*
 * Part of the stand-in for the app's backend (see StubServer): the books, chapters, store sections, book lists,
 * tasks, gifts, products, grades, activities and other fixed content of data.json, read from the class path.
 */
package com.weldevia.xs.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class StubData {

    static final long DAY = 24L * 3600 * 1000;

    List<Type> types;
    List<Book> books;
    /** Store sections by channelId of /category/voList.service ("next" for /category/next.service). */
    Map<String, List<Section>> channels;
    /** The reading page's ad sites (/ad/list.service), each served by one GDT slot; other sites have no config. */
    List<Integer> adSites;
    /** The reader's config (/read/userConfig.action): ads from chapter chapterNo, screen recommendations from recomChapterNo; video unlock minutes. */
    JsonObject readConfig;
    /** The reading page's recommendation slots (/recommend/slot.service): 3 chapter end, 5 banner, 15 screen. */
    List<Slot> slots;
    /** The reader part's store channels (/bookStore/*): id of a key of channels, name, g. */
    List<Type> storeChannels;
    /** Store sections by type of /find/list.service. */
    Map<String, List<Section>> finds;
    List<Collect> collects;
    List<Bangdan> bangdans;
    List<Banner> banners;
    List<Integer> hotSearch;
    List<SeedComment> comments;
    List<Task> tasks;
    int signReward;
    List<Gift> gifts;
    List<Product> products;
    List<Grade> grades;
    List<Activity> activities;
    List<Message> messages;
    List<HotPhoto> hotPhotos;
    List<Today> today;
    List<Font> fonts;
    Apk apk;

    static final class Type {
        int id;
        String name;
        int g;
    }

    /** A recommendation slot: its books, each shown at most showCount times; type 2 tries an ad first. */
    static final class Slot {
        int position;
        int id;
        int type;
        int cacheDay;
        int style;
        int showCount;
        int isRow;
        List<Integer> books;
    }

    static final class Book {
        int id;
        String title;
        String author;
        /** 1 boy, 2 girl */
        int g;
        String type;
        String tag;
        String intro;
        /** 0 stopped, 1 ongoing, 2 finished */
        int status;
        /** 0 free, 1 whole book paid, 2 paid per chapter; paid from chapter seq chargeSince on */
        int chargeType;
        int chargeSince;
        int chargePrice;
        int reading;
        int pay;
        double score;
        int votes;
        int updateDays;
        List<Chapter> chapters;

        /** The price of chapter seq (1-based); 0 for a free one. */
        int price(int seq) {
            return chargeType != 0 && seq >= chargeSince ? chargePrice : 0;
        }

        Chapter chapter(int seq) {
            return seq >= 1 && seq <= chapters.size() ? chapters.get(seq - 1) : null;
        }

        long updateTime() {
            return StubData.startOfToday() - updateDays * DAY + 3600 * 1000L;
        }

        int words() {
            int words = 0;
            for (Chapter chapter : chapters) {
                words += chapter.text().length();
            }
            return words;
        }
    }

    static final class Chapter {
        String t;
        List<String> p;

        String text() {
            return String.join("\n", p);
        }
    }

    /** A store section: its fixed books, or every book that passes its filters, ordered by sort. */
    static final class Section {
        int id;
        String title;
        List<Integer> books;
        int g;
        boolean free;
        boolean end;
        /** reading, pay or update; highest first */
        String sort;
        boolean collects;
        boolean hot;
        /** a limited-time section ends this many hours from now */
        int hours;
    }

    static final class Collect {
        int id;
        String title;
        String description;
        String auth;
        String intro;
        int g;
        int collect;
        List<Integer> books;
    }

    static final class Bangdan {
        int id;
        String name;
        String sort;
    }

    static final class Banner {
        int id;
        List<Integer> ch;
        /** 0 activity, 1 book, 2 book list; bookId is the id of that thing */
        int type;
        int bookId;
        String title;
    }

    static final class SeedComment {
        int bookId;
        String user;
        /** half stars, 0 to 10, as the app sends and shows them */
        int rating;
        int praise;
        String content;
    }

    static final class Task {
        int id;
        /** 1 once (新手任务), 2 daily */
        int type;
        String title;
        int bookCoin;
        /** what the user must have done: phone, profile, shelf, sign, share, comment, recharge */
        String need;
    }

    static final class Gift {
        int id;
        String name;
        int reward;
    }

    static final class Product {
        int id;
        int price;
        int bookCoin;
        int additionalBookCoin;
        String explain;
        boolean isDefault;
    }

    static final class Grade {
        int grade;
        int min;
        int max;
        int reward;
    }

    static final class Activity {
        int id;
        String activityName;
        String description;
        int bookCoin;
        int rechargeAmount;
        int type;
        int fromDays;
        int toDays;
    }

    static final class Message {
        String title;
        String content;
        int daysAgo;
    }

    static final class HotPhoto {
        int id;
        String description;
        int praise;
        int share;
        int daysAgo;
    }

    static final class Today {
        int bookId;
        String title;
        String description;
    }

    static final class Font {
        int id;
        String name;
        String file;
    }

    static final class Apk {
        int versionCode;
        String versionName;
        String title;
        String summary;
        /** a forced upgrade: the app offers no "later" */
        boolean forced;
    }

    static StubData load() {
        try (InputStream in = StubData.class.getResourceAsStream("data.json")) {
            if (in == null) {
                throw new IllegalStateException("data.json is not on the class path beside StubData");
            }
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), StubData.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static long startOfToday() {
        return java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    Book book(int id) {
        for (Book book : books) {
            if (book.id == id) {
                return book;
            }
        }
        return null;
    }

    Section section(int id) {
        for (Map<String, List<Section>> lists : java.util.Arrays.asList(channels, finds)) {
            for (List<Section> sections : lists.values()) {
                for (Section section : sections) {
                    if (section.id == id) {
                        return section;
                    }
                }
            }
        }
        return null;
    }

    Collect collect(int id) {
        for (Collect collect : collects) {
            if (collect.id == id) {
                return collect;
            }
        }
        return null;
    }

    /** The books of a section, in its order. */
    List<Book> books(Section section) {
        List<Book> result = new ArrayList<>();
        if (section.books != null) {
            for (int id : section.books) {
                result.add(book(id));
            }
        } else {
            for (Book book : books) {
                if ((section.g == 0 || book.g == section.g) && (!section.free || book.chargeType == 0)
                        && (!section.end || book.status == 2)) {
                    result.add(book);
                }
            }
        }
        sort(result, section.sort);
        return result;
    }

    /** Sorts by a stored count, highest first: reading (clicks), pay (sales) or update (time). */
    static void sort(List<Book> list, String by) {
        if ("reading".equals(by)) {
            list.sort((a, b) -> Integer.compare(b.reading, a.reading));
        } else if ("pay".equals(by)) {
            list.sort((a, b) -> Integer.compare(b.pay, a.pay));
        } else if ("update".equals(by)) {
            list.sort((a, b) -> Long.compare(b.updateTime(), a.updateTime()));
        }
    }

    List<Book> byGender(int gender) {
        List<Book> result = new ArrayList<>();
        for (Book book : books) {
            if (gender != 1 && gender != 2 || book.g == gender) {
                result.add(book);
            }
        }
        return result;
    }

    List<Section> list(Map<String, List<Section>> lists, String key) {
        List<Section> sections = lists.get(key);
        return sections == null ? Collections.<Section>emptyList() : sections;
    }
}
