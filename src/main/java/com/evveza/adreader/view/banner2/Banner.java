package com.evveza.adreader.view.banner2;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.adreader.view.banner.BannerLayoutManager;
import com.evveza.adreader.view.banner.BannerPager;

/**
 * The feed's banner: a sideways {@link BannerPager} that takes any RecyclerView adapter and whose
 * page interval is set in a chain (setLoopTime / setInterval, in ms).
 */
public class Banner extends BannerPager {

    public Banner(@NonNull Context context) {
        this(context, null);
    }

    public Banner(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new BannerLayoutManager(context));
    }

    public Banner setLoopTime(long loopTime) {
        setDelayTime((int) loopTime);
        return this;
    }

    public Banner setInterval(long interval) {
        return setLoopTime(interval);
    }
}
