/*
 * Fills the header of a book detail screen and picks a background color from the book cover.
 * onCreateView inflates the layout, onViewCreated caches its views, and update, which must come
 * after both, binds the name, the author line, the tag or mark icon and the optional rank row.
 * When a cover URL is given, Glide loads it and the loaded drawable is drawn into a bitmap.
 * Palette then extracts swatches, and the most populous one is compared with the fixed BG_COLOR
 * list through an HSV cone distance. The nearest entry, or null when no color can be found, goes
 * to OnColorPaletteCallback.
 */
package com.evveza.adreader.fragment.bookdetail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.palette.graphics.Palette;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.BookDetailActivity;
import app.rank.BookRank;
import com.evveza.adreader.util.CommonUtils;
import com.evveza.adreader.util.ClickGuard2;
import com.evveza.adreader.view.RoundImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BookDetailHeaderFragment extends Fragment {
    private static final String TAG = "BookDetailHeaderFragment";

    private RoundImageView bookPicView;
    private TextView mBookName;
    private TextView mBookAuthor;
    private ImageView mBookTag, mBookMark;

    private LinearLayout llRankRoot;
    private ImageView imgRank;
    private TextView tvRank;

    //支持的暗色背景
    private static String[] BG_COLOR = new String[]{
            "#6C0000",
            "#B44444",
            "#620051",
            "#B44485",
            "#090062",
            "#4E44B4",
            "#001A62",
            "#4471B4",
            "#005862",
            "#44A6B4",
            "#006221",
            "#44B444",
            "#623E00",
            "#B48A44",
            "#373737",
            "#939393"
    };
    /**
     * Inflates with attachToRoot false, since the fragment framework adds the returned view to the
     * container itself.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_detail_header, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // These fields stay null until this runs, and update uses them without checks, so update
        // must only be called once the view exists.
        bookPicView = view.findViewById(R.id.iv_book_pic);
        mBookName = view.findViewById(R.id.tv_book_name);
        mBookAuthor = view.findViewById(R.id.tv_book_author);
        mBookTag = view.findViewById(R.id.iv_tag);
        mBookMark = view.findViewById(R.id.iv_mark);
        llRankRoot = view.findViewById(R.id.ll_rank_root);
        imgRank = view.findViewById(R.id.img_rank);
        tvRank = view.findViewById(R.id.tv_rank);
    }
    public void update(final String bookName, final String author, final String info, final BookRank bookRank, final int price, final String bookPic,
                       final int copyPublishType, final int monthFlag, final String markedIcon
            , final OnColorPaletteCallback callback){
        // Everything that depends on the activity is skipped when the fragment is detached. The
        // text setup below is skipped as well, since it needs getActivity() and getString().
        final BookDetailActivity activity = null != getActivity() ? (BookDetailActivity) getActivity() : null;
        if (null != activity) {
            // With no cover URL the default cover is shown and the callback gets null at once,
            // before update returns.
            if (TextUtils.isEmpty(bookPic)) {
                // The request is bound to the application context, so it is not cleared with this
                // fragment's lifecycle, unlike the rank icon load further down.
                Glide.with(getActivity().getApplicationContext())
                        .load(R.drawable.cover_default_white)
                        .into(bookPicView);
                callback.onColorPalette(null);
            } else {
                // The same default cover serves as the placeholder while loading and as the error
                // image.
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.cover_default_white)
                        .error(R.drawable.cover_default_white);
                Glide.with(getActivity().getApplicationContext())
                        .load(bookPic).apply(options)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false lets Glide still put the error drawable into
                                // bookPicView, while the callback gets null so the caller can fall
                                // back.
                                callback.onColorPalette(null);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Palette needs a Bitmap, so the drawable is first rendered at its
                                // intrinsic size. Returning false further down lets Glide show the
                                // resource as usual while the palette runs.
                                Bitmap bitmap = drawableToBitmap(resource);
                                // generate works asynchronously, so the listener runs after
                                // onResourceReady has already returned.
                                Palette.from(bitmap)
                                        .generate(new Palette.PaletteAsyncListener() {
                                            @Override
                                            public void onGenerated(@Nullable Palette palette) {
                                                if (null != palette && !palette.getSwatches().isEmpty()) {
                                                    //1:取出数量最多的颜色
                                                    List<Palette.Swatch> list = new ArrayList<>(palette.getSwatches());
                                                    // Swatches are sorted by pixel count, largest first,
                                                    // so index 0 is the cover's dominant color. If the
                                                    // palette has no swatches, the else branch reports null.
                                                    Collections.sort(list, (p1, p2) -> p2.getPopulation() - p1.getPopulation());
                                                    // Only the RGB channels are kept; for example
                                                    // 0xFF336699 gives {51, 102, 153}.
                                                    int[] bookRGB = int2rgb(list.get(0).getRgb());
                                                    //2:选取暗色背景库里的相似度最高的颜色
                                                    List<BgColor> bgColorList = new ArrayList<>(BG_COLOR.length);
                                                    for (String bgColor : BG_COLOR) {
                                                        int[] bgColorRGB = hex2rgb(bgColor);
                                                        // Entries that fail to parse are left out, so
                                                        // bgColorList can be shorter than BG_COLOR.
                                                        if (null != bgColorRGB) {
                                                            //计算误差
                                                            float scale = 100f;
                                                            //30度
                                                            double angle = 0.5235987755982988;
                                                            float H = 180f;
                                                            // bX = 100·cos30° ≈ 86.6 is the cone height and bY =
                                                            // 100·sin30° = 50 is its base radius. Each color
                                                            // maps to x and y = V·S·50 at angle H, where
                                                            // dividing by 180 and multiplying by π turns degrees
                                                            // into radians, and z = 86.6·(1−V). Black therefore
                                                            // sits at the apex and bright saturated colors sit
                                                            // on the rim.
                                                            double bX = scale * Math.cos(angle);
                                                            double bY = scale * Math.sin(angle);

                                                            HSV h1 = new HSV(bookRGB);
                                                            HSV h2 = new HSV(bgColorRGB);

                                                            double x1 = h1.V * bY * h1.S * Math.cos(h1.H / H * Math.PI);
                                                            double y1 = h1.V * bY * h1.S * Math.sin(h1.H / H * Math.PI);
                                                            double z1 = bX * (1 - h1.V);
                                                            double x2 = h2.V * bY * h2.S * Math.cos(h2.H / H * Math.PI);
                                                            double y2 = h2.V * bY * h2.S * Math.sin(h2.H / H * Math.PI);
                                                            double z2 = bX * (1 - h2.V);

                                                            // This is the Euclidean distance in that cone. For
                                                            // example black (V=0) maps to (0, 0, 86.6) and pure
                                                            // red (H=0, S=1, V=1) maps to (50, 0, 0), so their
                                                            // distance is sqrt(2500 + 7500) = 100.
                                                            double distance = Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2) + (z1 - z2) * (z1 - z2));
                                                            bgColorList.add(new BgColor(bgColor, distance));
                                                        }
                                                    }
                                                    // Sorts by ascending distance. Collections.sort is
                                                    // stable, so on a tie the entry that comes earlier
                                                    // in BG_COLOR wins.
                                                    Collections.sort(bgColorList, (o1, o2) -> {
                                                        if (o1.hsvDistance == o2.hsvDistance) {
                                                            return 0;
                                                        } else {
                                                            return o1.hsvDistance < o2.hsvDistance ? -1 : 1;
                                                        }
                                                    });
                                                    // Index 0 is the candidate nearest to the cover's
                                                    // dominant color.
                                                    callback.onColorPalette(bgColorList.get(0).colorHex);
                                                } else {
                                                    callback.onColorPalette(null);
                                                }
                                            }
                                        });
                                return false;
                            }
                        })
                        .into(bookPicView);
            }
            boolean showTag = false;
            // When copyPublishType is 1 and monthFlag is not 1, the ic_xianmian icon shows for a
            // price of zero or below and ic_pay otherwise. monthFlag 1 on its own shows ic_vip,
            // and any other case hides the tag.
            if (copyPublishType == 1 && monthFlag != 1) {
                mBookTag.setVisibility(View.VISIBLE);
                if (price <= 0) {
                    mBookTag.setBackgroundResource(R.drawable.ic_xianmian);
                } else {
                    mBookTag.setBackgroundResource(R.drawable.ic_pay);
                }
                showTag = true;
            } else if (monthFlag == 1) {
                mBookTag.setVisibility(View.VISIBLE);
                mBookTag.setBackgroundResource(R.drawable.ic_vip);
                showTag = true;
            }else{
                mBookTag.setVisibility(View.GONE);
            }
            // The marked icon is only loaded when no tag was shown above.
            if (!showTag && !TextUtils.isEmpty(markedIcon)) {
                mBookMark.setVisibility(View.VISIBLE);
                try {
                    Glide.with(getContext().getApplicationContext()).load(markedIcon).placeholder(R.drawable.person_dujia).into(mBookMark);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (null == activity) {
            return;
        }

        mBookName.setText(bookName);
        // The author line is the author followed by the formatted info string. The formatted price
        // string is appended only when price is not zero.
        String bookAuthor = author + getString(R.string.book_detail_header_info4, info);
        if (price != 0) {
            bookAuthor = bookAuthor + getString(R.string.book_detail_header_info3, String.valueOf(price));
        }
        SpannableString spannableString = new SpannableString(bookAuthor);
        // Only the first author.length() characters are colored, which is exactly the author
        // prefix; the rest keeps the TextView's own color.
        spannableString.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.book_detail_author)),
                0, author.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mBookAuthor.setText(spannableString);

        // The rank row needs rankName, iconUrl and jumpUrl all to be non-empty. If any is missing,
        // the row is hidden and the name and author are laid out again to take its space.
        if (bookRank == null || TextUtils.isEmpty(bookRank.rankName) || TextUtils.isEmpty(bookRank.iconUrl) ||
                TextUtils.isEmpty(bookRank.jumpUrl)) {
            llRankRoot.setVisibility(View.GONE);
            int topMargin = getActivity().getResources().getDimensionPixelSize(R.dimen.margin_l);
            // The casts require both TextViews to sit directly in a LinearLayout. Weight 1 lets
            // the name take the leftover space, and bottom gravity with a matching bottom margin
            // keeps the author text at the lower edge.
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) mBookName.getLayoutParams();
            params1.topMargin = topMargin;
            params1.weight = 1;
            mBookName.setLayoutParams(params1);
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) mBookAuthor.getLayoutParams();
            params2.bottomMargin = topMargin;
            mBookAuthor.setLayoutParams(params2);
            mBookAuthor.setGravity(Gravity.BOTTOM);
        } else {
            if (null != activity) {
                // A show event is reported on every update call that displays the rank row.
                activity.bookDetailReport(BookDetailActivity.SITE_BOOK_RANK, BookDetailActivity.BI_ACTION_SHOW);
            }
            // This load is tied to the fragment, so Glide clears it with the fragment's lifecycle.
            Glide.with(this).load(bookRank.iconUrl).into(imgRank);
            tvRank.setText(bookRank.rankName);
            llRankRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that isFastClick flags are dropped before any reporting or navigation.
                    if (ClickGuard2.isFastClick()) {
                        return;
                    }
                    if (null != activity) {
                        activity.bookDetailReport(BookDetailActivity.SITE_BOOK_RANK, BookDetailActivity.BI_ACTION_CLICK);
                    }
                    // Navigates with the bookRank captured by this update call, not with any later
                    // one.
                    CommonUtils.jumpByUrl(getActivity(), bookRank.jumpUrl, "", "");
                }
            });
        }
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        // The bitmap takes the drawable's intrinsic size. A drawable that is not opaque gets
        // ARGB_8888 to keep its alpha, and an opaque one gets the smaller RGB_565.
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        Bitmap bitmap =Bitmap.createBitmap(w, h, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // The bounds must match the bitmap, or draw would paint using whatever bounds the drawable
        // already had.
        drawable.setBounds(0 , 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    private int getBookNameLineCount(TextView textView,String bookName) {
        TextPaint textPaint = textView.getPaint();
        int width = getResources().getDisplayMetrics().widthPixels;
        int padding = getResources().getDimensionPixelSize(R.dimen.margin_l) * 3;
        int coverWidth = getResources().getDimensionPixelOffset(R.dimen.book_detail_width);

        int mWidth = width - padding - coverWidth;
        StaticLayout staticLayout;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder builder = StaticLayout.Builder.obtain(bookName, 0, bookName.length(), textPaint, mWidth);
            builder.setAlignment(Layout.Alignment.ALIGN_NORMAL);
            builder.setLineSpacing(14, 1f);
            builder.setIncludePad(false);
            staticLayout = builder.build();
        } else {
            staticLayout = new StaticLayout(bookName, textPaint, mWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.4f, false);
        }
        return staticLayout.getLineCount();
    }

    /**
     * Receives the chosen BG_COLOR entry. It gets null when there is no cover URL, the load
     * failed, or the palette had no swatches.
     */
    public interface OnColorPaletteCallback{
        void onColorPalette(String bgColor);
    }

    /**
     * Drops the alpha byte and splits the low 24 bits into three 8-bit channels, red first.
     */
    private static int[] int2rgb(int colorInt){
        int[] rgb = new int[3];
        rgb[0] = (colorInt >> 16) & 0xFF;
        rgb[1] = (colorInt >> 8) & 0xFF;
        rgb[2] = colorInt & 0xFF;
        return rgb;
    }

    /**
     * Integer.decode reads a leading # as hex, so a "#RRGGBB" string parses to a value without
     * alpha. A malformed string is logged and null is returned, and the caller then skips that
     * entry.
     */
    private int[] hex2rgb(String hex){
        try{
            return int2rgb(Integer.decode(hex));
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Holds the output of Color.colorToHSV: H in degrees from 0 up to but not including 360, and S
     * and V from 0 to 1. Alpha is fixed at 255 because only the color channels feed the distance.
     */
    class HSV{
        float H;
        float S;
        float V;
        HSV(int[] rgb){
            float[] hsv = new float[3];
            Color.colorToHSV(Color.argb(255,rgb[0],rgb[1],rgb[2]),hsv);
            H = hsv[0];
            S = hsv[1];
            V = hsv[2];
        }
    }

    /**
     * Pairs a BG_COLOR entry with its cone distance to the cover color so that the candidates can
     * be sorted.
     */
    class BgColor{
        String colorHex;
        double hsvDistance;
        BgColor(String colorHex,double hsvDistance){
            this.colorHex = colorHex;
            this.hsvDistance = hsvDistance;
        }
    }

}
