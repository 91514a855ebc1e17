/*
 * Builds a modal privacy-consent dialog whose body text holds three tappable links and whose two
 * buttons report agree or decline through PrivacyAgreementListener.onResult. All setup runs in the
 * constructor, so the views exist before show; showDialog is the entry point and also blocks the
 * back key. A scroll listener toggles top and bottom covers based on the text height measured
 * after layout. Link taps call the listener without closing the dialog, while the buttons close it
 * and then report the answer.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.evveza.adreader.R;
import com.evveza.adreader.util.DensityUtil;
import com.evveza.common.ClickUtil;
import com.evveza.common.util.LanguageUtil;
import com.evveza.common.util.ScreenUtils;

public class PrivacyAgreementDlg extends Dialog {

    /**
     * The agreement text's height in pixels, 0 until the posted measurement runs. While it is 0,
     * the bottom-cover test is true for every scrollY of 0 or more.
     */
    private int textHeight = 0;

    public PrivacyAgreementDlg(Context context, PrivacyAgreementListener listener) {
        super(context, R.style.dialog);
        setContentView(getLayoutId());
        setCanceledOnTouchOutside(false);
        setDialogWidth();
        TextView textView = (TextView) findViewById(R.id.tv_user_agreement);
        textView.setOnClickListener(PrivacyAgreementDlg::onAgreementClick);
        findViewById(R.id.privacy_cancel).setOnClickListener(v -> onCancelClick(listener, v));
        findViewById(R.id.privacy_ok).setOnClickListener(v -> onOkClick(listener, v));

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The span offsets below index into this string after getRealStr. The resource must
        // therefore yield at least 35 chars, or setSpan throws IndexOutOfBoundsException, and
        // rewording it moves the links.
        builder.append(LanguageUtil.getRealStr(getContext().getResources().getString(R.string.user_agreement)));

        final int parseColor = Color.parseColor("#222222");
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onUserAgreementClick();
                }
            }
        };
        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onPrivacyPolicyClick();
                }
            }
        };
        ClickableSpan thirdPartySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onThirdPartyClick();
                }
            }
        };

        final ForegroundColorSpan userAgreementColorSpan = new ForegroundColorSpan(parseColor);
        final ForegroundColorSpan privacyPolicyColorSpan = new ForegroundColorSpan(parseColor);
        final ForegroundColorSpan thirdPartyColorSpan = new ForegroundColorSpan(parseColor);

        // Besides underlining, each of these spans sets the paint color to parseColor.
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
        final UnderlineSpan thirdPartyUnderlineSpan = new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                //设置文本颜色
                ds.setColor(parseColor);
            }
        };

        // Each link range, [9,15), [16,22) and [23,35), gets a clickable, a color and an underline
        // span. End offsets are exclusive, and EXCLUSIVE_EXCLUSIVE keeps text inserted at either
        // edge outside the span.
        builder.setSpan(userAgreementSpan, 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(privacyPolicySpan, 16, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(thirdPartySpan, 23, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.setSpan(userAgreementColorSpan, 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(privacyPolicyColorSpan, 16, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(thirdPartyColorSpan, 23, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.setSpan(userAgreementUnderlineSpan, 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(privacyPolicyUnderlineSpan, 16, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(thirdPartyUnderlineSpan, 23, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A transparent highlight stops a tapped link from flashing a background;
        // LinkMovementMethod is what routes taps to the ClickableSpans.
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setText(builder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        ImageView topCover = findViewById(R.id.iv_top_cover);
        ImageView bottomCover = findViewById(R.id.iv_bottom_cover);
        NestedScrollView contentContainer = findViewById(R.id.content_container);
        // Looks up the same id as textView, so textHeight measures the agreement text itself.
        TextView titleText = findViewById(R.id.tv_user_agreement);

        // The visible height used in the scroll test, converted from dp, while the 60-pixel
        // margins below are raw pixels.
        int topViewHeight = DensityUtil.dp2px(274.0F);

        //在布局完成后再获取文本高度
        titleText.post(new Runnable() {
            @Override
            public void run() {
                textHeight = titleText.getHeight();
            }
        });

        contentContainer.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Worked example: if dp2px(274) is 822 and textHeight is 2000, the threshold is
                // 2000 - 822 - 60 = 1118. The cover hides at scrollY 1119 and shows again at 1118
                // or below.
                if ((scrollY > textHeight - topViewHeight - 60)) {
                    //显示区域到文本结尾小于60，就不再显示底部遮罩
                    bottomCover.setVisibility(View.GONE);
                } else {
                    bottomCover.setVisibility(View.VISIBLE);
                }

                if (scrollY >= 60) {
                    //显示区域超过60，就显示顶部遮罩
                    topCover.setVisibility(View.VISIBLE);
                } else {
                    //显示区域小于60，就不显示顶部遮罩
                    topCover.setVisibility(View.GONE);
                }
            }
        });
    }

    private static void onAgreementClick(View v) {

    }

    private void onCancelClick(PrivacyAgreementListener listener, View view) {
        // With a null listener the tap is ignored entirely, so the dialog stays open.
        if (listener == null) {
            return;
        }
        // If ClickUtil.isFastDoubleClick reports true for this button's id, the tap is dropped and
        // nothing is reported.
        if (ClickUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        // Dismisses before reporting, so the listener runs while the dialog is already closing.
        dismiss();
        listener.onResult(false);
    }


    private void onOkClick(PrivacyAgreementListener listener, View view) {
        if (listener == null) {
            return;
        }
        if (ClickUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        dismiss();
        listener.onResult(true);
    }

    private void setDialogWidth() {
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Worked example: on a 1080 px screen where dp2px(100) is 300, the dialog is 780 px wide.
        lp.width = ScreenUtils.getScreenWidth(getContext()) - DensityUtil.dp2px(100.0F);
        getWindow().setAttributes(lp);
    }

    public static void showDialog(Context context, PrivacyAgreementListener listener) {
        Dialog dlg = new PrivacyAgreementDlg(context, listener);
        // Together with setCanceledOnTouchOutside(false), back presses and outside taps do
        // nothing, so only the buttons close the dialog.
        dlg.setCancelable(false);
        dlg.show();
    }

    /**
     * A subclass may return another layout, but it must contain every id the constructor looks up.
     * The override runs from the superclass constructor, before any subclass fields are set.
     */
    protected int getLayoutId() {
        return R.layout.dialog_privact_agremment;
    }

    /**
     * onResult fires once for each accepted button tap, after dismiss; the three link callbacks
     * leave the dialog open.
     */
    public interface PrivacyAgreementListener {
        void onUserAgreementClick();

        void onPrivacyPolicyClick();

        void onThirdPartyClick();

        void onResult(boolean agree);
    }
}
