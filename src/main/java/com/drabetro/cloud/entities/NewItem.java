/*
 * Holds one news list entry: article identity, display and live/vote state, subscription-account
 * details and optional third-party feed data, filled through setters or one of the constructors.
 * Image URLs live in two linked forms, the `thumbs` list and the `$`-joined `images` string, and
 * each getter rebuilds its form from the other when its own is empty. Identity for `equals` and
 * `hashCode` rests on a fixed subset of fields, so changing any of them on an item already placed
 * in a hash-based collection makes it unfindable. Some entries also carry nested items through
 * `newslist`.
 */
package com.drabetro.cloud.entities;

import android.text.TextUtils;

import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.drabetro.ctmediacloud.base.BaseViewDataEntity;
import com.cytero.librarys.utils.StringUtils;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;

import java.util.ArrayList;
import java.util.List;

public class NewItem extends BaseViewDataEntity {
    private static final long serialVersionUID = 1L;
    private String contentid, title, summary, thumb;
    private String category;
    protected int appid;
    private int comments, menuid;
    private String images, url;
    private String palytime;
    private List<String> thumbs;
    private int newsid;
    private int pv;
    private String created;
    private String published;
    /**
     * Starts as a fixed site id string, so an item built with the no-argument constructor is never
     * without one; the long constructor overwrites it with whatever is passed, including null.
     */
    private String siteid = "10037";
    private String commonid;
    private String wapurl;
    private int poster_id;
    private int row_area;// 内容所在区域的序号，比如0,1,2
    private String timepoint;
    private int type, live_stat;
    private String live_starttime;
    private int live_is_start=-1;  //直播判断标记, -1 非直播
    private int ontop;
    private String source;
    private int thumb_ratio = 1;  //缩略图比例:1-16:9,2-4:3,3-1:1
    private String video;  //视频附件
    private String audio_url;  //音频附件
    private boolean has_ident = true;
    private int is_verify;
    private int is_subscribed;
    private int account_type;
    private int rootMenuId;
    private boolean show_read_label;
    private int thumbs_view_count; //列表样式 -2 纯文字，-1小图,  0，组图一张大图+3张小图  1，小图二张 2,中图，3，大图
    private int vote_status = -1; //投票状态  （-1-投票未开始；0-投票已结束；1-投票进行中；2-未截止，可重复）
    private boolean is_hot_content;
    /**
     * Optional third-party feed record; `getInfotype`, `getInfoid` and `getProducer` read through
     * it and return null while it is unset.
     */
    private NNFNewsInfo nnfNewsInfo;

    private boolean isExplosured;//是否已曝光
    private long explosureTime;//曝光时间
    public String savedFileName;
    /**
     * Both marked transient, so Java serialization, where used, skips them and a restored item has
     * null and 0 here; they hold per-display state rather than content.
     */
    public transient String highlightWord;
    public transient int position;

    public String getCreatedStr() {
        return createdStr;
    }

    /**
     * Nested items for an entry that groups several news items; exposed through `getNewslist` and
     * not touched by `equals`, `hashCode` or `toString`.
     */
    private List<NewItem> newslist;
    public void setCreatedStr(String createdStr) {
        this.createdStr = createdStr;
    }

    public String createdStr;

    public boolean isShow_read_label() {
        return show_read_label;
    }

    public void setShow_read_label(boolean show_read_label) {
        this.show_read_label = show_read_label;
    }

    /**
     * Returns null, not an empty string, when no feed record is attached, so callers must
     * null-check before comparing.
     */
    public String getInfotype() {
        return nnfNewsInfo == null ? null : nnfNewsInfo.infoType;
    }

    public String getInfoid() {
        return nnfNewsInfo == null ? null : nnfNewsInfo.infoId;
    }

    public String getProducer() {
        return nnfNewsInfo == null ? null : nnfNewsInfo.producer;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public int getLive_stat() {
        return live_stat;
    }

    public void setLive_stat(int live_stat) {
        this.live_stat = live_stat;
    }

    public String getLive_starttime() {
        return live_starttime;
    }

    public void setLive_starttime(String live_starttime) {
        this.live_starttime = live_starttime;
    }

    public int getLive_is_start() {
        return live_is_start;
    }

    public void setLive_is_start(int live_is_start) {
        this.live_is_start = live_is_start;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getOntop() {
        return ontop;
    }

    public void setOntop(int ontop) {
        this.ontop = ontop;
    }

    public String getTimepoint() {
        return timepoint;
    }

    public void setTimepoint(String timepoint) {
        this.timepoint = timepoint;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPoster_id() {
        return poster_id;
    }

    public void setPoster_id(int poster_id) {
        this.poster_id = poster_id;
    }

    public String getWapurl() {
        return wapurl;
    }

    public void setWapurl(String wapurl) {
        this.wapurl = wapurl;
    }

    public String getCommonid() {
        return commonid;
    }

    public void setCommonid(String commonid) {
        this.commonid = commonid;
    }

    public int getPv() {
        return pv;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getSiteid() {
        return siteid;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    /**
     * 新闻是否已读，0=未读；1=已读；
     */
    private int isReaded;// 是否已读，0=未读；1=已读；

    public int getIsReaded() {
        return isReaded;
    }

    public void setIsReaded(int isReaded) {
        this.isReaded = isReaded;
    }

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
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

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getAppid() {
        return appid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public int getMenuId() {
        return menuid;
    }

    /**
     * Writes the `menuid` field; the separate `menu_id` field behind `getMenu_id` is not updated,
     * and the two are never synced.
     */
    public void setMenuId(int menuassetid) {
        this.menuid = menuassetid;
    }

    /**
     * Lazily rebuilds the list from `images` when the list is null or empty, so this getter can
     * replace the field; if `images` is also empty the result stays null or empty.
     */
    public List<String> getThumbs() {
        if (thumbs == null || thumbs.size() == 0) {
            imagesToThumbs();
        }
        return thumbs;
    }

    public void setThumbs(List<String> thumbs) {
        this.thumbs = thumbs;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPalytime() {
        return palytime;
    }

    public void setPalytime(String palytime) {
        this.palytime = palytime;
    }

    /**
     * Mirror of `getThumbs`: when `images` is empty it is rebuilt by joining `thumbs`, and it
     * stays empty if `thumbs` is null or empty too.
     */
    public String getImages() {
        if (TextUtils.isEmpty(images)) {
            thumbsToImages();
        }
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public int getNewsid() {
        return newsid;
    }

    public void setNewsid(int newsid) {
        this.newsid = newsid;
    }

    public int getThumb_ratio() {
        return thumb_ratio;
    }

    public void setThumb_ratio(int thumb_ratio) {
        this.thumb_ratio = thumb_ratio;
    }

    public NewItem() {
    }

    public NewItem(String contentid, int appid) {
        this.contentid = contentid;
        this.appid = appid;
    }

    /**
     * Leaves `appid` at 0 and `siteid` at its default, both of which take part in `equals`.
     */
    public NewItem(String newUpdate, String contentid, String title, String thumb) {
        this.newUpdate = newUpdate;
        this.contentid = contentid;
        this.title = title;
        this.thumb = thumb;
    }

    /**
     * The given `thumbs` list is stored as the same reference, so later changes the caller makes
     * to that list show through `getThumbs` and feed `thumbsToImages`.
     */
    public NewItem(String contentid, String title, String summary,
                   String thumb, int appid, int comments, int menuassetid,
                   String images, String url, String palytime,
                   List<String> thumbs, String siteid) {
        this.contentid = contentid;
        this.title = title;
        this.summary = summary;
        this.thumb = thumb;
        this.appid = appid;
        this.comments = comments;
        this.menuid = menuassetid;
        this.images = images;
        this.url = url;
        this.palytime = palytime;
        this.thumbs = thumbs;
        this.siteid = siteid;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public boolean isPPTV() {
        return isPPTV;
    }

    public void setPPTV(boolean isPPTV) {
        this.isPPTV = isPPTV;
    }

    private boolean isPPTV;
    private String virtual_pv;

    public int getVideo_type() {
        return video_type;
    }

    public void setVideo_type(int video_type) {
        this.video_type = video_type;
    }

    private int video_type;

    private int sharesiteid;

    private String playData;

    /**
     * Kept as a string as received; no numeric parsing is done here.
     */
    private String score;

    /**
     * 频道评论类型:0 图文; 1 文章
     */
    private int content_type;

    public boolean isChaiSang() {
        return isChaiSang;
    }

    public void setChaiSang(boolean isChaiSang) {
        this.isChaiSang = isChaiSang;
    }

    private boolean isChaiSang;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getVirtual_pv() {
        return virtual_pv;
    }

    public void setVirtual_pv(String virtual_pv) {
        this.virtual_pv = virtual_pv;
    }

    public String getPlayData() {
        return playData;
    }

    public void setPlayData(String playData) {
        this.playData = playData;
    }

    public int getSharesiteid() {
        return sharesiteid;
    }

    public void setSharesiteid(int sharesiteid) {
        this.sharesiteid = sharesiteid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAccount_description() {
        return account_description;
    }

    public void setAccount_description(String account_description) {
        this.account_description = account_description;
    }

    public List<PlatformDetailEntity> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<PlatformDetailEntity> recommend) {
        this.recommend = recommend;
    }

    public String getShareimg() {
        return shareimg;
    }

    public void setShareimg(String shareimg) {
        this.shareimg = shareimg;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public void setAccountUrl(String accountUrl) {
        this.accountUrl = accountUrl;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public String getShareurl() {
        return shareurl;
    }

    public String getAccountUrl() {
        return accountUrl;
    }

    public int getShare() {
        return share;
    }

    public int getPraise() {
        return praise;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public int getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(int is_attention) {
        this.is_attention = is_attention;
    }

    public String getStation() {
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getNewUpdate() {
        return newUpdate;
    }

    public void setNewUpdate(String newUpdate) {
        this.newUpdate = newUpdate;
    }

    private String newUpdate;

    /**
     * Fields compared: `contentid` and `title` must be non-null on the other item and equal, `url`
     * and `siteid` match when both are null or equal, and `appid`, `poster_id`, `type`, `row_area`
     * and `sharesiteid` must be identical. An item whose `contentid` or `title` is null is
     * therefore never equal to anything, itself included, and display state such as read marks or
     * exposure is ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NewItem)) {
            return false;
        }
        NewItem newItem = ((NewItem) o);
        return newItem != null && newItem.getContentid() != null
                && newItem.getContentid().equals(this.contentid)
                && ((newItem.getUrl() == null && this.url == null) || (newItem
                .getUrl() != null && newItem.getUrl().equals(this.url)))
                && (newItem.getTitle() != null && newItem.getTitle().equals(
                this.title)) && newItem.getAppid() == this.appid
                && newItem.getPoster_id() == this.poster_id
                && ((newItem.getSiteid() == null && this.siteid == null) || (newItem
                .getSiteid() != null && newItem.getSiteid().equals(
                this.siteid))) && newItem.getType() == this.type
                && newItem.getRow_area() == this.row_area && newItem.getSharesiteid() == this.sharesiteid;

    }

    /**
     * Concatenates the identity fields into one string and hashes it, e.g. contentid "12", appid
     * 3, siteid "s", title "t", url "u", type 0, poster_id 5, row_area 1 gives "123stu051".
     * Because the first operand is a String, nulls appear as the text "null" instead of throwing.
     * Every field used here is also compared in `equals`, so equal items always hash alike;
     * `sharesiteid` is left out, which only widens buckets.
     */
    @Override
    public int hashCode() {
        return (this.contentid + this.appid + this.siteid + this.title
                + this.url + this.type + this.poster_id + this.row_area)
                .hashCode();
    }

    public int getRootMenuId() {
        return rootMenuId;
    }

    public void setRootMenuId(int rootMenuId) {
        this.rootMenuId = rootMenuId;
    }

    public boolean isHas_ident() {
        return has_ident;
    }

    public void setHas_ident(boolean has_ident) {
        this.has_ident = has_ident;
    }

    /**
     * Normalizes any page source that `StringUtils.isEmpty` treats as empty to "" before passing
     * it to the parent, so the parent always receives a non-null-looking value for those inputs.
     */
    @Override
    public void setPageSource(String pageSource) {
        super.setPageSource(StringUtils.isEmpty(pageSource) ? "" : pageSource);
    }

    public int getThumbs_view_count() {
        return thumbs_view_count;
    }

    public void setThumbs_view_count(int thumbs_view_count) {
        this.thumbs_view_count = thumbs_view_count;

    }

    public int getVote_status() {
        return vote_status;
    }

    public void setVote_status(int vote_status) {
        this.vote_status = vote_status;
    }

    /**
     * Joins the list with "$" between entries and no trailing separator, e.g. ["a","b","c"]
     * becomes "a$b$c". When the list is null or empty it does nothing, leaving any previous
     * `images` value in place.
     */
    public void thumbsToImages() {
        if (thumbs != null && thumbs.size() > 0) {
            // StringBuffer is synchronized; a single local instance gains nothing from that but
            // behaves the same as StringBuilder.
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < thumbs.size(); i++) {
                sb.append(thumbs.get(i));
                if (i != thumbs.size() - 1) {
                    sb.append("$");
                }
            }
            images = sb.toString();
        }
    }

    /**
     * Splits on a literal dollar sign and always replaces `thumbs` with a new list when `images`
     * is non-empty, discarding any list set before.
     */
    public void imagesToThumbs() {
        if (!TextUtils.isEmpty(images)) {
            thumbs = new ArrayList<String>();
            // The dollar sign is escaped because `split` takes a regular expression, where a bare
            // "$" means end of input. `split` drops trailing empty pieces, so "a$b$" yields
            // ["a","b"] while "$a" yields ["", "a"]. A round trip through `thumbsToImages` is only
            // exact when no entry contains "$" and the last entry is non-empty.
            String[] thumbs1 = images.split("\\$");
            for (int i = 0; i < thumbs1.length; i++) {
                thumbs.add(thumbs1[i]);
            }
        }
    }

    public NNFNewsInfo getNnfNewsInfo() {
        return nnfNewsInfo;
    }

    public void setNnfNewsInfo(NNFNewsInfo nnfNewsInfo) {
        this.nnfNewsInfo = nnfNewsInfo;
    }

    /**
     * Exposure flag and its time (`explosureTime`) are plain values set by callers; nothing in
     * this class sets one from the other.
     */
    public boolean isExplosured() {
        return isExplosured;
    }

    public void setExplosured(boolean explosured) {
        isExplosured = explosured;
    }

    public int is_verify() {
        return is_verify;
    }

    public void setIs_verify(int is_verify) {
        this.is_verify = is_verify;
    }

    public int is_subscribed() {
        return is_subscribed;
    }

    public void setIs_subscribed(int is_subscribed) {
        this.is_subscribed = is_subscribed;
    }

    public int getAccount_type() {
        return account_type;
    }

    public void setAccount_type(int account_type) {
        this.account_type = account_type;
    }

    public boolean is_hot_content() {
        return is_hot_content;
    }

    public void setIs_hot_content(boolean is_hot_content) {
        this.is_hot_content = is_hot_content;
    }

    public long getExplosureTime() {
        return explosureTime;
    }

    public void setExplosureTime(long explosureTime) {
        this.explosureTime = explosureTime;
    }

    public int getRow_area() {
        return row_area;
    }

    public void setRow_area(int row_area) {
        this.row_area = row_area;
    }

    public String getPublished() {
        return published;
    }

    public void setPublished(String published) {
        this.published = published;
    }

    public String getLittleTitle() {
        return littleTitle;
    }

    public void setLittleTitle(String littleTitle) {
        this.littleTitle = littleTitle;
    }


    private String littleTitle;//二级标题
    public String avatar; //订阅号头像
    public String account_description;   //订阅号描述
    private List<PlatformDetailEntity> recommend; //订阅号推荐列表
    public String shareimg;
    public String shareurl;
    public String accountUrl;
    public int share;
    public int praise;

    public int is_attention; //是否关注该账号
    public String accountId; //订阅号id
    public String station; //站点
    public String account_name;

    @Override
    public String toString() {
        // Lists most fields, recursing into `nnfNewsInfo` and each `recommend` entry through their
        // own `toString`. It reads the raw `thumbs` and `images` fields, not the getters, so it
        // never triggers the lazy conversion.
        return "NewItem{" +
                "contentid='" + contentid + '\'' +
                ", title='" + title + '\'' +
                ", summary='" + summary + '\'' +
                ", thumb='" + thumb + '\'' +
                ", appid=" + appid +
                ", comments=" + comments +
                ", menuid=" + menuid +
                ", images='" + images + '\'' +
                ", url='" + url + '\'' +
                ", palytime='" + palytime + '\'' +
                ", thumbs=" + thumbs +
                ", newsid=" + newsid +
                ", category='" + category + '\'' +
                ", pv=" + pv +
                ", created='" + created + '\'' +
                ", published='" + published + '\'' +
                ", siteid='" + siteid + '\'' +
                ", commonid='" + commonid + '\'' +
                ", wapurl='" + wapurl + '\'' +
                ", poster_id=" + poster_id +
                ", row_area=" + row_area +
                ", timepoint='" + timepoint + '\'' +
                ", type=" + type +
                ", live_stat=" + live_stat +
                ", live_starttime='" + live_starttime + '\'' +
                ", live_is_start=" + live_is_start +
                ", ontop=" + ontop +
                ", source='" + source + '\'' +
                ", thumb_ratio=" + thumb_ratio +
                ", video='" + video + '\'' +
                ", audio_url='" + audio_url + '\'' +
                ", has_ident=" + has_ident +
                ", is_verify=" + is_verify +
                ", is_subscribed=" + is_subscribed +
                ", account_type=" + account_type +
                ", rootMenuId=" + rootMenuId +
                ", show_read_label=" + show_read_label +
                ", thumbs_view_count=" + thumbs_view_count +
                ", vote_status=" + vote_status +
                ", is_hot_content=" + is_hot_content +
                ", nnfNewsInfo=" + nnfNewsInfo +
                ", isExplosured=" + isExplosured +
                ", explosureTime=" + explosureTime +
                ", savedFileName='" + savedFileName + '\'' +
                ", highlightWord='" + highlightWord + '\'' +
                ", position=" + position +
                ", createdStr='" + createdStr + '\'' +
                ", account_name='" + account_name + '\'' +
                ", station='" + station + '\'' +
                ", is_attention=" + is_attention +
                ", accountId='" + accountId + '\'' +
                ", shareurl='" + shareurl + '\'' +
                ", accountUrl='" + accountUrl + '\'' +
                ", shareimg='" + shareimg + '\'' +
                ", account_description='" + account_description + '\'' +
                ", share=" + share +
                ", praise=" + praise +
                ", recommend=" + recommend +
                ", isReaded=" + isReaded +
                '}';
    }

    /**
     * Defaults to -1 instead of 0, so an item not assigned to a list can be told apart from one at
     * list id 0.
     */
    private int listid=-1;

    public int getListid() {
        return listid;
    }

    public void setListid(int listid) {
        this.listid = listid;
    }

    /**
     * 列表集合
     */
    public List<NewItem> getNewslist() {
        return newslist;
    }

    public void setNewslist(List<NewItem> newslist) {
        this.newslist = newslist;
    }

    public int getMenu_id() {
        return menu_id;
    }

    public void setMenu_id(int menu_id) {
        this.menu_id = menu_id;
    }

    /**
     * Separate from `menuid` (read by `getMenuId`); setting one leaves the other unchanged.
     */
    private int menu_id;

    public int getContent_type() {
        return content_type;
    }

    public void setContent_type(int content_type) {
        this.content_type = content_type;
    }

}
