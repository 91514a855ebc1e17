/*
 * Fills the book detail header from a BookDetailFull and reports UI events to the host activity
 * through PaletteCallback. The header covers the cover image, title, status, category, author,
 * rank row, corner mark and VIP tip. The host must implement PaletteCallback, which onAttach
 * checks, and setBookDetail should run after onViewCreated has looked up the views. Loading a
 * cover arms a 2.5 second fallback message that reports null; Glide's listener then cancels it and
 * either reports the preset color nearest the cover's dominant swatch or reports null on failure.
 * The vipFree flag from setVipFree picks the VIP tip text and decides whether tapping the VIP row
 * starts reading.
 */
package com.evveza.adreader.ui.bookdetail.bookdetail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.palette.graphics.Palette;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.evveza.adreader.R;
import com.evveza.adreader.bean.book.Book;
import com.evveza.adreader.bean.book.BookDetailFull;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.util.AppHelper;
import com.evveza.common.ClickUtil;
import imageloader.ImageLoadUtil;
import app.rank.BookRank;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BookDetailHeaderFragment extends Fragment {
    private static final String TAG = "BookDetailHeaderFragment";

    /**
     * Candidate header colors in "#rrggbb" form; extractPalette reports whichever of these sixteen
     * lies closest to the cover's dominant color, so a reported color is always one of these
     * strings.
     */
    private static String[] PALETTE_COLORS = {
            "#8f4e4e", "#806969", "#9c6451", "#866c63", "#544268", "#655d6e", "#4b667c", "#768693",
            "#47717d", "#61767c", "#355c42", "#526e5c", "#836d49", "#83765f", "#474242", "#6a6363"
    };

    private ImageView bookPicView, markView;
    private View bottomShadowView;
    private TextView bookNameView, bookStateView, classifyView, authorView, rankNumView, rankInfoView, vipTipsView;
    private View rankGroupView, vipGroupView;
    private PaletteCallback callback;
    BookDetailFull bookDetail;

    /**
     * Pairs a PALETTE_COLORS entry with its distance from the cover's dominant color, so the list
     * can be sorted ascending with compareHue and its first entry taken.
     */
    private static class ColorDistance {
        String color;
        double distance;

        ColorDistance(String color, double distance) {
            this.color = color;
            this.distance = distance;
        }
    }

    /**
     * HSV form of an RGB triple with alpha forced to 255: hue in degrees 0 to 360, saturation and
     * value in 0 to 1, as Color.colorToHSV produces them.
     */
    private static class HsvColor {
        float hue, saturation, value;

        HsvColor(int[] rgb) {
            float[] hsv = new float[3];
            Color.colorToHSV(Color.argb(255, rgb[0], rgb[1], rgb[2]), hsv);
            hue = hsv[0];
            saturation = hsv[1];
            value = hsv[2];
        }
    }

    // Falls back to no color if the cover palette isn't ready in time
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 is queued with a 2500 ms delay in loadBookPic and removed once a palette
            // or a load failure is handled, so this runs only if neither arrives in time.
            if (callback != null){
                callback.onColorChanged(null);
            }
        }
    };


    /**
     * Predicts how many lines the text wraps to in textView's paint by laying it out with
     * StaticLayout at the width beside the cover: screen width minus three margin_l gaps minus
     * book_detail_width. For example, a 1080 px screen with a 48 px margin and a 300 px cover
     * gives 1080 − 144 − 300 = 636 px. Each line adds 14 px of spacing at multiplier 1, without
     * font padding.
     */
    private int calculateLineCount(TextView textView, String text) {

        TextPaint textPaint = textView.getPaint();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int contentWidth = metrics.widthPixels   - 3 * getResources().getDimensionPixelSize(R.dimen.margin_l) - getResources().getDimensionPixelOffset(R.dimen.book_detail_width);
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, contentWidth);
        StaticLayout staticLayout = builder
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(14, 1)
                .setIncludePad(false)
                .build();
        return staticLayout.getLineCount();
    }





    /**
     * Asks the host to start reading only when vipFree is false; taps that ClickUtil treats as a
     * fast double click are ignored.
     */
    private void onVipGroupClick(View view){
        if (ClickUtil.isFastDoubleClick())return;

        if (!vipFree && callback != null){
            callback.onReadClick();
        }
    }

    private void onRankClick(BookRank rank, String fromCode, Book book, View view){
        if (ClickUtil.isFastDoubleClick())return;
        if (callback != null){

            String eventId;
            int code;
            // ACTION_CODE_14 is chosen only when subType is non-zero and subLink is non-empty,
            // otherwise ACTION_CODE_13. bindRankInfo makes the same choice for its show event, so
            // the two must stay in step.
            if (rank.subType != 0 && !TextUtils.isEmpty(rank.subLink)) {
                eventId = "11-1-" + BookDetailActivity.ACTION_CODE_14;
                code = BookDetailActivity.ACTION_CODE_14;
            }else {
                eventId = "11-1-" + BookDetailActivity.ACTION_CODE_13;
                code = BookDetailActivity.ACTION_CODE_13;
            }

            String from = BiLogEngine.getInstance().buildEventKey(fromCode, eventId, String.valueOf(book.getId()));
            callback.onBottomStateChange(code, BookDetailActivity.EVENT_CLICK);
            AppHelper.openLink(getActivity(), rank.jumpUrl, "", from);
        }
    }


    /**
     * Set through setVipFree; selects the tip text in bindVipTips and, when true, makes taps on
     * the VIP row do nothing.
     */
    private boolean vipFree;



    /**
     * Requires bookDetail, its Book and callback; if any is missing, nothing loads and no color is
     * reported. An empty cover URL shows the default cover rounded by 2 and reports null at once.
     */
    private void loadBookPic(){
        if (bookDetail == null || bookDetail.getBook() == null || callback == null)return;
        String pic = bookDetail.getBook().getBookPic();
        if (TextUtils.isEmpty(pic)) {
            ImageLoadUtil.loadResourceCenterCropRounded(this.bookPicView, R.drawable.default_cover, 2);
            callback.onColorChanged(null);
            return;
        }
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_cover)
                .error(R.drawable.default_cover);

        // The timer is armed before the activity check, so even when the fragment has no activity
        // and returns here, the handler still reports null after 2.5 s.
        handler.sendEmptyMessageDelayed(0, 2500);
        FragmentActivity activity = getActivity();
        if(activity == null)return;
        // GIF covers decode as ARGB_8888 and all others as RGB_565. Both listener callbacks return
        // false, so Glide still puts the drawable or the error image into bookPicView itself.
        Glide.with((Activity)activity)
                .load(pic)
                .format(!TextUtils.isEmpty(pic) && pic.endsWith(".gif") ? DecodeFormat.PREFER_ARGB_8888 : DecodeFormat.PREFER_RGB_565)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade()).listener(new RequestListener<Drawable>() {
                    // Integer.decode reads the "#" prefix as hex; a string it rejects yields null,
                    // and extractPalette skips that entry.
                    private int[] parseColor(String color) {
                        try {
                            return toRgb(Integer.decode(color));
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }
                    }

                    // Keeps the low 24 bits as {r, g, b} and drops alpha; for example, 0xFF336699
                    // becomes {51, 102, 153}.
                    private int[] toRgb(int color) {
                        return new int[]{(color >> 16) & 0xFF, (color >> 8) & 0xFF, (color >>  0) & 0xFF};
                    }

                    private double toRadians(float degrees) {
                        return (degrees / 180.0f) * Math.PI;
                    }

                    // Draws the drawable at its intrinsic size into a new bitmap for Palette. It
                    // uses ARGB_8888 unless the drawable reports itself fully opaque, in which
                    // case RGB_565 halves the memory.
                    private Bitmap toBitmap(Drawable drawable) {
                        int w = drawable.getIntrinsicWidth();
                        int h = drawable.getIntrinsicHeight();

                        Bitmap bitmap =
                                Bitmap.createBitmap(
                                        w,
                                        h,
                                        drawable.getOpacity() != PixelFormat.OPAQUE
                                                ? Bitmap.Config.ARGB_8888
                                                : Bitmap.Config.RGB_565);
                        Canvas canvas = new Canvas(bitmap);
                        drawable.setBounds(0, 0, w, h);
                        drawable.draw(canvas);
                        return bitmap;
                    }

                    // Sorts by descending population, so index 0 is the swatch covering the most
                    // pixels; populations are pixel counts, so the subtraction stays small.
                    private int compareSwatchPopulation(Palette.Swatch lhs, Palette.Swatch rhs) {
                        return rhs.getPopulation() - lhs.getPopulation();
                    }

                    // Orders by ascending distance, with equal distances as ties; it compares the
                    // full cone distance, not hue alone.
                    private int compareHue(ColorDistance lhs, ColorDistance rhs) {
                        if (Double.compare(lhs.distance, rhs.distance) == 0) {
                            return 0;
                        }
                        return lhs.distance < rhs.distance ? -1 : 1;
                    }

                    private void extractPalette(Palette palette) {
                        // Cancelling first keeps a still-pending fallback from later replacing
                        // this result with null.
                        handler.removeCallbacksAndMessages(null);

                        if (palette != null && !palette.getSwatches().isEmpty()) {
                            List<Palette.Swatch> swatches = new ArrayList<>(palette.getSwatches());
                            Collections.sort(swatches, (lhs, rhs) -> compareSwatchPopulation(lhs, rhs));
                            int color1[] = toRgb(swatches.get(0).getRgb());
                            List<ColorDistance> distances = new ArrayList<>(PALETTE_COLORS.length);
                            for (String color : PALETTE_COLORS) {
                                int color2[] = parseColor(color);
                                if (color2 != null) {
                                    // Calculate distance between color 1 and 2 (30 degree cone)
                                    double angle = 0.5235987755982988d;
                                    // Maps HSV into a cone: value 1 sits at the wide top (y = 0)
                                    // and value 0 at the apex (y ≈ 86.6), saturation times value
                                    // sets the radius up to 50, and hue sets the angle. For
                                    // example, black is y ≈ 86.6, u = v = 0, and fully saturated
                                    // bright red is y = 0, u = 50, v = 0, so their distance is
                                    // √(50² + 86.6²) = 100.
                                    double u_range = 100.0d * Math.cos(angle);
                                    double v_range = 100.0d * Math.sin(angle);

                                    HsvColor hsv1 = new HsvColor(color1);
                                    HsvColor hsv2 = new HsvColor(color2);

                                    double y1 = (1.0f - hsv1.value) * u_range;
                                    double u1 = hsv1.value * v_range * hsv1.saturation * Math.cos(toRadians(hsv1.hue));
                                    double v1 = hsv1.value * v_range * hsv1.saturation * Math.sin(toRadians(hsv1.hue));

                                    double y2 = u_range * (1.0f - hsv2.value);
                                    double u2 = hsv2.value * v_range * hsv2.saturation * Math.cos(toRadians(hsv2.hue));
                                    double v2 = hsv2.value * v_range * hsv2.saturation * Math.sin(toRadians(hsv2.hue));

                                    double distance = Math.sqrt(((u1 - u2) * (u1 - u2)) + ((v1 - v2) * (v1 - v2)) + ((y1 - y2) * (y1 - y2)));

                                    distances.add(new ColorDistance(color, distance));
                                }
                            }

                            // Index 0 is then the nearest preset; ties keep PALETTE_COLORS order
                            // because Collections.sort is stable.
                            Collections.sort(distances, (lhs, rhs) -> compareHue(lhs, rhs));
                            if (callback != null) {
                                callback.onColorChanged(distances.get(0).color);
                            }
                        } else if (callback != null) {
                            callback.onColorChanged(null);
                        }
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Cancels the fallback and reports null right away; returning false lets
                        // Glide show the error drawable.
                        handler.removeCallbacksAndMessages(null);
                        if (callback != null){
                            callback.onColorChanged(null);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        // The bottom shadow is made visible only here, once a real cover has
                        // loaded.
                        bottomShadowView.setVisibility(View.VISIBLE);

                        Bitmap bitmap = toBitmap(resource);
                        // Palette generates asynchronously and delivers to extractPalette on the
                        // main thread; the fallback timer stays armed until then.
                        Palette.from(bitmap).generate(palette -> extractPalette(palette));
                        return false;
                    }
                })
                .into(bookPicView);
    }

    /**
     * Picks one corner mark by priority: VIP-free first, then paid books (limit-free when the unit
     * price is 0 or less, pay otherwise), then original when an icon URL is set. It relies on
     * setBookDetail having checked bookDetail for null.
     */
    private void bindMarkIcon(){

        Book book = this.bookDetail.getBook();
        if (book == null){
            return;
        }

        int resId = 0;
        if (book.getIsVipFree() == 1){
            //vip
            resId = R.drawable.vector_book_mark_vip;
        }else if ( book.getIsFee() == 1) {
            if (book.getUnitCprice() <= 0) {
                resId = R.drawable.vector_book_mark_limit_free;
            } else {
                resId = R.drawable.vector_book_mark_pay;
            }
        }
        if (resId <= 0 && !TextUtils.isEmpty(book.getIconUrl())){
            //原创
            resId = R.drawable.vector_book_mark_original;
        }

        // resId stays 0 when no rule matches, and the mark is then hidden.
        markView.setVisibility(resId > 0 ? View.VISIBLE : View.GONE);
        markView.setImageResource(resId);
    }

    /**
     * Fills title, completion state (fullFlag 0 means not finished), category and author, then the
     * rank row. A missing rank or empty rank name hides the row and skips both the show event and
     * the click listener.
     */
    private void bindRankInfo(String fromCode){
        if (this.bookDetail == null || this.bookDetail.getBook() == null){
            return;
        }
        Book book = this.bookDetail.getBook();
        bookNameView.setText(book.getBookName());
        bookStateView.setText(getString(book.getFullFlag() == 0 ? R.string.book_detail_not_finish : R.string.book_detail_finish));
        classifyView.setText(book.getClassifySecondName());
        authorView.setText(book.getAuthorName());


        BookRank bookRank = this.bookDetail.bookRank;
        if (bookRank == null || TextUtils.isEmpty(bookRank.rankName)) {
            rankGroupView.setVisibility(View.GONE);
            return;
        }

        rankGroupView.setVisibility(View.VISIBLE);
        rankNumView.setText(String.valueOf(bookRank.rankNum));
        rankInfoView.setText(bookRank.rankName);

        if (callback != null){
            int code = bookRank.subType != 0 && !TextUtils.isEmpty(bookRank.subLink) ? BookDetailActivity.ACTION_CODE_14 : BookDetailActivity.ACTION_CODE_13;
            // Reports the rank row as shown, with the same code a later tap reports.
            callback.onBottomStateChange(code, BookDetailActivity.EVENT_SHOW);
        }
        rankGroupView.setOnClickListener(view -> onRankClick(bookRank, fromCode, book, view));
    }

    /**
     * The VIP row shows only for books with isVipFree == 1, which are reported as a read-button
     * show event; other books ask the host to readjust scrolling instead. setVipFree runs this
     * again, so these calls can repeat for one book.
     */
    private void bindVipTips(){
        if (bookDetail == null){
            return;
        }
        Book book = bookDetail.getBook();
        if (book == null) return;
        vipGroupView.setVisibility(book.getIsVipFree() == 1 ? View.VISIBLE : View.GONE);
        if (book.getIsVipFree() != 1){
            callback.onScrollAdjust();
        } else {
            if (callback != null){
                callback.onBottomStateChange(BookDetailActivity.ACTION_CLICK_READ, BookDetailActivity.EVENT_SHOW);
            }
        }
        // vipFree true shows vip_tips and false shows vip_free_read_tips; the text is set even
        // while the row is hidden.
        vipTipsView.setText(vipFree ? R.string.vip_tips : R.string.vip_free_read_tips);
    }

    /**
     * Stores the detail and then binds cover, rank, mark and VIP tip in that order. A null detail
     * is stored but leaves the current views as they were. Every bind writes to views looked up in
     * onViewCreated, so this must run after that.
     */
    public void setBookDetail(BookDetailFull bookDetail, String fromCode){
        this.bookDetail = bookDetail;
        if (bookDetail == null){
            return;
        }
        loadBookPic();
        bindRankInfo(fromCode);
        bindMarkIcon();
        bindVipTips();
    }


    /**
     * Rebinds only the VIP tip; until setBookDetail supplies a detail, this just records the flag.
     */
    public void setVipFree(boolean vipFree) {
        this.vipFree = vipFree;
        bindVipTips();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The host activity must implement PaletteCallback, or attaching fails with a
        // RuntimeException.
        if (context != null && context instanceof PaletteCallback) {
            callback = (PaletteCallback) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnColorPaletteCallback");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_detail_header, container, false);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // With the callback cleared, Glide, Palette or handler results that arrive after detach
        // are dropped by their null checks.
        if (callback != null) {
            callback = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        bookPicView = view.findViewById(R.id.iv_book_pic);
        bottomShadowView = view.findViewById(R.id.iv_bottom_shadow);
        markView = view.findViewById(R.id.iv_mark);
        bookNameView = view.findViewById(R.id.tv_book_name);
        bookStateView = view.findViewById(R.id.tv_book_state);
        classifyView = view.findViewById(R.id.tv_book_classify);
        authorView = view.findViewById(R.id.tv_book_author);
        rankNumView = view.findViewById(R.id.tv_rank_num);
        rankInfoView = view.findViewById(R.id.tv_rank_info);
        vipTipsView = view.findViewById(R.id.tv_vip_tips);
        rankGroupView = view.findViewById(R.id.cl_rank_group);
        vipGroupView = view.findViewById(R.id.cl_vip_group);
        // Only the VIP row gets its listener here; bindRankInfo attaches the rank row's listener
        // because it needs the rank.
        vipGroupView.setOnClickListener(view1 -> onVipGroupClick(view1));
    }

    /**
     * Implemented by the host activity. onColorChanged receives a PALETTE_COLORS entry or null,
     * and onBottomStateChange receives a BookDetailActivity action code with EVENT_SHOW or
     * EVENT_CLICK.
     */
    public interface PaletteCallback {

        void onBottomStateChange(int code, String event);

        void onReadClick();

        void onScrollAdjust();

        void onColorChanged(String color);
    }
}
