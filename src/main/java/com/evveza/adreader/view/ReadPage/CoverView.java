package com.evveza.adreader.view.ReadPage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evveza.adreader.R;
import com.evveza.adreader.core.common.StatisticsManager;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.util.ClickGuard;

import java.util.HashMap;

/**
 * 阅读界面中本书的封面
 */
public class CoverView extends RelativeLayout {

    /**
     * Inflates book_cover_for_reader, whose child IDs bindBook looks up.
     */
    public CoverView(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.book_cover_for_reader, this);
    }

    /**
     * Inflates nothing.
     */
    public CoverView(Context context) {
        super(context);
    }

    public void recycle(){
    }

    public void resetCover(){
    }

    private boolean dismissed;
    public void markDismissed(){
        dismissed = true;
    }

    /**
     * Only VISIBLE counts, so INVISIBLE and GONE both read as hidden.
     */
    public boolean isCoverVisible(){
        return getVisibility() == View.VISIBLE;
    }

    @Override
    public void bringToFront(){
        super.bringToFront();
        // statShown limits the report to one per instance, however often the cover is raised.
        if(!statShown){
            StatisticsManager.getInstance().reportEvent("12-19-1", "show", new HashMap<>());
            statShown = true;
        }
        if(dismissed){
            return;
        }
    }

    private boolean statShown;
    /**
     * 填充本书的信息
     */
    public void bindBook(BookShelfItem bookItem, int styleColor, int tColor, int fSize, boolean bParchment, boolean dModel){
        try {
            // The event is sent only for a non-null book. A null book then throws at getBookName,
            // and the catch below handles it.
            if (bookItem != null) {
                StatisticsManager.getInstance().reportEvent("12-26-2", "show", StatisticsManager.getInstance().buildBookParams(bookItem.getBookId(), "", ""));
            }

            // 获取基础组件
            TextView bookName = (TextView) findViewById(R.id.tv_bookname);
            TextView author = (TextView) findViewById(R.id.tv_book_author);
            TextView copyright = (TextView) findViewById(R.id.tv_copyright);
            TextView statement = (TextView) findViewById(R.id.tv_statement);
            bookName.setTextColor(tColor);
            author.setTextColor(tColor);
            copyright.setTextColor(tColor);
            statement.setTextColor(tColor);

            bookName.setText(bookItem.getBookName());
            author.setText(bookItem.getAuthor());

            // 判断是否羊皮纸样式
            RelativeLayout layout = (RelativeLayout) findViewById(R.id.rl_root);
            View bg = findViewById(R.id.rl_cover_bg);
            // Parchment uses a textured page with the cover background at 0.3 alpha. Otherwise the
            // page takes styleColor and the cover background stays fully opaque.
            if (bParchment) {
                layout.setBackgroundResource(R.drawable.parchment);
                bg.setBackgroundResource(R.drawable.cover_bg2);
                bg.setAlpha(0.3f);
            } else {
                bg.setAlpha(1.0f);
                layout.setBackgroundColor(styleColor);
                // 根据背景颜色选择封面背景
                String s2 = ClickGuard.toColorString(styleColor, getContext());
                // The colour string is matched against four preset themes. Any other value leaves
                // bg with whatever background it already had.
                switch (s2) {
                    case "fff5f5f5": // 普通
                        bg.setBackgroundResource(R.drawable.cover_bg3);
                        break;
                    case "ffceead3": // 护眼
                        bg.setBackgroundResource(R.drawable.cover_bg1);
                        break;
                    case "fff4e1e7": // 少女
                        bg.setBackgroundResource(R.drawable.cover_bg4);
                        break;
                    case "ff393431": // 暗黑
                        bg.setBackgroundResource(R.drawable.cover_bg5);
                        break;
                }
            }

            View maskIcon = findViewById(R.id.mask_icon);
            View maskCover = findViewById(R.id.mask_cover);
            // 夜间模式
            if (dModel) {
                maskIcon.setVisibility(VISIBLE);
                maskCover.setVisibility(VISIBLE);
                bg.setBackgroundResource(R.drawable.cover_bg_night);
            } else {
                maskIcon.setVisibility(View.GONE);
                maskCover.setVisibility(View.GONE);
            }

            String copyrightName = bookItem.getCopyrightName();
            if (copyrightName != null && copyrightName.length() > 0) {
                copyright.setText("本书由" + copyrightName + "授权进行电子制作和发行");
            } else {
                findViewById(R.id.rl_icon).setVisibility(GONE);
                findViewById(R.id.rl_copyright).setVisibility(GONE);
            }

            ImageView cover = (ImageView) findViewById(R.id.iv_cover);
            // 加载封面图片
            Glide.with(getContext()).load(bookItem.getBookCover()).placeholder(R.drawable.default_cover).into(cover);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
