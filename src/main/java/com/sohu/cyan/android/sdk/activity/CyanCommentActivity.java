/*
 * Shows a topic's comments in a full-screen activity whose whole layout is built in code: a top
 * bar with a back button, a scrolling comment list, and a bottom bar whose input box opens the
 * post screen. onCreate reads the topic extras, builds the three areas and calls loadTopic.
 * loadTopic's success callback fills commentMap and installs CommentAdapter, which lists hot
 * comments and then latest comments. Scrolling to the list footer pulls further pages through
 * loadNextPage, and an idle list triggers avatar and attachment downloads for the visible rows.
 * Replies are written in CyanPostCommentActivity. When it returns OK in the "floor" style, the new
 * comment is rebuilt from the result extras, given its reply chain from commentMap, and inserted
 * at the top of the latest list.
 */
package com.sohu.cyan.android.sdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sohu.cyan.android.sdk.util.CyanContext;
import com.sohu.cyan.android.sdk.util.EmojiParser;
import com.sohu.cyan.android.sdk.util.ListUtils;
import com.sohu.cyan.android.sdk.util.DensityUtils;
import com.sohu.cyan.android.sdk.util.StringUtils2;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.Attachment;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.entity.Passport;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.ImageDownloader;
import com.sohu.cyan.android.sdk.http.ImageRequestListener;
import com.sohu.cyan.android.sdk.http.response.CommentActionResp;
import com.sohu.cyan.android.sdk.http.response.ImageResp;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.sohu.cyan.android.sdk.ui.widget.CommentInputBox;
import com.sohu.cyan.android.sdk.ui.cmtview.ActionMenuView;
import com.sohu.cyan.android.sdk.ui.cmtview.CommentContainerLayout;
import com.sohu.cyan.android.sdk.ui.cmtview.CommentItemView;
import com.sohu.cyan.android.sdk.ui.cmtview.CommentViewBase;
import com.sohu.cyan.android.sdk.ui.cmtview.FlatCommentView;
import com.sohu.cyan.android.sdk.ui.cmtview.ImagePreviewView;
import com.sohu.cyan.android.sdk.ui.cmtview.IndentCommentView;
import com.sohu.cyan.android.sdk.ui.cmtview.IndentReplyView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Sdk评论框 
 */
@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
public class CyanCommentActivity extends Activity implements OnScrollListener{
	// getCommentView and loadVisibleImages look up the children of each row by these ids, so a row
	// view must contain views carrying the same values.
	private static int defaultId = 9001;
	private static int replyListId = 9014;
	private static int loadMoreButtonId = 9015;
	public static int replyContainerId = 9010;
	public static int avatarId = 9002;
	public static int contentId = 9003;
	public static int nicknameId = 9004;
	public static int timeId = 9005;
	public static int statusTextId = 9006;
	public static int supportCountId = 9007;
	public static int dingButtonId = 9008;
	public static int popupButtonId = 9009;
	private static int ratingBarId = 9017;
	private static int attachmentId = 9018;
	// Replaced in every onCreate and handed to each ImageDownloader as its cache.
	private static CyanContext imageCache;
	private LinearLayout contentLayout;
	private ListView commentList;
	private RelativeLayout rootLayout;
	private LinearLayout bottomBar;
	private LinearLayout topBar;
	// Written by onScroll and read by onScrollStateChanged to detect when the list footer has come
	// into view.
	private int lastVisibleIndex;
	private String topicSourceId;
	private String topicTitle;
	// Starts as the intent extra (0 if absent) and is overwritten with the server's topic_id once
	// the topic loads; ding, paging and posting all send this value.
	private long topicId;
	// Set by openPostComment/openPostCommentWithUser before the post screen opens.
	// onActivityResult then walks it down the reply chain until it reaches 0.
	private long replyId;
	private String replyNick;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
	// Every comment and reply loaded or posted, keyed by comment_id. onActivityResult uses it to
	// find the comments that a new reply answers.
	private Map<Long,Comment> commentMap = new HashMap<Long,Comment>();
	// Page 1 is the initial topic load. totalPages stays 0 until that load succeeds, so no further
	// page can be requested before it.
	private int currentPage=1;
	private int totalPages=0;
	// loadVisibleImages checks an attachment URL against p and then p2 to choose the string it
	// downloads.
	Pattern p=Pattern.compile("");
	Pattern p2=Pattern.compile("");
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The static cache is rebuilt for each new activity instance.
		imageCache = new CyanContext(this);
		topicSourceId = this.getIntent().getStringExtra("topicSourceId");
		topicTitle = this.getIntent().getStringExtra("topicTitle");
		topicId = this.getIntent().getLongExtra("topicId", 0);
		// Must run before setContentView, which the framework requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		
		// initContentLayout has to run before loadTopic, because loadTopic adds the ListView to
		// contentLayout.
		initContentLayout();
		initBottomBar();
		initTopBar();

		rootLayout = new RelativeLayout(CyanCommentActivity.this);
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		rootLayout.addView(contentLayout);
		rootLayout.addView(bottomBar);
		// Children of a RelativeLayout draw in the order they are added, so the bars sit above the
		// content area. contentLayout's margins keep the list clear of both bars.
		rootLayout.addView(topBar);
		
		// The adapter is only set in the request callback. Until then the list shows just its
		// hidden footer.
		loadTopic();
		
		setContentView(rootLayout);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only successful posts in the "floor" style are merged into the list; in any other case
		// the list stays unchanged.
		if(resultCode == Activity.RESULT_OK && CyanSdk.config.ui.style.equals("floor")){
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			Comment comment = new Comment();
			comment.passport = new Passport();
			comment.comments = new ArrayList<Comment>();
			Bundle bundle = data.getExtras();
			comment.comment_id = bundle.getLong("comment_id");
			comment.content = bundle.getString("content");
			comment.score = bundle.getInt("score");
			comment.create_time = System.currentTimeMillis();
			comment.passport.img_url = bundle.getString("img_url");
			comment.passport.nickname = bundle.getString("nickname");
			// getBoolean yields false when the extra is missing, so the token is only cleared for
			// posts flagged anonymous.
			Boolean anonymous = bundle.getBoolean("anonymous");
			String attachUrl = bundle.getString("attachUrl");
			if(StringUtils2.isNotEmpty(attachUrl)){
				comment.attachments = new ArrayList<Attachment>();
				Attachment at = new Attachment();
				at.url = attachUrl;
				comment.attachments.add(0,at);
			}
			// Walks from the replied-to comment up to the top-level one, collecting each ancestor.
			// Example: replying to C3, whose reply_id is C2, whose reply_id is 0, gives comments =
			// [C3, C2] and leaves replyId at 0. Every ancestor must already be in commentMap.
			comment.reply_id = replyId;
			while(replyId!=0){
				comment.comments.add(commentMap.get(replyId));
				replyId=commentMap.get(replyId).reply_id;
			}
			// addFooterView in loadTopic makes the ListView wrap the adapter in a
			// HeaderViewListAdapter, so the CommentAdapter has to be unwrapped here.
			CommentAdapter adp = (CommentAdapter) ((HeaderViewListAdapter) commentList.getAdapter()).getWrappedAdapter();
			// Registering the new comment lets a later reply to it rebuild its own chain.
			commentMap.put(comment.comment_id, comment);
			// Style 1 puts the comment at the front of the latest list, which is the first row
			// after the separator.
			adp.addComment(comment, 1);
			adp.notifyDataSetChanged();
			Handler handler=new Handler();
			Runnable updatethread   =   new Runnable(){ 
				   public  void run(){ 
					   commentList.setSelection(0);
					   commentList.getChildAt(0);
				   } 
			}; 
			// The scroll to the top runs 200 ms later instead of immediately, after the
			// data-change notification has been posted.
			handler.postDelayed(updatethread, 200);
			if(anonymous){
				//匿名评论成功后,把token置空
				CyanSdk.getInstance(this).setAccessToken(null);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// Empties the view hierarchy and drops the references to the root and bottom bar.
		contentLayout.removeAllViews();
		rootLayout.removeAllViews();
		rootLayout = null;
		bottomBar.removeAllViews();
		bottomBar = null;
		super.onDestroy();
	}

	// Builds the bar pinned to the bottom of the root. Its input box opens the post screen with
	// reply id 0, meaning a comment that answers no other comment.
	private void initBottomBar() {
		bottomBar = new CommentContainerLayout(this, 0);
		bottomBar.setPadding(DensityUtils.dip2px(this, 15), DensityUtils.dip2px(this, 12.5f), DensityUtils.dip2px(this, 15), DensityUtils.dip2px(this, 12.5f));
		bottomBar.setBackgroundColor(CyanSdk.config.ui.toolbar_bg);

		CommentInputBox inputBox = new CommentInputBox(this);
		inputBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openPostComment(0,"");
			}

		});
		bottomBar.addView(inputBox);

		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		p.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		bottomBar.setLayoutParams(p);
	}

	// Builds the bar pinned to the top, holding a 35dp back button that finishes the activity.
	private void initTopBar() {
		topBar = new CommentContainerLayout(this, 3);
		topBar.setPadding(DensityUtils.dip2px(this, 15), DensityUtils.dip2px(this, 5f), 0, DensityUtils.dip2px(this, 5f));
		topBar.setBackgroundColor(CyanSdk.config.ui.toolbar_bg);

		ImageButton backbutton = new ImageButton(this);
		ViewGroup.LayoutParams backbutton_vparam = new ViewGroup.LayoutParams(DensityUtils.dip2px(this, 35), DensityUtils.dip2px(this, 35));
		backbutton.setLayoutParams(backbutton_vparam);
		getResources().getAssets();
		backbutton.setAdjustViewBounds(true);
		backbutton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		backbutton.setPadding(DensityUtils.dip2px(this, 6.5f), DensityUtils.dip2px(this, 6.5f), DensityUtils.dip2px(this, 6.5f), DensityUtils.dip2px(this, 6.5f));
		backbutton.setImageBitmap(CyanSdk.ico05);
		backbutton.setBackgroundResource(0);
		backbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CyanCommentActivity.this.finish();
			}
		});
		topBar.addView(backbutton);

		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		p.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		p.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		topBar.setLayoutParams(p);
	}

	// Rows are laid out by position: 0 is a header, 1..H are hot comments, H+1 is a separator, and
	// H+2..H+L+1 are latest comments. Example with H=2 and L=3: getCount is 7, rows 1–2 are hot,
	// row 3 is the separator, and rows 4–6 map to latest indexes 0–2. dingEnabled holds one flag
	// per row, indexed by position, and a flag goes false once its row has been dinged.
	public class CommentAdapter extends BaseAdapter {
		List<Comment> hotComments;
		List<Comment> latestComments;
		List<Boolean> dingEnabled;
		
		public CommentAdapter(List<Comment> hotComments, List<Comment> latestComments) {
			this.hotComments = hotComments;
			this.latestComments = latestComments;
			// 1000 is only the initial capacity. The loop sets the size to exactly getCount().
			dingEnabled = new ArrayList<Boolean>(1000);
			for (int i = 0; i < hotComments.size() + latestComments.size() + 2; i++) {
				dingEnabled.add(true);
			}
			
			
		}
		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		/**
		 * No row is selectable. Taps reach only the click listeners set on views inside the rows.
		 */
		@Override
		public boolean isEnabled(int position) {
			return false;
		}
		
		@Override
		public int getCount() {
			return hotComments.size() + latestComments.size() + 2;
		}

		/**
		 * The header, the separator and any position past the end return null; loadVisibleImages
		 * relies on this to skip rows that are not comments.
		 */
		@Override
		public Object getItem(int position) {
			if (position == 0 || position == hotComments.size() + 1) {
				return null;
			} else if (position <= hotComments.size()) {
				return hotComments.get(position - 1);
			} else if (position > hotComments.size() + 1 && position < hotComments.size() + latestComments.size() + 2){
				return latestComments.get(position - hotComments.size() - 2);
			} else {
				return null;
			}
			
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * The header row is an emptied CommentViewBase when there are no hot comments and a
		 * placeholder otherwise. The separator is always a fresh placeholder.
		 */
		@Override
		public View getView(final int position, final View oldView, final ViewGroup parent) {
			if (position == 0) {
				if (hotComments.size() == 0) {
					CommentViewBase image = new CommentViewBase(CyanCommentActivity.this);
					image.removeAllViews();
					return image;
				} else {
					return createPlaceholderView("", parent);
				}
			}
			else if (position == hotComments.size() + 1) {
				return createPlaceholderView("", parent);
			}
			else if (position <= hotComments.size()) {
				return getCommentView(hotComments.get(position - 1), parent,position,oldView);
			}
			else if (position > hotComments.size() + 1){
				return getCommentView(latestComments.get(position - hotComments.size() - 2), parent,position,oldView);
			}
			return null;
		}
		
		/**
		 * CommentViewBase must contain a TextView with statusTextId. The text is set and the view
		 * is made non-focusable so it does not take focus inside the list.
		 */
		protected View createPlaceholderView(String text, ViewGroup parent) {
			View v = new CommentViewBase(CyanCommentActivity.this);
			TextView statusText = (TextView) v.findViewById(statusTextId);
			statusText.setText(text);
			statusText.setFocusable(false);
			return v;
		}
		
		/**
		 * When there is no recycled view, or the recycled view is a CommentViewBase placeholder, a
		 * fresh row of the configured style is created. Any other recycled row is reused, but
		 * first loses the reply list and attachment view added by an earlier bind, because both
		 * are added again further down.
		 */
		protected View getCommentView(final Comment comment, ViewGroup parent,final int position,View oldView) {
			if (oldView==null || oldView instanceof CommentViewBase) {
				if(CyanSdk.config.ui.style.equals("indent")){
					oldView = new IndentCommentView(CyanCommentActivity.this);
				}else{
					oldView = new CommentItemView(CyanCommentActivity.this);
				}
			}else{
				View replyView = oldView.findViewById(replyListId);
				if(replyView!=null){
					((LinearLayout) oldView.findViewById(replyContainerId)).removeView(replyView);
				}
				View attachmentView = oldView.findViewById(attachmentId);
				if(attachmentView!=null){
					((LinearLayout) oldView.findViewById(replyContainerId)).removeView(attachmentView);
				}
				
			}
			
			ImageView avatarView = (ImageView) oldView.findViewById(avatarId);
			// The avatar URL is stored as the tag, and ico22 is shown until loadVisibleImages
			// downloads the real image.
			avatarView.setTag(comment.passport.img_url);
			
			TextView timeView = (TextView) oldView.findViewById(timeId);
			TextView nicknameView = (TextView) oldView.findViewById(nicknameId);
			final TextView supportCountView = (TextView) oldView.findViewById(supportCountId);
			// The rating bar is looked up only when scores are configured on, so rows without one
			// are never touched.
			if(CyanSdk.config.comment.showScore){
				RatingBar scoreView = (RatingBar)oldView.findViewById(ratingBarId);
				scoreView.setRating(comment.score);
			}
			final ImageView dingButton = (ImageView) oldView.findViewById(dingButtonId);
			TextView contentTextView = (TextView) oldView.findViewById(contentId);

			avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			avatarView.setImageDrawable(CyanSdk.ico22);
			
			timeView.setText(dateFormat.format(new Date(comment.create_time)).toString());
			nicknameView.setText(comment.passport.nickname);
			supportCountView.setText(comment.support_count + "");
			
			
			// Shared by the content text and every reply item. The clicked view's tag must be the
			// Comment it shows, because its id, nickname and user id open the reply screen. The
			// popup is centred horizontally on the view and shifted up by its own height. Example:
			// a 200px view and a 160px popup give an x offset of 100 - 80 = 20.
			final View.OnClickListener onPopClick = new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					final View popupView = new ActionMenuView(CyanCommentActivity.this);
					final PopupWindow popupWindow = new PopupWindow(popupView, DensityUtils.dip2px(CyanCommentActivity.this, 80), DensityUtils.dip2px(CyanCommentActivity.this, 45), true);
					popupWindow.setBackgroundDrawable(new ColorDrawable(0));
					int[] xy = new int[2];
					v.getLocationOnScreen(xy);
					popupWindow.showAsDropDown(v,v.getWidth()/2-popupWindow.getWidth()/2, -popupWindow.getHeight());
					popupWindow.setFocusable(true);
					Button popupButton = (Button) popupView.findViewById(popupButtonId);
					final Comment temp = (Comment)v.getTag();
					popupButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							popupWindow.dismiss();
							Log.e("3",temp+"");
							openPostCommentWithUser(temp.comment_id,temp.passport.nickname,temp.passport.user_id);
						}
					});
					
					popupWindow.setOutsideTouchable(true);
				}
			};
			
			if(ListUtils.isNotEmpty(comment.comments)){
				if(CyanSdk.config.ui.style.equals("indent")){
					//缩进样式为展开式,显示回复列表
					List<Comment> replyList = comment.comments;
					
					// Sorts the replies by creation time, oldest first. The sort happens in place,
					// so comment.comments itself is reordered.
					Collections.sort(replyList, new Comparator() {
						
						public int compare(Object o1, Object o2) {
							Comment c1 = (Comment) o1;
							Comment c2 = (Comment) o2;
							return c1.getCreate_time().compareTo(c2.getCreate_time());// 按帖子具体时间进行排序
						}
					});
					final int replyCount = replyList.size();
					final CommentContainerLayout replyContainer = (CommentContainerLayout) oldView.findViewById(replyContainerId);
					final LinearLayout replyListView = new LinearLayout(CyanCommentActivity.this);
					replyListView.setOrientation(LinearLayout.VERTICAL);
					replyListView.setPadding(0, 2, 0, 0);
					replyListView.setId(replyListId);
					replyListView.setBackgroundColor(0x25808080);
					// Filled as the loop goes, so a reply's target nickname is found only when
					// that target appeared earlier in the sorted order. Replies to the parent, or
					// to a reply not yet seen, show only their own nickname.
					Map<Long,String> nicks = new HashMap<Long,String>();
					int index=1;
					for (final Comment reply : replyList) {
						nicks.put(reply.comment_id, reply.passport.nickname);
						final RelativeLayout replyItemView = new IndentReplyView(CyanCommentActivity.this);
						// Items are given ids 1..n so that the "view more" click can find the
						// hidden ones by id. Example with 5 replies: items 4 and 5 start hidden,
						// and the click reveals ids 4 to 5.
						replyItemView.setId(index);
						replyItemView.setTag(reply);
						TextView replyTimeView = (TextView) replyItemView.findViewById(IndentReplyView.TIME_ID);
						TextView replyContentView = (TextView) replyItemView.findViewById(IndentReplyView.CONTENT_ID);
						replyTimeView.setText(dateFormat.format(new Date(reply.create_time)).toString());
						String replyContent = "";
						
						if(reply.reply_id == comment.comment_id || !nicks.containsKey(reply.reply_id)){
							replyContent = reply.passport.nickname+""+reply.content;
						}else{
							replyContent = reply.passport.nickname+""+nicks.get(reply.reply_id).toString()+""+reply.content;
						}
		
							// 格式化后的字符串
						replyContentView.setText(EmojiParser.parse(replyContent, CyanCommentActivity.this));
						
						final LinearLayout.LayoutParams replyParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						
						replyItemView.setOnClickListener(onPopClick);
						if(replyCount > 3 && index > 3){
							replyItemView.setVisibility(View.GONE);
						}
						replyListView.addView(replyItemView, replyParams);
						index++;
					}
					// With more than three replies, a "view more" row is appended after the items.
					// Clicking it hides itself and shows the rest.
					if(replyCount > 3){
						final RelativeLayout viewmore = new RelativeLayout(CyanCommentActivity.this);
						final LinearLayout.LayoutParams roParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						final TextView vt = new TextView(CyanCommentActivity.this);
						RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						vt.setPadding(DensityUtils.dip2px(CyanCommentActivity.this, 10), DensityUtils.dip2px(CyanCommentActivity.this, 10), 0, DensityUtils.dip2px(CyanCommentActivity.this, 15));
						vt.setTextColor(CyanSdk.config.ui.list_title);
						vt.setText("");
						viewmore.addView(vt,lp);
						viewmore.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(final View v) {
								viewmore.setVisibility(View.GONE);
								for (int i = 4; i <= replyCount; i++) {
									RelativeLayout ReplyItem = (RelativeLayout)replyListView.findViewById(i);
									ReplyItem.setVisibility(View.VISIBLE);
								}
							}
						});
						viewmore.setBackgroundColor(0xFFFFFFFF);
						replyListView.addView(viewmore,roParams);
					}
					final LinearLayout.LayoutParams replyListParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					replyListParams.setMargins(0, 0, 0, DensityUtils.dip2px(CyanCommentActivity.this, 10));
					replyListView.setLayoutParams(replyListParams);
					replyContainer.addView(replyListView);
				}else{
					//缩进样式为平铺式,显示回复列表
					List<Comment> replyList = comment.comments;
					final int replyCount = replyList.size();
					final CommentContainerLayout replyContainer = (CommentContainerLayout) oldView.findViewById(replyContainerId);
					final LinearLayout replyListView = new LinearLayout(CyanCommentActivity.this);
					replyListView.setOrientation(LinearLayout.VERTICAL);
					replyListView.setPadding(2, 2, 2, 2);
					replyListView.setId(replyListId);
					replyListView.setBackgroundColor(0x25808080);
					int index=1;
					final LinearLayout.LayoutParams replyParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					// Walks the list from its last element, so index 1 labels the last reply in
					// comment.comments.
					for (int i = replyList.size()-1; i >=0 ; i--) {
						Comment reply = replyList.get(i);
						final RelativeLayout replyItemView = new FlatCommentView(CyanCommentActivity.this);
						replyItemView.setId(index);
						replyItemView.setTag(reply);
						TextView replyIndexView = (TextView) replyItemView.findViewById(FlatCommentView.INDEX_ID);
						TextView replyNickView = (TextView) replyItemView.findViewById(FlatCommentView.NICKNAME_ID);
						TextView replyContentView = (TextView) replyItemView.findViewById(FlatCommentView.CONTENT_ID);
						replyIndexView.setText(index+"");
						replyNickView.setText(reply.passport.nickname);
						replyContentView.setText(EmojiParser.parse(reply.content.toString(), CyanCommentActivity.this));
						
						final LinearLayout.LayoutParams replyParam = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						
						replyItemView.setOnClickListener(onPopClick);
						// Keeps the first item and the last two visible. Example with 6 replies:
						// indexes 2, 3 and 4 are hidden, while 1, 5 and 6 stay shown. The "view
						// more" row is inserted at child position 1, just after the first item,
						// and its click reveals ids 2 to replyCount-2.
						if(replyCount > 3 && index > 1 && index < replyCount-1){
							replyItemView.setVisibility(View.GONE);
						}
						replyListView.addView(replyItemView, replyParam);
						index++;
					}
					if(replyCount > 3){
						final RelativeLayout viewmore = new RelativeLayout(CyanCommentActivity.this);
						final LinearLayout.LayoutParams roParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						final TextView vt = new TextView(CyanCommentActivity.this);
						RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						lp.setMargins(0, DensityUtils.dip2px(CyanCommentActivity.this, 15), DensityUtils.dip2px(CyanCommentActivity.this, 10), DensityUtils.dip2px(CyanCommentActivity.this, 15));
						
						vt.setTextColor(CyanSdk.config.ui.list_title);
						vt.setText("");
						viewmore.addView(vt,lp);
						viewmore.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(final View v) {
								viewmore.setVisibility(View.GONE);
								for (int i = 2; i < replyCount-1; i++) {
									RelativeLayout ReplyItem = (RelativeLayout)replyListView.findViewById(i);
									ReplyItem.setVisibility(View.VISIBLE);
								}
							}
						});
						replyListView.addView(viewmore,1,roParams);
					}
					// The flat reply list goes in front of the container's other children, whereas
					// the indent style appends it.
					replyContainer.addView(replyListView,0,replyParams);
				}
			}
			contentTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			contentTextView.setPadding(0, DensityUtils.dip2px(CyanCommentActivity.this, 10), 0, DensityUtils.dip2px(CyanCommentActivity.this, 20));
			contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			contentTextView.setText(EmojiParser.parse(comment.content.toString(), CyanCommentActivity.this));
			
			// Only the first attachment is shown. It is a 75dp thumbnail inserted at child index
			// 1, and its image is filled later by loadVisibleImages.
			if(ListUtils.isNotEmpty(comment.attachments)){
				final Attachment attachment = comment.attachments.get(0);
				CommentContainerLayout attachmentContainer = (CommentContainerLayout) oldView.findViewById(replyContainerId);
				ImageView attachmentView = new ImageView(CyanCommentActivity.this);
				attachmentView.setId(attachmentId);
				final LinearLayout.LayoutParams attachmentParams = new LinearLayout.LayoutParams(
						DensityUtils.dip2px(CyanCommentActivity.this, 75), DensityUtils.dip2px(CyanCommentActivity.this, 75));
				attachmentView.setPadding(0, 0, 0, DensityUtils.dip2px(CyanCommentActivity.this, 15));
				attachmentContainer.addView(attachmentView,1, attachmentParams);
				// Opens a full-screen preview popup and downloads the attachment URL into it. A
				// tap anywhere on the preview dismisses the popup.
				attachmentView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						View imgview = new ImagePreviewView(CyanCommentActivity.this);
						final ImageView view = (ImageView) imgview.findViewById(ImagePreviewView.IMAGE_ID);
						new ImageDownloader(imageCache, new ImageRequestListener() {
							
							@Override
							public void onRequestSucceeded(ImageResp resp) {
								view.setImageBitmap(resp.bitmap);
							}
							
							@Override
							public void onRequestFailed(CyanException e) {
								Log.e("download pic error",e.error_msg);
							}
						}).execute(attachment.url);
						final PopupWindow popupWindow = new PopupWindow(imgview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
						popupWindow.setBackgroundDrawable(new ColorDrawable(0));
						popupWindow.showAtLocation(v,Gravity.CENTER,0,0);
						popupWindow.setFocusable(true); 	
						imgview.setOnClickListener(new View.OnClickListener() {  
		                    @Override  
		                    public void onClick(View v) {  
		                        if(popupWindow.isShowing()) {
		                        	popupWindow.dismiss(); 
		                        } 
		                    }  
		                }); 
					}
				});
			}
			
			// The icon and the count colour are restored from the flag for this position, so a
			// recycled row shows the right ding state.
			if(dingEnabled.get(position)) {
				dingButton.setImageBitmap(CyanSdk.ico20);
				dingButton.setBackgroundDrawable(null);
			} else {
				dingButton.setImageBitmap(CyanSdk.ico21);
				dingButton.setBackgroundDrawable(null);
				supportCountView.setTextColor(CyanSdk.config.ui.after_clk);
			}

			// The count shown is increased by one straight from the text on screen, and the stored
			// Comment's support_count is updated so a rebuilt row keeps the new number. The flag
			// is cleared right after the request is sent, whatever its outcome, so later taps on
			// this row do nothing.
			dingButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(dingEnabled.get(position)) {
						supportCountView.setTextColor(CyanSdk.config.ui.after_clk);
						int sum = Integer.parseInt(supportCountView.getText().toString()) + 1;
						supportCountView.setText(""+sum);
						dingButton.setImageBitmap(CyanSdk.ico21);
						dingButton.setBackgroundDrawable(null);
						// Turns the row position back into a list index, using the same arithmetic
						// as getItem.
						if(position > hotComments.size() + 1){
							final Comment temp = latestComments.get(position - hotComments.size() - 2);
							temp.support_count = sum;
							latestComments.set(position - hotComments.size() - 2, temp);
						}else{
							final Comment temp = hotComments.get(position - 1);
							temp.support_count = sum;
							hotComments.set(position - 1, temp);
						}
						
						CyanSdk.getInstance(CyanCommentActivity.this).commentAction(topicId, comment.comment_id,
								CyanSdk.CommentActionType.DING, new CyanRequestListener() {

									@Override
									public void onRequestSucceeded(Object obj) {
										CommentActionResp resp = (CommentActionResp) obj;
										onDingResult(resp);
									}

									public void onDingResult(CommentActionResp resp) {
									}

									@Override
									public void onRequestFailed(CyanException e) {
										Toast.makeText(CyanCommentActivity.this, "不要顶太多次哟~ ", Toast.LENGTH_SHORT).show();
									}
								});

						dingEnabled.set(position, false);
					}
				}
			});
			// onPopClick reads this tag to decide which comment the reply answers.
			contentTextView.setTag(comment);
			contentTextView.setOnClickListener(onPopClick);
			return oldView;
		}
		
		/**
		 * Style 0 appends at the end, and the matching flag goes at the end too. Any other style
		 * inserts at the front of the latest list, and its flag is inserted at position
		 * hotComments.size()+2, the first latest row, so the flags stay aligned with positions.
		 * Example with H=2: the new comment becomes row 4 and its flag index 4.
		 */
		public void addComment(Comment comment,int style) {
			if(style==0){
				latestComments.add(comment);
			}else{
				latestComments.add(0,comment);
			}
			dingEnabled.add(style==0?dingEnabled.size():hotComments.size()+2,true);
		}
	}

	// Builds the ListView and its hidden load-more footer, then requests the topic with the
	// configured page sizes, style, order, depth and reply size.
	private void loadTopic() {
		commentList = new ListView(this);
		// Blocking descendant focus keeps the clickable views inside rows from taking focus away
		// from the list.
		commentList.setDescendantFocusability(commentList.FOCUS_BLOCK_DESCENDANTS);
		commentList.setFocusable(true);		
		ViewGroup.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		commentList.setPadding(DensityUtils.dip2px(this, 10), 0, 0, DensityUtils.dip2px(this, 10));
		commentList.setLayoutParams(params);
		commentList.setBackgroundColor(0xFFFFFFFF);
		commentList.setDivider(null);
		
		Button loadMoreView = new Button(CyanCommentActivity.this);
		loadMoreView.setText("");
		loadMoreView.setBackgroundDrawable(null);
		loadMoreView.setVisibility(View.GONE);
		loadMoreView.setFocusable(false);
		loadMoreView.setId(loadMoreButtonId);
		loadMoreView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		loadMoreView.setGravity(Gravity.CENTER);

		CyanSdk.getInstance(CyanCommentActivity.this).statListLoadTopic(topicSourceId, null, topicTitle,
				null, CyanSdk.config.comment.latestsize, CyanSdk.config.comment.hotssize,
				CyanSdk.config.ui.style, CyanSdk.config.ui.order, CyanSdk.config.ui.depth, CyanSdk.config.ui.sub_size,
				new CyanRequestListener() {

					@Override
					public void onRequestSucceeded(Object obj) {
						onTopicLoaded((TopicLoadResp) obj);
					}

					public void onTopicLoaded(TopicLoadResp resp) {
						// From here on, requests use the server's topic id instead of the intent
						// extra.
						topicId = resp.topic_id;
						final ArrayList<Comment> hotComments = resp.hots;
						final ArrayList<Comment> latestComments = resp.comments;
						totalPages = resp.total_page_no;
						cacheComments(hotComments);
						cacheComments(latestComments);
						CommentAdapter adp = new CommentAdapter(hotComments, latestComments);
						commentList.setAdapter(adp);
						// The scroll listener is attached only after the adapter, so
						// onScrollStateChanged always finds a CommentAdapter to unwrap.
						commentList.setOnScrollListener(CyanCommentActivity.this);
					}

					@Override
					public void onRequestFailed(CyanException e) {
						Toast.makeText(CyanCommentActivity.this, e.error_msg, Toast.LENGTH_SHORT).show();
					}
				});
		// The footer sits at position getCount(), one past the last adapter row, which is what
		// onScrollStateChanged tests for.
		commentList.addFooterView(loadMoreView);
		contentLayout.addView(commentList);
	}
	
	// Records each top-level comment and each reply one level down. The loop covers all but the
	// last reply, and the line after it adds the last one.
	private void cacheComments(List<Comment> comments){
		for (Comment comment : comments) {
			commentMap.put(comment.comment_id, comment);
			if(ListUtils.isNotEmpty(comment.comments)){
				for(int i=0;i<comment.comments.size()-1;i++){
					commentMap.put(comment.comments.get(i).comment_id, comment.comments.get(i));
				}
				commentMap.put(comment.comments.get(comment.comments.size()-1).comment_id, comment.comments.get(comment.comments.size()-1));
			}
		}
	}
	
	private void initContentLayout() {
		contentLayout = new LinearLayout(this);
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The 45dp top and 55dp bottom margins leave room for the bars drawn over the content.
		p.setMargins(0, DensityUtils.dip2px(CyanCommentActivity.this, 45), 0, DensityUtils.dip2px(CyanCommentActivity.this, 55));
		contentLayout.setLayoutParams(p);
		contentLayout.setBackgroundColor(0xFFFFFFFF);
	}
	
	
	// Maps each visible child i to adapter position firstVisiblePosition + i. Header, separator
	// and footer give null and are skipped. Each comment row with an avatar URL or an attachment
	// gets a download into the matching ImageView.
	private void loadVisibleImages() {
		int firstVisiblePosition = commentList.getFirstVisiblePosition();
		int count = commentList.getChildCount();
		for (int i = 0; i < count; i++) {
			final Comment comment = (Comment) ((CommentAdapter)((HeaderViewListAdapter) commentList
					.getAdapter()).getWrappedAdapter()).getItem(firstVisiblePosition + i);
			if (comment != null) {
				View view = commentList.getChildAt(i);
				if(StringUtils2.isNotEmpty(comment.passport.img_url)){
					final ImageView avatarView = (ImageView) view.findViewById(avatarId);
					new ImageDownloader(imageCache, new ImageRequestListener() {
						
						@Override
						public void onRequestSucceeded(ImageResp resp) {
							if(avatarView == null) {
								return;
							}
							avatarView.setImageBitmap( resp.bitmap );
						}
						
						@Override
						public void onRequestFailed(CyanException e) {
							Log.e("download pic error",e.error_msg);
						}
					}).execute(comment.passport.img_url);
				}
				if(ListUtils.isNotEmpty(comment.attachments)){
					final Attachment attachment = comment.attachments.get(0);
					final ImageView attachmentView = (ImageView) view.findViewById(attachmentId);
					new ImageDownloader(imageCache, new ImageRequestListener() {
						
						@Override
						public void onRequestSucceeded(ImageResp resp) {
							if(attachmentView == null) {
								return;
							}
							attachmentView.setImageBitmap( resp.bitmap );
						}
						
						@Override
						public void onRequestFailed(CyanException e) {
							Log.e("download pic error",e.error_msg);
						}
					}).execute(p.matcher(attachment.url).matches()?attachment.url+"":p2.matcher(attachment.url).matches()?""+attachment.url.split("")[1]:attachment.url);
				}
				
			}
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// The list position of the last visible row, counting the footer. Example: first row 5
		// with 4 rows visible gives 8.
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int status) {
		CommentAdapter adp = (CommentAdapter) ((HeaderViewListAdapter) commentList.getAdapter()).getWrappedAdapter();
		// lastVisibleIndex equals getCount() only when the footer row is on screen. Example: with
		// a count of 7, the footer is position 7. The next page is requested only while pages
		// remain, and the footer button is shown during the load.
		if (lastVisibleIndex == adp.getCount() && currentPage < totalPages) {
			Button loadMoreButton = (Button) findViewById(loadMoreButtonId);
			loadMoreButton.setVisibility(View.VISIBLE);
			loadNextPage(adp);
		}
		// Images are fetched only when scrolling stops, not for every row that passes by.
		switch (status) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			loadVisibleImages();
			break;
		}
	}

	private void loadNextPage(final CommentAdapter myAdapter) {
		// The page number goes up before the request and comes back down on failure, so a failed
		// page is requested again next time.
		currentPage++;
		CyanSdk.getInstance(this).getTopicComments(topicId, CyanSdk.config.comment.latestsize, currentPage,
				CyanSdk.config.ui.style,CyanSdk.config.ui.order,CyanSdk.config.ui.depth,
				CyanSdk.config.ui.sub_size,new CyanRequestListener() {

					@Override
					public void onRequestSucceeded(Object obj) {
						onPageLoaded((TopicCommentsResp) obj);
					}

					public void onPageLoaded(TopicCommentsResp data) {
						Button nextPage = null;
						try {
							// New comments are cached and then appended at the end through
							// addComment style 0, which also adds their ding flags. A
							// NullPointerException here is logged, with the values involved,
							// instead of being thrown.
							cacheComments(data.comments);
							for (Comment comment : data.comments) {
								myAdapter.addComment(comment,0);
							}
							myAdapter.notifyDataSetChanged();
							nextPage = (Button) findViewById(loadMoreButtonId);
							nextPage.setVisibility(View.GONE);
						} catch (NullPointerException e) {
							Log.e("cyan", "get next page error,data:" + data + ",myAdapter:" + myAdapter + ",nextPage:" + nextPage);
						}
					}

					@Override
					public void onRequestFailed(CyanException e) {
						Toast.makeText(CyanCommentActivity.this, e.error_msg, Toast.LENGTH_SHORT).show();
						currentPage--;
						Button nextPage = (Button) findViewById(loadMoreButtonId);
						nextPage.setVisibility(View.GONE);
					}
				});
	}
	
	// Stores the target comment for onActivityResult and opens the post screen. Request code 1 is
	// not checked when the result comes back.
	private void openPostComment(long replyID,String nickname) {
		replyId=replyID;
		replyNick=nickname;
		Intent intent = new Intent(CyanCommentActivity.this, CyanPostCommentActivity.class);
		intent.putExtra("topic_id",topicId);
		intent.putExtra("reply_id", replyID);
		intent.putExtra("reply_nick", nickname);
		startActivityForResult(intent, 1);
	}
	
	// Same as openPostComment, but also passes the target user's id.
	private void openPostCommentWithUser(long replyID,String nickname,long userId) {
		replyId=replyID;
		replyNick=nickname;
		Intent intent = new Intent(CyanCommentActivity.this, CyanPostCommentActivity.class);
		intent.putExtra("topic_id",topicId);
		intent.putExtra("reply_id", replyID);
		intent.putExtra("reply_nick", nickname);
		intent.putExtra("user_id", userId);
		startActivityForResult(intent, 1);
	}
}
