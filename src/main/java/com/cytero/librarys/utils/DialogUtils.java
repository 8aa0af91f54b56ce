/*
 * Builds the app's custom dialogs from layout resources and wires their buttons to two small
 * callback interfaces. Instance methods all read one shared singleton whose context field is set
 * by getInstance, so callers call getInstance with the current context right before each builder;
 * a lifecycle observer clears that field when the activity that set it is destroyed. Methods
 * returning a Dialog leave showing it to the caller, while the void methods show the dialog
 * themselves. The static methods take their own Context and never touch the shared field. Option
 * dialogs report the chosen row as an index through OnAlertDialogOptionListener.
 */
package com.cytero.librarys.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.wondertek.cj_yun.R;

/**
 * 自定义dialog
 */
public class DialogUtils {
	/**
	 * Context used by every instance method for inflation and dialog creation; it is whatever the
	 * most recent getInstance call passed, so a builder always uses the latest caller's context,
	 * not that of an earlier one.
	 */
	private Context context;
	/**
	 * Lazily created single instance, kept in a static field and reused by every later getInstance
	 * call.
	 */
	private static DialogUtils dialogUtils;
	private DialogUtils(){
	}

	/**
	 * Returns the shared instance after pointing its context at the argument. Example: activity A
	 * calls getInstance, then activity B does; a builder called next inflates with B, and A's
	 * later destruction leaves B's context in place because of the identity check in onDestroy.
	 */
	public static DialogUtils getInstance(Context context){
		if (dialogUtils == null){
			dialogUtils = new DialogUtils();
		}
		dialogUtils.context = context;
		// Each call with a FragmentActivity adds another observer. When one of those activities is
		// destroyed, the shared context is cleared only if it is still that activity.
		if(context instanceof FragmentActivity){
			LifecycleObserverImpl observer = new LifecycleObserverImpl();
			// Remembered so onDestroy can compare it by identity with the shared context.
			observer.owner = context;
			((FragmentActivity)context).getLifecycle().addObserver(observer);
		}
		return dialogUtils;
	}
	/**
	 * One observer is registered per getInstance call made with a FragmentActivity, each tied to
	 * the activity it was added to.
	 */
	static class LifecycleObserverImpl implements LifecycleObserver {
		private Context owner;
		@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
		void onDestroy() {
			// If the shared context is still this activity, the instance methods have no context
			// after this runs until getInstance is called again.
			if (dialogUtils.context == owner) {
				dialogUtils.context = null;
			}
		}
	}

	/**
	 * @Description: 自定义加载进度Dialog
	 * @param msg 提示信息（可空）
	 */
	public Dialog createProgressDialog(String msg) {
		// Inflated with a null parent, so the view has no layout params until the dialog adopts it
		// in setContentView.
		View view = LayoutInflater.from(context).inflate(R.layout.view_progressdialog, null);
		TextView  messageTextView = view.findViewById(R.id.progressdialog_message);
		// Null, empty or whitespace-only text hides the message view, so only the rest of the
		// layout is shown.
		if (msg != null && !msg.trim().equals("")) {
			messageTextView.setVisibility(View.VISIBLE);
			messageTextView.setText(msg);
		} else {
			messageTextView.setVisibility(View.GONE);
		}
		Dialog dialog = new Dialog(context, R.style.custom_dialog);
		// Neither back nor an outside tap closes it, so whoever shows it must also dismiss it.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(view);
		return dialog;
	}
	/**
	 * @Description: 自定义选择dialog
	 * @param title 标题（可空）
	 * @param msg 通知信息（可空）
	 * @param positive 确定Button（可空）
	 * @param negative 取消button（可空）
	 * @param onAlertDialogListener Button点击监听器（可控制Dialog取消和确定）
	 */
	public Dialog createAlertDialog(String title, String msg, 
									String positive, String negative, final OnAlertDialogListener onAlertDialogListener) {
		View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);
		TextView titleTextView = (TextView) view.findViewById(R.id.alertdialog_title);
		TextView messageTextView = (TextView) view.findViewById(R.id.alertdialog_message);
		TextView cancelButton = (TextView) view.findViewById(R.id.alertdialog_cancel);
		TextView certainButton = (TextView) view.findViewById(R.id.alertdialog_certain);
		// An empty title keeps the layout's own text. TextUtils.isEmpty does not trim, so a
		// whitespace-only title, message or label is applied as is, unlike the trimming checks
		// used by the other builders.
		if (!TextUtils.isEmpty(title)) {
			titleTextView.setText(title);
		}
		if (!TextUtils.isEmpty(msg)) {
			messageTextView.setVisibility(View.VISIBLE);
			messageTextView.setText(msg);
		} else {
			messageTextView.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(positive)) {
			certainButton.setText(positive);
		}
		if (!TextUtils.isEmpty(negative)) {
			cancelButton.setText(negative);
		}

		final Dialog dialog = new Dialog(context, R.style.custom_dialog);
		dialog.setContentView(view);
		// With a listener, the click is only forwarded and the dialog stays open until the
		// listener dismisses it; without one, the click just dismisses it.
		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (onAlertDialogListener != null)
					onAlertDialogListener.onNegativeClick(dialog, arg0);
				else if(dialog.isShowing()){
					dialog.dismiss();
				}
			}
		});
		// Same rule as the cancel button: when a listener is present it alone decides whether the
		// dialog closes.
		certainButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (onAlertDialogListener != null)
					onAlertDialogListener.onPositiveClick(dialog, arg0);
				else if(dialog.isShowing()){
					dialog.dismiss();
				}
			}
		});
		// Returned unshown; the cancelable flag is left at its default here, unlike the progress
		// dialog.
		return dialog;
	}
	
	
	/**
	 * @Description: 自定义选择dialog,只提供单个button
	 */
	public Dialog createAlertDialogSingleButton(String title, String msg,
									String certain, final OnAlertDialogListener onAlertDialogListener) {
		View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);
		TextView titleTextView = (TextView) view.findViewById(R.id.alertdialog_title);
		TextView messageTextView = (TextView) view.findViewById(R.id.alertdialog_message);
		TextView certainButton = (TextView) view.findViewById(R.id.alertdialog_certain);
		TextView cancelButton = (TextView) view.findViewById(R.id.alertdialog_cancel);
		View lineView = (View) view.findViewById(R.id.alertdialog_line);
		//隐藏掉取消按钮
		cancelButton.setVisibility(View.GONE);
		lineView.setVisibility(View.GONE);

		// Blank here means null or whitespace-only after trim, e.g. a title of " " leaves the
		// layout's default title.
		if (title != null && !title.trim().equals("")) {
			titleTextView.setText(title);
		}

		if (msg != null && !msg.trim().equals("")) {
			messageTextView.setVisibility(View.VISIBLE);
			messageTextView.setText(msg);
		} else {
			messageTextView.setVisibility(View.GONE);
		}

		if (certain != null && !certain.trim().equals("")) {
			certainButton.setText(certain);
		}

		final Dialog dialog = new Dialog(context, R.style.custom_dialog);
		dialog.setContentView(view);
		// Only the confirm button gets a click listener, so onNegativeClick is never called from
		// this dialog; with a listener present, dismissing is up to it.
		certainButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (onAlertDialogListener != null)
					onAlertDialogListener.onPositiveClick(dialog, arg0);
				else if(dialog.isShowing()){
					dialog.dismiss();
				}
			}
		});
		return dialog;
	}

	/**
	 * Button callback for the two-button builders. Each call receives the dialog so it can dismiss
	 * it; whether the builder also dismisses after the call differs per method.
	 */
	public interface OnAlertDialogListener {
		void onNegativeClick(Dialog dialog, View view);
		void onPositiveClick(Dialog dialog, View view);
	}

	/**
	 * Uses the passed context, not the singleton's: msg becomes the title and message the body,
	 * and the buttons use the library's confirm and cancel labels. The holo-dark AlertDialog is
	 * shown at once and back does not cancel it; a button press runs its listener and then
	 * AlertDialog's own button handling closes it.
	 */
	public static void showIsWifi(Context context, String msg, String message, DialogInterface.OnClickListener onClickPositiveListener, DialogInterface.OnClickListener onClickNegativeListener) {
		Dialog listener = new AlertDialog.Builder(context,AlertDialog.THEME_HOLO_DARK).setTitle(msg).setMessage(message).setPositiveButton(R.string.lib_sureTitle, onClickPositiveListener).setNegativeButton(R.string.lib_cancelTitle, onClickNegativeListener).create();
		listener.setCancelable(false);
		if (listener != null){
			if (!listener.isShowing())
				listener.show();
		}
	}

	/**
	 * Shows a two-option dialog right away; iShow controls whether the extra cancel button is
	 * visible. Each option dismisses first and then reports 0 for the first or 1 for the second,
	 * while cancel dismisses with no callback. The listener is called without a null check, so it
	 * must not be null when an option can be clicked.
	 */
	public void showAlertDialogOption(String optionOneText, String optionTwoText,boolean iShow, final OnAlertDialogOptionListener onAlertDialogOptionListener) {
		View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog_two_option, null);
		LinearLayout optionOneLl = view.findViewById(R.id.alertdialog_option_one);
		TextView textOne = view.findViewById(R.id.alertdialog_option_one_text);
		textOne.setText(optionOneText);
		LinearLayout optionTwoLl = view.findViewById(R.id.alertdialog_option_two);
		TextView buttonOption = view.findViewById(R.id.alertdialog_option_cancel);
		TextView textTwo = view.findViewById(R.id.alertdialog_option_two_text);
		textTwo.setText(optionTwoText);

		final Dialog dialog = new Dialog(context, R.style.custom_dialog);
		dialog.setContentView(view);
		if (iShow){
			buttonOption.setVisibility(View.VISIBLE);
		} else {
			buttonOption.setVisibility(View.GONE);
		}
		buttonOption.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		optionOneLl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				onAlertDialogOptionListener.onClickOption(0);
			}
		});
		optionTwoLl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				onAlertDialogOptionListener.onClickOption(1);
			}
		});
		dialog.show();
	}

	public interface  OnAlertDialogOptionListener{
		void onClickOption(int which);
	}

	/**
	 * 判断圆角的dialog
	 */
	public Dialog createFilletAlertDialog(String title, 
								String positive, String negative, final OnAlertDialogListener onAlertDialogListener) {
		// This layout has no message view: the title and the two button labels are the only texts
		// set.
		View view = LayoutInflater.from(context).inflate(R.layout.view_alert_cancel_dialog, null);
		TextView titleTextView = (TextView) view.findViewById(R.id.alertdialog_title);
		TextView cancelButton = (TextView) view.findViewById(R.id.alertdialog_cancel);
		TextView certainButton = (TextView) view.findViewById(R.id.alertdialog_certain);
		if (title != null && !title.trim().equals("")) {
			titleTextView.setText(title);
		}
		
		if (positive != null && !positive.trim().equals("")) {
			certainButton.setText(positive);
		}

		if (negative != null && !negative.trim().equals("")) {
			cancelButton.setText(negative);
		}

		final Dialog dialog = new Dialog(context, R.style.custom_dialog);
		dialog.setContentView(view);
		// Unlike createAlertDialog, the listener runs first and the dialog is then dismissed
		// anyway if still showing, so the listener cannot keep it open; a listener that dismisses
		// it itself is tolerated by the isShowing check.
		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (onAlertDialogListener != null)
					onAlertDialogListener.onNegativeClick(dialog, arg0);
				if(dialog.isShowing()){
					dialog.dismiss();
				}
			}
		});
		certainButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (onAlertDialogListener != null)
					onAlertDialogListener.onPositiveClick(dialog, arg0);
				if(dialog.isShowing()){
					dialog.dismiss();
				}
			}
		});
		return dialog;
	}

	/**
	 * 举报评论回复对话框
	 * @param onAlertDialogOptionListener 回调监听
	 */
	public void createReportOrCommentDialog( boolean showDelete ,final OnAlertDialogOptionListener onAlertDialogOptionListener) {
		View view = LayoutInflater.from(context).inflate(R.layout.view_report_or_comment_option, null);
		final LinearLayout deleteTV = view.findViewById (R.id.delete_ll);
		final LinearLayout reportTV = view.findViewById(R.id.report_ll);
		LinearLayout commentTV = view.findViewById(R.id.comment_ll);
		TextView delete_icon_tv = view.findViewById ( R.id.delete_icon_tv );
		// Each icon text view is styled through BgTool with an icon string and a colour; the close
		// icon uses R.color.color_ffffff while the others use color_999999 from com.zt.player.R.
		BgTool.setTextColorAndIcon( context, delete_icon_tv , R.string.text_icon_comment_delete,
				com.zt.player.R.color.color_999999, true );
		// Exactly one of delete and report is visible: showDelete true shows delete, false shows
		// report. The reply row is always shown.
		if ( showDelete){
			deleteTV.setVisibility( View.VISIBLE );
		}else {
			deleteTV.setVisibility( View.GONE );
		}
		TextView report_icon_tv = view.findViewById ( R.id.report_icon_tv );
		BgTool.setTextColorAndIcon( context, report_icon_tv , R.string.text_icon_comment_report,
				com.zt.player.R.color.color_999999, true );
		if ( !showDelete){
			reportTV.setVisibility( View.VISIBLE );
		}else {
			reportTV.setVisibility( View.GONE );
		}
		TextView comment_icon_tv = view.findViewById ( R.id.comment_icon_tv );
		BgTool.setTextColorAndIcon( context, comment_icon_tv , R.string.text_icon_comment_reply,
				com.zt.player.R.color.color_999999, true );
		TextView cancel_icon_tv = view.findViewById ( R.id.cancel_icon_tv );
		BgTool.setTextColorAndIcon( context, cancel_icon_tv, R.string.text_icon_comment_close,
				R.color.color_ffffff, true );

		final Dialog dialog = new Dialog(context, R.style.custom_dialog);
		dialog.setContentView(view);
		// The close icon is the cancel control; it dismisses without any callback.
		cancel_icon_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		// Rows report fixed indices, delete 0, report 1, reply 2, and each dismisses before
		// calling back, so the listener runs with the dialog already dismissed. The listener must
		// not be null.
		deleteTV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				onAlertDialogOptionListener.onClickOption(0);
			}
		});
		reportTV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				onAlertDialogOptionListener.onClickOption(1);
			}
		});
		commentTV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				onAlertDialogOptionListener.onClickOption(2);
			}
		});
		dialog.show();
	}

	/**
	 * 举报选择
	 */
	public void createReportDialog(final OnAlertDialogOptionListener onAlertDialogOptionListener) {
		// Reasons map to indices: marketingFraudTV 0, pornographicTV 1, geographicalAttackTV 2,
		// otherReasonsTV 3. Each dismisses before calling back, and cancelTV dismisses with no
		// callback.
		View view = LayoutInflater.from(context).inflate(R.layout.view_report_option_dialog, null);
		TextView marketingFraudTV = view.findViewById(R.id.marketing_fraud_tv);
		TextView pornographicTV = view.findViewById(R.id.obscene_pornography_tv);
		TextView geographicalAttackTV = view.findViewById(R.id.geographical_attack_tv);
		TextView otherReasonsTV = view.findViewById(R.id.other_reasons_tv);
		TextView cancelTV = view.findViewById(R.id.cancel_tv);

		final Dialog dialog = new Dialog(context, R.style.custom_dialog);
		dialog.setContentView(view);
		cancelTV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		marketingFraudTV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				onAlertDialogOptionListener.onClickOption(0);
			}
		});
		pornographicTV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				onAlertDialogOptionListener.onClickOption(1);
			}
		});
		geographicalAttackTV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				onAlertDialogOptionListener.onClickOption(2);
			}
		});
		otherReasonsTV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				onAlertDialogOptionListener.onClickOption(3);
			}
		});
		dialog.show();
	}

	
	/**
	 * 跳转至认证页面的 dialog
	 * @param title title 标题
	 * @param positive 确定按钮
	 * @param negative 取消按钮
	 * @param onAlertDialogListener 监听
	 */
	public  Dialog createToVerifiedAlertDialog(String title, String positive,
								String negative, final OnAlertDialogListener onAlertDialogListener) {
		
		// Same flow as createFilletAlertDialog with the view_alert_to_verified layout: labels are
		// replaced only when non-blank after trim, the listener is called first, then the dialog
		// is dismissed if still showing.
		View view = LayoutInflater.from(context).inflate(R.layout.view_alert_to_verified, null);
		TextView titleTextView = (TextView) view.findViewById(R.id.alertdialog_title);
		TextView cancelButton = (TextView) view.findViewById(R.id.alertdialog_cancel);
		TextView certainButton = (TextView) view.findViewById(R.id.alertdialog_certain);
		if (title != null && !title.trim().equals("")) {
			titleTextView.setText(title);
		}
		
		if (positive != null && !positive.trim().equals("")) {
			certainButton.setText(positive);
		}

		if (negative != null && !negative.trim().equals("")) {
			cancelButton.setText(negative);
		}

		final Dialog dialog = new Dialog(context, R.style.custom_dialog);
		dialog.setContentView(view);
		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (onAlertDialogListener != null)
					onAlertDialogListener.onNegativeClick(dialog, arg0);
				if(dialog.isShowing()){
					dialog.dismiss();
				}
			}
		});
		certainButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (onAlertDialogListener != null)
					onAlertDialogListener.onPositiveClick(dialog, arg0);
				if(dialog.isShowing()){
					dialog.dismiss();
				}
			}
		});
		return dialog;
	}

	/**
	 * message and both labels are string resource ids, passed to setText(int). The dialog cannot
	 * be cancelled by back or an outside tap and neither button dismisses it, so the listener must
	 * call dismiss; with a null listener the buttons do nothing and the dialog stays up.
	 */
	public static void showFiveAlertDialog(Context mContext,int message,int positiveButton,int negativeButton,final OnAlertDialogListener onAlertDialogListener){

		final Dialog dialog = new Dialog(mContext, R.style.dialog);
		View messageView = LayoutInflater.from(mContext).inflate(R.layout.five_alert_dialog_layout, null);
		dialog.setContentView(messageView);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		// Dimension resources are read in pixels; the view gets a white rounded background with
		// the DIMEN_6DP radius and a fixed DIMEN_270DP width with wrap-content height.
		int itemWidth = mContext.getResources().getDimensionPixelSize(R.dimen.DIMEN_270DP);
		int itemRadius = mContext.getResources().getDimensionPixelSize(R.dimen.DIMEN_6DP);
		int itemColor = Color.WHITE;
		messageView.setBackground(ShapeUtils.createRectangleGradientDrawable(itemRadius,itemColor));
		// Read only after setContentView, because that call gives the inflated view its layout
		// params; inflated with a null parent it had none, and getLayoutParams would return null.
		ViewGroup.LayoutParams layoutParams = messageView.getLayoutParams();
		layoutParams.width = itemWidth;
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		messageView.setLayoutParams(layoutParams);
		TextView messageDialog = messageView.findViewById(com.zt.player.R.id.message);
		messageDialog.setText(message);
		TextView negativeB = messageView.findViewById(R.id.negativeButton);
		negativeB.setText(negativeButton);
		negativeB.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (onAlertDialogListener != null)
					onAlertDialogListener.onNegativeClick(dialog, arg0);
			}
		});
		TextView positiveB = messageView.findViewById(R.id.positiveButton);
		positiveB.setText(positiveButton);
		positiveB.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (onAlertDialogListener != null)
					onAlertDialogListener.onPositiveClick(dialog, arg0);
			}
		});
		dialog.show();
	}

	/**
	 * Report form on the passed context; unlike showFiveAlertDialog the cancelable flags are left
	 * as they are. Two text watchers drive the commit button's enabled state and background, and
	 * commit dismisses the dialog and shows a success toast.
	 */
	public static void showReportDialog(final Context mContext, final OnAlertDialogListener onAlertDialogListener){
		final Dialog dialog = new Dialog(mContext, R.style.dialog);
		View messageView = LayoutInflater.from(mContext).inflate(R.layout.report_dialog_layout, null);
		dialog.setContentView(messageView);
		int itemWidth = mContext.getResources().getDimensionPixelSize(R.dimen.DIMEN_260DP);
		int itemRadius = mContext.getResources().getDimensionPixelSize(R.dimen.DIMEN_6DP);
		int itemColor = Color.WHITE;
		messageView.setBackground(ShapeUtils.createRectangleGradientDrawable(itemRadius,itemColor));
		ViewGroup.LayoutParams layoutParams = messageView.getLayoutParams();
		layoutParams.width = itemWidth;
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		messageView.setLayoutParams(layoutParams);
		final EditText reportContent = messageView.findViewById(R.id.report_content_view);
		final EditText reportPhone = messageView.findViewById(R.id.report_phone_view);
		final TextView commit = messageView.findViewById(R.id.commit);
		final int radius = mContext.getResources().getDimensionPixelSize(R.dimen.DIMEN_4DP);
		final int unSelectorColor = mContext.getResources().getColor(R.color.color_dddddd);
		// Enabled background uses the theme colour from ActivityUtils, disabled uses color_dddddd;
		// both use the DIMEN_4DP radius.
		final int selectorColor = ActivityUtils.getThemeColor(mContext);
		// Both watchers run the same check over both fields, so editing either re-evaluates the
		// pair. Example: content "spam" with phone "  " trims to an empty phone and keeps commit
		// disabled; typing a digit into phone enables it. Until the first edit the button keeps
		// the state from the layout.
		reportContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String contentStr = reportContent.getText().toString().trim();
				String phoneStr = reportPhone.getText().toString().trim();
				if(TextUtils.isEmpty(contentStr)||TextUtils.isEmpty(phoneStr)){
					commit.setEnabled(false);
					commit.setBackground(ShapeUtils.createRectangleGradientDrawable(radius,unSelectorColor));
				}else {
					commit.setEnabled(true);
					commit.setBackground(ShapeUtils.createRectangleGradientDrawable(radius,selectorColor));
				}

			}
			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Mirror of the content watcher; it reads both fields too, otherwise clearing the phone
		// would leave commit enabled.
		reportPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String contentStr = reportContent.getText().toString().trim();
				String phoneStr = reportPhone.getText().toString().trim();
				if(TextUtils.isEmpty(contentStr)||TextUtils.isEmpty(phoneStr)){
					commit.setEnabled(false);
					commit.setBackground(ShapeUtils.createRectangleGradientDrawable(radius,unSelectorColor));
				}else {
					commit.setEnabled(true);
					commit.setBackground(ShapeUtils.createRectangleGradientDrawable(radius,selectorColor));
				}

			}
			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Dismisses first, then toasts with the context captured from the method argument.
		commit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				ToastUtils.show(mContext,R.string.nnf_report_success);
			}
		});
		dialog.show();
	}

}
