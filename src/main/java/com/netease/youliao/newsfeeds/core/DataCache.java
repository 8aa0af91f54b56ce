/*
 * Keeps the SDK's local SQLite store: a news cache per channel, a queue of event JSON records and
 * a single-row table holding the user id. One lazily created instance opens the database through
 * the nested helper. Each public method first checks that the handle exists, and the writers also
 * check that it is writable, returning an empty or default value otherwise. Saved news rows carry
 * a status (pull-down refresh or load-more), a save time and a position, and reads, trimming and
 * expiry all order by these columns. Events move through three steps that callers run in order:
 * mark unreported rows as reported, read the reported ones back, then delete them.
 */
package com.netease.youliao.newsfeeds.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.netease.youliao.newsfeeds.model.NNFChannelInfo;
import com.netease.youliao.newsfeeds.model.NNFEventRecord;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.remote.reflect.NNFJsonUtils;
import com.netease.youliao.newsfeeds.utils.NNFLogUtil;
import com.netease.youliao.newsfeeds.utils.NewsStoreUtil;
import com.netease.youliao.newsfeeds.utils.StringEmptyUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataCache {

	/**
	 * Single shared instance; volatile so the double-checked creation in getInstance publishes a
	 * fully built object.
	 */
	private static volatile DataCache INSTANCE = null;

	/**
	 * The context is used only on the first call; later calls return the existing instance
	 * whatever context they pass.
	 */
	public static synchronized DataCache getInstance(Context context) {
		if (INSTANCE == null) {
			synchronized (DataCache.class) {
				if (INSTANCE == null) {
					INSTANCE = new DataCache(context);
				}
			}
		}
		return INSTANCE;
	}

	private static final int DEFAULT_STATUS = 0;

	private static final int DEFAULT_METRICS = 1;

	private static final String COLUMN_NEWS_ID = "news_id";

	private static final String COLUMN_CHANNEL_ID = "news_channel_id";

	private static final String COLUMN_DELIVER_ID = "news_deliver_id";

	private static final String COLUMN_JSON = "news_json";

	private static final String COLUMN_STATUS = "news_status";

	private static final String COLUMN_POSITION = "news_position";

	private static final String COLUMN_TIME = "news_time";

	/**
	 * Values stored in the status column: 0 marks rows saved from a pull-down refresh, 1 marks
	 * rows saved from a load-more; getNewsList and trimChannelNews order and trim the two groups
	 * differently.
	 */
	public static final int STATUS_PULL_DOWN = 0;

	public static final int STATUS_LOAD_MORE = 1;

	/**
	 * Written into events.metrics_id by markEventsReported; rows whose metrics_id is still NULL
	 * count as unreported.
	 */
	public static final int METRICS_REPORTED = 1;

	public static final String NEWS_TABLE = "news";

	private static final String LOG_TAG = "NNFDatabase";

	/**
	 * Passed to the helper; raising it makes SQLiteOpenHelper call onUpgrade with the old and new
	 * numbers.
	 */
	private static final int DATABASE_VERSION = 4;

	private static final String DB_UNAVAILABLE_MESSAGE = "当前数据库实例为null或只读";

	/**
	 * Null when opening failed in the constructor; every method checks for this before use.
	 */
	private SQLiteDatabase database;

	/**
	 * getReadableDatabase can hand back a read-only database if a writable one cannot be opened,
	 * which is why writers also check isReadOnly. Any exception leaves the handle null rather than
	 * failing construction, so later calls quietly return defaults.
	 */
	private DataCache(Context context) {
		try {
			database = (new NewsDatabaseHelper(context)).getReadableDatabase();
			database.enableWriteAheadLogging();
		} catch (Exception e) {
			database = null;
			NNFLogUtil.e(LOG_TAG, "打开数据库出错->" + e.getMessage());
		}
	}


	/**
	 * The three transaction methods let a caller wrap several calls in one transaction, used as
	 * begin, optional setTransactionSuccessful, then end in a finally block; each does nothing if
	 * the database is missing.
	 */
	public void beginTransaction() {
		if (null == database) {
			return;
		}
		database.beginTransaction();
	}

	public void setTransactionSuccessful() {
		if (null == database) {
			return;
		}
		database.setTransactionSuccessful();
	}

	public void endTransaction() {
		if (null == database) {
			return;
		}
		database.endTransaction();
	}

	/**
	 * Reads user_id from the first row of common_information, which onCreate seeds with one row; a
	 * missing row, a null value or an empty value all come back as an empty string.
	 */
	public String getUserId() {
		if (null == database) {
			return "";
		}
		String userId = "";
		Cursor c = database.query("common_information", new String[]{
				"user_id"}, null, null, null, null, null);
		if (c != null) {
			if (c.moveToFirst()) {
				userId = c.getString(0);
			}
			c.close();
		}
		if (StringEmptyUtil.isNullOrEmpty(userId)) {
			userId = "";
		}
		return userId;
	}

	/**
	 * Updates user_id on every row of common_information (no where clause) and reports success
	 * only if at least one row changed, so it returns false if the seed row is missing.
	 */
	public boolean setUserId(String userId) {
		if (null == database || database.isReadOnly()) {
			NNFLogUtil.e(LOG_TAG, DB_UNAVAILABLE_MESSAGE);
			return false;
		}
		ContentValues cv = new ContentValues();
		cv.put("user_id", userId);
		long rows = database.update("common_information", cv, null, null);
		if (rows > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Measures only the main database file; with write-ahead logging enabled, pages still in the
	 * separate -wal file are not counted. Returns 0 when the database could not be opened.
	 */
	public long getDatabaseSize() {
		if (null == database) {
			return 0;
		}
		return new File(database.getPath()).length();
	}

	/**
	 * New events are inserted with metrics_id left NULL, which countUnreportedEvents and
	 * markEventsReported treat as unreported; returns false if the insert fails.
	 */
	public boolean insertEvent(String jsonStr, int type) {
		if (null == database || true == database.isReadOnly()) {
			NNFLogUtil.e(LOG_TAG, DB_UNAVAILABLE_MESSAGE);
			return false;
		}
		ContentValues values = new ContentValues();
		values.put("json_str", jsonStr);
		values.put("event_type", type);
		if (-1 == database.insert("events", null, values)) {
			return false;
		}
		return true;
	}

	/**
	 * Counts events of the given type still waiting to be reported; type is an int, so
	 * concatenating it into the SQL cannot alter the statement.
	 */
	public long countUnreportedEvents(int type) {
		if (null == database) {
			return 0l;
		}
		String sql = "select count(*) from events where metrics_id is NULL and event_type = " + type;
		Cursor c = database.rawQuery(sql, null);
		long result = 0;
		if (c != null) {
			if (c.moveToFirst()) {
				result = c.getLong(0);
			}
			c.close();
		}
		return result;
	}

	/**
	 * First step of the reporting cycle: stamps every unreported event of this type with
	 * METRICS_REPORTED so queryEvents and deleteReportedEvents pick exactly this batch. Returns
	 * true whenever the update runs, including when no rows matched.
	 */
	public boolean markEventsReported(int type) {
		if (null == database || true == database.isReadOnly()) {
			NNFLogUtil.e(LOG_TAG, DB_UNAVAILABLE_MESSAGE);
			return false;
		}
		ContentValues cv = new ContentValues();
		cv.put("metrics_id", METRICS_REPORTED);
		long rows = database.update("events", cv, "metrics_id is NULL and event_type = ?",
				new String[]{String.valueOf(type)});
		if (rows >= 0l) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Deserializes the JSON of every reported event of this type; an empty array, not null, comes
	 * back when nothing matches or the database is missing. Events inserted after
	 * markEventsReported still have a NULL metrics_id and are left out.
	 */
	public NNFEventRecord[] queryEvents(int type) {
		List<NNFEventRecord> records = new ArrayList<NNFEventRecord>();

		if (null == database) {
			return records.toArray(new NNFEventRecord[records.size()]);
		}
		Cursor c = database.query("events", new String[]{
						"json_str"},
				"metrics_id = ? and event_type = ?",
				new String[]{String.valueOf(METRICS_REPORTED), String.valueOf(type)},
				null,
				null, null);
		if (c != null) {
			if (c.moveToFirst()) {
				do {
					records.add(NNFJsonUtils.fromJson(c.getString(0), NNFEventRecord.class));
				} while (c.moveToNext());
			}
			c.close();
		}
		return records.toArray(new NNFEventRecord[records.size()]);
	}

	/**
	 * Last step of the cycle: removes the reported events of this type inside its own transaction,
	 * so unreported events added meanwhile survive. Returns true once the delete has run, whatever
	 * the row count.
	 */
	public boolean deleteReportedEvents(int type) {
		if (null == database || true == database.isReadOnly()) {
			NNFLogUtil.e(LOG_TAG, DB_UNAVAILABLE_MESSAGE);
			return false;
		}
		database.beginTransaction();
		try {
			database.delete("events",
					"metrics_id = ? and event_type = ?",
					new String[]{String.valueOf(METRICS_REPORTED), String.valueOf(type)});
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
		return true;
	}

	/**
	 * For any channel type other than 4, reading first deletes expired rows across all channels
	 * and trims this channel, so the call writes to the database and removes stored details before
	 * returning. Returns null when the database or the channel is missing.
	 */
	public NNFNewsInfo[] getNews(NNFChannelInfo channelInfo) {
		if (null == database) {
			return null;
		}
		if (null == channelInfo) {
			return null;
		}
		// channel type 4 is read by deliver id only, without trimming
		if (4 != channelInfo.channelType) {
			deleteExpiredNews();
			trimChannelNews(channelInfo.channelId);
			return getNewsList(channelInfo.channelId);
		} else {
			return queryNewsByChannel(channelInfo);
		}
	}

	/**
	 * Lists every row of the channel by deliver id, highest first, whatever its status. The array
	 * is sized from a count taken before the query; the index guard skips rows beyond that size,
	 * and unfilled slots stay null.
	 */
	private NNFNewsInfo[] queryNewsByChannel(NNFChannelInfo channelInfo) {
		int newsNum = (int) DatabaseUtils.queryNumEntries(database, DataCache.NEWS_TABLE,
				DataCache.COLUMN_CHANNEL_ID
						+
						" = ? ", new String[]{channelInfo.channelId});
		NNFNewsInfo[] result = new NNFNewsInfo[newsNum];
		Cursor c = database.query(DataCache.NEWS_TABLE, new String[]{DataCache.COLUMN_JSON},
				DataCache.COLUMN_CHANNEL_ID + " = ? ",
				new String[]{channelInfo.channelId}, null, null, DataCache.COLUMN_DELIVER_ID +
						" desc");
		int resultIndex = 0;
		if (c != null) {
			while (c.moveToNext()) {
				if (resultIndex < 0 || resultIndex >= newsNum) {
					continue;
				}
				result[resultIndex] = NNFJsonUtils.fromJson(c.getString(0), NNFNewsInfo.class);
				resultIndex++;
			}
			c.close();
		}
		return result;
	}

	/**
	 * Maps news id to deliver id for one channel. Rows are read in descending deliver id, so if
	 * one id appears twice the later, smaller value overwrites the earlier: an id stored with 9
	 * and 5 ends up mapped to 5.
	 */
	public HashMap<String, Long> getDeliverIdMap(String channelId) {
		HashMap<String, Long> deliverIdMap = new HashMap<String, Long>();
		if (null == database) {
			return deliverIdMap;
		}
		Cursor c = database.query(NEWS_TABLE, new String[]{COLUMN_NEWS_ID, COLUMN_DELIVER_ID},
				COLUMN_CHANNEL_ID + " = ? ",
				new String[]{channelId}, null, null, COLUMN_DELIVER_ID +
						" desc");
		if (c != null) {
			while (c.moveToNext()) {
				deliverIdMap.put(c.getString(0), c.getLong(1));
			}
			c.close();
		}
		return deliverIdMap;
	}

	/**
	 * Builds the channel's display order in two passes into one array sized by the channel's total
	 * row count: pull-down rows newest save time first, then load-more rows oldest save time
	 * first, each batch ordered by position. For 3 pull-down and 2 load-more rows, indices 0 to 2
	 * come from the first query and 3 to 4 from the second. Rows with any other status are counted
	 * but not read, leaving trailing null slots.
	 */
	public NNFNewsInfo[] getNewsList(String channelId) {
		if (null == database) {
			return null;
		}
		int newsNum = (int) DatabaseUtils.queryNumEntries(database, DataCache.NEWS_TABLE,
				DataCache.COLUMN_CHANNEL_ID
						+
						" = ? ", new String[]{channelId});
		NNFNewsInfo[] result = new NNFNewsInfo[newsNum];
		Cursor c = database.query(DataCache.NEWS_TABLE, new String[]{DataCache.COLUMN_JSON},
				COLUMN_STATUS + " = ? and " + DataCache.COLUMN_CHANNEL_ID + " = ? ",
				new String[]{Integer.toString(STATUS_PULL_DOWN), channelId}, null, null, COLUMN_TIME +
						" desc, " + COLUMN_POSITION + " asc");
		int resultIndex = 0;
		if (c != null) {
			while (c.moveToNext()) {
				if (resultIndex < 0 || resultIndex >= newsNum) {
					continue;
				}
				result[resultIndex] = NNFJsonUtils.fromJson(c.getString(0), NNFNewsInfo.class);
				resultIndex++;
			}
			c.close();
		}

		// The cursor variable is reused, and resultIndex carries on from the first pass so
		// load-more rows follow the pull-down rows.
		c = database.query(DataCache.NEWS_TABLE, new String[]{DataCache.COLUMN_JSON},
				COLUMN_STATUS + " = ? and " + DataCache.COLUMN_CHANNEL_ID + " = ? ",
				new String[]{Integer.toString(STATUS_LOAD_MORE), channelId}, null, null, COLUMN_TIME +
						" asc, " + COLUMN_POSITION + " asc");
		if (c != null) {
			while (c.moveToNext()) {
				if (resultIndex < 0 || resultIndex >= newsNum) {
					continue;
				}
				result[resultIndex] = NNFJsonUtils.fromJson(c.getString(0), NNFNewsInfo.class);
				resultIndex++;
			}
			c.close();
		}
		return result;
	}

	/**
	 * Keeps at most NNFConfig.getRetryCount() rows for the channel. With 30 rows, a limit of 20
	 * and 4 load-more rows, 10 must go: all 4 load-more rows, then 6 pull-down rows.
	 */
	public void trimChannelNews(String channelId) { //先从上拉加载更多的记录中删除，再从下拉刷新的记录中删除
		if (null == database || true == database.isReadOnly()) {
			NNFLogUtil.e(LOG_TAG, DB_UNAVAILABLE_MESSAGE);
			return;
		}
		int totalNumber = (int) DatabaseUtils.queryNumEntries(database, DataCache.NEWS_TABLE,
				DataCache.COLUMN_CHANNEL_ID
						+
						" = ? ", new String[]{channelId});
		int effectiveDeleteNum = 0;
		// Rows over the limit; clamped to zero when the channel is already within it.
		int deleteFromNextPageTop = totalNumber - NNFConfig.getInstance().getRetryCount();
		if (deleteFromNextPageTop < 0) {
			deleteFromNextPageTop = 0;
		}
		// The first deletion can take no more rows than exist with load-more status.
		effectiveDeleteNum = Math.min(deleteFromNextPageTop, (int) DatabaseUtils
				.queryNumEntries(database, DataCache.NEWS_TABLE, DataCache.COLUMN_CHANNEL_ID +
						" = ? and " + DataCache.COLUMN_STATUS + " = ?", new String[]{channelId,
						Integer.toString
								(STATUS_LOAD_MORE)}));

		// channel id is embedded in a quoted literal, so single quotes are doubled
		String escapedChannelId = String.valueOf(channelId).replace("'", "''");

		// Load-more rows with the newest save time and highest position go first, which are the
		// last rows getNewsList shows. The same select feeds removeCachedFiles and the delete's
		// subquery, and it must run for the files before the delete, since afterwards it matches
		// nothing.
		if (effectiveDeleteNum > 0) {
			String trimNewsSql =
					String.format("select %s from %s where %s = %d and %s = '%s' order by %s desc, " +
									"%s desc limit " +
									"%d",
							COLUMN_NEWS_ID, NEWS_TABLE, COLUMN_STATUS, STATUS_LOAD_MORE,
							COLUMN_CHANNEL_ID, escapedChannelId, COLUMN_TIME, COLUMN_POSITION,
							effectiveDeleteNum);
			removeCachedFiles(trimNewsSql);
			String deleteFromNextPageTopSql = String.format("delete from %s where %s in (" +
					trimNewsSql + ")", DataCache.NEWS_TABLE, DataCache.COLUMN_NEWS_ID);
			database.execSQL(deleteFromNextPageTopSql);
			NNFLogUtil.i(LOG_TAG, "频道：" + channelId + "从上拉加载更多的记录中删除：" +
					effectiveDeleteNum);
		}

		// Whatever the load-more rows could not cover is taken from pull-down rows.
		deleteFromNextPageTop -= effectiveDeleteNum;
		if (deleteFromNextPageTop < 0) {
			deleteFromNextPageTop = 0;
		}

		// Pull-down rows are taken oldest save time first and highest position first within a
		// batch, which again matches the bottom of the list getNewsList builds.
		if (deleteFromNextPageTop > 0) {
			String trimNewsSql =
					String.format("select %s from %s where %s = %d and %s = '%s' order by %s asc, " +
									"%s desc limit " +
									"%d",
							COLUMN_NEWS_ID, NEWS_TABLE, COLUMN_STATUS, STATUS_PULL_DOWN,
							COLUMN_CHANNEL_ID, escapedChannelId, COLUMN_TIME, COLUMN_POSITION,
							deleteFromNextPageTop);
			removeCachedFiles(trimNewsSql);
			String deleteFromNextPageTopSql = String.format("delete from %s where %s in (" +
					trimNewsSql + ")", DataCache.NEWS_TABLE, DataCache.COLUMN_NEWS_ID);
			database.execSQL(deleteFromNextPageTopSql);
			NNFLogUtil.i(LOG_TAG, "频道：" + channelId + "从下拉刷新的记录中删除：" +
					deleteFromNextPageTop);
		}
	}

	/**
	 * Runs a select whose first column is a news id and passes each id to
	 * NewsStoreUtil.removeNewsDetails with the configured context; it deletes no rows itself.
	 */
	private void removeCachedFiles(String trimNewsSql) {
		if (null == database) {
			return;
		}
		Cursor c = database.rawQuery(trimNewsSql, null);
		if (c != null) {
			while (c.moveToNext()) {
				String newsId = c.getString(0);
				NewsStoreUtil.removeNewsDetails(NNFConfig.getInstance().getContext(), newsId);
			}
			c.close();
		}
	}

	/**
	 * Rows whose save time is older than now minus the configured session timeout are expired,
	 * across all channels: with a timeout of 600000 and now at 1000000, rows saved before 400000
	 * go. Their ids are collected for removeCachedFiles before the delete runs.
	 */
	public void deleteExpiredNews() {
		if (null == database || true == database.isReadOnly()) {
			NNFLogUtil.e(LOG_TAG, DB_UNAVAILABLE_MESSAGE);
			return;
		}
		long sessionTimeout = NNFConfig.getInstance().getSessionTimeout();

		String sql = String.format("select %s from %s where %s < %d",
				COLUMN_NEWS_ID, NEWS_TABLE, COLUMN_TIME, System.currentTimeMillis() -
						sessionTimeout);
		removeCachedFiles(sql);

		//删除过期新闻
		int rows = database.delete(DataCache.NEWS_TABLE,
				DataCache.COLUMN_TIME + " < ? ",
				new String[]{Long.toString(System.currentTimeMillis() - sessionTimeout)});
		NNFLogUtil.d(LOG_TAG, "删除过期新闻" + "->rows = " + rows);
	}

	/**
	 * Deletes every row with this news id, in any channel, and removes its stored details even
	 * when no row matched.
	 */
	public void deleteNews(String infoId) {
		if (null == database || true == database.isReadOnly()) {
			NNFLogUtil.e(LOG_TAG, DB_UNAVAILABLE_MESSAGE);
			return;
		}
		int rows = database.delete(DataCache.NEWS_TABLE,
				DataCache.COLUMN_NEWS_ID + " = ? ",
				new String[]{infoId});
		NewsStoreUtil.removeNewsDetails(NNFConfig.getInstance().getContext(), infoId);
		NNFLogUtil.d(LOG_TAG, "删除指定新闻" + "->rows = " + rows);
	}

	/**
	 * Selects all ids first so their stored details go, then empties the news table; events and
	 * the user id are untouched.
	 */
	public void clearAllNews() {
		if (null == database || true == database.isReadOnly()) {
			NNFLogUtil.e(LOG_TAG, DB_UNAVAILABLE_MESSAGE);
			return;
		}
		String sql = String.format("select %s from %s", COLUMN_NEWS_ID, NEWS_TABLE);
		removeCachedFiles(sql);
		int rows = database.delete(DataCache.NEWS_TABLE, null, null);
		NNFLogUtil.d(LOG_TAG, "删除缓存的新闻" + "->rows = " + rows);
	}

	/**
	 * Highest deliver id stored for the channel, read from the single aggregate row; 0 when the
	 * database is missing.
	 */
	public long getMaxDeliverId(String channelId) {
		if (null == database) {
			return 0l;
		}
		String sql = String.format("select max(%s) from %s where %s = ? ", COLUMN_DELIVER_ID,
				NEWS_TABLE, COLUMN_CHANNEL_ID);
		Cursor cursor = database.rawQuery(sql, new String[]{channelId});
		long result = 0;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				result = cursor.getLong(0);
			}
			cursor.close();
		}
		return result;
	}

	/**
	 * Lowest deliver id stored for the channel; mirrors getMaxDeliverId.
	 */
	public long getMinDeliverId(String channelId) {
		if (null == database) {
			return 0l;
		}
		String sql = String.format("select min(%s) from %s where %s = ? ", COLUMN_DELIVER_ID,
				NEWS_TABLE, COLUMN_CHANNEL_ID);
		Cursor cursor = database.rawQuery(sql, new String[]{channelId});
		long result = 0;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				result = cursor.getLong(0);
			}
			cursor.close();
		}
		return result;
	}

	/**
	 * Unlike clearAllNews and trimChannelNews, this and deleteNewsById delete rows without
	 * removing stored details; they are called only from saveNews and filterNewNews.
	 */
	private void deleteChannelNews(String channelId) {
		if (null == database || true == database.isReadOnly()) {
			NNFLogUtil.e(LOG_TAG, DB_UNAVAILABLE_MESSAGE);
			return;
		}
		database.delete(DataCache.NEWS_TABLE,
				DataCache.COLUMN_CHANNEL_ID + " = ? ",
				new String[]{channelId});
	}

	private void deleteNewsById(String infoId) {
		if (null == database || true == database.isReadOnly()) {
			NNFLogUtil.e(LOG_TAG, DB_UNAVAILABLE_MESSAGE);
			return;
		}
		database.delete(DataCache.NEWS_TABLE,
				DataCache.COLUMN_NEWS_ID + " = ? ",
				new String[]{infoId});
	}

	/**
	 * For type 4, a load-more batch is inserted as given. A pull-down batch is compared with what
	 * is stored: if libraryReturnNum equals the batch length and the batch's last item has a
	 * deliver id above every stored one, the channel is cleared and the whole batch saved;
	 * otherwise filterNewNews drops items already held with an equal or higher deliver id.
	 */
	public void saveNews(NNFChannelInfo channelInfo,
	                     NNFNewsInfo[] newsList, int libraryReturnNum, boolean pullDown) {
		if (null == database || true == database.isReadOnly()) {
			NNFLogUtil.e(LOG_TAG, DB_UNAVAILABLE_MESSAGE);
			return;
		}
		if (null == channelInfo || null == newsList || 0 == newsList.length) {
			return;
		}
		int channelType = channelInfo.channelType;
		String channelId = channelInfo.channelId;
		if (4 != channelType) {
			saveChannelNews(channelId, newsList, pullDown);
			return;
		}
		// insertCount is at least 1 here, since empty lists returned above, so
		// newsList[insertCount - 1] exists.
		int insertCount = newsList.length;
		if (pullDown) {
			HashMap<String, Long> deliverIdMap = getDeliverIdMap(channelId);
			ArrayList<NNFNewsInfo> filterList = new ArrayList<>();
			if (libraryReturnNum == newsList.length) {
				long maxDeliverId = getMaxDeliverId(channelId);
				if (newsList[insertCount - 1].deliverId > maxDeliverId) {
					deleteChannelNews(channelId);
				} else {
					filterNewNews(insertCount, newsList, deliverIdMap, filterList);
					newsList = filterList.toArray(new NNFNewsInfo[filterList.size()]);
				}
			} else {
				filterNewNews(insertCount, newsList, deliverIdMap, filterList);
				newsList = filterList.toArray(new NNFNewsInfo[filterList.size()]);
			}
		}
		// Each row gets its own currentTimeMillis and its index in the possibly filtered batch as
		// position; status follows pullDown.
		for (int i = 0; i < newsList.length; i++) {
			insertNews(channelId, newsList[i], System.currentTimeMillis(), i, pullDown ? STATUS_PULL_DOWN : STATUS_LOAD_MORE);
		}
	}

	/**
	 * Appends to filterList each news whose id is unknown, or known with a lower deliver id,
	 * deleting the older stored row in the latter case. With stored A=5 and B=7 and a batch A=9,
	 * B=7, C=3, the old A row is deleted, A and C are kept and B is dropped.
	 */
	private void filterNewNews(int insertCount, NNFNewsInfo[] newsList, HashMap<String, Long> deliverIdMap,
	                           ArrayList<NNFNewsInfo> filterList) {
		if (null == database || true == database.isReadOnly()) {
			NNFLogUtil.e(LOG_TAG, DB_UNAVAILABLE_MESSAGE);
			return;
		}
		for (int j = 0; j < insertCount; j++) {
			NNFNewsInfo news = newsList[j];
			if (!deliverIdMap.containsKey(news.infoId)) {
				filterList.add(news);
			} else {
				if (deliverIdMap.get(news.infoId) < news.deliverId) {
					deleteNewsById(news.infoId);
					filterList.add(news);
				}
			}
		}
	}

	/**
	 * All rows of one call share a save time. Pull-down batches are inserted from last to first,
	 * yet each row keeps its original index as position, so getNewsList's position ordering
	 * restores the given order.
	 */
	public void saveChannelNews(String channelId, NNFNewsInfo[] newsList, boolean pullDown) {
		if (null == database || true == database.isReadOnly()) {
			NNFLogUtil.e(LOG_TAG, DB_UNAVAILABLE_MESSAGE);
			return;
		}
		if (null == newsList || 0 == newsList.length) {
			return;
		}
		int listSize = newsList.length;
		long updateTime = System.currentTimeMillis();
		if (pullDown) {
			for (int idx = newsList.length - 1; idx >= 0 && idx < listSize; idx--) {
				NNFNewsInfo news = newsList[idx];
				insertNews(channelId, news, updateTime, idx, STATUS_PULL_DOWN);
			}
		} else {
			for (int idx = 0; idx < newsList.length && idx < listSize; idx++) {
				NNFNewsInfo news = newsList[idx];
				insertNews(channelId, news, updateTime, idx, STATUS_LOAD_MORE);
			}
		}
	}

	/**
	 * Skips null entries and entries whose infoType equals Constants.adType, so those are never
	 * cached. The whole object is stored as JSON alongside the indexed columns; a failed insert is
	 * only logged.
	 */
	private void insertNews(String channelId,
	                        NNFNewsInfo news,
	                        long updateTime,
	                        int position, int status) {
		if (null == database || true == database.isReadOnly()) {
			NNFLogUtil.e(LOG_TAG, DB_UNAVAILABLE_MESSAGE);
			return;
		}
		ContentValues values = new ContentValues();
		if (null == news || Constants.adType.equals(news.infoType)) {
			return;
		}
		values.put(COLUMN_NEWS_ID, news.infoId);
		values.put(COLUMN_CHANNEL_ID, channelId);
		values.put(COLUMN_DELIVER_ID, news.deliverId);
		values.put(COLUMN_JSON, NNFJsonUtils.toJson(news));
		values.put(COLUMN_STATUS, status);
		values.put(COLUMN_TIME, updateTime);
		values.put(COLUMN_POSITION, position);

		if (-1 == database.insert(DataCache.NEWS_TABLE, null, values)) {
			NNFLogUtil.e(LOG_TAG, "数据库插入失败");
		}
	}

	/**
	 * Latest save time among the channel's pull-down rows, read from the single row the max
	 * aggregate returns.
	 */
	public long getLastRefreshTime(String channelId) {
		if (null == database) {
			return 0;
		}
		// channel id is embedded in a quoted literal, so single quotes are doubled
		String sqlMaxRefreshTime = String.format("select max(%s) from %s where %s = '%s' and %s = %d",
				COLUMN_TIME, NEWS_TABLE, COLUMN_CHANNEL_ID, String.valueOf(channelId).replace("'", "''"),
				COLUMN_STATUS, STATUS_PULL_DOWN);
		NNFLogUtil.d(LOG_TAG, "@sqlMaxRefreshTime = " + sqlMaxRefreshTime);
		Cursor c = database.rawQuery(sqlMaxRefreshTime, null);
		long result = 0;
		if (c != null) {
			while (c.moveToNext()) {
				if (c.moveToFirst()) {
					result = c.getLong(0);
				}
			}
			c.close();
		}
		return result;
	}

	/**
	 * Changes readStatus inside the stored JSON rather than in a column: the first matching row is
	 * read, deserialized, changed and serialized again. The update writes this JSON to every row
	 * with the id, so copies in other channels get the first row's content. Nothing changes if the
	 * id is not stored or fromJson returns null.
	 */
	public void markNewsRead(String infoId, int readStatus) {
		if (null == database || true == database.isReadOnly()) {
			NNFLogUtil.e(LOG_TAG, DB_UNAVAILABLE_MESSAGE);
			return;
		}
		Cursor c = database.query(NEWS_TABLE, new String[]{COLUMN_JSON}, COLUMN_NEWS_ID + " = ?", new String[]{infoId}, null, null, null);
		String jsonStr = null;
		if (c != null) {
			if (c.moveToFirst()) {
				jsonStr = c.getString(0);
			}
			c.close();
		}

		if (jsonStr != null) {
			NNFNewsInfo newsInfo = NNFJsonUtils.fromJson(jsonStr, NNFNewsInfo.class);
			if (newsInfo != null) {
				newsInfo.readStatus = readStatus;
				ContentValues values = new ContentValues();
				values.put(COLUMN_JSON, NNFJsonUtils.toJson(newsInfo));
				database.update(NEWS_TABLE, values, COLUMN_NEWS_ID + " = ? ", new String[]{infoId});
			}
		}
	}

	/**
	 * Creates and migrates the schema through SQLiteOpenHelper callbacks on the database file
	 * named in the constructor.
	 */
	private static final class NewsDatabaseHelper extends SQLiteOpenHelper {

		private static final String TAG = "DatabaseHelper";

		public NewsDatabaseHelper(Context context) {
			super(context, "newsfeeds_sdk.sqlite", null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("PRAGMA auto_vacuum = FULL;");
			db.execSQL("PRAGMA foreign_keys = ON;");
			db.execSQL(CREATE_EVENTS_TABLE);
			db.execSQL(CREATE_COMMON_INFO_TABLE);
			db.execSQL(CREATE_NEWS_TABLE);
			db.execSQL(INSERT_COMMON_INFO);
			ContentValues values = new ContentValues();
			values.put("persisted_time", System.currentTimeMillis());
			db.update("common_information", values, null, null);
		}

		/**
		 * Steps are cumulative by oldVersion. From version 1 the events table gains event_type,
		 * with existing rows set to 0 in one transaction; from 1 or 2 the news table is created
		 * with the deliver id column already present; from 3 only that column is added. Going from
		 * 2 to 4, for example, only creates the news table.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			NNFLogUtil.d(TAG, "Upgrading database from version " +
					oldVersion + " to " + newVersion + "...");
			if (oldVersion < 2) {
				try {
					db.beginTransaction();
					db.execSQL("ALTER TABLE events ADD event_type INTEGER");
					db.execSQL("UPDATE events set event_type = 0");
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			}
			if (oldVersion < 3) {
				db.execSQL(CREATE_NEWS_TABLE);
			} else if (oldVersion == 3 && newVersion == 4) {  //升级deliverId列
				db.execSQL(String.format("ALTER TABLE %s ADD %s BIGINT", NEWS_TABLE, COLUMN_DELIVER_ID));
			}
		}

		/**
		 * Has no primary key or unique constraint, so one news id can appear in several rows;
		 * filterNewNews deletes older rows itself before inserting.
		 */
		private static final String CREATE_NEWS_TABLE = "CREATE TABLE IF NOT EXISTS " +
				NEWS_TABLE + " (" +
				COLUMN_NEWS_ID + " TEXT, " +
				COLUMN_CHANNEL_ID + " TEXT, " +
				COLUMN_DELIVER_ID + " BIGINT, " +
				COLUMN_JSON + " TEXT, " +
				COLUMN_STATUS + " INTEGER, " +
				COLUMN_POSITION + " INTEGER, " +
				COLUMN_TIME + " BIGINT" +
				")";

		/**
		 * metrics_id stays NULL until markEventsReported sets it.
		 */
		private static final String CREATE_EVENTS_TABLE = "CREATE TABLE IF NOT EXISTS events (" +
				"event_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"metrics_id INTEGER, " +
				"event_type INTEGER, " +
				"json_str TEXT NOT NULL" +
				")";

		private static final String CREATE_COMMON_INFO_TABLE = "CREATE TABLE IF NOT EXISTS common_information (" +
				"scheme_version INTEGER PRIMARY KEY, " +
				"user_id TEXT , " +
				"app_activated BOOLEAN, " +
				"persisted_time INTEGER" +
				")";

		/**
		 * Seeds the single row with the schema version and an empty user id.
		 */
		private static final String INSERT_COMMON_INFO = "INSERT INTO common_information (scheme_version" +
				", user_id" +
				" , app_activated, persisted_time" +
				") values (" +
				DATABASE_VERSION + ",'', 0, 0)";

		private static final int DATABASE_VERSION_CONST = 4;

	}

}
