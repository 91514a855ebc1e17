package com.evveza.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.IntFunction;

/**
 * Stands in for the actions of the app's server: one handler per path that ActionUrl gives an
 * action code (plus the fixed paths the code signs itself, the chapter-list and chapter-text
 * storage and the cover images), each answering from StubStore what the app's bean for that
 * action reads. Payment actions answer unpaid. Actions the stand-in has no data for (ad, task
 * and activity configuration) answer success with no data, which the app treats as "none".
 */
final class AppServerRoutes {

    private AppServerRoutes() {
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    static void register(AppServerStub s) {
        StubStore st = s.store;

        // ---------------------------------------------------------------- store (book city)
        Function<AppServerStub.Req, AppServerStub.Reply> channels = r -> {
            List<Object> list = new ArrayList<>();
            // A second-level store asks for its channels (chanIds), the one to show first in choiceId.
            List<Integer> asked = AppServerStub.ids(r.get("chanIds", ""));
            for (JsonObject c : st.channels()) {
                if (!asked.isEmpty() && !asked.contains(c.get("id").getAsInt())) {
                    continue;
                }
                list.add(m("id", c.get("id").getAsInt(), "name", c.get("name").getAsString(),
                        "choice", asked.isEmpty() ? c.get("choice").getAsInt() : c.get("id").getAsString().equals(r.get("choiceId", "")) ? 1 : 0,
                        "nameImgUrl", "", "focusNameImgUrl", "",
                        "feedPage", c.get("feedPage").getAsInt(), "list", new ArrayList<>()));
            }
            return AppServerStub.Reply.ok(list);
        };
        s.route("/goway/goread/app/store/channels/first", channels);
        s.route("/goway/goread/app/store/channels", channels);
        Function<AppServerStub.Req, AppServerStub.Reply> blocks = r -> {
            // Blocks of the channel (chanId, or scene for scene pages), eight per page.
            JsonObject c = st.channel(r.num("chanId", r.num("scene", st.channels().get(0).get("id").getAsInt())));
            List<Object> list = new ArrayList<>();
            if (c != null) {
                List<JsonElement> all = new ArrayList<>();
                c.getAsJsonArray("blocks").forEach(all::add);
                for (JsonElement e : StubStore.page(all, r.num("page", 1), 8)) {
                    list.add(block(s, e.getAsJsonObject()));
                }
            }
            return AppServerStub.Reply.ok(list);
        };
        s.route("/goway/goread/app/store/channel/blocks", blocks);
        s.route("/goway/goread/app/store/scene/blocks", blocks);
        s.route("/goway/goread/app/store/channel", r -> {
            // One channel as a page of its own (basic and teen modes).
            JsonObject c = st.channel(r.num("chanId", 0));
            if (c == null) {
                c = st.channels().get(0);
            }
            return AppServerStub.Reply.ok(m("title", c.get("name").getAsString(), "channelId", c.get("id").getAsInt(),
                    "page", c.get("feedPage").getAsInt(), "blockPrefer", c.has("blockPrefer") ? c.get("blockPrefer").getAsInt() : 0));
        });
        s.route("/goway/goread/app/store/feed", r -> {
            // The endless feed under a channel: the data set's feed books, psize per page; "page" is
            // the next page to ask for (the app asks for it next), and a page past the books has no list.
            List<JsonObject> all = feedBooks(st, r.get("ignoreFeedIds", ""));
            int page = r.num("page", 1);
            List<Object> books = new ArrayList<>();
            for (JsonObject b : StubStore.page(all, page, r.num("psize", 20))) {
                books.add(rankBook(s, b));
            }
            return AppServerStub.Reply.ok(m("id", 900 + r.num("chanId", 0), "page", page + 1, "name", "Guess you like",
                    "displayName", "Guess you like", "type", 2, "orderRule", 2, "list", books.isEmpty() ? null : books));
        });
        Function<AppServerStub.Req, AppServerStub.Reply> more = r -> {
            List<JsonObject> all = feedBooks(st, r.get("ignoreFeedIds", ""));
            int start = r.num("start", 0);
            List<Object> list = new ArrayList<>();
            for (int i = start; i < all.size() && list.size() < 10; i++) {
                list.add(bookInfo2(s, all.get(i)));
            }
            return AppServerStub.Reply.ok(m("start", start + list.size(), "recomType", r.num("recomType", 1),
                    "alg", "", "list", list));
        };
        s.route("/goway/goread/app/store/section/more", more);
        s.route("/goway/goread/app/store/feed/more", r -> {
            List<Object> list = new ArrayList<>();
            for (JsonObject b : feedBooks(st, r.get("ignoreFeedIds", ""))) {
                list.add(rankBook(s, b));
            }
            return AppServerStub.Reply.ok(list);
        });
        s.route("/goway/goread/app/store/assemble/block", r -> {
            // An assemble channel (feedPage 2): its configs (those with choice 1 are its tabs), each
            // with a page of items of three books: a rank's first books (the rank's list page) or
            // a block's of the channel (its banner list), drawn as covers or as a served image.
            // blockId 0 asks for every config's first page, another the page of that config; a
            // page past the items is empty.
            JsonObject c = st.channel(r.num("chanId", 0));
            int blockId = r.num("blockId", 0);
            List<Object> configs = new ArrayList<>();
            for (JsonElement e : c == null || !c.has("assemble") ? new JsonArray() : c.getAsJsonArray("assemble")) {
                JsonObject o = e.getAsJsonObject();
                if (blockId != 0 && o.get("id").getAsInt() != blockId) {
                    continue;
                }
                List<JsonElement> all = new ArrayList<>();
                o.getAsJsonArray("items").forEach(all::add);
                List<Object> items = new ArrayList<>();
                for (JsonElement i : StubStore.page(all, blockId == 0 ? 1 : r.num("page", 1), 3)) {
                    items.add(assembleItem(s, c, i.getAsJsonObject()));
                }
                configs.add(m("id", o.get("id").getAsInt(), "type", o.get("type").getAsInt(),
                        "displayName", o.get("displayName").getAsString(), "choice", o.get("choice").getAsInt(), "list", items));
            }
            return AppServerStub.Reply.ok(configs);
        });

        // ---------------------------------------------------------------- ranks and categories
        s.route("/goway/goread/app/rank/list", r -> {
            // The rank page: a tab per category (0 = all), each with the ranks as filters; the
            // first page of the books of the chosen rank within the chosen category, in the rank's
            // order.
            int classify = r.num("classify", 0);
            JsonObject rank = rank(st, r.num("rankId", 0));
            List<Object> tabs = new ArrayList<>();
            tabs.add(m("classify", m("id", 0, "name", "All", "parentId", 0, "recommend", ""), "rankNavList", rankNavs(s, rank, 0),
                    "choice", classify == 0 ? 1 : 0));
            for (JsonElement e : st.data.getAsJsonArray("categories")) {
                JsonObject c = e.getAsJsonObject();
                tabs.add(m("classify", m("id", c.get("id").getAsInt(), "name", c.get("name").getAsString(),
                        "parentId", 0, "recommend", ""), "rankNavList", rankNavs(s, rank, c.get("id").getAsInt()),
                        "choice", c.get("id").getAsInt() == classify ? 1 : 0));
            }
            List<JsonObject> books = ranked(st, rank);
            books.removeIf(b -> classify != 0 && b.get("classifyId").getAsInt() != classify);
            return AppServerStub.Reply.ok(m("topList", tabs, "bookList", rankItems(s, StubStore.page(books, r.num("page", 1), r.num("psize", 20)))));
        });
        Function<AppServerStub.Req, AppServerStub.Reply> rankBooks = r -> {
            // A page of the rank page's tab: its nav id (rank/list) names the rank and the category.
            int rankId = r.num("rankId", r.num("sectionId", 0));
            List<JsonObject> books = ranked(st, rank(st, rankId % 100));
            books.removeIf(b -> rankId / 100 != 0 && b.get("classifyId").getAsInt() != rankId / 100);
            return AppServerStub.Reply.ok(m("bookList", rankItems(s, StubStore.page(books, r.num("page", 1), r.num("psize", 20)))));
        };
        s.route("/goway/goread/app/rank/books", rankBooks);
        s.route("/goway/goread/app/rank/bookList", r -> {
            // The book vault's rank page: a plain list of the rank's books within the category of
            // its tab (classify/index gives each tab's ranks the id category * 100 + rank).
            int rankId = r.num("rankId", 0);
            List<JsonObject> books = ranked(st, rank(st, rankId % 100));
            books.removeIf(b -> rankId / 100 != 0 && b.get("classifyId").getAsInt() != rankId / 100);
            List<Object> list = new ArrayList<>();
            int sort = 0;
            for (JsonObject b : StubStore.page(books, r.num("page", 1), r.num("psize", 20))) {
                int id = b.get("bookId").getAsInt();
                list.add(m("sort", ++sort, "id", id, "bookId", id, "source", 0, "bookPic", cover(s, id), "bookName", b.get("bookName").getAsString(),
                        "classifySecondName", b.get("classifyName").getAsString(), "words", b.get("words").getAsInt(),
                        "iconId", 0, "isGoRead", 0, "readerDesc", readers(b), "units", ""));
            }
            return AppServerStub.Reply.ok(list);
        });
        s.route("/goway/goread/app/store/rank/books", r -> {
            // The store's rank list (RankListBean rows): the books of the rank (sectionId) in its
            // order, those of priorityBookIds first, psize per page.
            JsonObject rank = rank(st, r.num("sectionId", 0));
            List<JsonObject> all = new ArrayList<>(st.booksOf(AppServerStub.array(AppServerStub.ids(r.get("priorityBookIds", "")))));
            for (JsonObject b : ranked(st, rank)) {
                if (!all.contains(b)) {
                    all.add(b);
                }
            }
            List<Object> list = new ArrayList<>();
            for (JsonObject b : StubStore.page(all, r.num("page", 1), r.num("psize", 20))) {
                Map<String, Object> book = bookInfo2(s, b);
                book.put("words", b.get("words").getAsString());
                book.put("sectionName", rank.get("name").getAsString());
                book.put("displayName", rank.get("name").getAsString());
                list.add(book);
            }
            return AppServerStub.Reply.ok(list);
        });
        s.route("/goway/goread/app/rank/tree", r -> {
            // The store's rank tree (BookStoreRankNativeBean): a child per rank of the data set,
            // each with its first books, in the rank's style of the data set (default 1, one a line).
            List<Object> children = new ArrayList<>();
            for (JsonElement e : st.data.getAsJsonArray("ranks")) {
                JsonObject o = e.getAsJsonObject();
                List<Object> books = new ArrayList<>();
                for (JsonObject b : StubStore.page(ranked(st, o), 1, 4)) {
                    Map<String, Object> book = bookInfo2(s, b);
                    book.put("words", words(b));
                    book.put("readerDesc", readers(b));
                    book.put("units", "");
                    books.add(book);
                }
                children.add(m("id", o.get("id").getAsInt(), "style", o.has("style") ? o.get("style").getAsInt() : 1, "displayName", o.get("name").getAsString(),
                        "intro", "", "imageUrl", "", "color", 0, "list", books));
            }
            return AppServerStub.Reply.ok(m("children", children));
        });
        s.route("/goway/goread/app/classify/list", r -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : st.data.getAsJsonArray("categories")) {
                JsonObject c = e.getAsJsonObject();
                int n = 0;
                for (JsonObject b : st.books.values()) {
                    if (b.get("classifyId").getAsInt() == c.get("id").getAsInt()) {
                        n++;
                    }
                }
                List<Object> books = new ArrayList<>();
                for (JsonObject b : st.books.values()) {
                    if (b.get("classifyId").getAsInt() == c.get("id").getAsInt()) {
                        books.add(bookInfo2(s, b));
                    }
                }
                // The category's page (BookClassifyBean): its second level is the tags of its
                // books, each with the covers of the books that carry it and the ranks as orders.
                Map<String, List<Object>> tagBooks = new LinkedHashMap<>();
                for (JsonObject b : st.books.values()) {
                    if (b.get("classifyId").getAsInt() == c.get("id").getAsInt()) {
                        for (String tag : b.get("tags").getAsString().split(",")) {
                            tagBooks.computeIfAbsent(tag, k -> new ArrayList<>()).add(m("bookId", b.get("bookId").getAsInt(),
                                    "bookPic", cover(s, b.get("bookId").getAsInt())));
                        }
                    }
                }
                // Each order is a rank tab that filters by the tags, "All" first.
                List<Object> tags = new ArrayList<>(Collections.singletonList(m("id", 0, "name", "All")));
                for (String tag : tagBooks.keySet()) {
                    tags.add(m("id", tags.size(), "name", tag));
                }
                List<Object> orders = new ArrayList<>();
                for (JsonElement o : st.data.getAsJsonArray("ranks")) {
                    orders.add(m("referId", o.getAsJsonObject().get("id").getAsInt(), "filed", "rank", "name", o.getAsJsonObject().get("name").getAsString(),
                            "title", o.getAsJsonObject().get("name").getAsString(), "orderBy", o.getAsJsonObject().get("order").getAsString(),
                            "tagList", tags, "isDefault", orders.isEmpty() ? 1 : 0));
                }
                List<Object> seconds = new ArrayList<>();
                for (Map.Entry<String, List<Object>> t : tagBooks.entrySet()) {
                    seconds.add(m("id", c.get("id").getAsInt() * 100 + seconds.size() + 1, "name", t.getKey(), "recommend", "",
                            "secondTabBooks", t.getValue(), "secondTabConfigs", orders));
                }
                list.add(m("id", c.get("id").getAsInt(), "name", c.get("name").getAsString(),
                        "classifyName", c.get("name").getAsString(), "bookCount", n, "count", n,
                        "imageUrl", books.isEmpty() ? "" : ((Map<?, ?>) books.get(0)).get("bookPic"), "bookList", books,
                        "classifyId", c.get("id").getAsInt(), "defaultSelect", list.isEmpty() ? 1 : 0,
                        "secondClassify", m("id", c.get("id").getAsInt(), "name", c.get("name").getAsString(), "classifyList", seconds)));
            }
            return AppServerStub.Reply.ok(m("classifyList", list, "bannerList", new ArrayList<>(), "list", list));
        });
        Function<AppServerStub.Req, AppServerStub.Reply> classifyBooks = r -> {
            // The book vault's results and the classify page's: the books their conditions select,
            // in the chosen order.
            List<JsonObject> all = vaultBooks(st, r);
            List<Object> list = new ArrayList<>();
            for (JsonObject b : StubStore.page(all, r.num("page", 1), r.num("psize", 20))) {
                Map<String, Object> book = bookInfo2(s, b);
                book.put("readerDesc", readers(b));
                list.add(book);
            }
            return AppServerStub.Reply.ok(m("count", all.size(), "list", list));
        };
        s.route("/goway/goread/app/classify/books", classifyBooks);
        s.route("/goway/goread/app/classify/search", classifyBooks);
        s.route("/goway/goread/app/classify/condition", r -> {
            // The book vault's filter groups for the class (classify) or tag asked for: in each,
            // "All" (the default) and the options the selected books have; the ranks' orders.
            List<JsonObject> books = vaultBooks(st, r);
            List<Object> groups = new ArrayList<>();
            if (!r.get("tag", "").isEmpty()) {
                List<Object> classes = option(new ArrayList<>(), "All", "", 0);
                for (JsonElement e : st.data.getAsJsonArray("categories")) {
                    JsonObject c = e.getAsJsonObject();
                    if (books.stream().anyMatch(b -> b.get("classifyId").getAsInt() == c.get("id").getAsInt())) {
                        option(classes, c.get("name").getAsString(), c.get("id").getAsString(), c.get("id").getAsInt());
                    }
                }
                groups.add(m("key", "classifySecond", "choseKey", 0, "list", classes));
            }
            List<Object> states = option(new ArrayList<>(), "All", "", 0);
            String[] stateNames = {"Ongoing", "Completed"};
            for (int flag = 0; flag < stateNames.length; flag++) {
                final int f = flag;
                if (books.stream().anyMatch(b -> b.get("fullFlag").getAsInt() == f)) {
                    option(states, stateNames[flag], String.valueOf(flag), flag + 1);
                }
            }
            groups.add(m("key", "fullFlag", "choseKey", 0, "list", states));
            List<Object> ranges = option(new ArrayList<>(), "All", "", 0);
            for (String range : WORDS_RANGES) {
                if (books.stream().anyMatch(b -> inRange(b.get("words").getAsInt(), range))) {
                    option(ranges, range.replaceAll("000\\b", "k").replaceAll("-$", "+"), range, ranges.size());
                }
            }
            groups.add(m("key", "wordsRange", "choseKey", 0, "list", ranges));
            List<Object> orders = new ArrayList<>();
            for (JsonElement e : st.data.getAsJsonArray("ranks")) {
                JsonObject o = e.getAsJsonObject();
                option(orders, o.get("name").getAsString(), o.get("order").getAsString(), o.get("id").getAsInt());
            }
            groups.add(m("key", "orderBy", "choseKey", 0, "list", orders));
            return AppServerStub.Reply.ok(groups);
        });
        s.route("/goway/goread/app/classify/index", r -> {
            // The book vault (selected tab): a tab per category, each with the ranks as filters (ids
            // of their own, category * 100 + rank, the one the request names chosen, else the first)
            // and the categories with their covers.
            int named = rank(st, r.num("rankId", 0) % 100).get("id").getAsInt();
            List<Object> classifies = new ArrayList<>();
            for (JsonElement e : st.data.getAsJsonArray("categories")) {
                JsonObject c = e.getAsJsonObject();
                List<Object> pics = new ArrayList<>();
                for (JsonObject b : st.books.values()) {
                    if (b.get("classifyId").getAsInt() == c.get("id").getAsInt()) {
                        pics.add(m("bookPic", cover(s, b.get("bookId").getAsInt())));
                    }
                }
                classifies.add(m("id", c.get("id").getAsInt(), "name", c.get("name").getAsString(), "bookList", pics));
            }
            List<Object> tabs = new ArrayList<>();
            for (JsonElement e : st.data.getAsJsonArray("categories")) {
                JsonObject c = e.getAsJsonObject();
                List<Object> ranks = new ArrayList<>();
                for (JsonElement o : st.data.getAsJsonArray("ranks")) {
                    int id = o.getAsJsonObject().get("id").getAsInt();
                    ranks.add(m("id", c.get("id").getAsInt() * 100 + id, "choice", id == named ? 1 : 0,
                            "displayName", o.getAsJsonObject().get("name").getAsString()));
                }
                // The category asked for (classify, from a tabV2/classify link) is the chosen tab, else the first.
                int chosen = r.num("classify", 0) > 0 ? r.num("classify", 0) : st.data.getAsJsonArray("categories").get(0).getAsJsonObject().get("id").getAsInt();
                tabs.add(m("id", c.get("id").getAsInt(), "name", c.get("name").getAsString(), "choice", c.get("id").getAsInt() == chosen ? 1 : 0,
                        "items", m("rankList", ranks, "classifyList", classifies, "tagList", new ArrayList<>(),
                                "roleList", new ArrayList<>(), "ads", m("banList", new ArrayList<>()))));
            }
            return AppServerStub.Reply.ok(tabs);
        });

        // ---------------------------------------------------------------- search
        Function<AppServerStub.Req, AppServerStub.Reply> search = r -> {
            String keyword = r.get("keyword", r.get("keyWord", r.get("kw", "")));
            List<JsonObject> found = st.search(keyword);
            // The filters of search/more: category, serial state, and the order of a rank.
            found.removeIf(b -> !r.get("classifyId", b.get("classifyId").getAsString()).equals(b.get("classifyId").getAsString())
                    || !r.get("fullFlag", b.get("fullFlag").getAsString()).equals(b.get("fullFlag").getAsString()));
            for (JsonElement e : st.data.getAsJsonArray("ranks")) {
                if (e.getAsJsonObject().get("order").getAsString().equals(r.get("order", ""))) {
                    List<JsonObject> order = ranked(st, e.getAsJsonObject());
                    found.sort(Comparator.comparingInt(b -> order.contains(b) ? order.indexOf(b) : order.size()));
                }
            }
            int page = r.num("page", 1);
            int size = r.num("psize", r.num("pageSize", 20));
            List<Object> list = new ArrayList<>();
            for (JsonObject b : StubStore.page(found, page, size)) {
                // What SearchResponse.SearchBook reads, next to the common book fields.
                Map<String, Object> book = bookInfo2(s, b);
                book.put("coverUrl", cover(s, b.get("bookId").getAsInt()));
                book.put("readCount", readers(b));
                book.put("tags", b.get("tags").getAsString());
                book.put("finished", b.get("fullFlag").getAsInt());
                list.add(book);
            }
            // With withRecommend, four books the search did not find follow, those not recommended
            // last time (ignoreRecBIds) first: the result page shows recommendations only by four.
            List<Object> recommends = new ArrayList<>();
            List<Integer> ignored = AppServerStub.ids(r.get("ignoreRecBIds", ""));
            if (r.num("withRecommend", 0) == 1) {
                List<JsonObject> others = new ArrayList<>(st.books.values());
                others.sort(Comparator.comparing(b -> ignored.contains(b.get("bookId").getAsInt())));
                for (JsonObject b : others) {
                    if (!found.contains(b) && recommends.size() < 4) {
                        Map<String, Object> book = bookInfo2(s, b);
                        book.put("name", b.get("bookName").getAsString());
                        book.put("cover", cover(s, b.get("bookId").getAsInt()));
                        recommends.add(book);
                    }
                }
            }
            return AppServerStub.Reply.ok(m("keyword", keyword, "page", page, "count", found.size(),
                    "total", found.size(), "hasMore", page * size < found.size() ? 1 : 0, "list", list,
                    "books", list, "recommends", recommends));
        };
        s.route("/goway/goread/app/search/books", search);
        s.route("/goway/goread/app/search/v4/index", r -> {
            // The search page before a keyword: hint words (the categories), books to try (not
            // the one being read) and the hot list (most read first).
            int reading = r.num("readerBookId", 0);
            List<Object> hints = new ArrayList<>();
            for (JsonElement e : st.data.getAsJsonArray("categories")) {
                JsonObject c = e.getAsJsonObject();
                hints.add(m("id", c.get("id").getAsInt(), "name", c.get("name").getAsString()));
            }
            List<Object> tryBooks = new ArrayList<>();
            List<Object> hot = new ArrayList<>();
            JsonObject rank = rank(st, 1);
            for (JsonObject b : ranked(st, rank)) {
                int id = b.get("bookId").getAsInt();
                if (id != reading && tryBooks.size() < 4) {
                    tryBooks.add(m("id", id, "name", b.get("bookName").getAsString(),
                            "displayName", b.get("bookName").getAsString(), "url", detailLink(id), "style", tryBooks.isEmpty() ? 1 : 0));
                }
                hot.add(m("rankId", rank.get("id").getAsInt(), "sectionId", 0, "bookId", id, "type", 3,
                        "title", b.get("bookName").getAsString(), "url", detailLink(id), "bookName", b.get("bookName").getAsString(),
                        "coverUrl", cover(s, id), "description", b.get("intro").getAsString(),
                        "classify", b.get("classifyName").getAsString(), "wordCount", words(b),
                        "serialStatus", b.get("fullFlag").getAsInt()));
            }
            return AppServerStub.Reply.ok(m("hintSection", m("cfgId", 1, "list", hints),
                    "bookSection", m("cfgId", 2, "list", tryBooks),
                    "rankSection", m("cfgId", 3, "title", rank.get("name").getAsString(), "list", hot)));
        });
        s.route("/goway/goread/app/search/associate", r -> {
            // SearchBookInfo rows: the categories (style 3) and ranks (style 2) whose names hold the
            // word, with their links, then the books found (style 1 when on the shelf).
            String word = r.get("keyword", r.get("associateKeyword", ""));
            List<Object> list = new ArrayList<>();
            for (JsonElement e : st.data.getAsJsonArray("categories")) {
                JsonObject c = e.getAsJsonObject();
                if (!word.isEmpty() && c.get("name").getAsString().toLowerCase().contains(word.toLowerCase())) {
                    list.add(m("id", c.get("id").getAsInt(), "name", c.get("name").getAsString(), "style", 3,
                            "deepLink", "evveza://tabV2/classify/" + c.get("id").getAsInt() + "/0", "tag", ""));
                }
            }
            for (JsonElement e : st.data.getAsJsonArray("ranks")) {
                JsonObject o = e.getAsJsonObject();
                if (!word.isEmpty() && o.get("name").getAsString().toLowerCase().contains(word.toLowerCase())) {
                    list.add(m("id", o.get("id").getAsInt(), "name", o.get("name").getAsString(), "style", 2,
                            "deepLink", "evveza://tabV4/rank/index/v4/0/" + o.get("id").getAsInt() + "/0/0", "tag", ""));
                }
            }
            for (JsonObject b : st.search(word)) {
                Map<String, Object> book = bookInfo2(s, b);
                int id = b.get("bookId").getAsInt();
                book.put("name", b.get("bookName").getAsString());
                book.put("style", st.shelf.contains(id) ? 1 : 0);
                book.put("deepLink", detailLink(id));
                list.add(book);
            }
            return AppServerStub.Reply.ok(list);
        });

        // ---------------------------------------------------------------- book
        s.route("/goway/goread/app/book/detail", r -> {
            JsonObject b = st.book(r.num("bookId", 0));
            if (b == null) {
                return AppServerStub.Reply.envelope(113008, "book not found", null);
            }
            Map<String, Object> book = detailBook(s, b);
            List<Object> rec = new ArrayList<>();
            for (JsonObject o : st.books.values()) {
                if (o != b && o.get("classifyId").getAsInt() == b.get("classifyId").getAsInt()) {
                    rec.add(detailBook(s, o));
                }
            }
            book.put("recommendList", rec);
            JsonObject rank = rank(st, 1);
            int pos = ranked(st, rank).indexOf(b) + 1;
            return AppServerStub.Reply.ok(m("book", book, "jumpVipUrl", "", "style", 1, "score", b.get("score").getAsString(),
                    "rank", m("rankName", rank.get("name").getAsString(), "rankNum", pos, "rankDesc",
                            rank.get("name").getAsString() + " No." + pos, "classify", b.get("classifyId").getAsInt(),
                            "classifySecondName", b.get("classifyName").getAsString(), "iconUrl", "", "jumpUrl", "")));
        });
        s.route("/goway/goread/app/book/recommend", r -> {
            List<Object> list = new ArrayList<>();
            int bookId = r.num("bookId", 0);
            for (JsonObject b : st.books.values()) {
                if (b.get("bookId").getAsInt() != bookId) {
                    list.add(bookInfo2(s, b));
                }
            }
            return AppServerStub.Reply.ok(list);
        });
        Function<AppServerStub.Req, AppServerStub.Reply> shelfInfo = r -> {
            JsonObject b = st.book(r.num("bookId", 0));
            if (b == null) {
                return AppServerStub.Reply.envelope(113008, "book not found", null);
            }
            return AppServerStub.Reply.ok(shelfBook(s, b, r.num("chapterId", 0)));
        };
        s.route("/goway/goread/app/book/shelfInfo", shelfInfo);
        s.route("/goway/goread/app/book/wapInfo", shelfInfo);

        // ---------------------------------------------------------------- chapters
        s.route("/goway/goread/app/chapter/content", r -> {
            JsonObject b = st.book(r.num("bookId", 0));
            int index = b == null ? -1 : st.chapterIndex(b, r.num("chapterId", 0));
            if (index < 0) {
                return AppServerStub.Reply.envelope(113008, "chapter not found", null);
            }
            return AppServerStub.Reply.ok(chapterInfo(s, b, index));
        });
        s.route("/goway/goread/app/chapter/listUrl", r -> {
            JsonObject b = st.book(r.num("bookId", 0));
            if (b == null) {
                return AppServerStub.Reply.envelope(113008, "book not found", null);
            }
            // The chapter version is the chapter count; the list holds the chapters after
            // chapterId (all of them without it).
            int version = st.chapters(b).size();
            int after = r.num("chapterId", 0);
            boolean latest = r.num("chapterVersion", 0) >= version && after != 0;
            return AppServerStub.Reply.ok(m("chapterVersion", version, "isFee", 0, "latest", latest,
                    "chapterUrl", "https://cdn.reader.example/goway/goread/app/chapter/list?bookId="
                            + b.get("bookId").getAsInt() + "&after=" + after,
                    "isAll", after == 0 ? 1 : 0));
        });
        s.route("/goway/goread/app/chapter/list", r -> {
            JsonObject b = st.book(r.num("bookId", 0));
            if (b == null) {
                return AppServerStub.Reply.envelope(113008, "book not found", null);
            }
            int after = r.num("after", 0);
            int from = after == 0 ? 0 : st.chapterIndex(b, after) + 1;
            List<Object> list = new ArrayList<>();
            for (int i = Math.max(0, from); i < st.chapters(b).size(); i++) {
                list.add(chapterInfo(s, b, i));
            }
            return AppServerStub.Reply.ok(list);
        });
        s.route("/goway/goread/app/chapter/batch", r -> {
            JsonObject b = st.book(r.num("bookId", 0));
            if (b == null) {
                return AppServerStub.Reply.envelope(113008, "book not found", null);
            }
            int from = Math.max(0, st.chapterIndex(b, r.num("chapterId", r.num("startChapterId", 0))));
            List<Object> list = new ArrayList<>();
            int size = st.chapters(b).size();
            for (int i = from; i < size && list.size() < 10; i++) {
                list.add(chapterInfo(s, b, i));
            }
            return AppServerStub.Reply.ok(m("remain", size - from - list.size(), "list", list));
        });

        // ---------------------------------------------------------------- shelf and cloud shelf
        Function<AppServerStub.Req, AppServerStub.Reply> savedShelf = r -> {
            List<Object> list = new ArrayList<>();
            for (int id : st.shelf) {
                JsonObject b = st.book(id);
                if (b != null) {
                    list.add(shelfBook(s, b, 0));
                }
            }
            return AppServerStub.Reply.ok(list);
        };
        s.route("/goway/uland/app/shelf/builtinBooks", savedShelf);
        s.route("/goway/uland/app/shelf/pullBooks", r -> {
            for (int id : AppServerStub.ids(r.get("bookIds", ""))) {
                JsonObject b = st.book(id);
                if (b != null) {
                    return AppServerStub.Reply.ok(shelfBook(s, b, 0));
                }
            }
            return AppServerStub.Reply.envelope(113008, "book not found", null);
        });
        s.route("/goway/uland/app/shelf/defaultOpenBook", r -> {
            JsonObject b = st.book(r.num("bookId", st.shelf.isEmpty() ? 0 : st.shelf.iterator().next()));
            if (b == null) {
                return AppServerStub.Reply.envelope(113008, "book not found", null);
            }
            return AppServerStub.Reply.ok(shelfBook(s, b, r.num("chapterId", 0)));
        });
        s.route("/goway/uland/app/shelf/sectionInfo", r -> {
            // The module under the shelf: books of the data set the user has not shelved.
            List<Object> items = new ArrayList<>();
            List<Integer> ids = new ArrayList<>();
            for (JsonObject b : st.books.values()) {
                int id = b.get("bookId").getAsInt();
                if (!st.shelf.contains(id)) {
                    ids.add(id);
                    items.add(m("id", id, "bookId", id, "wapBookId", id, "bookName", b.get("bookName").getAsString(),
                            "authorName", b.get("author").getAsString(), "bookPic", cover(s, id),
                            "fullFlag", b.get("fullFlag").getAsInt(), "words", b.get("words").getAsInt(),
                            "classify", b.get("classifyId").getAsInt(), "tag", b.get("tags").getAsString(),
                            "intro", b.get("intro").getAsString()));
                }
            }
            return AppServerStub.Reply.ok(m("id", 1, "name", "You may like", "displayName", "You may like",
                    "subTitle", "", "type", 1, "count", items.size(), "maxCount", items.size(), "minCount", 1,
                    "isMore", 0, "isShowHead", 1, "status", 1, "List", items, "bookIdList", ids));
        });
        s.route("/goway/uland/app/shelf/sectionBooks", r -> {
            List<Object> list = new ArrayList<>();
            for (int id : AppServerStub.ids(r.get("bookIds", ""))) {
                JsonObject b = st.book(id);
                if (b != null) {
                    list.add(bookInfo2(s, b));
                }
            }
            return AppServerStub.Reply.ok(list);
        });
        s.route("/goway/uland/app/shelf/uploadBookIds", r -> {
            st.shelf.clear();
            st.shelf.addAll(AppServerStub.ids(r.get("book_ids", r.get("bookIds", ""))));
            return AppServerStub.Reply.ok(null);
        });
        s.route("/goway/uland/app/shelf/checkBookState", r -> {
            List<Object> states = new ArrayList<>();
            JsonElement data = JsonParser.parseString(r.get("data", "[]"));
            if (data.isJsonArray()) {
                for (JsonElement e : data.getAsJsonArray()) {
                    int id = e.getAsJsonObject().get("bookId").getAsInt();
                    int count = e.getAsJsonObject().has("chapterCount") ? e.getAsJsonObject().get("chapterCount").getAsInt() : 0;
                    JsonObject b = st.book(id);
                    if (id >= 60000000) {
                        // The app's local books (ids from 60000000) are none of the server's.
                        continue;
                    }
                    if (b == null) {
                        states.add(m("bookId", id, "del", 1, "updated", 0));
                    } else {
                        JsonArray ch = st.chapters(b);
                        states.add(m("bookId", id, "del", 0, "updated", ch.size() > count ? 1 : 0,
                                "bookPic", cover(s, id), "fullFlag", b.get("fullFlag").getAsInt(),
                                "latestChapterName", ch.get(ch.size() - 1).getAsJsonObject().get("name").getAsString()));
                    }
                }
            }
            return AppServerStub.Reply.ok(states);
        });
        Function<AppServerStub.Req, AppServerStub.Reply> cloudy = r -> {
            List<JsonObject> entries = new ArrayList<>(st.cloudyShelf.values());
            entries.sort(Comparator.comparing((JsonObject o) -> o.get("updateTime").getAsString()).reversed());
            List<JsonObject> shown = r.path.endsWith("/query")
                    ? StubStore.page(entries, r.num("page", 1), r.num("psize", 20)) : entries;
            List<Object> list = new ArrayList<>();
            for (JsonObject e : shown) {
                JsonObject b = st.book(e.get("bookId").getAsInt());
                if (b != null) {
                    list.add(m("bookId", b.get("bookId").getAsInt(), "bookName", b.get("bookName").getAsString(),
                            "bookCover", cover(s, b.get("bookId").getAsInt()), "iconUrl", "",
                            "authorName", b.get("author").getAsString(), "copyrightName", "",
                            "chapterCount", st.chapters(b).size(), "chapterId", e.get("chapterId").getAsInt(),
                            "offset", e.get("offset").getAsInt(), "updateTime", e.get("updateTime").getAsString(),
                            "source", 1, "fullFlag", b.get("fullFlag").getAsInt()));
                }
            }
            return AppServerStub.Reply.ok(m("count", entries.size(), "list", list));
        };
        s.route("/goway/uland/app/cloudyShelf/pull", cloudy);
        s.route("/goway/uland/app/cloudyShelf/query", cloudy);
        s.route("/goway/uland/app/cloudyShelf/get", r -> {
            JsonObject e = st.cloudyShelf.get(r.num("bookId", 0));
            return AppServerStub.Reply.ok(e == null ? null : e);
        });
        s.route("/goway/uland/app/cloudyShelf/update", r -> {
            int bookId = r.num("bookId", 0);
            if (st.book(bookId) == null) {
                return AppServerStub.Reply.envelope(113008, "book not found", null);
            }
            JsonObject e = new JsonObject();
            e.addProperty("bookId", bookId);
            e.addProperty("chapterId", r.num("chapterId", 0));
            e.addProperty("offset", r.num("offset", 0));
            String time = r.get("updateTime", AppServerStub.now());
            e.addProperty("updateTime", "null".equals(time) ? AppServerStub.now() : time);
            st.cloudyShelf.put(bookId, e);
            return AppServerStub.Reply.ok(null);
        });
        s.route("/goway/uland/app/cloudyShelf/delete", r -> {
            for (int id : AppServerStub.ids(r.get("bookIds", ""))) {
                st.cloudyShelf.remove(id);
            }
            return AppServerStub.Reply.ok(null);
        });

        // ---------------------------------------------------------------- user and sign-in
        s.route("/goway/uland/app/user/authLogin", r -> AppServerStub.Reply.ok(user(st)));
        s.route("/goway/uland/app/login/phoneCode", r -> {
            st.phoneToken = r.get("phone", null);
            return st.phoneToken == null ? AppServerStub.Reply.envelope(1, "phone missing", null)
                    : AppServerStub.Reply.ok(null);
        });
        s.route("/goway/uland/app/login/phone", r -> {
            // The phone and code arrive encrypted; the phone must be the one a code was sent to,
            // and the code the one sent (the data set's).
            String phone = r.get("phone", null);
            if (phone == null || !phone.equals(st.phoneToken)
                    || !r.get("pcode", "").equals(st.user().get("verifyCode").getAsString())) {
                return AppServerStub.Reply.envelope(1, "verification code is wrong", null);
            }
            st.loggedIn = true;
            st.loginChannel = "phone";
            return AppServerStub.Reply.ok(user(st));
        });
        s.route("/goway/uland/app/login/wechatBind", r -> {
            // The WeChat code stands for the WeChat account it is exchanged for.
            String code = r.get("code", "");
            if (code.isEmpty()) {
                return AppServerStub.Reply.envelope(1, "wechat code missing", null);
            }
            st.loggedIn = true;
            st.wechatId = "wx-" + code;
            return AppServerStub.Reply.ok(user(st));
        });
        s.route("/goway/uland/app/login/google", r -> socialLogin(st, r, "google"));
        s.route("/goway/uland/app/login/facebook", r -> socialLogin(st, r, "facebook"));
        s.route("/goway/uland/app/user/logout", r -> {
            st.loggedIn = false;
            st.loginChannel = "";
            st.wechatId = "";
            return AppServerStub.Reply.ok(user(st));
        });
        s.route("/goway/open/app/authCode", r -> {
            // A web page's open-API auth code: for the signed-in account and the asking app, refused
            // for a guest or a missing value (the app sends a missing one as "null").
            String appId = r.get("openAppId", "null");
            if (!st.loggedIn) {
                return AppServerStub.Reply.envelope(1, "not signed in", null);
            }
            if (appId.equals("null") || r.get("openTs", "null").equals("null") || r.get("openSign", "null").equals("null")) {
                return AppServerStub.Reply.envelope(1, "openAppId, openTs or openSign missing", null);
            }
            return AppServerStub.Reply.ok(m("authCode", "code-" + user(st).get("userId") + "-" + appId));
        });
        s.route("/goway/uland/app/user/updateSex", r -> {
            st.sex = r.num("sex", st.sex);
            return AppServerStub.Reply.ok(user(st));
        });
        s.route("/goway/uland/app/user/firstBook", r -> {
            JsonObject b = st.book(r.num("bookId", 0));
            if (b != null && st.sex == 0) {
                st.sex = b.get("classifyId").getAsInt() == 2 ? 1 : 2;
            }
            return AppServerStub.Reply.ok(m("sex", String.valueOf(st.sex)));
        });
        s.route("/goway/uland/app/user/vipInfo", r -> AppServerStub.Reply.ok(vipInfo(st)));
        s.route("/goway/uland/app/user/account", r -> AppServerStub.Reply.ok(m("coins", st.user().get("coins").getAsInt())));
        s.route("/goway/uland/app/user/ip", r -> AppServerStub.Reply.ok(m("code", 0, "ip", r.ip)));
        s.route("/goway/uland/app/user/personal", r -> {
            JsonObject u = st.user();
            return AppServerStub.Reply.ok(m(
                    "accountInfo", m("profile", m("loginStatus", st.loggedIn ? 1 : 0, "avatarUrl", "",
                            "nickname", st.loggedIn ? nickName(st) : "",
                            "touristSuffix", u.get("userId").getAsString(),
                            "balance", m("yyCoin", 0, "goldCoin", u.get("coins").getAsInt())),
                            "subText", "", "extraText", ""),
                    "vipInfo", m("vipType", 0, "expireText", ""),
                    "urls", m("vipUrl", s.base() + "/h5/privilegeVIP?YYFullScreen=1", "accountUrl", s.base() + "/h5/account",
                            "accountManageUrl", s.base() + "/h5/accountManage", "accountManageTitle", "Account management",
                            "accountTitle", s.base() + "/h5/coinRecords", "accountType", s.base() + "/h5/cashRecords",
                            "loginUrl", s.base() + "/h5/ucenter/login", "aboutUrl", s.base() + "/h5/about",
                            "sexUrl", s.base() + "/h5/readPref", "helpUrl", s.base() + "/h5/help")));
        });
        // The web pages those urls name: the user's VIP state, balance and account, from the data set.
        s.route("/h5/privilegeVIP", r -> page("VIP", "User " + st.user().get("userId").getAsString()
                + ": no VIP membership (readVipEndTime and allVipEndTime are empty)."));
        s.route("/h5/account", r -> page("Account", "Coins: 0 (nothing bought)",
                "Gold coins: " + st.user().get("coins").getAsInt()));
        s.route("/h5/coinRecords", r -> page("Gold coin records", "Gold coins earned: " + st.user().get("coins").getAsInt()));
        s.route("/h5/cashRecords", r -> page("Gold coin cash-outs", "No cash-out yet; gold coins in the account: "
                + st.user().get("coins").getAsInt()));
        s.route("/h5/accountManage", r -> page("Account management", "User " + st.user().get("userId").getAsString()
                + (st.loggedIn ? ", signed in by " + st.loginChannel : ", guest")));
        s.route("/goway/goread/app/read/userConfig", r -> AppServerStub.Reply.ok(m("vipInfo", vipInfo(st),
                "taskTimer", readTimerConf(st), "bookRedPacketCfg", st.data.getAsJsonObject("reader").get("redPacket"),
                "ttsCfg", st.data.getAsJsonObject("tts"),
                "coinCfg", st.data.getAsJsonObject("reader").get("coinCfg"))));

        // ---------------------------------------------------------------- personal centre: the
        // pages its urls name, records, teen mode, the bind check and messages
        s.route("/h5/about", r -> page("About", "Version 1.0"));
        s.route("/h5/help", r -> page("Help and feedback", "User " + st.user().get("userId").getAsString() + ": no question asked yet"));
        s.route("/h5/feedback", r -> page("Feedback", "User " + st.user().get("userId").getAsString() + ": no feedback sent yet"));
        s.route("/h5/abandonAccount", r -> page("Cancel account deletion", "Account " + r.get("abandonUserId", "") + " is pending deletion"));
        // The shelf menu's game centre (its host goes to the stand-in).
        s.route("/", r -> page("Game centre", "No games yet"));
        s.route("/h5/readPref", r -> page("Reading preference", "Sex " + st.sex));
        s.route("/h5/ucenter/login", r -> page("Login", "User " + st.user().get("userId").getAsString()));
        // The user bought nothing (payments stay unpaid): every record list is empty.
        for (String path : new String[]{"/goway/uland/app/record/all", "/goway/uland/app/record/read",
                "/goway/uland/app/record/listen", "/goway/uland/app/record/shelf", "/goway/uland/app/record/other"}) {
            s.route(path, r -> AppServerStub.Reply.ok(m("list", new ArrayList<>())));
        }
        // Teen mode: opening sets the password, closing and unlocking need it.
        String[] teenPassword = {null};
        s.route("/goway/uland/app/teen/open", r -> {
            teenPassword[0] = r.get("password", null);
            return teenPassword[0] == null ? AppServerStub.Reply.envelope(1, "password missing", null)
                    : AppServerStub.Reply.ok(null);
        });
        Function<AppServerStub.Req, AppServerStub.Reply> teenCheck = r -> teenPassword[0] != null
                && teenPassword[0].equals(r.get("password", null)) ? AppServerStub.Reply.ok(null)
                : AppServerStub.Reply.envelope(1, "wrong password", null);
        s.route("/goway/uland/app/teen/close", teenCheck);
        s.route("/goway/uland/app/teen/unlock", teenCheck);
        s.route("/goway/uland/app/user/checkBind", r -> AppServerStub.Reply.ok(m("is_bind", st.loggedIn ? 1 : 0)));
        // A message per book of the user's shelf in the data set: its latest chapter, opening the
        // book's detail; 20 a page.
        s.route("/goway/uland/app/message/list", r -> {
            List<Object> all = new ArrayList<>();
            for (JsonObject b : st.booksOf(st.user().getAsJsonArray("shelf"))) {
                int bookId = b.get("bookId").getAsInt();
                JsonArray chapters = st.chapters(b);
                all.add(m("id", bookId, "type", 2, "name", "Book update", "time", AppServerStub.today(),
                        "title", b.get("bookName").getAsString(), "content", "Latest chapter: "
                                + chapters.get(chapters.size() - 1).getAsJsonObject().get("name").getAsString(),
                        "jumpUrl", detailLink(bookId)));
            }
            List<Object> messages = StubStore.page(all, r.num("page", 1), 20);
            StringBuilder ids = new StringBuilder();
            for (Object o : messages) {
                ids.append(ids.length() == 0 ? "" : ",").append(((Map<?, ?>) o).get("id"));
            }
            return AppServerStub.Reply.ok(m("ids", ids.toString(), "messages", messages));
        });

        // ---------------------------------------------------------------- sign-in days (welfare)
        Function<AppServerStub.Req, AppServerStub.Reply> sign = r -> {
            // A day signs in once (a second sign is refused) and pays its coins of the cycle.
            String date = r.get("signDate", AppServerStub.today());
            if (st.signDays.contains(date)) {
                return AppServerStub.Reply.envelope(1, "already signed in on " + date, null);
            }
            st.signDays.add(date);
            boolean signedToday = st.signDays.contains(AppServerStub.today());
            st.addCoins(st.welfare().getAsJsonArray("signCoins").get(st.signLevel(signedToday) - 1).getAsInt());
            return AppServerStub.Reply.ok(m("signDays", st.signDays.size(), "signedToday", signedToday ? 1 : 0));
        };
        s.route("/goway/act/app/sign/submit", sign);
        s.route("/goway/act/app/sign/submitDate", r -> {
            // The sign card's video doubled today's sign-in: once a day, on a signed day; pays the
            // day's coins again.
            String today = AppServerStub.today();
            if (!st.signDays.contains(today) || st.signDoubled.contains(today)) {
                return AppServerStub.Reply.envelope(1, "no sign-in to double today", null);
            }
            st.signDoubled.add(today);
            st.addCoins(st.welfare().getAsJsonArray("signCoins").get(st.signLevel(true) - 1).getAsInt());
            return AppServerStub.Reply.ok(m("signDate", today));
        });
        s.route("/assemble/app/video/getSign", r -> {
            if (r.num("notifyType", 0) == 5) {
                st.readAgeVideoLevel = r.num("levelId", 0);
            }
            return AppServerStub.Reply.ok(m("extra", StubStore.json(m(
                    "notifyType", r.num("notifyType", 0), "subType", r.num("subType", 0), "date", AppServerStub.today()))));
        });
        s.route("/goway/act/app/sign/data", r -> AppServerStub.Reply.ok(m("signDays", st.signDays.size(),
                "signedToday", st.signDays.contains(AppServerStub.today()) ? 1 : 0, "days", new ArrayList<>(st.signDays))));

        // ---------------------------------------------------------------- payment: always unpaid
        Function<AppServerStub.Req, AppServerStub.Reply> unpaid = r -> AppServerStub.Reply.envelope(1, "order not paid", null);
        s.route("/goway/pay/app/order/state", unpaid);
        s.route("/goway/pay/app/order/info", unpaid);
        s.route("/goway/pay/app/google/notify", unpaid);
        s.route("/goway/pay/app/alipay/bind", unpaid);
        s.route("/goway/uland/app/user/exchangeVip", unpaid);
        s.route("/goway/act/app/exchange", unpaid);

        // ---------------------------------------------------------------- reports: recorded
        for (String path : new String[]{"/goway/app/push/report", "/goway/goread/app/store/feed/click",
                "/goway/app/share/report", "/goway/goread/app/book/autoBuy", "/goway/act/app/task/newBookUpload"}) {
            s.route(path, r -> {
                st.reports.add(r.path + " " + r.p);
                return AppServerStub.Reply.ok(null);
            });
        }

        // The session's activity entry (ActivityConfig.sourceConfig): a floating icon without a
        // jump link, which the tabs show and the personal tab opens as its floating ad (site 62).
        s.route("/goway/app/adTab/config", r -> AppServerStub.Reply.ok(m("sourceConfig", m("id", 1, "adsPosId", 62,
                "name", "Floating ad", "imageUrl", cover(s, 1), "iconUrl", cover(s, 1), "jumpUrl", ""))));

        // ---------------------------------------------------------------- app info, share and
        // version check, from the data set's "app" block
        JsonObject appInfo = st.data.getAsJsonObject("app");
        List<String> fontLibrary = readerRoutes(s);
        s.route("/goway/app/info", r -> {
            Map<String, Object> info = m("shelfStyle", appInfo.get("shelfStyle").getAsInt(),
                    "FontLibrary", fontLibrary,
                    "privacyDotKey", appInfo.get("privacyDotKey").getAsString(),
                    "urLs", m("urlOrigin", s.base() + appInfo.get("sharePage").getAsString(), "helpUrl", s.base() + "/h5/help",
                            "feedbackUrl", s.base() + "/h5/feedback", "aboutUrl", s.base() + "/h5/about",
                            "abandonAccountUrl", s.base() + "/h5/abandonAccount"),
                    "cashRaffleCfg", raffleCfg(st), "offLineDownload", appInfo.get("offLineDownload"));
            // The data set's other app settings, served as they stand under AppBasicInfo's keys,
            // their paths ("/...", such as the tabs' icons) as URLs on the stand-in.
            appInfo.getAsJsonObject("settings").entrySet().forEach(e -> info.put(e.getKey(),
                    JsonParser.parseString(e.getValue().toString().replace("\"/", "\"" + s.base() + "/"))));
            return AppServerStub.Reply.ok(info);
        });
        Map<String, String> sharedLinks = new java.util.concurrent.ConcurrentHashMap<>();
        s.route("/goway/app/share/qrcode", r -> {
            // The share link posted as data gets a short key; the share page answers it.
            String link = r.get("data", "");
            String key = Integer.toHexString(link.hashCode());
            sharedLinks.put(key, link);
            return AppServerStub.Reply.ok(key);
        });
        s.route(appInfo.get("sharePage").getAsString(), r -> page("Share", sharedLinks.getOrDefault(r.get("unique", ""), "unknown share")));
        // The latest version (the app shows it when it is newer than its own) and its package.
        JsonObject latest = appInfo.getAsJsonObject("version");
        String apkPath = "/apk/" + latest.get("versionName").getAsString() + ".apk";
        s.route("/goway/app/version/check", r -> AppServerStub.Reply.ok(m("versionCode", latest.get("versionCode").getAsInt(),
                "versionName", latest.get("versionName").getAsString(), "title", latest.get("title").getAsString(),
                "desc", latest.get("desc").getAsString(), "isForce", latest.get("isForce").getAsInt(), "url", s.base() + apkPath)));
        s.route(apkPath, r -> AppServerStub.Reply.raw("application/vnd.android.package-archive",
                ("package " + apkPath).getBytes(StandardCharsets.UTF_8)));

        // ---------------------------------------------------------------- configuration the
        // stand-in has none of: success without data.
        for (String path : new String[]{"/goway/act/app/pullAct/award", "/goway/app/dynamicMode/config",
                "/goway/goread/app/read/quitRecommend", "/goway/goread/app/chapter/endRecommend", "/goway/uland/app/shelf/recommend",
                "/goway/uland/app/shelf/bannerToggle", "/goway/act/app/sign/check", "/goway/act/app/sign/benefit",
                "/goway/goread/app/matrix",
                "/goway/act/app/task/firstLogin",
                "/goway/act/app/sevenSignin/getConf"}) {
            s.route(path, r -> AppServerStub.Reply.ok(null));
        }

        // ---------------------------------------------------------------- more store, search and
        // chapter actions
        s.route("/goway/goread/app/chapter/batchGzip", r -> {
            // Answered as a plain batch (type 0, not archives): the chapters from chapterId on.
            JsonObject b = st.book(r.num("bookId", 0));
            if (b == null) {
                return AppServerStub.Reply.envelope(113008, "book not found", null);
            }
            int from = Math.max(0, st.chapterIndex(b, r.num("chapterId", 0)));
            List<Object> list = new ArrayList<>();
            int size = st.chapters(b).size();
            for (int i = from; i < size && list.size() < 10; i++) {
                list.add(chapterInfo(s, b, i));
            }
            return AppServerStub.Reply.ok(m("type", 0, "batchInfo", m("remain", size - from - list.size(), "list", list)));
        });
        s.route("/goway/goread/app/classify/tagBooks", r -> {
            // The books of the category (classifyId, 0 = all) that carry the tag (navValue, if any).
            int classify = r.num("classifyId", 0);
            String tag = r.get("navValue", "").toLowerCase();
            List<Object> list = new ArrayList<>();
            for (JsonObject b : st.books.values()) {
                if ((classify == 0 || b.get("classifyId").getAsInt() == classify)
                        && (tag.isEmpty() || b.get("tags").getAsString().toLowerCase().contains(tag))) {
                    list.add(bookInfo2(s, b));
                }
            }
            return AppServerStub.Reply.ok(list);
        });
        s.route("/goway/goread/app/rank/secondPage", r -> {
            // The classify page of a store rank's category tag (ClassifyTag): the category's name
            // and a rank tab per rank of the data set, the asked one (navTabId) first chosen.
            String title = "";
            for (JsonElement e : st.data.getAsJsonArray("categories")) {
                if (e.getAsJsonObject().get("id").getAsInt() == r.num("classify", 0)) {
                    title = e.getAsJsonObject().get("name").getAsString();
                }
            }
            // Each tab filters by the tags of the category's books, "All" first.
            List<Object> tags = new ArrayList<>(Collections.singletonList(m("id", 0, "name", "All")));
            for (JsonObject b : st.books.values()) {
                if (b.get("classifyId").getAsInt() == r.num("classify", 0)) {
                    for (String tag : b.get("tags").getAsString().split(",")) {
                        tags.add(m("id", tags.size(), "name", tag));
                    }
                }
            }
            List<Object> tabs = new ArrayList<>();
            for (JsonElement e : st.data.getAsJsonArray("ranks")) {
                JsonObject o = e.getAsJsonObject();
                tabs.add(m("referId", o.get("id").getAsInt(), "filed", "rank", "name", o.get("name").getAsString(),
                        "title", o.get("name").getAsString(), "orderBy", o.get("order").getAsString(), "tagList", tags,
                        "isDefault", o.get("id").getAsInt() == r.num("navTabId", 0) ? 1 : 0));
            }
            // Beside the ranks: the store channel named as the category (a channel tab) and, if the
            // category has completed books, those in the first rank's order (an isEnd tab).
            for (JsonObject c : st.channels()) {
                if (c.get("name").getAsString().equals(title)) {
                    tabs.add(m("referId", c.get("id").getAsInt(), "filed", "channel", "name", title, "title", title, "isDefault", 0));
                }
            }
            if (st.books.values().stream().anyMatch(b -> b.get("classifyId").getAsInt() == r.num("classify", 0) && b.get("fullFlag").getAsInt() == 1)) {
                tabs.add(m("referId", 0, "filed", "isEnd", "name", "Finished", "title", "Finished", "isDefault", 0,
                        "orderBy", st.data.getAsJsonArray("ranks").get(0).getAsJsonObject().get("order").getAsString()));
            }
            return AppServerStub.Reply.ok(m("type", r.num("navTabType", 1), "title", title, "secondTabConfigs", tabs));
        });
        s.route("/goway/goread/app/search/more", r -> {
            // The search filters: the orders the ranks define and the data set's categories and
            // serial states.
            List<Object> orders = new ArrayList<>();
            for (JsonElement e : st.data.getAsJsonArray("ranks")) {
                JsonObject o = e.getAsJsonObject();
                orders.add(m("label", o.get("name").getAsString(), "value", o.get("order").getAsString(),
                        "trackId", o.get("id").getAsInt()));
            }
            List<Object> classes = new ArrayList<>();
            for (JsonElement e : st.data.getAsJsonArray("categories")) {
                JsonObject c = e.getAsJsonObject();
                classes.add(m("label", c.get("name").getAsString(), "value", c.get("id").getAsString(),
                        "trackId", c.get("id").getAsInt()));
            }
            List<Object> states = new ArrayList<>();
            states.add(m("label", "Ongoing", "value", "0", "trackId", 0));
            states.add(m("label", "Completed", "value", "1", "trackId", 1));
            List<Object> groups = new ArrayList<>();
            groups.add(m("key", "classifyId", "title", "Category", "maxSelect", 1, "options", classes));
            groups.add(m("key", "fullFlag", "title", "Status", "maxSelect", 1, "options", states));
            return AppServerStub.Reply.ok(m("order", m("key", "order", "options", orders), "filtrate", groups));
        });
        s.route("/goway/goread/app/store/bannerList", r -> {
            // A store block (sectionId) as one dated section of its books; one page only.
            JsonObject block = null;
            for (JsonObject c : st.channels()) {
                for (JsonElement e : c.getAsJsonArray("blocks")) {
                    if (e.getAsJsonObject().get("id").getAsInt() == r.num("sectionId", 0)) {
                        block = e.getAsJsonObject();
                    }
                }
            }
            if (block == null) {
                return AppServerStub.Reply.envelope(113008, "section not found", null);
            }
            List<Object> sections = new ArrayList<>();
            if (r.num("page", 1) == 1) {
                List<Object> books = new ArrayList<>();
                for (JsonObject b : st.booksOf(block.getAsJsonArray("bookIds"))) {
                    books.add(bookInfo2(s, b));
                }
                sections.add(m("dateNumDesc", AppServerStub.today(), "list", books));
            }
            // The list's style is one the banner list draws (10 or 12), not the block's own type.
            return AppServerStub.Reply.ok(m("id", block.get("id").getAsInt(), "displayName",
                    block.get("displayName").getAsString(), "type", 10,
                    "subTitle", block.get("subTitle").getAsString(), "list", sections));
        });
        s.route("/act/app/sevenSignin/getConf", r -> AppServerStub.Reply.ok(m("id", 1,
                "levelId", st.signDays.size(), "isSignInCurDay", st.signDays.contains(AppServerStub.today()),
                "isTodayWatchTV", 0)));
        s.route("/act/app/sevenSignin/signByVideo", r -> {
            // Signs the day in (today, or a missed day the page makes up) once: a second sign of
            // the same day is refused. The day pays its coins of the seven-day cycle; the answer is
            // the config the sign-in's reward video is opened with.
            String date = r.get("date", AppServerStub.today());
            if (st.signDays.contains(date)) {
                return AppServerStub.Reply.envelope(1, "already signed in on " + date, null);
            }
            st.signDays.add(date);
            int level = st.signLevel(st.signDays.contains(AppServerStub.today()));
            st.addCoins(st.welfare().getAsJsonArray("signCoins").get(level - 1).getAsInt());
            return AppServerStub.Reply.ok(m("config", StubStore.json(m("signDays", st.signDays.size(), "levelId", level))));
        });
        s.route("/goway/act/app/sevenSignin/conf", r -> {
            // The seven-day sign-in card (SignData): today's day in the cycle, whether it is
            // signed, and the seven days' prizes (coins) of the data set, each doubled by a video.
            boolean signedToday = st.signDays.contains(AppServerStub.today());
            List<Object> prizes = new ArrayList<>();
            JsonArray coins = st.welfare().getAsJsonArray("signCoins");
            for (int i = 0; i < coins.size(); i++) {
                prizes.add(m("id", i + 1, "levelId", i + 1, "type", 3, "amount", 0, "unit", 0,
                        "coins", coins.get(i).getAsInt(), "signWay", 1, "awardDoubleWay", 1));
            }
            Map<String, Object> card = m("id", 1, "levelId", st.signLevel(signedToday), "isSignInCurDay", signedToday,
                    "isTodayWatchTV", 0, "style", 1, "prizeList", prizes);
            // The button words of the card, as the data set names them.
            st.welfare().getAsJsonObject("signButtons").entrySet().forEach(e -> card.put(e.getKey(), e.getValue().getAsString()));
            return AppServerStub.Reply.ok(card);
        });
        s.route("/goway/act/app/assemble/getReadCfg", r -> AppServerStub.Reply.ok(m("acct",
                m("coins", st.user().get("coins").getAsInt()))));

        // ---------------------------------------------------------------- BI and ad logs: recorded
        for (String path : new String[]{"/goway/app/bus/create", "/api/advertisement/createBatch", "/app/notify/v3/poolLogs/create",
                "/app/notify/v3/shouldShow/create", "/app/notify/v3/materialInfo/create",
                "/app/notify/v3/materialPull/create", "/app/notify/v3/realShow/create", "/app/notify/v3/yyClick/create",
                "/app/notify/v3/show/create", "/app/notify/v3/click/create", "/app/notify/v3/closeVideo/create"}) {
            s.route(path, r -> {
                st.received.add(r);
                return AppServerStub.Reply.ok(null);
            });
        }

        // ---------------------------------------------------------------- activity configuration
        // (the ad module's is in AdServerRoutes): the new-user raffle (in the app info, counted from
        // the first start), the raffle page's prizes and its draws; the desktop widget's award.
        s.route("/goway/act/app/raffle/config", r -> {
            JsonObject raffle = st.data.getAsJsonObject("raffle");
            List<Object> winners = new ArrayList<>();
            raffle.getAsJsonArray("winners").forEach(e -> winners.add(e));
            List<Object> rules = new ArrayList<>();
            raffle.getAsJsonArray("rules").forEach(e -> rules.add(e.getAsString()));
            return AppServerStub.Reply.ok(m("name", raffle.get("name").getAsString(), "prizeList", prizes(s, raffle),
                    "topList", winners, "ruleList", rules));
        });
        s.route("/goway/act/app/raffle/result", r -> {
            // One draw a day within the seven days: the n-th draw wins the data set's n-th prize of
            // its draw order; cash prizes add to the user's cash.
            JsonObject raffle = st.data.getAsJsonObject("raffle");
            JsonArray order = raffle.getAsJsonArray("drawOrder");
            String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
            if (st.raffleDraws.size() >= order.size()
                    || !st.raffleDraws.isEmpty() && st.raffleDraws.get(st.raffleDraws.size() - 1).startsWith(today)) {
                return AppServerStub.Reply.envelope(1, "no draw left today", null);
            }
            int id = order.get(st.raffleDraws.size()).getAsInt();
            st.raffleDraws.add(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            st.raffleCash += raffle.getAsJsonArray("prizes").get(id - 1).getAsJsonObject().get("cash").getAsInt();
            return AppServerStub.Reply.ok(m("prize", prizes(s, raffle).get(id - 1), "userState", m("cashAmount", st.raffleCash)));
        });
        s.route("/goway/act/app/desktop/award", r -> AppServerStub.Reply.ok(st.data.getAsJsonObject("desktopAward")));

        // ---------------------------------------------------------------- listening: the TTS
        // config (listen buttons, unlock by reward video) and the voice package the speech engine
        // loads, one small file per voice of the data set, at the package URLs the code names.
        s.route("/goway/goread/app/tts/config", r -> AppServerStub.Reply.ok(st.data.getAsJsonObject("tts")));
        s.route("/static/tts/baidu.tar.gz", r -> AppServerStub.Reply.raw("application/gzip", voicePackage(st)));
        s.route("/apks/baidu/OfflineTTSDatFiles.tar.gz", r -> AppServerStub.Reply.raw("application/gzip", voicePackage(st)));

        // ---------------------------------------------------------------- the ad API partners
        // (sea/api/partener): no fill, answered as an ad exchange says "no bid", HTTP 204 (the
        // partners whose reply format the code reads answer one plain ad for a named placement:
        // AdServerRoutes.registerPartners, registered after these).
        for (String path : new String[]{"/app/ad/conf/getApiAd", "/wave/get_ads", "/media",
                "/ad/zui/request.do", "/c/req", "/ppsadx/getResult", "/getad/request/api"}) {
            s.route(path, r -> AppServerStub.Reply.status(204));
        }
        AdServerRoutes.register(s);
    }

    /** The user's new-user raffle as the app info gives it: activated at the first start. */
    private static Map<String, Object> raffleCfg(StubStore st) {
        JsonObject raffle = st.data.getAsJsonObject("raffle");
        if (st.raffleActivated == null) {
            st.raffleActivated = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        }
        List<Object> conds = new ArrayList<>();
        raffle.getAsJsonArray("condMinutes").forEach(e -> conds.add(m("am", e.getAsInt())));
        String last = st.raffleDraws.isEmpty() ? "" : st.raffleDraws.get(st.raffleDraws.size() - 1);
        return m("activateTime", st.raffleActivated, "lastDrawTime", last, "drawnCnt", st.raffleDraws.size(),
                "condType", raffle.get("condType").getAsInt(), "popFrequency", raffle.get("popFrequency").getAsInt(),
                "withdrawAcctStatus", 0, "condList", conds);
    }

    /** The raffle's eight prizes, numbered from 1 in the wheel's order. */
    private static List<Object> prizes(AppServerStub s, JsonObject raffle) {
        List<Object> list = new ArrayList<>();
        JsonArray prizes = raffle.getAsJsonArray("prizes");
        for (int i = 0; i < prizes.size(); i++) {
            list.add(m("id", i + 1, "iu", cover(s, i + 1), "de", prizes.get(i).getAsJsonObject().get("de").getAsString()));
        }
        return list;
    }

    /** A .tar.gz of the data set's voice files, each holding its own name. */
    private static byte[] voicePackage(StubStore st) {
        Map<String, byte[]> files = new LinkedHashMap<>();
        for (JsonElement e : st.data.getAsJsonObject("tts").getAsJsonArray("voiceFiles")) {
            files.put("baidu/" + e.getAsString(), e.getAsString().getBytes(StandardCharsets.UTF_8));
        }
        return tarGz(files);
    }

    /** A .tar.gz holding the given files (path in the archive to content). */
    private static byte[] tarGz(Map<String, byte[]> files) {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (org.apache.commons.compress.archivers.tar.TarArchiveOutputStream tar =
                     new org.apache.commons.compress.archivers.tar.TarArchiveOutputStream(new java.util.zip.GZIPOutputStream(bytes))) {
            for (Map.Entry<String, byte[]> file : files.entrySet()) {
                org.apache.commons.compress.archivers.tar.TarArchiveEntry entry =
                        new org.apache.commons.compress.archivers.tar.TarArchiveEntry(file.getKey());
                entry.setSize(file.getValue().length);
                tar.putArchiveEntry(entry);
                tar.write(file.getValue());
                tar.closeArchiveEntry();
            }
        } catch (java.io.IOException ex) {
            throw new IllegalStateException(ex);
        }
        return bytes.toByteArray();
    }

    // ---------------------------------------------------------------- the reader's extras: the
    // app config's font library and its files, the read task's timer, the chapter-end tasks and
    // their recommended books (data set: "reader"); gives the font library's links
    static List<String> readerRoutes(AppServerStub s) {
        StubStore st = s.store;
        JsonObject reader = st.data.getAsJsonObject("reader");
        JsonArray fonts = reader.getAsJsonArray("fonts");
        List<String> library = new ArrayList<>();
        for (int i = 1; i <= fonts.size(); i++) {
            String file = fonts.get(i - 1).getAsString();
            library.add(s.base() + "/oss/font/" + i + ".tar.gz");
            s.route("/oss/font/" + i + ".tar.gz", r -> AppServerStub.Reply.raw("application/gzip", fontArchive(file)));
        }
        // Each value is one full duration read; those the task's config offers are added to the
        // account, and the reading time is kept.
        s.route("/goway/act/app/task/readTimer", r -> {
            JsonObject conf = reader.getAsJsonObject("readTimer");
            List<Integer> offered = new ArrayList<>();
            conf.getAsJsonArray("confs").forEach(e -> offered.add(e.getAsJsonObject().get("coins").getAsInt()));
            int coins = 0;
            int times = 0;
            for (int value : AppServerStub.ids(r.get("coins", ""))) {
                if (offered.contains(value)) {
                    coins += value;
                    times++;
                }
            }
            JsonObject user = st.user();
            user.addProperty("coins", user.get("coins").getAsInt() + coins);
            user.addProperty("readTimerTimes", (user.has("readTimerTimes") ? user.get("readTimerTimes").getAsInt() : 0) + times);
            user.addProperty("readSeconds", (user.has("readSeconds") ? user.get("readSeconds").getAsInt() : 0)
                    + times * conf.get("duration").getAsInt());
            st.reports.add(r.path + " " + r.p);
            return AppServerStub.Reply.ok(coins);
        });
        // The chapter-end tasks: the book recommendation, with the data set's books that are
        // neither the one read nor on the shelf.
        s.route("/goway/act/app/task/chapterEnd", r -> {
            List<Integer> skip = AppServerStub.ids(r.get("shelfBookIds", ""));
            skip.add(r.num("readBookId", 0));
            JsonArray ids = new JsonArray();
            for (int id : st.books.keySet()) {
                if (!skip.contains(id)) {
                    ids.add(id);
                }
            }
            JsonObject task = reader.getAsJsonObject("chapterEnd").deepCopy();
            task.add("bookIdRecList", ids);
            // The read-time task pays accounts only: a signed-in user gets it first, a guest the
            // recommendation (the reader shows the first task).
            JsonElement readAge = reader.getAsJsonObject("readAgeTask").get("chapterEnd");
            return AppServerStub.Reply.ok(st.loggedIn ? Arrays.asList(readAge, task) : Arrays.asList(task, readAge));
        });
        // The read-time task's levels: reached by the reading time the read timer has paid for,
        // claimed once a day, each by its button or by the video its sign was asked for.
        JsonObject readAge = reader.getAsJsonObject("readAgeTask");
        JsonArray levels = readAge.getAsJsonArray("levels");
        Set<String> claimed = ConcurrentHashMap.newKeySet();
        IntFunction<Integer> status = level -> claimed.contains(AppServerStub.today() + "/" + level) ? 2
                : levels.get(level - 1).getAsJsonObject().get("duration").getAsInt() * 60
                        <= (st.user().has("readSeconds") ? st.user().get("readSeconds").getAsInt() : 0) ? 1 : 0;
        s.route("/goway/act/app/task/getReadAgeTask", r -> {
            List<Object> list = new ArrayList<>();
            for (int level = 1; level <= levels.size(); level++) {
                JsonObject l = levels.get(level - 1).getAsJsonObject();
                list.add(m("status", status.apply(level), "duration", l.get("duration").getAsInt(), "coins", l.get("coins").getAsInt()));
            }
            return AppServerStub.Reply.ok(m("readAge", m("id", readAge.get("id").getAsInt(), "list", list),
                    "dailyReadAge", st.user().has("readSeconds") ? st.user().get("readSeconds").getAsInt() : 0));
        });
        BiFunction<Integer, String, AppServerStub.Reply> claim = (level, how) -> {
            if (level < 1 || level > levels.size() || status.apply(level) != 1) {
                return AppServerStub.Reply.envelope(1, "level " + level + " cannot be claimed", null);
            }
            claimed.add(AppServerStub.today() + "/" + level);
            int coins = levels.get(level - 1).getAsJsonObject().get("coins").getAsInt();
            st.addCoins(coins);
            st.reports.add("readAge " + how + " " + level);
            return AppServerStub.Reply.ok(coins);
        };
        s.route("/goway/act/app/task/readAgeReqReward", r -> claim.apply(r.num("levelId", 0), "button"));
        s.route("/goway/act/app/task/readAgeCheckVideoCB", r -> claim.apply(st.readAgeVideoLevel, "video"));
        s.route("/goway/goread/app/read/endRecommendBooks", r -> {
            List<Object> list = new ArrayList<>();
            for (int id : AppServerStub.ids(r.get("bookIds", ""))) {
                if (st.book(id) != null) {
                    list.add(bookInfo2(s, st.book(id)));
                }
            }
            return AppServerStub.Reply.ok(list);
        });
        return library;
    }

    /** The read task's timer config, with the awards the user has had. */
    static JsonObject readTimerConf(StubStore st) {
        JsonObject conf = st.data.getAsJsonObject("reader").getAsJsonObject("readTimer").deepCopy();
        conf.addProperty("doneTimes", st.user().has("readTimerTimes") ? st.user().get("readTimerTimes").getAsInt() : 0);
        return conf;
    }

    /** A font file the machine has (on the class path, as Robolectric's fonts are), packed as tar.gz. */
    static byte[] fontArchive(String file) {
        try (java.io.InputStream in = AppServerRoutes.class.getClassLoader().getResourceAsStream(file)) {
            return tarGz(Collections.singletonMap(file.substring(file.lastIndexOf('/') + 1), in.readAllBytes()));
        } catch (java.io.IOException | NullPointerException e) {
            throw new IllegalStateException("font " + file + " not on the class path", e);
        }
    }

    /** Handlers of paths with ids in them: cover and rank header images and chapter text storage. */
    static Function<AppServerStub.Req, AppServerStub.Reply> prefixed(AppServerStub s, String path) {
        if (path.startsWith("/cover/") && path.endsWith(".png")) {
            int id = num(path.substring(7, path.length() - 4));
            return r -> AppServerStub.Reply.raw("image/png", AppServerStub.coverPng(id));
        }
        if (path.startsWith("/rankhead/") && path.endsWith(".png")) {
            int id = num(path.substring(10, path.length() - 4));
            return r -> AppServerStub.Reply.raw("image/png", AppServerStub.rankHeadPng(id));
        }
        if (path.startsWith("/oss/chapter/") && path.endsWith(".txt")) {
            String[] parts = path.substring(13, path.length() - 4).split("/");
            if (parts.length == 2) {
                int bookId = num(parts[0]);
                int chapterId = num(parts[1]);
                return r -> {
                    JsonObject b = s.store.book(bookId);
                    int index = b == null ? -1 : s.store.chapterIndex(b, chapterId);
                    if (index < 0) {
                        return AppServerStub.Reply.status(404);
                    }
                    JsonObject c = s.store.chapters(b).get(index).getAsJsonObject();
                    String text = c.get("name").getAsString() + "\n" + c.get("text").getAsString();
                    return AppServerStub.Reply.raw("text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
                };
            }
        }
        return null;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    // ---------------------------------------------------------------- views of the data set

    static String cover(AppServerStub s, int bookId) {
        return s.base() + "/cover/" + bookId + ".png";
    }

    private static List<JsonObject> feedBooks(StubStore st, String ignore) {
        List<Integer> ignored = AppServerStub.ids(ignore);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : st.booksOf(st.data.getAsJsonObject("store").getAsJsonArray("feed"))) {
            if (!ignored.contains(b.get("bookId").getAsInt())) {
                list.add(b);
            }
        }
        return list;
    }

    private static JsonObject rank(StubStore st, int id) {
        JsonArray ranks = st.data.getAsJsonArray("ranks");
        for (JsonElement e : ranks) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return ranks.get(0).getAsJsonObject();
    }

    /** The rank page's filters in the tab of the category (0 = all): ids category * 100 + rank. */
    private static List<Object> rankNavs(AppServerStub s, JsonObject rank, int classify) {
        List<Object> navs = new ArrayList<>();
        for (JsonElement e : s.store.data.getAsJsonArray("ranks")) {
            JsonObject o = e.getAsJsonObject();
            boolean chosen = o.get("id").getAsInt() == rank.get("id").getAsInt();
            navs.add(m("id", classify * 100 + o.get("id").getAsInt(), "name", o.get("name").getAsString(),
                    "displayName", o.get("name").getAsString(), "intro", "", "imageUrl", s.base() + "/rankhead/" + o.get("id").getAsInt() + ".png",
                    "tagNavList", new ArrayList<>(), "choice", chosen ? 1 : 0));
        }
        return navs;
    }

    /** The rank page's rows (RankItemData.RankBook) of the books. */
    private static List<Object> rankItems(AppServerStub s, List<JsonObject> books) {
        List<Object> list = new ArrayList<>();
        for (JsonObject b : books) {
            Map<String, Object> book = bookInfo2(s, b);
            book.put("cover", cover(s, b.get("bookId").getAsInt()));
            book.put("summary", b.get("intro").getAsString());
            book.put("desc", readers(b));
            list.add(book);
        }
        return list;
    }

    /** The books of the rank ordered by its rule (readers, score, or the completed ones only). */
    private static List<JsonObject> ranked(StubStore st, JsonObject rank) {
        List<JsonObject> list = new ArrayList<>(st.books.values());
        String order = rank.get("order").getAsString();
        Comparator<JsonObject> c;
        if ("score".equals(order)) {
            c = Comparator.comparingDouble(b -> Double.parseDouble(b.get("score").getAsString()));
        } else if ("fullFlag".equals(order)) {
            c = Comparator.comparingInt((JsonObject b) -> b.get("fullFlag").getAsInt())
                    .thenComparingInt(b -> b.get("readers").getAsInt());
        } else {
            c = Comparator.comparingInt(b -> b.get("readers").getAsInt());
        }
        list.sort(Collections.reverseOrder(c));
        list.removeIf(b -> "fullFlag".equals(order) && b.get("fullFlag").getAsInt() == 0);
        return list;
    }

    /** A store block: a rank list of its books, as a JSON text in "items". */
    private static Map<String, Object> block(AppServerStub s, JsonObject block) {
        if (block.has("items")) {
            // The block's own items (banners, cards, classify tabs): a banner shows its book's
            // cover; a card (types 3 and 5) lists the books of its rank, else those of the block.
            List<Object> items = new ArrayList<>();
            for (JsonElement e : block.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                if (item.has("bookId")) {
                    item.addProperty("imageUrl", cover(s, item.get("bookId").getAsInt()));
                }
                int type = block.get("type").getAsInt();
                if (type == 3 || type == 5) {
                    List<Object> list = new ArrayList<>();
                    for (JsonObject b : item.has("rankId") ? ranked(s.store, rank(s.store, item.get("rankId").getAsInt()))
                            : s.store.booksOf(block.getAsJsonArray("bookIds"))) {
                        list.add(bookInfo2(s, b));
                    }
                    item.add("list", JsonParser.parseString(StubStore.json(list)));
                }
                items.add(item);
            }
            return m("id", block.get("id").getAsInt(), "type", block.get("type").getAsInt(), "displayNameImgUrl", "",
                    "displayName", block.get("displayName").getAsString(), "subTitle", block.get("subTitle").getAsString(),
                    "items", StubStore.json(items));
        }
        List<Object> books = new ArrayList<>();
        for (JsonObject b : s.store.booksOf(block.getAsJsonArray("bookIds"))) {
            books.add(rankBook(s, b));
        }
        int id = block.get("id").getAsInt();
        String name = block.get("displayName").getAsString();
        Map<String, Object> list = m("id", id, "page", 1, "name", name, "displayName", name,
                "type", 2, "orderRule", 2, "list", books);
        return m("id", id, "type", block.get("type").getAsInt(), "displayNameImgUrl", "", "displayName", name,
                "subTitle", block.get("subTitle").getAsString(), "items", StubStore.json(Collections.singletonList(list)));
    }

    /** An item of an assemble config: a rank (rankId) or a block of the channel (blockId), with three of its books. */
    private static Map<String, Object> assembleItem(AppServerStub s, JsonObject channel, JsonObject item) {
        JsonObject rank = item.has("rankId") ? rank(s.store, item.get("rankId").getAsInt()) : null;
        JsonObject block = null;
        for (JsonElement e : channel.getAsJsonArray("blocks")) {
            if (rank == null && e.getAsJsonObject().get("id").getAsInt() == item.get("blockId").getAsInt()) {
                block = e.getAsJsonObject();
            }
        }
        int id = (rank != null ? rank : block).get("id").getAsInt();
        List<Object> books = new ArrayList<>();
        for (JsonObject b : StubStore.page(rank != null ? ranked(s.store, rank) : s.store.booksOf(block.getAsJsonArray("bookIds")), 1, 3)) {
            books.add(m("selectItemId", id, "bookId", b.get("bookId").getAsInt(), "bookName", b.get("bookName").getAsString(),
                    "bookPic", cover(s, b.get("bookId").getAsInt())));
        }
        return m("id", id, "listType", item.get("type").getAsInt(), "type", item.get("type").getAsInt(),
                "displayName", rank != null ? rank.get("name").getAsString() : block.get("displayName").getAsString(),
                "imageUrl", item.has("image") ? s.base() + "/rankhead/" + id + ".png" : "", "list", books);
    }

    private static Map<String, Object> rankBook(AppServerStub s, JsonObject b) {
        int id = b.get("bookId").getAsInt();
        return m("id", id, "type", 1, "style", 1, "bookId", id, "bookName", b.get("bookName").getAsString(),
                "classifyOrTag", b.get("classifyName").getAsString(), "readerDesc", readers(b),
                "imageUrl", cover(s, id), "title", b.get("bookName").getAsString(),
                "description", b.get("intro").getAsString(), "jumpUrl", detailLink(id), "tags", b.get("tags").getAsString());
    }

    private static Map<String, Object> bookInfo2(AppServerStub s, JsonObject b) {
        int id = b.get("bookId").getAsInt();
        JsonArray ch = s.store.chapters(b);
        return m("id", id, "bookId", id, "bookName", b.get("bookName").getAsString(), "bookPic", cover(s, id),
                "bookCover", cover(s, id), "authorName", b.get("author").getAsString(), "author", b.get("author").getAsString(),
                "classifyName", b.get("classifyName").getAsString(), "classifySecondName", b.get("classifyName").getAsString(),
                "classifyOrTag", b.get("classifyName").getAsString(), "intro", b.get("intro").getAsString(),
                "introOrRec", b.get("intro").getAsString(), "recommend", b.get("intro").getAsString(),
                "words", b.get("words").getAsInt(), "wordsDesc", words(b), "readerOrScore", b.get("score").getAsString(),
                "tag", b.get("tags").getAsString(), "fullFlag", b.get("fullFlag").getAsInt(), "state", b.get("fullFlag").getAsInt(),
                "chapterCount", ch.size(), "firstChapterId", String.valueOf(ch.get(0).getAsJsonObject().get("chapterId").getAsInt()),
                "isFee", 0, "isVipFree", 0, "source", 1, "jumpUrl", detailLink(id));
    }

    /** What shelf and book-open calls read (BuiltinBookInfo, BookDetail, GetBookResponse). */
    private static Map<String, Object> shelfBook(AppServerStub s, JsonObject b, int chapterId) {
        int id = b.get("bookId").getAsInt();
        JsonArray ch = s.store.chapters(b);
        String first = String.valueOf(ch.get(0).getAsJsonObject().get("chapterId").getAsInt());
        JsonObject saved = s.store.cloudyShelf.get(id);
        String current = chapterId > 0 && s.store.chapterIndex(b, chapterId) >= 0 ? String.valueOf(chapterId)
                : saved != null ? saved.get("chapterId").getAsString() : first;
        return m("id", id, "bookId", id, "builtInId", id, "bookName", b.get("bookName").getAsString(),
                "bookCover", cover(s, id), "author", b.get("author").getAsString(), "copyrightName", "",
                "source", 1, "subSource", 1, "chapterCount", ch.size(), "tips", "", "fullFlag", b.get("fullFlag").getAsInt(),
                "sectionId", 0, "classifyTag", b.get("classifyName").getAsString(), "scoreReaders", readers(b),
                "unit", "", "bottomColour", 0, "bottomText", "", "firstChapterId", first, "curReadChapterId", current,
                "dftOpen", 0);
    }

    private static Map<String, Object> detailBook(AppServerStub s, JsonObject b) {
        int id = b.get("bookId").getAsInt();
        JsonArray ch = s.store.chapters(b);
        JsonObject c0 = ch.get(0).getAsJsonObject();
        JsonObject last = ch.get(ch.size() - 1).getAsJsonObject();
        return m("id", id, "bookName", b.get("bookName").getAsString(), "authorName", b.get("author").getAsString(),
                "bookPic", cover(s, id), "iconUrl", "", "intro", b.get("intro").getAsString(),
                "recommend", b.get("intro").getAsString(), "classifySecondName", b.get("classifyName").getAsString(),
                "copyrightName", "", "source", 1, "chapterCount", ch.size(),
                "chapterInfo", m("chapterId", c0.get("chapterId").getAsInt(), "name", c0.get("name").getAsString(),
                        "content", c0.get("text").getAsString()),
                "latestChapterName", last.get("name").getAsString(), "fullFlag", b.get("fullFlag").getAsInt(),
                "isFee", 0, "isVipFree", 0, "status", 1, "templateId", 0, "unitCprice", 0,
                "readers", b.get("readers").getAsInt() / 10000f, "readerDesc", readers(b), "popularityDesc", readers(b),
                "updateTime", "", "wordsDesc", words(b), "words_desc", words(b), "words", b.get("words").getAsInt(),
                "tag", b.get("tags").getAsString());
    }

    private static Map<String, Object> chapterInfo(AppServerStub s, JsonObject b, int index) {
        int id = b.get("bookId").getAsInt();
        JsonArray ch = s.store.chapters(b);
        JsonObject c = ch.get(index).getAsJsonObject();
        int chapterId = c.get("chapterId").getAsInt();
        return m("bookID", id, "chapterID", chapterId, "chapterName", c.get("name").getAsString(),
                "chapterCount", ch.size(), "digest", Integer.toHexString(c.get("text").getAsString().hashCode()),
                "contentUrl", s.base() + "/oss/chapter/" + id + "/" + chapterId + ".txt",
                "previousChapterId", index == 0 ? "firstpage" : ch.get(index - 1).getAsJsonObject().get("chapterId").getAsString(),
                "nextChapterId", index == ch.size() - 1 ? "lastpage" : ch.get(index + 1).getAsJsonObject().get("chapterId").getAsString(),
                "isFee", 0, "isLocked", 0, "isSuperUnlock", 0, "isVipFree", 0, "maxFreeCount", ch.size(), "unlockPer", 0);
    }

    /** The words ranges the book vault filters by: "min-max", max empty for no bound. */
    private static final String[] WORDS_RANGES = {"0-30000", "30000-50000", "50000-"};

    private static boolean inRange(int words, String range) {
        if (range.isEmpty()) {
            return true;
        }
        String[] bounds = range.split("-", -1);
        return words >= num(bounds[0]) && (bounds[1].isEmpty() || words < num(bounds[1]));
    }

    private static List<Object> option(List<Object> list, String name, String value, int id) {
        list.add(m("name", name, "value", value, "id", id));
        return list;
    }

    /**
     * The books the book vault's conditions select: class (classifySecond, else classify), tag,
     * serial state (fullFlag, -1 for any) and words range, those of the rank whose order is orderBy
     * in its order.
     */
    private static List<JsonObject> vaultBooks(StubStore st, AppServerStub.Req r) {
        int classify = r.num("classifySecond", r.num("classify", 0));
        String tag = r.get("tag", "").toLowerCase();
        String full = r.get("fullFlag", "");
        String words = r.get("wordsRange", "");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : st.books.values()) {
            if ((classify == 0 || b.get("classifyId").getAsInt() == classify)
                    && (tag.isEmpty() || Arrays.asList(b.get("tags").getAsString().toLowerCase().split(",")).contains(tag))
                    && (full.isEmpty() || full.equals("-1") || full.equals(b.get("fullFlag").getAsString()))
                    && inRange(b.get("words").getAsInt(), words)) {
                list.add(b);
            }
        }
        for (JsonElement e : st.data.getAsJsonArray("ranks")) {
            if (e.getAsJsonObject().get("order").getAsString().equals(r.get("orderBy", ""))) {
                List<JsonObject> order = ranked(st, e.getAsJsonObject());
                list.retainAll(order);
                list.sort(Comparator.comparingInt(order::indexOf));
            }
        }
        return list;
    }

    /** A plain web page with a title and one paragraph per line. */
    private static AppServerStub.Reply page(String title, String... lines) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(title)
                .append("</title></head><body><h1>").append(title).append("</h1>");
        for (String line : lines) {
            html.append("<p>").append(line.replace("&", "&amp;").replace("<", "&lt;")).append("</p>");
        }
        return AppServerStub.Reply.raw("text/html; charset=utf-8", html.append("</body></html>").toString()
                .getBytes(StandardCharsets.UTF_8));
    }

    /** The app link a book row opens: the book's detail (AppHelper.handleDeepLinkInternal). */
    private static String detailLink(int bookId) {
        return "evveza://bookDetail?book_id=" + bookId;
    }

    private static String readers(JsonObject b) {
        return b.get("readers").getAsInt() + " readers";
    }

    private static String words(JsonObject b) {
        return (b.get("words").getAsInt() / 1000) + "k words";
    }

    // ---------------------------------------------------------------- user

    private static String nickName(StubStore st) {
        return st.loginName.isEmpty() ? st.user().get("nickName").getAsString() : st.loginName;
    }

    /** The account as UserSaveInfo reads it: a bound account when signed in, a guest otherwise. */
    private static Map<String, Object> user(StubStore st) {
        JsonObject u = st.user();
        boolean google = "google".equals(st.loginChannel);
        boolean facebook = "facebook".equals(st.loginChannel);
        // Signed in, the device's guest answers as the account it signed in to.
        int id = st.loggedIn ? u.get("accountId").getAsInt() : u.get("id").getAsInt();
        return m("id", id, "userId", String.valueOf(id), "aliId", st.loggedIn ? u.get("aliId").getAsString() : "",
                "wechatId", st.wechatId, "wechatNickName", st.wechatId.isEmpty() ? "" : nickName(st),
                "phone", st.loggedIn && "phone".equals(st.loginChannel) ? u.get("phone").getAsString() : "",
                "token", st.loggedIn ? "token-" + id : "",
                "channelId", "", "status", st.loggedIn ? 1 : 0, "sex", st.sex, "isBind", st.loggedIn ? 1 : 0,
                "isTeen", false, "googleId", google ? u.get("userId").getAsString() : "",
                "googleNickName", google ? nickName(st) : "", "facebookId", facebook ? u.get("userId").getAsString() : "",
                "facebookNickName", facebook ? nickName(st) : "");
    }

    private static AppServerStub.Reply socialLogin(StubStore st, AppServerStub.Req r, String channel) {
        String id = r.get(channel + "UserId", "");
        if (id.isEmpty()) {
            return AppServerStub.Reply.envelope(1, channel + " account missing", null);
        }
        st.loggedIn = true;
        st.loginChannel = channel;
        st.loginName = r.get(channel + "UserName", "");
        return AppServerStub.Reply.ok(user(st));
    }

    /** No VIP: the user bought none, so both end times stay empty. */
    private static Map<String, Object> vipInfo(StubStore st) {
        return m("readVipEndTime", null, "allVipEndTime", null, "isBind", st.loggedIn ? 1 : 0, "isFirstVip", 0);
    }
}
