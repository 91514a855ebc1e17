/*
 * Binds one font row. It picks the preview image for the font's index, colors the row for the
 * current reading skin, and shows either a selected state or a use, download or percent label. The
 * progress bar doubles as the row's button, and its tap goes through the adapter listener, which
 * must be a TypefaceListener, to either use or download the font. The selected font is not kept in
 * FontItem: it is read from the stored font type and compared with the row's index.
 */
package com.evveza.adreader.ui.read.typeface;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.util.DensityUtil;
import com.evveza.common.adapter.IBaseListener;
import com.evveza.common.adapter.RecyclerAdapter;
import com.evveza.data.conf.ReadSettingConf;

public class FontViewHolder extends RecyclerAdapter.ViewHolder<FontItem> {

    private final ImageView nameImage;
    private final ProgressBar progressBar;
    private final TextView stateText;
    private final ImageView selectedImage;

    /**
     * Shows the font's download size and is visible only for a font that is neither installed nor
     * selected.
     */
    private final TextView numText;
    private final View divider;

    public FontViewHolder(View view) {
        super(view);
        nameImage = view.findViewById(R.id.item_name_img);
        progressBar = view.findViewById(R.id.item_progressbar);
        stateText = view.findViewById(R.id.item_state_tv);
        selectedImage = view.findViewById(R.id.item_selected_img);
        numText = view.findViewById(R.id.item_num_tv);
        divider = view.findViewById(R.id.line);
    }

    /**
     * Runs on every bind of a recycled view, so visibilities are set in both the selected and
     * unselected branches rather than carried over from an earlier row. An index outside 0 to 4
     * leaves whatever image the recycled view already had.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onBind(FontItem item, int position, Context mContext, IBaseListener adapterListener) {
        // 字体图片
        switch (item.index) {
            case 0:
                nameImage.setImageResource(R.drawable.font_0);
                break;
            case 1:
                nameImage.setImageResource(R.drawable.font_1);
                break;
            case 2:
                nameImage.setImageResource(R.drawable.font_2);
                break;
            case 3:
                nameImage.setImageResource(R.drawable.font_3);
                break;
            case 4:
                nameImage.setImageResource(R.drawable.font_4);
                break;
        }

        // 皮肤配色
        int skin = ReadSettingManager.getInstance().getReadSettings().getSkin();

        int divideColor;
        int progressFgColor;
        int fontColor;
        int strokeColor;
        int selectImgColor;
        int numColor;

        // Skins 7 and 2 share one palette and skins 8 and 4 share another. Any unlisted skin
        // leaves every color at 0, which as an ARGB value is fully transparent.
        switch (skin) {
            // 护眼皮肤
            case 1: {
                divideColor = 0xFFD0DDC4;
                strokeColor = divideColor;
                progressFgColor = 0xFFC4D2F7;
                fontColor = 0xFF262C1F;
                selectImgColor = 0xFF5E941F;
                numColor = 0xFF80867A;
                break;
            }
            // 羊皮纸
            case 7:
            case 2: {
                divideColor = 0xFFE9E0CA;
                strokeColor = divideColor;
                progressFgColor = 0xFFEFE0BC;
                fontColor = 0xFF462E0C;
                selectImgColor = 0xFFED8700;
                numColor = 0xFF8B7652;
                break;
            }
            // 简约
            case 3: {
                divideColor = 0xFFE0E0E0;
                progressFgColor = 0xFFE0E0E0;
                fontColor = 0xFF222222;
                strokeColor = 0xFFD7D7D7;
                selectImgColor = 0xFFDE672A;
                numColor = 0xFF999999;
                break;
            }
            // 粉色
            case 8:
            case 4: {
                divideColor = 0xFFF6D5D1;
                strokeColor = divideColor;
                progressFgColor = divideColor;
                fontColor = 0xFF4D1A23;
                selectImgColor = 0xFFEE4F3B;
                numColor = 0xFFBF948E;
                break;
            }
            // 棕色
            case 5: {
                divideColor = 0xFF443F3C;
                strokeColor = divideColor;
                progressFgColor = 0xFF423A33;
                fontColor = 0xFFB4A79F;
                selectImgColor = 0xFFCE9C61;
                numColor = 0xFF68605B;
                break;
            }
            // 偏黑
            case 6: {
                divideColor = 0xFF2F2F2F;
                strokeColor = divideColor;
                progressFgColor = divideColor;
                fontColor = 0xFF707070;
                selectImgColor = 0xFF7E6457;
                numColor = 0xFF3A3A3A;
                break;
            }
            // 默认不设置颜色
            default: {
                divideColor = 0;
                strokeColor = 0;
                progressFgColor = 0;
                fontColor = 0;
                selectImgColor = 0;
                numColor = 0;
                break;
            }
        }

        // fix progress bar color
        LayerDrawable progressBarDrawable = (LayerDrawable) progressBar.getProgressDrawable();
        // Rebuilds the progress drawable in skin colors: the background layer's shape gets a 1dp
        // stroke and the progress layer's clipped shape gets the fill color. The casts require a
        // GradientDrawable background and a ClipDrawable that wraps a GradientDrawable. A layer
        // with any other id leaves its array slot null.
        Drawable[] drawableArray = new Drawable[progressBarDrawable.getNumberOfLayers()];
        for (int i = 0; i < progressBarDrawable.getNumberOfLayers(); i++) {
            switch (progressBarDrawable.getId(i)) {
                case android.R.id.background:
                    GradientDrawable gradientDrawable = (GradientDrawable) progressBarDrawable.getDrawable(i);
                    gradientDrawable.setStroke(DensityUtil.dipToPx(1.0f), strokeColor);
                    drawableArray[i] = gradientDrawable;
                    break;
                case android.R.id.progress:
                    ClipDrawable clipDrawable = (ClipDrawable) progressBarDrawable.getDrawable(i);
                    GradientDrawable progressFill = (GradientDrawable) clipDrawable.getDrawable();
                    progressFill.setColor(progressFgColor);
                    progressBarDrawable.setId(i, android.R.id.progress);
                    drawableArray[i] = clipDrawable;
                    break;
            }
        }
        // The new layer list assigns ids by position, which assumes the background is layer 0 and
        // the progress is layer 1 in the source drawable. ProgressBar finds the layer to clip to
        // the current value by its android.R.id.progress id.
        LayerDrawable layerDrawable = new LayerDrawable(drawableArray);
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.progress);
        progressBar.setProgressDrawable(layerDrawable);
        // A maximum of 100 matches FontItem.progress, which holds a percent.
        progressBar.setMax(100);

        // These tints are the unselected defaults; the selection block below sets the name image
        // tint again.
        nameImage.setImageTintList(ColorStateList.valueOf(fontColor));
        stateText.setTextColor(fontColor);
        selectedImage.setImageTintList(ColorStateList.valueOf(selectImgColor));
        numText.setTextColor(numColor);
        divider.setBackgroundColor(divideColor);

        // 处理选中和未选中的效果
        if (com.gallatec.multi.ConfigProvider.instance.get(ReadSettingConf.class).getFontType() == item.index) {
            // selected
            nameImage.setImageTintList(ColorStateList.valueOf(selectImgColor));
            // A selected row shows only the check image. The stored font type holds a row index,
            // so row 0 is the selected row whenever that value is 0.
            progressBar.setVisibility(View.INVISIBLE);
            stateText.setVisibility(View.INVISIBLE);
            numText.setVisibility(View.INVISIBLE);
            selectedImage.setVisibility(View.VISIBLE);
        } else {
            // unselected
            nameImage.setImageTintList(ColorStateList.valueOf(fontColor));
            progressBar.setVisibility(View.VISIBLE);
            stateText.setVisibility(View.VISIBLE);

            // An installed font offers use and hides its size. A missing font shows its size and
            // either the download label at progress 0 or the percent, so a progress of 37 shows as
            // 37%.
            if (item.installed) {
                numText.setVisibility(View.INVISIBLE);
                stateText.setText("使用");
            } else {
                numText.setVisibility(View.VISIBLE);
                numText.setText(item.sizeText);
                if (item.progress == 0) {
                    stateText.setText("下载");
                } else {
                    stateText.setText("" + item.progress + "%");
                }
            }
            // The factory and the download tick both reset progress to 0 when a font becomes
            // installed, so an installed row's bar is empty.
            progressBar.setProgress(item.progress);
            selectedImage.setVisibility(View.INVISIBLE);
        }

        // 如果是最后一项，不显示分割线
        TypefaceListener listener = (TypefaceListener) adapterListener;
        // Hides the divider under the last row. The cast throws if the adapter was built with a
        // listener that is not a TypefaceListener.
        if (position == listener.getItemCount() - 1) {
            divider.setVisibility(View.INVISIBLE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }

        // 设置列表项点击监听
        progressBar.setOnClickListener(view -> onItemClick(item, adapterListener, view));
    }

    /**
     * Chooses by the installed flag captured at bind time: installed fonts go to onItemUse, the
     * rest to onItemDownload. The click lambda is set again on each bind, so it refers to the
     * row's current item.
     */
    private static void onItemClick(FontItem item, IBaseListener adapterListener, View view) {
        if (item.installed) {
            // 点击使用该字体
            ((TypefaceListener)adapterListener).onItemUse(item.index);
        } else {
            // 点击下载该字体
            ((TypefaceListener)adapterListener).onItemDownload(item.index);
        }
    }

}
