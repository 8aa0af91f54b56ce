// Stand-in for the comment SDK's entry point: keeps topics, comments, replies, likes and users in
// the process and answers each request through its listener, later, on the main thread.
package com.sohu.cyan.android.sdk.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Handler;
import android.os.Looper;

import com.sohu.cyan.android.sdk.entity.Attachment;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.entity.Passport;
import com.sohu.cyan.android.sdk.entity.ReplyRcvComment;
import com.sohu.cyan.android.sdk.entity.ReplySendComment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.CommentActionResp;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.sohu.cyan.android.sdk.http.response.UserCommentResp;
import com.sohu.cyan.android.sdk.http.response.UserInfoResp;
import com.sohu.cyan.android.sdk.http.response.UserReplyResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CyanSdk {
    public enum CommentActionType { DING }

    public static Config config = new Config();
    /** Back, like (not yet liked), liked, refresh. */
    public static Bitmap ico05 = icon(0xFF666666, true);
    public static Bitmap ico20 = icon(0xFFBBBBBB, false);
    public static Bitmap ico21 = icon(config.ui.after_clk, false);
    public static Bitmap ico37 = icon(0xFF666666, false);
    /** Avatar placeholder. */
    public static Drawable ico22 = avatar();

    private static CyanSdk instance;
    /**
     * Topics, comments, likes and users live only in these maps, so everything is lost when the
     * process ends and ids start again from 1; the SDK's requests go to its server instead.
     */
    private final Map<String, Topic> topicsBySource = new HashMap<String, Topic>();
    private final Map<Long, Topic> topics = new HashMap<Long, Topic>();
    private final Map<Long, Comment> comments = new HashMap<Long, Comment>();
    private final Map<Long, Topic> topicOfComment = new HashMap<Long, Topic>();
    private final Map<Long, Set<Long>> likers = new HashMap<Long, Set<Long>>();
    private final Map<String, Passport> users = new HashMap<String, Passport>();
    private final Passport guest = new Passport();
    private String accessToken;
    private long lastId;

    private static class Topic {
        long id;
        String title;
        final List<Comment> comments = new ArrayList<Comment>();
    }

    private interface Work {
        Object run() throws CyanException;
    }

    private CyanSdk() {
        guest.nickname = "匿名用户";
    }

    /**
     * The context argument is not used by this stub.
     */
    public static synchronized CyanSdk getInstance(Context context) {
        if (instance == null) {
            instance = new CyanSdk();
        }
        return instance;
    }

    /** The token of the signed-in user; null signs out (then posts are anonymous). */
    public void setAccessToken(String token) {
        accessToken = token;
    }

    /** Loads the topic of topicSourceId (made on first load); topicUrl and topicCategory are not used here. */
    public void statListLoadTopic(final String topicSourceId, final String topicUrl, final String topicTitle,
            final String topicCategory, final int latestSize, final int hotSize, final String style,
            final String order, final int depth, final int subSize, CyanRequestListener listener) {
        answer(listener, new Work() {
            @Override
            public Object run() throws CyanException {
                if (topicSourceId == null || topicSourceId.length() == 0) {
                    throw new CyanException("缺少话题标识");
                }
                Topic topic = topicsBySource.get(topicSourceId);
                if (topic == null) {
                    topic = new Topic();
                    topic.id = ++lastId;
                    topic.title = topicTitle;
                    topicsBySource.put(topicSourceId, topic);
                    topics.put(topic.id, topic);
                }
                List<Comment> listed = listed(topic, style, order);
                TopicLoadResp resp = new TopicLoadResp();
                resp.topic_id = topic.id;
                resp.comments = page(listed, 1, latestSize, style, depth, subSize);
                resp.total_page_no = latestSize > 0 ? (listed.size() + latestSize - 1) / latestSize : 0;
                List<Comment> hot = new ArrayList<Comment>();
                for (Comment c : listed) {
                    if (c.support_count > 0) {
                        hot.add(c);
                    }
                }
                Collections.sort(hot, new Comparator<Comment>() {
                    @Override
                    public int compare(Comment a, Comment b) {
                        return b.support_count - a.support_count;
                    }
                });
                resp.hots = page(hot, 1, hotSize, style, depth, subSize);
                return resp;
            }
        });
    }

    public void getTopicComments(final long topicId, final int size, final int page, final String style,
            final String order, final int depth, final int subSize, CyanRequestListener listener) {
        answer(listener, new Work() {
            @Override
            public Object run() throws CyanException {
                TopicCommentsResp resp = new TopicCommentsResp();
                resp.comments = page(listed(topic(topicId), style, order), page, size, style, depth, subSize);
                return resp;
            }
        });
    }

    public void commentAction(final long topicId, final long commentId, final CommentActionType type,
            CyanRequestListener listener) {
        answer(listener, new Work() {
            @Override
            public Object run() throws CyanException {
                Comment comment = comments.get(commentId);
                if (comment == null || topicOfComment.get(commentId) != topic(topicId)) {
                    throw new CyanException("评论不存在");
                }
                Set<Long> who = likers.get(commentId);
                if (who == null) {
                    who = new HashSet<Long>();
                    likers.put(commentId, who);
                }
                if (!who.add(user().user_id)) {
                    throw new CyanException("已经顶过了");
                }
                CommentActionResp resp = new CommentActionResp();
                resp.count = ++comment.support_count;
                return resp;
            }
        });
    }

    /** Posts a comment on the topic, or a reply to replyId (then on that comment's topic), as the
     *  signed-in user or, signed out, anonymously; answers the new Comment. */
    public void submitComment(final long topicId, final long replyId, final String content, final String attachUrl,
            final int score, CyanRequestListener listener) {
        answer(listener, new Work() {
            @Override
            public Object run() throws CyanException {
                Topic topic = replyId != 0 ? topicOfComment.get(replyId) : topics.get(topicId);
                if (topic == null) {
                    throw new CyanException(replyId != 0 ? "评论不存在" : "话题不存在");
                }
                if (content == null || content.trim().length() == 0) {
                    throw new CyanException("评论内容不能为空");
                }
                Comment c = new Comment();
                c.comment_id = ++lastId;
                c.reply_id = replyId;
                c.create_time = System.currentTimeMillis();
                c.content = content;
                c.score = score;
                c.passport = user();
                if (attachUrl != null && attachUrl.length() > 0) {
                    Attachment a = new Attachment();
                    a.url = attachUrl;
                    c.attachments = new ArrayList<Attachment>();
                    c.attachments.add(a);
                }
                topic.comments.add(c);
                comments.put(c.comment_id, c);
                topicOfComment.put(c.comment_id, topic);
                return copy(c);
            }
        });
    }

    /** Replies other users wrote to the signed-in user's comments, newest first. */
    public void getUserNewReply(final int page, final int size, CyanRequestListener listener) throws CyanException {
        final long me = signedIn().user_id;
        answer(listener, new Work() {
            @Override
            public Object run() {
                List<ReplyRcvComment> replies = new ArrayList<ReplyRcvComment>();
                for (Comment c : newestFirst()) {
                    Comment replied = comments.get(c.reply_id);
                    if (replied != null && replied.passport.user_id == me && c.passport.user_id != me) {
                        ReplyRcvComment r = new ReplyRcvComment();
                        r.comment_id = c.comment_id;
                        r.create_time = c.create_time;
                        r.content = c.content;
                        r.replied_content = replied.content;
                        r.topic_title = topicOfComment.get(c.comment_id).title;
                        r.passport = c.passport;
                        r.attachments = c.attachments;
                        replies.add(r);
                    }
                }
                UserReplyResp resp = new UserReplyResp();
                resp.replies = slice(replies, page, size);
                return resp;
            }
        });
    }

    /** Comments and replies the signed-in user wrote, newest first. */
    public void getUserComments(final int page, final int size, CyanRequestListener listener) throws CyanException {
        final long me = signedIn().user_id;
        answer(listener, new Work() {
            @Override
            public Object run() {
                List<ReplySendComment> sent = new ArrayList<ReplySendComment>();
                for (Comment c : newestFirst()) {
                    if (c.passport.user_id == me) {
                        ReplySendComment s = new ReplySendComment();
                        s.create_time = c.create_time;
                        s.content = c.content;
                        s.topic_title = topicOfComment.get(c.comment_id).title;
                        s.passport = c.passport;
                        s.attachments = c.attachments;
                        sent.add(s);
                    }
                }
                UserCommentResp resp = new UserCommentResp();
                resp.comments = slice(sent, page, size);
                return resp;
            }
        });
    }

    public void getUserInfo(CyanRequestListener listener) throws CyanException {
        final Passport me = signedIn();
        answer(listener, new Work() {
            @Override
            public Object run() {
                UserInfoResp resp = new UserInfoResp();
                resp.user_id = me.user_id;
                return resp;
            }
        });
    }

    /**
     * The work itself runs on the main thread, after the caller has returned, with no network
     * access; the SDK's requests go over the network instead.
     */
    private void answer(final CyanRequestListener listener, final Work work) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Object resp;
                try {
                    resp = work.run();
                } catch (CyanException e) {
                    listener.onRequestFailed(e);
                    return;
                }
                listener.onRequestSucceeded(resp);
            }
        });
    }

    private Passport signedIn() throws CyanException {
        if (accessToken == null) {
            throw new CyanException("请先登录");
        }
        return user();
    }

    /** The user of the access token (one per token, made on first use), or the anonymous guest. */
    private Passport user() {
        if (accessToken == null) {
            return guest;
        }
        Passport p = users.get(accessToken);
        if (p == null) {
            p = new Passport();
            p.user_id = users.size() + 1;
            p.nickname = "用户" + p.user_id;
            users.put(accessToken, p);
        }
        return p;
    }

    private Topic topic(long topicId) throws CyanException {
        Topic topic = topics.get(topicId);
        if (topic == null) {
            throw new CyanException("话题不存在");
        }
        return topic;
    }

    /** The rows of a topic: "indent" lists only comments on the topic itself, floor styles every post. */
    private List<Comment> listed(Topic topic, String style, String order) {
        List<Comment> rows = new ArrayList<Comment>();
        for (Comment c : topic.comments) {
            if (c.reply_id == 0 || !"indent".equals(style)) {
                rows.add(c);
            }
        }
        if (!"asc".equals(order)) {
            Collections.reverse(rows);
        }
        return rows;
    }

    private List<Comment> newestFirst() {
        List<Comment> all = new ArrayList<Comment>(comments.values());
        Collections.sort(all, new Comparator<Comment>() {
            @Override
            public int compare(Comment a, Comment b) {
                return Long.compare(b.comment_id, a.comment_id);
            }
        });
        return all;
    }

    private static <T> List<T> slice(List<T> list, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return new ArrayList<T>(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
    }

    /** One page of rows, each a copy carrying its floors ("indent": its replies, oldest first). */
    private ArrayList<Comment> page(List<Comment> rows, int page, int size, String style, int depth, int subSize) {
        ArrayList<Comment> out = new ArrayList<Comment>();
        for (Comment c : slice(rows, page, size)) {
            Comment row = copy(c);
            if ("indent".equals(style)) {
                for (Comment r : topicOfComment.get(c.comment_id).comments) {
                    if (row.comments.size() < subSize && r != c && answers(r, c)) {
                        row.comments.add(copy(r));
                    }
                }
            } else {
                for (Comment up = comments.get(c.reply_id); up != null && row.comments.size() < depth;
                        up = comments.get(up.reply_id)) {
                    row.comments.add(copy(up));
                }
            }
            out.add(row);
        }
        return out;
    }

    private boolean answers(Comment reply, Comment top) {
        for (Comment up = comments.get(reply.reply_id); up != null; up = comments.get(up.reply_id)) {
            if (up == top) {
                return true;
            }
        }
        return false;
    }

    private static Comment copy(Comment c) {
        Comment out = new Comment();
        out.comment_id = c.comment_id;
        out.reply_id = c.reply_id;
        out.create_time = c.create_time;
        out.content = c.content;
        out.score = c.score;
        out.support_count = c.support_count;
        out.passport = c.passport;
        out.attachments = c.attachments == null ? null : new ArrayList<Attachment>(c.attachments);
        out.comments = new ArrayList<Comment>();
        return out;
    }

    private static Bitmap icon(int color, boolean arrow) {
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        Canvas canvas = new Canvas(bitmap);
        if (arrow) {
            Path path = new Path();
            path.moveTo(32, 8);
            path.lineTo(12, 24);
            path.lineTo(32, 40);
            path.close();
            canvas.drawPath(path, paint);
        } else {
            canvas.drawCircle(24, 24, 18, paint);
        }
        return bitmap;
    }

    private static Drawable avatar() {
        ShapeDrawable d = new ShapeDrawable(new OvalShape());
        d.getPaint().setColor(0xFFCCCCCC);
        d.setIntrinsicWidth(80);
        d.setIntrinsicHeight(80);
        return d;
    }
}
