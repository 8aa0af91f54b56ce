/*
 * Static helpers that build and show Android dialogs: a one- or two-button alert, one loading
 * progress dialog per activity, and bare dialogs sized around a layout resource. Every makeAlert
 * overload ends in the String overload that takes all thirteen settings, after turning resource
 * ids into strings and colors and filling in defaults. Progress dialogs are cached per Activity in
 * a weak map, and every show or dismiss is passed to runOnUiThread through ProgressDialogRunnable.
 * The create methods call show() before setting the content view and the window size, and they
 * return the dialog already visible.
 */
package com.netease.youliao.newsfeeds.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.netease.youliao.newsfeeds.ui.R;
import com.netease.youliao.newsfeeds.ui.base.utils.ResourcesUtil;
import com.netease.youliao.newsfeeds.ui.base.view.progressdialog.LoadDataProgressDialog;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public class DialogUtil
{

	static AlertDialog loadingDialog;

	/**
	 * Weak keys let a cached progress dialog entry go once its context is otherwise unreachable.
	 * The dialog is held weakly too: it holds its activity, so a strong value would keep the key
	 * reachable.
	 */
	private static WeakHashMap<Context, WeakReference<LoadDataProgressDialog>> progressDlgs = new WeakHashMap<Context, WeakReference<LoadDataProgressDialog>>();

	/**
	 * Button callback for makeAlert: returning true lets the dialog dismiss and false keeps it
	 * open. id is the clicked button's view id, and operatorId is the extra or token value given
	 * to makeAlert.
	 */
	public interface IClick
	{

		boolean onDialogClick(int id, int operatorId);
	}

	/**
	 * Looks up every id through ResourcesUtil (labels as strings, both colors as color resources)
	 * and passes all flags through unchanged.
	 */
	public static void makeAlert(Context context, int title, int content, int btnSure, int sureColor, int btnCancel,
			int cancelColor, IClick listenerSure, IClick listenerCancel, boolean canBack, boolean canOutside,
			boolean cancelInvisible, int extra)
	{

		makeAlert(context, ResourcesUtil.getString(context, title), ResourcesUtil.getString(context, content),
				ResourcesUtil.getString(context, btnSure), ResourcesUtil.getColor(context, sureColor),
				ResourcesUtil.getString(context, btnCancel), ResourcesUtil.getColor(context, cancelColor),
				listenerSure, listenerCancel, canBack, canOutside, cancelInvisible, extra);
	}

	/**
	 * Inflates the common alert layout under the nnf_alert_dialog style, shows it, then sizes and
	 * fills it; the dialog is not returned, so only the two click listeners act on it later.
	 * canBack controls cancelling with the back key, canOutside controls cancelling by touching
	 * outside, and cancelInvisible hides the negative button.
	 */
	public static void makeAlert(Context context, String title, String content, String btnSure, int sureColor,
			String btnCancel, int btnCancelColor, final IClick listenerSure, final IClick listenerCancel,
			boolean canBack, boolean canOutside, boolean cancelInvisible, final int extra)
	{

		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.nnf_alert_dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.nnf_dialog_alert_common, null);
		builder.setView(view);
		final AlertDialog alertDialog = builder.create();
		// The window is adjusted only after show(), so the attributes below apply to the dialog
		// already on screen.
		alertDialog.show();
		Window window = alertDialog.getWindow();
		android.view.WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.CENTER;
		// Width is the display width minus the side margin on both sides, for example 1080 px with
		// a 48 px margin gives 1080 - 96 = 984 px.
		params.width = ScreenUtil.getDisplayWidth(context)
				- ResourcesUtil.getDimenPxSize(context, R.dimen.nnf_alert_dialog_window_margin_left_right) * 2;
		window.setAttributes(params);

		alertDialog.setCancelable(canBack);
		alertDialog.setCanceledOnTouchOutside(canOutside);
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_alert_title);
		TextView tvContent = (TextView) view.findViewById(R.id.edt_alert_content);
		Button btnCancelView = (Button) view.findViewById(R.id.btn_alert_negative);
		Button btnSureView = (Button) view.findViewById(R.id.btn_alert_positive);

		// The title view is made visible only for a non-empty title; a null or empty title leaves
		// the layout's own visibility in place.
		if (!TextUtils.isEmpty(title))
		{
			tvTitle.setVisibility(View.VISIBLE);
			tvTitle.setText(title);
		}
		tvContent.setText(content);
		// -1 keeps the layout's text color and any other int is used as an ARGB color; because -1
		// is also opaque white (0xFFFFFFFF), white cannot be chosen this way.
		if (sureColor != -1)
			btnSureView.setTextColor(sureColor);
		btnSureView.setText(btnSure);
		if (btnCancelColor != -1)
			btnCancelView.setTextColor(btnCancelColor);
		btnCancelView.setText(btnCancel);
		// Hiding the negative button also hides the view with id line, leaving a single button;
		// the else branch sets both back to visible.
		if (cancelInvisible)
		{
			btnCancelView.setVisibility(View.GONE);
			view.findViewById(R.id.line).setVisibility(View.GONE);
		}
		else
		{
			btnCancelView.setVisibility(View.VISIBLE);
			view.findViewById(R.id.line).setVisibility(View.VISIBLE);
		}
		btnSureView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// With no listener the click always dismisses; with one, the dialog closes only
				// when onDialogClick returns true.
				if (listenerSure != null ? listenerSure.onDialogClick(v.getId(), extra) : true)
					alertDialog.dismiss();
			}
		});

		btnCancelView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The negative button follows the same rule: a null listenerCancel dismisses,
				// otherwise its return value decides.
				if (listenerCancel != null ? listenerCancel.onDialogClick(v.getId(), extra) : true)
					alertDialog.dismiss();
			}
		});
	}

	/**
	 * Both colors default to -1 (the layout's colors), the negative button is shown and the extra
	 * is 0.
	 */
	public static void makeAlert(Context context, String title, String content, String btnSure, String btnCancel,
			IClick listenerSure, IClick listenerCancel, boolean canBack, boolean canOutside)
	{

		makeAlert(context, title, content, btnSure, -1, btnCancel, -1, listenerSure, listenerCancel, canBack,
				canOutside, false, 0);
	}

	/**
	 * Like the previous overload, but the dialog can always be cancelled with the back key and by
	 * touching outside.
	 */
	public static void makeAlert(Context context, String title, String content, String btnSure, String btnCancel,
			IClick listenerSure, IClick listenerCancel)

	{

		makeAlert(context, title, content, btnSure, -1, btnCancel, -1, listenerSure, listenerCancel, true,
				true, false, 0);
	}

	/**
	 * Here sureColor is a color resource id, looked up before delegating; the negative button
	 * keeps its layout color.
	 */
	public static void makeAlert(Context context, String title, String content, String btnSure, int sureColor,
			String btnCancel, IClick listenerSure, IClick listenerCancel)
	{

		makeAlert(context, title, content, btnSure, ResourcesUtil.getColor(context, sureColor), btnCancel, -1,
				listenerSure, listenerCancel, true, true,
				false, 0);
	}

	/**
	 * Title, content and both labels are string resources and sureColor is a color resource; the
	 * cancel color stays -1 and both ways of cancelling are on.
	 */
	public static void makeAlert(Context context, int title, int content, int btnSure, int sureColor, int btnCancel,
			IClick listenerSure, IClick listenerCancel)
	{

		makeAlert(context, ResourcesUtil.getString(context, title), ResourcesUtil.getString(context, content),
				ResourcesUtil.getString(context, btnSure), ResourcesUtil.getColor(context, sureColor),
				ResourcesUtil.getString(context, btnCancel), -1, listenerSure, listenerCancel, true, true, false, 0);
	}

	/**
	 * All text comes from string resources, both colors are left to the layout, both ways of
	 * cancelling are on and the extra is fixed at 0.
	 */
	public static void makeAlert(Context context, int title, int content, int btnSure, int btnCancel,
			IClick listenerSure, IClick listenerCancel)
	{

		String btnSureStr = ResourcesUtil.getString(context, btnSure);
		String btnCancelStr = ResourcesUtil.getString(context, btnCancel);
		makeAlert(context, ResourcesUtil.getString(context, title), ResourcesUtil.getString(context, content),
				btnSureStr, -1, btnCancelStr, -1, listenerSure, listenerCancel, true, true, false, 0);

	}

	/**
	 * Identical to the previous overload except that token becomes the operatorId passed to both
	 * callbacks.
	 */
	public static void makeAlert(Context context, int title, int content, int btnSure, int btnCancel,
			IClick listenerSure, IClick listenerCancel, int token)
	{

		String btnSureStr = ResourcesUtil.getString(context, btnSure);
		String btnCancelStr = ResourcesUtil.getString(context, btnCancel);
		makeAlert(context, ResourcesUtil.getString(context, title), ResourcesUtil.getString(context, content),
				btnSureStr, -1, btnCancelStr, -1, listenerSure, listenerCancel, true, true, false, token);

	}

	/**
	 * Single-button alert: an empty negative label, a null cancel listener and cancelInvisible
	 * true remove the second button, and token reaches listenerSure as operatorId.
	 */
	public static void makeAlert(Context context, int title, int content, int btnSure, final IClick listenerSure, int token)
	{

		String btnSureStr = ResourcesUtil.getString(context, btnSure);
		makeAlert(context, ResourcesUtil.getString(context, title), ResourcesUtil.getString(context, content),
				btnSureStr, -1, "", -1, listenerSure, null, true, true, true, token);

	}

	/**
	 * String version of the single-button alert, with the same hidden negative button and token
	 * handling.
	 */
	public static void makeAlert(Context context, String title, String content, String btnSure,
			final IClick listenerSure, int token)
	{

		makeAlert(context, title, content, btnSure, -1, "", -1, listenerSure, null, true, true, true, token);
	}

	/**
	 * Passing -1 as the message id leaves the dialog's message unchanged; the dialog is not
	 * cancelable and layoutByAttr is false.
	 */
	public static void showLoadProgressDialog(Activity activity)
	{
		showProgressDialog(activity, -1, false);
	}

	/**
	 * Uses the network_loading message, is not cancelable and has layoutByAttr true.
	 */
	public static void showProgressDialog(Activity activity)
	{
		showProgressDialog(activity, R.string.network_loading, true);
	}

	/**
	 * Uses the network_loading message and is not cancelable; the caller picks layoutByAttr.
	 */
	public static void showProgressDialog(Activity activity, boolean layoutByAttr)
	{
		showProgressDialog(activity, R.string.network_loading, layoutByAttr);
	}

	/**
	 * Uses the network_loading message and takes both flags from the caller.
	 */
	public static void showProgressDialog(Activity activity, boolean canCancel, boolean layoutByAttr)
	{
		showProgressDialog(activity, R.string.network_loading, canCancel, layoutByAttr);

	}

	/**
	 * canCancel defaults to false.
	 */
	public static void showProgressDialog(Activity activity, int messageResId, boolean layoutByAttr)
	{
		showProgressDialog(activity, messageResId, false, layoutByAttr);
	}

	/**
	 * The cached dialog is reused only if it still exists and matches both canCancel and
	 * layoutByAttr (compared with isInit()); otherwise it is replaced. For example, a dialog
	 * cached as not cancelable, followed by a call with canCancel true, gets a new dialog rather
	 * than a changed one.
	 */
	public static void showProgressDialog(Activity activity, int messageResId, boolean canCancel, boolean layoutByAttr)
	{
		//根据传入的Activity和可取消属性，取对应的dialog
		WeakReference<LoadDataProgressDialog> cached = progressDlgs.get(activity);
		// A cleared weak value counts the same as having no cache entry.
		LoadDataProgressDialog progressDialog = cached == null ? null : cached.get();
		if (progressDialog == null ||
				(progressDialog.isCancelable() != canCancel) ||
				(progressDialog.isInit() != layoutByAttr))
		{
			// The old dialog is dismissed before it is replaced in the cache.
			if (progressDialog != null)
			{
				// runOnUiThread runs this at once when already on the UI thread and queues it
				// otherwise, so it runs before the show request below.
				activity.runOnUiThread(new ProgressDialogRunnable(progressDialog, false));
			}

			// The dialog is built on the calling thread; only show and dismiss go through
			// runOnUiThread.
			progressDialog = new LoadDataProgressDialog(activity, layoutByAttr);
			progressDialog.setCancelable(canCancel);
			progressDialog.setCanceledOnTouchOutside(true);
			// Keying by activity keeps at most one cached progress dialog per activity; put
			// overwrites the earlier entry.
			progressDlgs.put(activity, new WeakReference<LoadDataProgressDialog>(progressDialog));
		}

		// A negative id skips the message update and keeps whatever text the dialog already shows.
		if (messageResId >= 0)
		{
			progressDialog.setMessage(ResourcesUtil.getString(activity, messageResId));
		}

		// If the dialog is already showing, this request has no effect.
		activity.runOnUiThread(new ProgressDialogRunnable(progressDialog, true));
	}

	/**
	 * Carries one show or dismiss request into runOnUiThread; isShowing is checked when it runs,
	 * so a repeated request has no effect.
	 */
	private static class ProgressDialogRunnable implements Runnable
	{
		LoadDataProgressDialog	progressDialog;
		boolean					isShow;

		public ProgressDialogRunnable(LoadDataProgressDialog progressDialog, boolean isShow)
		{
			super();
			this.progressDialog = progressDialog;
			this.isShow = isShow;
		}

		public void run()
		{
			// A null dialog arrives from hideProgressDialog when the activity has no cached dialog
			// or its weak value was cleared.
			if (progressDialog == null)
			{
				return;
			}

			// show and startRotate run only for a dialog not already visible, so rotation starts
			// once each time it appears.
			if (isShow && !progressDialog.isShowing())
			{
				progressDialog.show();

				progressDialog.startRotate();
			}
			else if (!isShow && progressDialog.isShowing())
			{
				// Dismissing and stopRotate likewise run only for a dialog that is currently
				// showing.
				progressDialog.dismiss();

				progressDialog.stopRotate();
			}
		}

	}

	/**
	 * The dialog stays cached after hiding, so the next show for this activity reuses it while it
	 * has not been collected. With no cached dialog the runnable does nothing.
	 */
	public static void hideProgressDialog(Activity activity)
	{
		WeakReference<LoadDataProgressDialog> cached = progressDlgs.get(activity);
		LoadDataProgressDialog progressDialog = cached == null ? null : cached.get();
		activity.runOnUiThread(new ProgressDialogRunnable(progressDialog, false));
	}

	/**
	 * 根据布局文件，创建自定义对话框
	 */
	public static AlertDialog createDialog(Context context, int xmlId, int styleId, boolean canMove)
	{
		// Gravity defaults to Gravity.BOTTOM.
		return createDialog(context, xmlId, styleId, canMove, Gravity.BOTTOM);
	}

	/**
	 * Same steps as createDialog, but the width is a fixed 324 dp converted to pixels instead of
	 * MATCH_PARENT.
	 */
	public static AlertDialog createAbsoluteWidthDialog(Context context, int xmlId, int styleId, boolean canMove,
			int gravity)
	{
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		// show() runs before setContentView, so the layout goes into a dialog that is already
		// displayed and the returned dialog is visible.
		dialog.show();

		dialog.setContentView(xmlId);

		Window window = dialog.getWindow();
		if (canMove)
		{
			// With canMove, clearing FLAG_NOT_FOCUSABLE and FLAG_ALT_FOCUSABLE_IM lets views in
			// the dialog take focus and input-method input, and the soft keyboard is asked to stay
			// visible.
			window.clearFlags(
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}

		android.view.WindowManager.LayoutParams params = window.getAttributes();
		params.width = ScreenUtil.dip2px(324.0F, context);
		params.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = gravity;

		window.setAttributes(params);
		// styleId is used as the window animation style, not as a dialog theme.
		window.setWindowAnimations(styleId);
		return dialog;
	}

	/**
	 * Full-width dialog sized to its content, placed at the given gravity, with styleId as its
	 * window animation.
	 */
	public static AlertDialog createDialog(Context context, int xmlId, int styleId, boolean canMove, int gravity)
	{

		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();

		dialog.setContentView(xmlId);

		Window window = dialog.getWindow();
		if (canMove)
		{
			window.clearFlags(
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}

		android.view.WindowManager.LayoutParams params = window.getAttributes();
		params.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
		params.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = gravity;

		window.setAttributes(params);
		window.setWindowAnimations(styleId);
		return dialog;
	}

	/**
	 * Width is the display width minus padding dp converted to pixels. No gravity or animation is
	 * set here, so the window keeps its default placement.
	 */
	public static AlertDialog createDialogNormal(Context context, int xmlId, boolean canMove, int padding)
	{

		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		dialog.setContentView(xmlId);
		Window window = dialog.getWindow();
		if (canMove)
		{
			window.clearFlags(
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Point point = new Point();
		// getSize fills the point with the default display's size in pixels, and only x is used.
		wm.getDefaultDisplay().getSize(point);
		android.view.WindowManager.LayoutParams params = window.getAttributes();
		params.width = point.x - ScreenUtil.dip2px(padding, context);
		params.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
		return dialog;
	}

	//padding表示宽度百分比
	public static AlertDialog createDialogNormal(Context context, int xmlId, boolean canMove, float padding)
	{

		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		dialog.setContentView(xmlId);
		Window window = dialog.getWindow();
		if (canMove)
		{
			window.clearFlags(
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Point point = new Point();
		wm.getDefaultDisplay().getSize(point);
		android.view.WindowManager.LayoutParams params = window.getAttributes();
		// Here padding is a fraction of the display width: 0.8 on a 1080 px display gives (int)
		// 864.0 = 864 px, and the cast drops any fraction.
		params.width = (int) (point.x * padding);
		params.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
		return dialog;
	}

	public static AlertDialog createDialogNormal(Context context, int xmlId, boolean canMove)
	{
		// The literal 40 is an int, so this calls the overload that subtracts 40 dp, not the
		// fractional one.
		return createDialogNormal(context, xmlId, canMove, 40);
	}

	/**
	 * The window fills the screen in both directions, and no gravity or animation is applied.
	 */
	public static AlertDialog createDialogFull(Context context, int xmlId, boolean canMove)
	{

		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		dialog.setContentView(xmlId);
		Window window = dialog.getWindow();
		if (canMove)
		{
			window.clearFlags(
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
		android.view.WindowManager.LayoutParams params = window.getAttributes();
		params.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
		params.height = android.view.WindowManager.LayoutParams.MATCH_PARENT;

		window.setAttributes(params);
		return dialog;
	}
}
