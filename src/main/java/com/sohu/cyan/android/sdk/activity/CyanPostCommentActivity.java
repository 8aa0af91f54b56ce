/*
 * Builds a post form in code. It has a top bar with a back button, a title and a post button, then
 * a text box, a score bar shown only for new comments when the config allows it, and an "add
 * picture" link. A reply_id of 0 means a new comment. Any other value makes the form a reply,
 * which changes the title and hint and leaves out the score. Posting goes through
 * CyanSdk.submitComment. On success the returned comment is sent back as result extras and the
 * screen closes; on failure the post button is enabled again and the server message is shown.
 */
package com.sohu.cyan.android.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.ui.cmtview.CommentContainerLayout;
import com.sohu.cyan.android.sdk.util.DensityUtils;

/**
 * 发表评论/回复: extras topic_id, reply_id, reply_nick; returns the new comment to the caller.
 */
public class CyanPostCommentActivity extends Activity {
	/**
	 * Request code of the picture chooser, checked again in onActivityResult.
	 */
	private static final int PICK_IMAGE = 1;
	private long topicId;
	/**
	 * 0 when the extra is missing, which makes the form a new comment.
	 */
	private long replyId;
	private EditText contentEdit;
	/**
	 * Null whenever the score bar is not built, and post then sends a score of 0.
	 */
	private RatingBar scoreBar;
	private TextView attachText;
	/**
	 * Null until a picture is picked. It then holds the chooser's URI as a string, and that string
	 * is what submitComment and the result get.
	 */
	private String attachUrl;
	private Button postButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, which is called at the end of
		// onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		topicId = getIntent().getLongExtra("topic_id", 0);
		replyId = getIntent().getLongExtra("reply_id", 0);
		String replyNick = getIntent().getStringExtra("reply_nick");

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xFFFFFFFF);

		LinearLayout topBar = new CommentContainerLayout(this, 3);
		topBar.setPadding(DensityUtils.dip2px(this, 15), DensityUtils.dip2px(this, 5f), DensityUtils.dip2px(this, 10), DensityUtils.dip2px(this, 5f));
		topBar.setBackgroundColor(CyanSdk.config.ui.toolbar_bg);
		ImageButton backButton = new ImageButton(this);
		backButton.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dip2px(this, 35), DensityUtils.dip2px(this, 35)));
		backButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		backButton.setImageBitmap(CyanSdk.ico05);
		backButton.setBackgroundResource(0);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		topBar.addView(backButton);
		TextView title = new TextView(this);
		// The nickname shows only when replying and the nick is non-empty. A reply with no nick
		// still shows the new-comment title.
		title.setText(replyId != 0 && !TextUtils.isEmpty(replyNick) ? "回复 " + replyNick : "发表评论");
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
		// Width 0 with weight 1 gives the title all the space between the fixed-size back and post
		// buttons.
		topBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		postButton = new Button(this);
		postButton.setText("发布");
		postButton.setTextColor(CyanSdk.config.ui.list_title);
		postButton.setBackgroundDrawable(null);
		postButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				post();
			}
		});
		topBar.addView(postButton);
		root.addView(topBar);

		contentEdit = new EditText(this);
		contentEdit.setHint(replyId != 0 ? "写下你的回复..." : "写下你的评论...");
		contentEdit.setGravity(Gravity.TOP);
		contentEdit.setMinLines(4);
		root.addView(contentEdit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		// Both conditions must hold. A reply never gets a score, even when showScore is on.
		if (CyanSdk.config.comment.showScore && replyId == 0) {
			scoreBar = new RatingBar(this);
			scoreBar.setNumStars(5);
			// A step of 1 keeps ratings whole, so the int cast in post loses nothing. For example,
			// 4 stars gives 4.0f and then 4.
			scoreBar.setStepSize(1);
			root.addView(scoreBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		attachText = new TextView(this);
		attachText.setText("添加图片");
		attachText.setTextColor(CyanSdk.config.ui.list_title);
		attachText.setPadding(DensityUtils.dip2px(this, 10), DensityUtils.dip2px(this, 10), 0, 0);
		attachText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
				pick.setType("image/*");
				startActivityForResult(pick, PICK_IMAGE);
			}
		});
		root.addView(attachText);
		setContentView(root);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled chooser or a result without a URI leaves any earlier attachUrl and the link
		// text as they were.
		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
			attachUrl = data.getData().toString();
			attachText.setText("已添加图片");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void post() {
		final int score = scoreBar == null ? 0 : (int) scoreBar.getRating();
		// Disabled until the request answers, so repeated taps cannot send the comment twice. Only
		// the failure path enables the button again; success closes the screen.
		postButton.setEnabled(false);
		CyanSdk.getInstance(this).submitComment(topicId, replyId, contentEdit.getText().toString(), attachUrl, score,
				new CyanRequestListener() {
					@Override
					public void onRequestSucceeded(Object obj) {
						Comment comment = (Comment) obj;
						Intent data = new Intent();
						data.putExtra("comment_id", comment.comment_id);
						data.putExtra("content", comment.content);
						data.putExtra("score", comment.score);
						data.putExtra("img_url", comment.passport.img_url);
						data.putExtra("nickname", comment.passport.nickname);
						// A passport user id of 0 is reported to the caller as an anonymous
						// comment.
						data.putExtra("anonymous", comment.passport.user_id == 0);
						// This is the local URI picked here, not a URL from the server's response.
						data.putExtra("attachUrl", attachUrl);
						setResult(RESULT_OK, data);
						finish();
					}

					@Override
					public void onRequestFailed(CyanException e) {
						// Enabled again so the user can edit the text and post once more.
						postButton.setEnabled(true);
						Toast.makeText(CyanPostCommentActivity.this, e.error_msg, Toast.LENGTH_SHORT).show();
					}
				});
	}
}
