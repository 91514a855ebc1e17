package com.evveza.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the app server's database: the data set shipped next to this file (appdata.json:
 * books with their chapters, store channels and blocks, ranks, categories, one user) and what the
 * app changes while it runs (sign-in state, the user's shelf and cloud shelf, sign-in days,
 * reports it sent).
 */
public class StubStore {

    static final String DATA_FILE = "appdata.json";

    final JsonObject data;
    final Map<Integer, JsonObject> books = new LinkedHashMap<>();

    // ---- state the app changes
    boolean loggedIn;
    String phoneToken;
    String loginChannel = "";
    String loginName = "";
    String wechatId = "";
    int sex;
    final Set<Integer> shelf = new LinkedHashSet<>();
    final Map<Integer, JsonObject> cloudyShelf = new LinkedHashMap<>();
    final Set<String> signDays = new LinkedHashSet<>();
    final Set<String> signDoubled = new LinkedHashSet<>();
    /** The read-time task level whose video sign was asked for last (notifyType 5). */
    int readAgeVideoLevel;
    final List<String> reports = new ArrayList<>();
    /** The BI and ad log uploads, as they came. */
    final List<AppServerStub.Req> received = new ArrayList<>();
    String raffleActivated;
    final List<String> raffleDraws = new ArrayList<>();
    int raffleCash;

    StubStore(JsonObject data) {
        this.data = data;
        for (JsonElement e : data.getAsJsonArray("books")) {
            JsonObject b = e.getAsJsonObject();
            books.put(b.get("bookId").getAsInt(), b);
        }
        JsonObject user = user();
        sex = user.get("sex").getAsInt();
        for (JsonElement e : user.getAsJsonArray("shelf")) {
            shelf.add(e.getAsInt());
        }
        for (JsonElement e : user.getAsJsonArray("cloudyShelf")) {
            JsonObject entry = e.getAsJsonObject();
            cloudyShelf.put(entry.get("bookId").getAsInt(), entry);
        }
    }

    /**
     * Reads the data set from the class path, else from the file the system property
     * app.server.data names, else from stubs/ under the working directory.
     */
    static StubStore load() {
        try (InputStream in = StubStore.class.getResourceAsStream(DATA_FILE)) {
            if (in != null) {
                return parse(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
        } catch (Exception ignored) {
        }
        String path = System.getProperty("app.server.data");
        File file = path != null ? new File(path)
                : new File(System.getProperty("user.dir"), "stubs/com/evveza/stub/server/" + DATA_FILE);
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return parse(reader);
        } catch (Exception e) {
            throw new IllegalStateException("app server data set not found: " + file, e);
        }
    }

    private static StubStore parse(Reader reader) {
        return new StubStore(JsonParser.parseReader(reader).getAsJsonObject());
    }

    JsonObject user() {
        return data.getAsJsonObject("user");
    }

    JsonObject book(int bookId) {
        return books.get(bookId);
    }

    JsonArray chapters(JsonObject book) {
        return book.getAsJsonArray("chapters");
    }

    /** Index of the chapter in its book, or -1. */
    int chapterIndex(JsonObject book, int chapterId) {
        JsonArray chapters = chapters(book);
        for (int i = 0; i < chapters.size(); i++) {
            if (chapters.get(i).getAsJsonObject().get("chapterId").getAsInt() == chapterId) {
                return i;
            }
        }
        return -1;
    }

    /** The book that holds this chapter id, or null. */
    JsonObject bookOfChapter(int chapterId) {
        for (JsonObject book : books.values()) {
            if (chapterIndex(book, chapterId) >= 0) {
                return book;
            }
        }
        return null;
    }

    List<JsonObject> channels() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonObject("store").getAsJsonArray("channels")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    JsonObject channel(int id) {
        for (JsonObject c : channels()) {
            if (c.get("id").getAsInt() == id) {
                return c;
            }
        }
        return null;
    }

    List<JsonObject> booksOf(JsonArray ids) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : ids) {
            JsonObject b = book(e.getAsInt());
            if (b != null) {
                list.add(b);
            }
        }
        return list;
    }

    /** Books whose name, author, category or tags contain the keyword (case ignored). */
    List<JsonObject> search(String keyword) {
        List<JsonObject> list = new ArrayList<>();
        String k = keyword == null ? "" : keyword.trim().toLowerCase();
        if (k.isEmpty()) {
            return list;
        }
        for (JsonObject b : books.values()) {
            String text = (b.get("bookName").getAsString() + " " + b.get("author").getAsString() + " "
                    + b.get("classifyName").getAsString() + " " + b.get("tags").getAsString()).toLowerCase();
            if (text.contains(k)) {
                list.add(b);
            }
        }
        return list;
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        if (from >= all.size() || size <= 0) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static String json(Object o) {
        return new Gson().toJson(o);
    }

    // ---- welfare: sign-in days and coins

    JsonObject welfare() {
        return data.getAsJsonObject("welfare");
    }

    /** Days signed in a row up to today (or up to yesterday while today is not signed yet). */
    int signStreak() {
        java.util.Calendar day = java.util.Calendar.getInstance();
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
        if (!signDays.contains(format.format(day.getTime()))) {
            day.add(java.util.Calendar.DATE, -1);
        }
        int streak = 0;
        while (signDays.contains(format.format(day.getTime()))) {
            streak++;
            day.add(java.util.Calendar.DATE, -1);
        }
        return streak;
    }

    /** Today's day (1-7) in the seven-day sign-in cycle: the day signed today, else the day to sign. */
    int signLevel(boolean signedToday) {
        int streak = signStreak();
        return (signedToday ? streak - 1 : streak) % 7 + 1;
    }

    /** The coins a watched reward video of this ad position pays on the welfare page, or 0. */
    int videoCoins(int adType) {
        if (welfare() == null) {
            return 0;
        }
        for (JsonElement e : welfare().getAsJsonArray("videoTasks")) {
            if (e.getAsJsonObject().get("adType").getAsInt() == adType) {
                return e.getAsJsonObject().get("coins").getAsInt();
            }
        }
        return 0;
    }

    void addCoins(int coins) {
        user().addProperty("coins", user().get("coins").getAsInt() + coins);
    }
}
