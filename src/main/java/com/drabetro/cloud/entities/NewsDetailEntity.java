/*
 * Holds one news item's detail as a serializable bean: identifiers, counters, share data, body
 * content, media addresses for several formats and the ids of the neighbouring items. Every value
 * is read and written through plain getters and setters, with no validation or derived values. The
 * one exception is appId, a public field with no accessors. The string type decides which body and
 * media fields a reader should use, so check it before reading them. toString prints a subset of
 * the fields for logging.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

public class NewsDetailEntity implements Serializable {
    /**
     * Fixed at 1L. Java serialization rejects a stream written under a different value with
     * InvalidClassException, so changing this makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Kept as a String, so checks must use equals on the text rather than ==, and a null value has
     * to be handled before calling equals on it.
     */
    private String infoType; // 返回的资讯的文章、音频、视图类型，不同类型对应的显示模板不同
    private String contentid; // 文章ID
    private String content_url;
    private String video;
    private String jsonContent; // type=1,2的时候 代表图文资讯的json内容。type=3时表示“在线长视频”的地址
    private String resource_url; // 以上参数获取的资源路径
    /**
     * topicid is a long, while contentid, next and prev are Strings, so ids from these fields
     * cannot be compared without converting one side.
     */
    private long topicid; // 专题ID
    /**
     * comments, digg, share and pv are ints that read as 0 until set, so a zero count cannot be
     * told apart from a value that was never filled in.
     */
    private int comments; // 评论总数量
    private int digg; // 点赞数量
    private int share; // 分享总数量
    private String title; // 标题
    private String summary; // 摘要
    private String share_url; // 文章分享地址
    private String content; // 文章的HTML代码
    private String share_image; // 分享图片，如果没有返回则使用默认分享图片
    /**
     * Stored as plain text; nothing here checks the pattern, and callers that need a time value
     * must parse it themselves.
     */
    private String published; // 发布时间yyyy-MM-dd HH:mm
    private String version; // 目前用不上
    private String url; // 服务器地址
    /**
     * The numeric codes are held as a String, so compare against "1", "2" or "3" with equals
     * rather than with integers.
     */
    private String type; // type=1文字,=2图片,=3视频
    private int pv; // 阅读数量
    private String thumb; // 缩略图
    /**
     * No constructor sets this, so it stays false unless setFinished is called.
     */
    private boolean finished; // 是否是评论跳转过来的，默认为false
    /**
     * next and prev may be empty at either end of the sequence, so test for both null and empty
     * before treating the value as an id.
     */
    private String next; // 下一条新闻id，如果返回空则代码已经是最后一条
    private String prev; // 上一条新闻id，如果返回空则代码已经是第一条
    private String stat_url; // 统计点击跳转地址
    /**
     * width and height are plain ints with no unit or range check, and they stay 0 until set.
     */
    private int width;
    private int height;
    /**
     * The only public field and the only one without a getter or setter, so code reads and writes
     * it directly; toString leaves it out.
     */
    public int appId;
    private String itemID;
    private String sharesiteId;
    private String wapurl;// 站点域名地址
    private String audio;
    private String album_thumb;
    private String videotitle;// 在线视频标题
    private String videourl;
    private String videothumb;
    /**
     * A nested VideoQualityEntity rather than a string; it is null until set and toString does not
     * print it.
     */
    private VideoQualityEntity file;
    /**
     * Defaults to 0, so under the greater-than-zero rule no edit icon is shown until a positive id
     * is set.
     */
    private int poster_id;// 发稿人id   大于0显示编辑图标
    /**
     * False by default; neither constructor sets it.
     */
    private boolean comment_on;// 开关
    /**
     * The only instance field with an initializer. It starts true, so the font control shows
     * unless setShowFontView(false) is called, and both constructors keep that value.
     */
    private boolean showFontView=true;//图文版面是否显示字体，true 显示，false不显示

    /**
     * Leaves every field at its Java default except showFontView, which its initializer sets to
     * true.
     */
    public NewsDetailEntity() {
        super();
    }

    /**
     * Fills only video and title. Every other field keeps its default, so callers that need ids or
     * content must call the setters afterwards.
     */
    public NewsDetailEntity(String video, String title) {
        super();
        this.video = video;
        this.title = title;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public int getPoster_id() {
        return poster_id;
    }

    public void setPoster_id(int poster_id) {
        this.poster_id = poster_id;
    }

    public String getSharesiteId() {
        return sharesiteId;
    }

    public void setSharesiteId(String sharesiteId) {
        this.sharesiteId = sharesiteId;
    }

    public String getWapurl() {
        return wapurl;
    }

    public void setWapurl(String wapurl) {
        this.wapurl = wapurl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getStat_url() {
        return stat_url;
    }

    public void setStat_url(String stat_url) {
        this.stat_url = stat_url;
    }

    public String getJsonContent() {
        return jsonContent;
    }

    public void setJsonContent(String jsonContent) {
        this.jsonContent = jsonContent;
    }

    public String getResource_url() {
        return resource_url;
    }

    public void setResource_url(String resource_url) {
        this.resource_url = resource_url;
    }

    public String getItemID() {
        return itemID;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public long getTopicid() {
        return topicid;
    }

    public void setTopicid(long topicid) {
        this.topicid = topicid;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public int getDigg() {
        return digg;
    }

    public void setDigg(int digg) {
        this.digg = digg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShare_image() {
        return share_image;
    }

    public void setShare_image(String share_image) {
        this.share_image = share_image;
    }

    public String getPublished() {
        return published;
    }

    public void setPublished(String published) {
        this.published = published;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public int getPv() {
        return pv;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getShare() {
        return share;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getAlbum_thumb() {
        return album_thumb;
    }

    public void setAlbum_thumb(String album_thumb) {
        this.album_thumb = album_thumb;
    }

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public String getPrev() {
        return prev;
    }

    public void setPrev(String prev) {
        this.prev = prev;
    }

    @Override
    public String toString() {
        // Prints most fields but omits infoType, content_url, appId, sharesiteId, wapurl,
        // videotitle, videourl, videothumb, file, poster_id, comment_on and showFontView. content
        // is included in full, so the string can be as long as the article HTML.
        return "NewsDetailEntity [contentid=" + contentid + ", topicid=" + topicid
                + ", comments=" + comments + ", digg=" + digg + ", title=" + title + ", summary="
                + summary + ", share_url=" + share_url + ", content=" + content + ", share_image=" + share_image
                + ", published=" + published + ", version=" + version + ", url=" + url + ", type=" + type
                + ", video=" + video + ", pv=" + pv + ", audio=" + audio + ", album_thumb=" + album_thumb
                + ", thumb=" + thumb + ", share=" + share + ", finished=" + finished + ", next=" + next + ", prev=" + prev + ", itemID=" + itemID + ", resource_url=" + resource_url + ", jsonContent=" + jsonContent + ", stat_url=" + stat_url + ", width=" + width + ", height=" + height + "]";
    }

    public String getVideotitle() {
        return videotitle;
    }

    public void setVideotitle(String videotitle) {
        this.videotitle = videotitle;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getVideothumb() {
        return videothumb;
    }

    public void setVideothumb(String videothumb) {
        this.videothumb = videothumb;
    }

    public VideoQualityEntity getFile() {
        return file;
    }

    public void setFile(VideoQualityEntity file) {
        this.file = file;
    }

    public boolean isComment_on() {
        return comment_on;
    }

    public void setComment_on(boolean comment_on) {
        this.comment_on = comment_on;
    }

    public boolean isShowFontView() {
        return showFontView;
    }

    public void setShowFontView(boolean showFontView) {
        this.showFontView = showFontView;
    }
}
