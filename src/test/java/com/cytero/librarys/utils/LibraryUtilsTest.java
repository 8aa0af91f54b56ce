/*
 * Runs the library helpers against a real Robolectric activity. It opens DialogUtils dialogs,
 * clicks their buttons by view id, and checks what shows, what closes and which callbacks fire. It
 * also checks BgTool's icon font text and colours, plus the CalendarUtils and FileSizeUtil
 * formats, against fixed sample values.
 */
package com.cytero.librarys.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wondertek.cj_yun.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibraryUtilsTest {
    /**
     * A fresh, fully set-up activity for each test, used as the dialogs' context.
     */
    private Activity activity;
    /**
     * Callback names in the order the recorder's dialogs called them, checked in one assertion at
     * the end of the first test.
     */
    private final List<String> calls = new ArrayList<String>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The negative callback only records, so any dialog that closes on cancel closes by itself.
     * The positive callback records and dismisses the dialog itself.
     */
    private DialogUtils.OnAlertDialogListener recorder() {
        return new DialogUtils.OnAlertDialogListener() {
            @Override
            public void onNegativeClick(Dialog dialog, View view) {
                calls.add("negative");
            }

            @Override
            public void onPositiveClick(Dialog dialog, View view) {
                calls.add("positive");
                dialog.dismiss();
            }
        };
    }

    @Test
    public void alertDialogsCallBackAndCloseAsTheirListenerDecides() {
        Dialog alert = DialogUtils.getInstance(activity).createAlertDialog("标题", "内容", "好", "不", recorder());
        alert.show();
        assertEquals("内容", ((TextView) alert.findViewById(R.id.alertdialog_message)).getText().toString());
        // Adds "negative". The next assertion checks that this dialog leaves closing to the
        // listener.
        alert.findViewById(R.id.alertdialog_cancel).performClick();
        assertTrue("the listener alone decides on cancel", alert.isShowing());
        // Adds "positive", and the recorder's dismiss closes the dialog.
        alert.findViewById(R.id.alertdialog_certain).performClick();
        assertFalse(alert.isShowing());

        // A message of a single space counts as no message, and the single-button dialog has no
        // cancel button. With a null listener nothing is recorded.
        Dialog single = DialogUtils.getInstance(activity).createAlertDialogSingleButton("标题", " ", "知道了", null);
        single.show();
        assertEquals(View.GONE, single.findViewById(R.id.alertdialog_cancel).getVisibility());
        assertEquals(View.GONE, single.findViewById(R.id.alertdialog_message).getVisibility());
        single.findViewById(R.id.alertdialog_certain).performClick();
        assertFalse("without a listener the button closes it", single.isShowing());

        // Null texts are allowed here. The cancel click adds the third entry, "negative", and this
        // dialog closes even though the recorder does not dismiss it.
        Dialog fillet = DialogUtils.getInstance(activity).createFilletAlertDialog("删除?", null, null, recorder());
        fillet.show();
        fillet.findViewById(R.id.alertdialog_cancel).performClick();
        assertFalse("the fillet dialog always closes", fillet.isShowing());

        // A null message hides the message view. This dialog is never shown and adds no callback.
        Dialog progress = DialogUtils.getInstance(activity).createProgressDialog(null);
        assertEquals(View.GONE, progress.findViewById(R.id.progressdialog_message).getVisibility());
        assertEquals(new ArrayList<String>(java.util.Arrays.asList("negative", "positive", "negative")), calls);
    }

    @Test
    public void optionDialogsReportTheChosenIndex() {
        final List<Integer> chosen = new ArrayList<Integer>();
        DialogUtils.OnAlertDialogOptionListener listener = new DialogUtils.OnAlertDialogOptionListener() {
            @Override
            public void onClickOption(int which) {
                chosen.add(which);
            }
        };
        // False hides the cancel option. The dialog is not returned, so it is read from
        // Robolectric's record of the latest dialog shown.
        DialogUtils.getInstance(activity).showAlertDialogOption("拍照", "相册", false, listener);
        Dialog options = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, options.findViewById(R.id.alertdialog_option_cancel).getVisibility());
        // This option reports index 1 and closes the dialog, which makes the first entry of the
        // expected list.
        options.findViewById(R.id.alertdialog_option_two).performClick();
        assertFalse(options.isShowing());

        DialogUtils.getInstance(activity).createReportDialog(listener);
        // Clicking this report entry reports 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.geographical_attack_tv).performClick();

        // True hides the report row. The comment row's click then reports 2, giving 1, 2, 2 in
        // all.
        DialogUtils.getInstance(activity).createReportOrCommentDialog(true, listener);
        Dialog comment = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, comment.findViewById(R.id.report_ll).getVisibility());
        comment.findViewById(R.id.comment_ll).performClick();
        assertEquals(java.util.Arrays.asList(1, 2, 2), chosen);
    }

    @Test
    public void reportDialogCommitsOnlyWithContentAndPhone() {
        // A null listener is allowed. Commit is tested only through its enabled state and closing.
        DialogUtils.showReportDialog(activity, null);
        Dialog report = ShadowDialog.getLatestDialog();
        TextView commit = (TextView) report.findViewById(R.id.commit);
        ((EditText) report.findViewById(R.id.report_content_view)).setText("虚假信息");
        // Content alone keeps commit disabled. The phone number is also required.
        assertFalse(commit.isEnabled());
        ((EditText) report.findViewById(R.id.report_phone_view)).setText("13800000000");
        assertTrue(commit.isEnabled());
        commit.performClick();
        assertFalse(report.isShowing());
    }

    @Test
    public void bgToolSetsTheIconFontGlyphAndColour() {
        TextView view = new TextView(activity);
        // Sets the icon glyph string and colour, and a typeface other than the default, which
        // shows a custom font is applied.
        BgTool.setTextColorAndIcon(activity, view, R.string.txicon_sunny, R.color.color_999999, true);
        assertEquals(activity.getString(R.string.txicon_sunny), view.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.color_999999), view.getCurrentTextColor());
        Typeface typeface = view.getTypeface();
        assertNotNull(typeface);
        assertNotSame(Typeface.DEFAULT, typeface);
        assertNotNull(BgTool.getTypeFace(activity, false));

        // Text background icons are expected in white.
        BgTool.setTextBgIcon(activity, view, R.string.text_icon_comment_close);
        assertEquals(activity.getResources().getColor(R.color.color_ffffff), view.getCurrentTextColor());
    }

    @Test
    public void calendarAndFileSizeFormatting() {
        // The sample day is a Monday at 15:30:10. Month and day print without leading zeros, for
        // example "5月6日" and "5.6".
        Calendar day = new GregorianCalendar(2024, Calendar.MAY, 6, 15, 30, 10);
        assertEquals("5月6日", CalendarUtils.getMonthDayStr(activity, day));
        assertEquals("5.6", CalendarUtils.getMonthDayDotStr(activity, day));
        assertEquals("星期一", CalendarUtils.getWeekStr(activity, day));
        long[] bounds = CalendarUtils.getDayOfStartEndTimeStamp(day);
        // The day bounds are epoch seconds. The start is local midnight, and the end is 86399 s
        // later, which is 23:59:59 of the same day.
        assertEquals(new GregorianCalendar(2024, Calendar.MAY, 6).getTimeInMillis() / 1000, bounds[0]);
        assertEquals(bounds[0] + 86399, bounds[1]);
        // Checks that computing the bounds did not move the caller's calendar to midnight.
        assertEquals(15, day.get(Calendar.HOUR_OF_DAY));
        // Both times print as zero-padded 24-hour HH:mm, joined by " - ".
        assertEquals("08:05 - 09:30", CalendarUtils.getStartEndTimeStr(
                new GregorianCalendar(2024, 0, 1, 8, 5).getTimeInMillis() / 1000,
                new GregorianCalendar(2024, 0, 1, 9, 30).getTimeInMillis() / 1000));

        // With true, zero prints as "0KB", not in bytes.
        assertEquals("0KB", FileSizeUtil.formatFileSize(0, true));
        assertEquals("512B", FileSizeUtil.formatFileSize(512, false));
        // 1536 / 1024 = 1.5, so with false the fraction is kept.
        assertEquals("1.5KB", FileSizeUtil.formatFileSize(1536, false));
        // 2098152 / 1048576 is about 2.001. With true the fraction is dropped, giving "2MB".
        assertEquals("2MB", FileSizeUtil.formatFileSize(2 * 1048576 + 1000, true));
        // 1024³ bytes prints with the unit "G", not "GB".
        assertEquals("1G", FileSizeUtil.formatFileSize(1073741824L, true));
    }
}
