/*
 * Registers feed, interact and topic handlers that keep every record as Store rows. Like and
 * comment counts of posts are derived on each read through withCounts, not stored. Deleting a post
 * or interact item keeps the row and sets status to 0, which live() then filters out. Cancelled
 * likes and removed block entries also stay, with their key field blanked so that later lookups
 * stop matching them. Posts, shares and things all take ids from the store's one counter, so the
 * trendsId order used for sorting and paging follows creation order across all three.
 */
package standin;

/*
 * Part of the stand-in server (see StandInServer): the endpoints of the trends (feed) service
 * (api.feed.example: posts and shares, likes, comments, read receipts, search, the card's trends settings) and the interact
 * service (api.interact.app.example: tabs, content list, things, comments). Each keeps what the app sends in the
 * Store and answers from it.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** The trends, interact and topics stand-in endpoints. */
public class TrendsAndInteractEndpoints implements Endpoints {

    static final String FEED = "api.feed.example";
    static final String INTERACT = "api.interact.app.example";
    /** Code of the refusal to delete another card's post or comment. */
    static final int NOT_OWNER = 13020;
    /** Code of a call about a post that does not exist (or was deleted). */
    static final int NO_SUCH_POST = 13021;

    @Override
    public void register(StandInServer server) {
        Store store = server.store();

        // ---- posts ----
        server.on(FEED, "/user/addTrendsContent", req -> {
            JsonObject in = req.params();
            if (isEmpty(in.get("feedId")) || !in.has("detailContent") || in.get("detailContent").getAsJsonArray().size() == 0) {
                throw new StandInServer.Failure(13001, "内容不能为空");
            }
            long id = store.nextId();
            JsonObject post = new JsonObject();
            post.addProperty("rssId", String.valueOf(id));
            post.addProperty("trendsId", id);
            post.add("feedId", in.get("feedId"));
            post.add("from", in.get("feedId"));
            post.addProperty("showType", 1);
            post.addProperty("createTime", System.currentTimeMillis());
            post.addProperty("detailContent", server.gson().toJson(in.get("detailContent")));
            JsonObject social = new JsonObject();
            social.add("list", in.get("detailContent"));
            post.addProperty("rssContent", server.gson().toJson(social));
            post.add("permissionType", in.get("permissionType"));
            post.add("feedIdList", in.get("feedIdList"));
            post.add("readReceiptStatus", in.get("readReceiptStatus"));
            post.add("location", in.get("location"));
            post.addProperty("status", 1);
            store.add("post", post);
            JsonObject out = new JsonObject();
            out.add("rssId", post.get("rssId"));
            return out;
        });
        server.on(FEED, "/user/getDetailContentById", req -> withCounts(store, livePost(store, req.get("rssId")), req.get("feedId")));
        server.on(FEED, "/user/deleteTrends", req -> {
            JsonObject post = livePost(store, req.get("rssId"));
            if (!Store.text(post.get("feedId")).equals(req.get("feedId"))) {
                throw new StandInServer.Failure(NOT_OWNER, "只能删除自己的动态");
            }
            post.addProperty("status", 0);
            return status(1);
        });
        server.on(FEED, "/user/getTrendsList", req -> {
            // the posts and the shares (show type 3/4) together, in the order they were made
            List<JsonObject> rows = store.where("post", p -> live(p));
            rows.addAll(store.where("share", p -> live(p)));
            rows.sort((a, b) -> Long.compare(parse(Store.text(a.get("trendsId"))), parse(Store.text(b.get("trendsId")))));
            return list(store, rows, req.get("feedId"), req.get("endId"), req.get("line"), true);
        });
        for (String path : new String[]{"/user/getPersonalTrendsList", "/user/getPersonalTrendsListForFrame"}) {
            server.on(FEED, path, req -> list(store, store.where("post", p -> live(p) && Store.text(p.get("feedId")).equals(req.get("feedId"))),
                    req.get("myFeedId"), req.get("endId"), req.get("line"), true));
        }
        server.on(FEED, "/user/getLikeCommentNumList", req -> {
            JsonArray out = new JsonArray();
            JsonElement ids = req.params().get("rssIdList");
            if (ids != null && ids.isJsonArray()) {
                for (JsonElement id : ids.getAsJsonArray()) {
                    JsonObject post = store.first("post", "rssId", id.getAsString());
                    if (post != null) {
                        out.add(withCounts(store, post, req.get("feedId")));
                    }
                }
            }
            return out;
        });

        // ---- likes ----
        server.on(FEED, "/user/doLike", req -> {
            JsonObject post = livePost(store, req.get("rssId"));
            if (likeOf(store, req.get("rssId"), req.get("feedId")) == null) {
                JsonObject like = pair("rssId", req.get("rssId"), "feedId", req.get("feedId"));
                like.addProperty("likeId", String.valueOf(store.nextId()));
                store.add("like", like);
            }
            return withCounts(store, post, req.get("feedId"));
        });
        server.on(FEED, "/user/cancelLike", req -> {
            JsonObject post = livePost(store, req.get("rssId"));
            store.where("like", l -> Store.text(l.get("rssId")).equals(req.get("rssId"))
                    && Store.text(l.get("feedId")).equals(req.get("feedId"))).forEach(l -> l.addProperty("rssId", ""));
            return withCounts(store, post, req.get("feedId"));
        });
        server.on(FEED, "/user/queryLikeListByRssId", req -> {
            List<JsonObject> rows = store.where("like", l -> Store.text(l.get("rssId")).equals(req.get("rssId")));
            JsonObject out = new JsonObject();
            out.addProperty("likeCount", rows.size());
            out.add("likeList", array(rows));
            return out;
        });
        server.on(FEED, "/user/addFollowRelation", req -> {
            if (isEmpty(req.params().get("feedId")) || isEmpty(req.params().get("beFeedId"))) {
                throw new StandInServer.Failure(13004, "参数错误");
            }
            store.add("follow", pair("feedId", req.get("feedId"), "beFeedId", req.get("beFeedId")));
            return success();
        });
        server.on(FEED, "/user/getShareInfo", req -> {
            JsonObject post = livePost(store, req.get("rssId"));
            JsonObject out = new JsonObject();
            out.add("rssId", post.get("rssId"));
            out.addProperty("shareContent", firstText(store, Store.text(post.get("rssId"))));
            out.addProperty("shareUrl", "http://" + FEED + "/share/" + Store.text(post.get("rssId")));
            return out;
        });

        // ---- shares: a post (show type 3) or a web page (show type 4) put on the sharer's trends ----
        for (String kind : new String[]{"Rss", "Content"}) {
            server.on(FEED, "/user/share" + kind + "ToTrends", req -> {
                if (isEmpty(req.params().get("feedId"))) {
                    throw new StandInServer.Failure(13004, "请选择名片");
                }
                long id = store.nextId();
                JsonObject share = req.params().deepCopy();
                share.addProperty("rssId", req.get("rssId") == null ? String.valueOf(id) : req.get("rssId"));
                share.addProperty("trendsId", id);
                share.add("from", req.params().get("feedId"));
                share.addProperty("showType", "Rss".equals(kind) ? 3 : 4);
                share.addProperty("createTime", System.currentTimeMillis());
                share.addProperty("status", 1);
                // the card the feed's share row draws: the page's icon and title, or the shared post's first text
                JsonObject card = new JsonObject();
                card.addProperty("icon", Store.text(req.params().get("icon")));
                card.addProperty("title", "Rss".equals(kind) ? firstText(store, req.get("rssId")) : Store.text(req.params().get("title")));
                share.addProperty("rssContent", server.gson().toJson(card));
                store.add("share", share);
                JsonObject out = new JsonObject();
                out.addProperty("trendsId", String.valueOf(id));
                return out;
            });
        }

        server.on(FEED, "/user/getShareContentById", req -> {
            JsonObject share = store.first("share", "trendsId", req.get("trendsId"));
            if (share == null) {
                return status(0);
            }
            JsonObject out = withCounts(store, share, req.get("feedId"));
            out.add("sharerFeedId", share.get("feedId"));
            return out;
        });

        // ---- comments and read receipts ----
        server.on(FEED, "/user/addComment", req -> {
            livePost(store, req.get("rssId"));
            JsonObject row = req.params().deepCopy();
            row.addProperty("commentId", String.valueOf(store.nextId()));
            row.addProperty("createTime", System.currentTimeMillis());
            return store.add("comment", row);
        });
        server.on(FEED, "/user/queryCommentListByRssId", req -> {
            List<JsonObject> rows = store.find("comment", "rssId", req.get("rssId"));
            JsonObject out = new JsonObject();
            out.addProperty("commentCount", rows.size());
            out.add("commentList", array(rows));
            return out;
        });
        server.on(FEED, "/user/deleteComment", req -> deleteComment(store, req.get("commentId"), req.get("feedId")));
        server.on(FEED, "/user/saveReadReceipt", req -> {
            livePost(store, req.get("rssId"));
            if (store.where("read", r -> Store.text(r.get("rssId")).equals(req.get("rssId"))
                    && Store.text(r.get("feedId")).equals(req.get("feedId"))).isEmpty()) {
                JsonObject row = pair("rssId", req.get("rssId"), "feedId", req.get("feedId"));
                row.addProperty("receiptId", String.valueOf(store.nextId()));
                row.addProperty("createTime", System.currentTimeMillis());
                store.add("read", row);
            }
            return status(1);
        });
        server.on(FEED, "/user/queryReadReceiptListByRssId", req -> {
            List<JsonObject> rows = store.find("read", "rssId", req.get("rssId"));
            JsonObject out = new JsonObject();
            out.addProperty("readReceiptCount", rows.size());
            out.add("readReceiptList", array(rows));
            return out;
        });

        // ---- messages: comments and likes of other cards on a card's posts, newest first ----
        for (String path : new String[]{"/user/getUnreadMessageList", "/user/getMessageList", "/user/getNewUnreadMessageList"}) {
            server.on(FEED, path, req -> {
                String feedId = req.get("feedId");
                JsonObject seen = store.first("msgRead", "feedId", feedId);
                long readUpTo = seen == null ? 0 : parse(Store.text(seen.get("upTo")));
                boolean unreadOnly = !path.equals("/user/getMessageList");
                long before = parse(req.get("minRssId"));
                List<JsonObject> messages = new ArrayList<>();
                for (String table : new String[]{"comment", "like"}) {
                    for (JsonObject row : store.all(table)) {
                        JsonObject post = store.first("post", "rssId", Store.text(row.get("rssId")));
                        String sender = Store.text(row.get("feedId"));
                        long id = parse(Store.text(row.get("comment".equals(table) ? "commentId" : "likeId")));
                        if (post == null || !Store.text(post.get("feedId")).equals(feedId) || sender.equals(feedId)
                                || (unreadOnly && id <= readUpTo) || (before > 0 && id >= before)) {
                            continue;
                        }
                        JsonObject m = new JsonObject();
                        m.addProperty("msgId", id);
                        m.add("rssId", post.get("rssId"));
                        m.add("trendsId", post.get("trendsId"));
                        m.addProperty("showType", 1);
                        m.addProperty("sendFeedId", sender);
                        m.addProperty("content", "comment".equals(table) ? Store.text(row.get("content")) : "赞了你的动态");
                        m.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
                        messages.add(m);
                    }
                }
                messages.sort((a, b) -> Long.compare(b.get("msgId").getAsLong(), a.get("msgId").getAsLong()));
                int count = (int) parse(req.get("count"));
                List<JsonObject> page = messages.subList(0, count > 0 ? Math.min(count, messages.size()) : messages.size());
                if (unreadOnly && !page.isEmpty()) {
                    JsonObject read = new JsonObject();
                    read.addProperty("feedId", feedId);
                    read.addProperty("upTo", Math.max(readUpTo, page.get(0).get("msgId").getAsLong()));
                    store.put("msgRead", "feedId", read);
                }
                JsonObject out = new JsonObject();
                out.add("list", array(page));
                out.addProperty("minRssId", page.isEmpty() ? "" : page.get(page.size() - 1).get("msgId").getAsString());
                return out;
            });
        }

        // ---- search: the live posts whose text holds the key words ----
        for (String path : new String[]{"/user/searchAll", "/user/searchMoreTrends", "/user/searchMoreActivity"}) {
            server.on(FEED, path, req -> {
                String key = req.get("keywords") == null ? "" : req.get("keywords").trim();
                JsonArray hits = new JsonArray();
                if (!key.isEmpty() && !path.endsWith("Activity")) {
                    for (JsonObject p : store.where("post", p -> live(p) && Store.text(p.get("detailContent")).contains(key))) {
                        JsonObject hit = new JsonObject();
                        hit.add("id", p.get("rssId"));
                        hit.add("authorFeedId", p.get("feedId"));
                        hit.add("createTime", p.get("createTime"));
                        hit.addProperty("type", "trends");
                        JsonArray content = new JsonArray();
                        content.add(firstText(store, Store.text(p.get("rssId"))));
                        hit.add("content", content);
                        hits.add(hit);
                    }
                }
                JsonObject out = new JsonObject();
                out.add("trendsList", hits);
                out.addProperty("trendsTotal", hits.size());
                out.add("activityList", new JsonArray());
                out.addProperty("activityTotal", 0);
                return out;
            });
        }

        // ---- a card's trends settings ----
        server.on(FEED, "/user/getFeedTrendsSet", req -> {
            JsonObject set = store.first("trendsSet", "feedId", req.get("feedId"));
            JsonObject out = set == null ? new JsonObject() : set.deepCopy();
            out.addProperty("feedId", req.get("feedId"));
            for (String k : new String[]{"cardNotRecommendStatus", "groupNotRecommendStatus", "notAllowStatus"}) {
                if (!out.has(k)) {
                    out.addProperty(k, "0");
                }
            }
            return out;
        });
        for (String k : new String[]{"CardNotRecommend", "GroupNotRecommend", "FeedNotAllow"}) {
            server.on(FEED, "/user/update" + k + "Status", req -> {
                if (isEmpty(req.params().get("feedId"))) {
                    throw new StandInServer.Failure(13004, "feedId不能为空");
                }
                JsonObject row = req.params().deepCopy();
                row.addProperty("updateTime", String.valueOf(System.currentTimeMillis()));
                store.put("trendsSet", "feedId", row);
                return success();
            });
        }
        for (String k : new String[]{"NotAllow", "NotFollow"}) {
            String table = "feed" + k;
            server.on(FEED, "/user/addFeed" + k, req -> {
                JsonElement list = req.params().get("feedIdList");
                if (list != null && list.isJsonArray()) {
                    for (JsonElement be : list.getAsJsonArray()) {
                        store.add(table, pair("feedId", req.get("feedId"), "beFeedId", be.getAsString()));
                    }
                }
                return success();
            });
            server.on(FEED, "/user/deleteFeed" + k, req -> {
                store.where(table, r -> Store.text(r.get("feedId")).equals(req.get("feedId"))
                        && Store.text(r.get("beFeedId")).equals(req.get("beFeedId"))).forEach(r -> r.addProperty("feedId", ""));
                return success();
            });
            server.on(FEED, "/user/getFeed" + k + "List", req -> {
                JsonArray ids = new JsonArray();
                for (JsonObject r : store.find(table, "feedId", req.get("feedId"))) {
                    ids.add(r.get("beFeedId"));
                }
                JsonObject out = new JsonObject();
                out.add("feedIdList", ids);
                return out;
            });
        }

        // ---- the user's group chats a recommendation can go to (rows of "groupChat": myFeedId, userId, name...) ----
        server.on("api.groupchat.example", "/user/getGroupChatListByFeedId", req -> {
            String user = req.header("X-Toon-User-ID");
            String feedId = req.get("feedId");
            return array(store.where("groupChat", g -> (feedId == null || feedId.isEmpty()
                    ? user == null || user.equals(Store.text(g.get("userId")))
                    : feedId.equals(Store.text(g.get("myFeedId"))))));
        });

        // ---- interact: tabs, content list, things, comments ----
        server.on(INTERACT, "/user/getTabs", req -> {
            JsonObject out = new JsonObject();
            out.add("tabList", array(store.all("interactTab")));
            return out;
        });
        server.on(INTERACT, "/user/getContentList", req ->
                list(store, store.where("interactContent", c -> live(c) && Store.text(c.get("tabCode")).equals(req.get("tabCode"))),
                        null, req.get("endId"), req.get("line"), false));
        server.on(INTERACT, "/user/addThings", req -> {
            JsonObject in = req.params();
            if (isEmpty(in.get("feedId"))) {
                throw new StandInServer.Failure(13004, "feedId不能为空");
            }
            long id = store.nextId();
            JsonObject thing = in.deepCopy();
            thing.addProperty("objId", String.valueOf(id));
            thing.addProperty("rssId", String.valueOf(id));
            thing.addProperty("trendsId", id);
            thing.addProperty("showType", 14);
            thing.addProperty("tabCode", "things");
            thing.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
            thing.addProperty("detailContent", server.gson().toJson(in.get("detailContent")));
            thing.add("contentId", thing.get("objId"));
            // the row the tab's list draws: the first text as its title, the images as its media
            JsonObject row = new JsonObject();
            JsonArray media = new JsonArray();
            if (in.get("detailContent") != null && in.get("detailContent").isJsonArray()) {
                for (JsonElement item : in.get("detailContent").getAsJsonArray()) {
                    JsonObject bean = item.getAsJsonObject();
                    if (bean.has("text") && !row.has("title")) {
                        row.add("title", bean.get("text"));
                    } else if (bean.has("imageUrl")) {
                        media.add(bean);
                    }
                }
            }
            row.add("mediaList", media);
            thing.addProperty("rssContent", server.gson().toJson(row));
            thing.addProperty("status", 1);
            store.add("interactContent", thing);
            JsonObject out = new JsonObject();
            out.add("objId", thing.get("objId"));
            return out;
        });
        server.on(INTERACT, "/user/getThingsDetailById", req -> {
            JsonObject thing = store.first("interactContent", "objId", req.get("objId"));
            if (thing == null || !live(thing)) {
                throw new StandInServer.Failure(NO_SUCH_POST, "该内容已被删除");
            }
            return thing;
        });
        server.on(INTERACT, "/user/getNewsDetailById", req -> {
            // a news row of the tabs' content list, by its content id; its body, else its title as the body
            JsonObject news = store.first("interactContent", "contentId", req.get("objId"));
            if (news == null || !live(news)) {
                throw new StandInServer.Failure(NO_SUCH_POST, "该内容已被删除");
            }
            JsonObject out = news.deepCopy();
            out.add("newsId", news.get("contentId"));
            if (!out.has("detailContent")) {
                JsonObject title = new JsonObject();
                title.addProperty("type", 0);
                title.add("text", server.gson().fromJson(Store.text(news.get("rssContent")), JsonObject.class).get("title"));
                JsonArray body = new JsonArray();
                body.add(title);
                out.addProperty("detailContent", server.gson().toJson(body));
            }
            return out;
        });
        server.on(INTERACT, "/user/deleteThings", req -> {
            JsonObject thing = store.first("interactContent", "objId", req.get("objId"));
            if (thing == null) {
                throw new StandInServer.Failure(NO_SUCH_POST, "该内容已被删除");
            }
            thing.addProperty("status", 0);
            return status(1);
        });
        // likes of an interact item: one per user (the session's user id), the item's row keeps the count
        for (String kind : new String[]{"doLike", "cancelLike"}) {
            server.on(INTERACT, "/user/" + kind, req -> {
                String user = req.header("X-Toon-User-ID");
                List<JsonObject> mine = store.where("interactLike", l -> Store.text(l.get("contentId")).equals(req.get("contentId"))
                        && Store.text(l.get("userId")).equals(user));
                if ("doLike".equals(kind) && mine.isEmpty()) {
                    store.add("interactLike", pair("contentId", req.get("contentId"), "userId", user));
                }
                mine.forEach(l -> l.addProperty("contentId", "cancelLike".equals(kind) ? "" : req.get("contentId")));
                int count = store.find("interactLike", "contentId", req.get("contentId")).size();
                store.find("interactContent", "contentId", req.get("contentId")).forEach(c -> c.addProperty("likeCount", count));
                JsonObject out = new JsonObject();
                out.addProperty("contentId", req.get("contentId"));
                out.addProperty("likeCount", count);
                out.addProperty("likeStatus", "doLike".equals(kind) ? 1 : 0);
                out.addProperty("commentCount", store.find("interactComment", "contentId", req.get("contentId")).size());
                return out;
            });
        }
        server.on(INTERACT, "/user/addComment", req -> {
            if (isEmpty(req.params().get("content"))) {
                throw new StandInServer.Failure(13001, "评论内容不能为空");
            }
            JsonObject row = req.params().deepCopy();
            row.addProperty("commentId", String.valueOf(store.nextId()));
            row.addProperty("createTime", System.currentTimeMillis());
            return store.add("interactComment", row);
        });
        server.on(INTERACT, "/user/getCommentList", req -> {
            List<JsonObject> rows = store.find("interactComment", "contentId", req.get("contentId"));
            JsonObject out = new JsonObject();
            out.addProperty("commentCount", rows.size());
            out.add("commentList", array(rows));
            return out;
        });
        server.on(INTERACT, "/user/deleteComment", req -> deleteCommentIn(store, "interactComment", req.get("commentId"), req.get("feedId")));
        topics(server, store);
    }

    /** Topics of the interact tab (host api.interact.syvero.com): the topic ("topic" rows by contentId), questions, comments. */
    private static void topics(StandInServer server, Store store) {
        String host = "api.interact.syvero.com";
        server.on(host, "/user/getSubjectContent", req -> {
            JsonObject topic = store.first("topic", "contentId", req.get("objId"));
            if (topic == null) {
                throw new StandInServer.Failure(NO_SUCH_POST, "该话题不存在");
            }
            return topic;
        });
        server.on(host, "/user/addQuestion", req -> {
            if (isEmpty(req.params().get("content")) || isEmpty(req.params().get("feedId"))) {
                throw new StandInServer.Failure(13001, "问题不能为空");
            }
            JsonObject q = req.params().deepCopy();
            q.addProperty("questionId", String.valueOf(store.nextId()));
            q.addProperty("updateTime", System.currentTimeMillis());
            q.addProperty("likeCount", 0);
            q.addProperty("likeStatus", 0);
            q.addProperty("commentCount", 0);
            store.add("question", q);
            return status(1);
        });
        server.on(host, "/user/getQuestionList", req -> {
            List<JsonObject> rows = store.find("question", "contentId", req.get("contentId"));
            List<JsonObject> page = new ArrayList<>();
            long end = parse(req.get("endId"));
            for (int i = rows.size() - 1; i >= 0; i--) {
                if (end <= 0 || parse(Store.text(rows.get(i).get("questionId"))) < end) {
                    page.add(rows.get(i));
                }
            }
            JsonObject out = new JsonObject();
            out.add("questionList", array(page));
            return out;
        });
        server.on(host, "/user/addComment", req -> {
            if (isEmpty(req.params().get("content"))) {
                throw new StandInServer.Failure(13001, "评论内容不能为空");
            }
            JsonObject c = req.params().deepCopy();
            c.addProperty("commentId", String.valueOf(store.nextId()));
            c.addProperty("createTime", System.currentTimeMillis());
            store.add("topicComment", c);
            JsonObject q = store.first("question", "questionId", req.get("contentId"));
            if (q != null) {
                q.addProperty("commentCount", store.find("topicComment", "contentId", req.get("contentId")).size());
            }
            return status(1);
        });
        server.on(host, "/user/getCommentList", req -> {
            JsonObject out = new JsonObject();
            out.add("commentList", array(store.find("topicComment", "contentId", req.get("contentId"))));
            return out;
        });
        server.on(host, "/user/deleteComment", req -> {
            deleteCommentIn(store, "topicComment", req.get("commentId"), req.get("feedId"));
            return status(1);
        });
    }

    private static JsonObject deleteComment(Store store, String commentId, String feedId) throws StandInServer.Failure {
        return deleteCommentIn(store, "comment", commentId, feedId);
    }

    /** Deletes a comment; only its author may. */
    private static JsonObject deleteCommentIn(Store store, String table, String commentId, String feedId) throws StandInServer.Failure {
        JsonObject row = store.first(table, "commentId", commentId);
        if (row == null) {
            return status(0);
        }
        if (!Store.text(row.get("feedId")).equals(feedId)) {
            throw new StandInServer.Failure(NOT_OWNER, "只能删除自己的评论");
        }
        store.remove(table, "commentId", commentId);
        return status(1);
    }

    private static JsonObject livePost(Store store, String rssId) throws StandInServer.Failure {
        JsonObject post = store.first("post", "rssId", rssId);
        if (post == null || !live(post)) {
            throw new StandInServer.Failure(NO_SUCH_POST, "该动态已被删除");
        }
        return post;
    }

    /** The first text of the stored post RSSID, "" when there is none. */
    private static String firstText(Store store, String rssId) {
        JsonObject post = store.first("post", "rssId", rssId);
        JsonElement content = post == null ? null : new com.google.gson.JsonParser().parse(Store.text(post.get("detailContent")));
        if (content != null && content.isJsonArray()) {
            for (JsonElement item : content.getAsJsonArray()) {
                if (item.isJsonObject() && item.getAsJsonObject().has("text")) {
                    return Store.text(item.getAsJsonObject().get("text"));
                }
            }
        }
        return "";
    }

    private static boolean live(JsonObject row) {
        return !"0".equals(Store.text(row.get("status")));
    }

    private static JsonObject likeOf(Store store, String rssId, String feedId) {
        for (JsonObject l : store.find("like", "rssId", rssId)) {
            if (Store.text(l.get("feedId")).equals(feedId)) {
                return l;
            }
        }
        return null;
    }

    /** The post with its like and comment counts, and whether VIEWER likes it. */
    private static JsonObject withCounts(Store store, JsonObject post, String viewer) {
        JsonObject out = post.deepCopy();
        String rssId = Store.text(post.get("rssId"));
        out.addProperty("likeCount", store.find("like", "rssId", rssId).size());
        out.addProperty("commentCount", store.find("comment", "rssId", rssId).size());
        out.addProperty("likeStatus", likeOf(store, rssId, viewer) == null ? 0 : 1);
        out.addProperty("lastUpdateTime", System.currentTimeMillis());
        return out;
    }

    /** One page, newest first, of ROWS older than endId (trends id; none or 0: from the newest), as a trends list. */
    private static JsonObject list(Store store, List<JsonObject> rows, String viewer, String endId, String line, boolean posts) {
        long end = parse(endId);
        int size = parse(line) > 0 ? (int) parse(line) : 20;
        List<JsonObject> page = new ArrayList<>();
        for (int i = rows.size() - 1; i >= 0 && page.size() < size; i--) {
            JsonObject r = rows.get(i);
            if (end <= 0 || parse(Store.text(r.get("trendsId"))) < end) {
                JsonObject t = posts ? withCounts(store, r, viewer) : r.deepCopy();
                t.addProperty("to", viewer);
                page.add(t);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("trendsCount", rows.size());
        out.add("trendsContentList", array(page));
        out.add("contentList", array(page));
        return out;
    }

    private static JsonObject pair(String k1, String v1, String k2, String v2) {
        JsonObject o = new JsonObject();
        o.addProperty(k1, v1);
        o.addProperty(k2, v2);
        return o;
    }

    private static JsonObject status(int status) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        return o;
    }

    private static JsonObject success() {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        return o;
    }

    private static boolean isEmpty(JsonElement e) {
        return e == null || e.isJsonNull() || Store.text(e).trim().isEmpty();
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) {
            a.add(r);
        }
        return a;
    }

    private static long parse(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
