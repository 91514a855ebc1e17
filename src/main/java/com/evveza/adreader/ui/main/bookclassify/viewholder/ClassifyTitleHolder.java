/*
 * Renders a section title row with the same adornment drawable on both sides. When flashing is
 * set, the background is tinted and an alpha animation fades it out twice, after which the plain
 * background is restored. Otherwise the plain background is set straight away.
 */
package com.evveza.adreader.ui.main.bookclassify.viewholder;

import android.app.Activity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

public class ClassifyTitleHolder extends BaseViewHolder {

    private TextView titleView;
    private ImageView leftAdorn;
    private ImageView rightAdorn;
    /**
     * The view whose background is tinted, animated and reset.
     */
    private View background;

    public ClassifyTitleHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View rootView, Activity activity) {

        super.instantiateUI(rootView, activity);

        titleView = rootView.findViewById(R.id.classify_item_title);
        leftAdorn = rootView.findViewById(R.id.classify_item_left_img);
        rightAdorn = rootView.findViewById(R.id.classify_item_right_img);
        background = rootView.findViewById(R.id.bg_v);

    }

    @Override
    public void renderView(Object obj, ViewHolderListener listener) {

        super.renderView(obj, listener);

        BookClassifyRenderObj renderObj = (BookClassifyRenderObj) obj;

        if (renderObj == null) {
            return;
        }

        titleView.setText(renderObj.title);
        // Both adornments get the same drawable on every render.
        leftAdorn.setImageResource(R.drawable.vector_classify_title_adorn);
        rightAdorn.setImageResource(R.drawable.vector_classify_title_adorn);

        // flashing is only read here, not cleared, so each render of a flagged object flashes
        // again.
        if (renderObj.flashing) {

            background.setBackgroundResource(R.drawable.bg_ffeeee_4dp);

            // Fades from opaque to transparent over 1000 ms; repeat count 1 means it runs twice,
            // about 2 seconds in all.
            final AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(1000);
            animation.setRepeatCount(1);

            // setAnimation attaches the animation to the view, and it runs as the view is drawn
            // rather than through a start call.
            background.setAnimation(animation);

            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // At the end the tint is swapped for the plain background, so the row does not
                    // keep the flash colour.
                    background.setBackgroundResource(R.drawable.bg_ffffff);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        } else {

            // Non-flashing rows get the plain background, so a recycled row does not keep a tint.
            background.setBackgroundResource(R.drawable.bg_ffffff);
        }
    }
}
