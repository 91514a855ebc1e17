package com.evveza.adreader.view.banner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.evveza.adreader.AppTestRunner;

/**
 * The banner turns its pages on its own, from the last back to the first, tells its listener
 * which page shows, and keeps its indicator in step.
 */
@RunWith(AppTestRunner.class)
public class BannerPagerTest {

    private BannerPager pager;
    private BannerIndicator indicator;
    private final List<Integer> shown = new ArrayList<>();

    static class Pages extends BannerPager.BannerAdapter<BannerPager.BannerViewHolder2> {
        @Override
        public BannerPager.BannerViewHolder2 onCreateView(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new BannerPager.BannerViewHolder2(view);
        }

        @Override
        public void onBindViewHolder(BannerPager.BannerViewHolder2 holder, int position) {
            holder.bind("page " + position);
            ((TextView) holder.itemView).setText("page " + position);
        }

        @Override
        public int getItemCount() {
            return 3;
        }
    }

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        pager = new BannerPager(activity);
        indicator = new BannerIndicator(activity);
        pager.setLayoutManager(new BannerLayoutManager(activity));
        pager.setLayoutParams(new ViewGroup.LayoutParams(400, 200));
        activity.setContentView(pager);
        pager.setDelayTime(1000);
        pager.setBannerAdapter(new Pages());
        indicator.setIndicatorCount(3);
        pager.setOnPageSelectedListener(position -> {
            shown.add(position);
            indicator.setCurrentIndicator(position);
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void autoRunTurnsPagesAndWrapsToFirst() {
        pager.setAutoRun(true);
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        }
        assertEquals(List.of(1, 2, 0), shown);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, indicator.getCurrentIndicator());
    }

    @Test
    public void stoppedBannerStaysOnItsPage() {
        pager.setCurrentItem(2);
        pager.setAutoRun(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(List.of(2), shown);
        assertEquals(2, indicator.getCurrentIndicator());
    }

    @Test
    public void refreshShowsTheFirstPageAgain() {
        pager.setCurrentItem(2);
        pager.refresh();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(List.of(2, 0), shown);
    }

    @Test
    public void indicatorIgnoresPositionsOutsideItsDots() {
        indicator.setCurrentIndicator(1);
        indicator.setCurrentIndicator(7);
        assertEquals(1, indicator.getCurrentIndicator());
        indicator.setIndicatorCount(1);
        assertEquals(0, indicator.getCurrentIndicator());
    }
}
