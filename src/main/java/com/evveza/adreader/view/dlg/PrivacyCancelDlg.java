/*
 * Builds a modal follow-up dialog with a fixed title, a body holding four tappable links and two
 * buttons that report a boolean through PrivacyCancelListener.onResult. Everything is set up in
 * the constructor; showDialog creates the dialog, blocks the back key and shows it. Link taps call
 * the listener and leave the dialog open. The body string is used as loaded from resources,
 * without passing through LanguageUtil.
 */
package com.evveza.adreader.view.dlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.util.DensityUtil;
import com.evveza.common.ClickUtil;
import com.evveza.common.util.ScreenUtils;
import com.evveza.common.util.Util;

public class PrivacyCancelDlg extends Dialog {

    public PrivacyCancelDlg(Context context, PrivacyCancelListener listener) {
        super(context, R.style.dialog);
        setContentView(getLayoutId());
        setCanceledOnTouchOutside(false);
        setDialogWidth();
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        // The title is set in code, replacing any title text in the layout.
        String tips = "温馨提示";
        tvTitle.setText(tips);
        TextView textView = (TextView) findViewById(R.id.tv_user_agreement);
        textView.setOnClickListener(PrivacyCancelDlg::onAgreementClick);
        // These listeners use the ids cancel and ok, so the layout must define both.
        findViewById(R.id.cancel).setOnClickListener(v -> onCancelClick(listener, v));
        findViewById(R.id.ok).setOnClickListener(v -> onOkClick(listener, v));

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The offsets are fixed indices into this resource string, which must be at least 82 chars
        // long or setSpan throws IndexOutOfBoundsException. Characters 31 to 76 carry no link.
        String content = getContext().getResources().getString(R.string.user_privacy_cancle_content);
        builder.append(content);

        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onPrivacyPolicyClick();
                }
            }
        };
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onUserAgreementClick();
                }
            }
        };
        ClickableSpan personalInfoSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onPersonalInfoClick();
                }
            }
        };
        ClickableSpan cancelNoticeSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onCancelNoticeClick();
                }
            }
        };
        // A single color shared by every color span and underline span below.
        final int parseColor = Color.parseColor("#222222");
        final ForegroundColorSpan userAgreementColorSpan = new ForegroundColorSpan(parseColor);
        final ForegroundColorSpan privacyPolicyColorSpan = new ForegroundColorSpan(parseColor);
        final ForegroundColorSpan personalInfoColorSpan = new ForegroundColorSpan(parseColor);
        final ForegroundColorSpan cancelNoticeColorSpan = new ForegroundColorSpan(parseColor);

        final UnderlineSpan userAgreementUnderlineSpan = new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                //设置文本颜色
                ds.setColor(parseColor);
            }
        };
        final UnderlineSpan privacyPolicyUnderlineSpan = new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                //设置文本颜色
                ds.setColor(parseColor);
            }
        };
        final UnderlineSpan personalInfoUnderlineSpan = new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                //设置文本颜色
                ds.setColor(parseColor);
            }
        };
        final UnderlineSpan cancelNoticeUnderlineSpan = new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                //设置文本颜色
                ds.setColor(parseColor);
            }
        };

        // The four link ranges, [5,11), [12,18), [19,31) and [76,82), each get a clickable, a
        // color and an underline span. Because the color and underline spans all use one color,
        // which variable lands on which range changes nothing on screen.
        builder.setSpan(privacyPolicySpan, 5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(userAgreementSpan, 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(personalInfoSpan, 19, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(cancelNoticeSpan, 76, 82, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.setSpan(userAgreementColorSpan, 5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(privacyPolicyColorSpan, 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(personalInfoColorSpan, 19, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(cancelNoticeColorSpan, 76, 82, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.setSpan(userAgreementUnderlineSpan, 5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(privacyPolicyUnderlineSpan, 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(personalInfoUnderlineSpan, 19, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(cancelNoticeUnderlineSpan, 76, 82, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A transparent highlight keeps a tapped link from flashing; LinkMovementMethod makes the
        // ClickableSpans receive taps.
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setText(builder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        // This screen width comes from Util.Size, while setDialogWidth uses ScreenUtils.
        int screenWidth = Util.Size.getScreenWidth();
        TextView okTv = findViewById(R.id.ok);
        // Worked example: with a 1080 px screen and dp2px(160) of 480, the ok button is 600 px
        // wide.
        okTv.setWidth(screenWidth - DensityUtil.dp2px(160.0F));

    }

    private static void onAgreementClick(View v) {

    }

    private void onCancelClick(PrivacyCancelListener listener, View view) {
        // A filtered quick tap leaves the dialog open for the answer; otherwise it closes, even
        // with no listener.
        if (ClickUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        dismiss();
        if (listener == null) {
            return;
        }
        listener.onResult(false);
    }

    private void onOkClick(PrivacyCancelListener listener, View view) {
        // Same order as onCancelClick: a filtered tap leaves the dialog open; otherwise the dialog
        // dismisses and then reports true if a listener exists.
        if (ClickUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        dismiss();
        if (listener == null) {
            return;
        }
        listener.onResult(true);
    }

    private void setDialogWidth() {
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The dialog is the screen width minus dp2px(100), applied by writing the attributes back
        // to the window.
        lp.width = ScreenUtils.getScreenWidth(getContext()) - DensityUtil.dp2px(100.0F);
        getWindow().setAttributes(lp);
    }

    public static void showDialog(Context context, PrivacyCancelListener listener) {
        Dialog dlg = new PrivacyCancelDlg(context, listener);
        // Together with setCanceledOnTouchOutside(false), only the two buttons can close the
        // dialog.
        dlg.setCancelable(false);
        dlg.show();
    }

    /**
     * A subclass layout must still contain tv_title, tv_user_agreement, cancel and ok. This is
     * called from the superclass constructor, before any subclass fields are set.
     */
    protected int getLayoutId() {
        return R.layout.dialog_privact_cancle;
    }

    /**
     * onResult comes after dismiss, with true from ok and false from cancel; the four link
     * callbacks leave the dialog open.
     */
    public interface PrivacyCancelListener {
        void onPrivacyPolicyClick();

        void onPersonalInfoClick();

        void onCancelNoticeClick();

        void onUserAgreementClick();

        void onResult(boolean agree);
    }
}
