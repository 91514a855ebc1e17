/*
 * Drives an eight-cell prize wheel. While the view is attached, a background thread swaps two
 * background images every 250 ms. startRaffle runs a second thread that sleeps on its own and
 * posts each tick to the UI thread, where the highlight moves one cell around the prizeItems ring.
 * The spin speeds up after the first lap; once stopAt is called it slows back to 200 ms and ends
 * on the target slot, calling GameFinishListener on the UI thread. bindPrizes fills the cells from
 * a config, and detaching clears the flags that keep both threads looping.
 */
package com.evveza.adreader.view.NewUserReffle;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.newUserRaffle.RaffleConfig;
import com.evveza.adreader.bean.newUserRaffle.RaffleResult;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.common.util.Util;

import java.util.List;

public class NewUserRaffleView extends FrameLayout {
    private RaffleResult raffleResult;
    /**
     * Ring of the eight prize cells; the tick loop, resetFocus and stopAt index into this array,
     * not into the layout ids.
     */
    private RaffleItemView[] prizeItems = new RaffleItemView[8];
    private ImageView bgImage1, bgImage2;
    private RaffleItemView prizeItem1;
    private RaffleItemView prizeItem2;
    private RaffleItemView prizeItem3;
    private RaffleItemView prizeItem4;
    private RaffleItemView prizeItem6;
    private RaffleItemView prizeItem7;
    private RaffleItemView prizeItem8;
    private RaffleItemView prizeItem9;

    public NewUserRaffleView(@NonNull Context context) {
        this(context, null);
    }

    public NewUserRaffleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewUserRaffleView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating first is required, because initViews looks up the children of the layout just
        // added to this view.
        View.inflate(context, R.layout.view_new_user_raffle, this);
        initViews();
    }

    private void initViews() {
        bgImage1 = findViewById(R.id.bg_1);
        bgImage2 = findViewById(R.id.bg_2);
        prizeItem1 = (RaffleItemView)findViewById(R.id.item1);
        prizeItem2 = (RaffleItemView)findViewById(R.id.item2);
        prizeItem3 = (RaffleItemView)findViewById(R.id.item3);
        prizeItem4 = (RaffleItemView)findViewById(R.id.item4);
        prizeItem6 = (RaffleItemView)findViewById(R.id.item6);
        prizeItem7 = (RaffleItemView)findViewById(R.id.item7);
        prizeItem8 = (RaffleItemView)findViewById(R.id.item8);
        prizeItem9 = (RaffleItemView)findViewById(R.id.item9);

        // Slot order of the ring is item4, item1, item2, item3, item6, item9, item8, item7, and
        // the highlight advances through slots 0 to 7 in this order.
        prizeItems[0] = prizeItem4;
        prizeItems[1] = prizeItem1;
        prizeItems[2] = prizeItem2;
        prizeItems[3] = prizeItem3;
        prizeItems[4] = prizeItem6;
        prizeItems[5] = prizeItem9;
        prizeItems[6] = prizeItem8;
        prizeItems[7] = prizeItem7;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Blinking restarts on every attach and is stopped through reset when the view is
        // detached.
        startBlinking();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the flags ends both worker loops after their current sleep; a tick already
        // posted sees raffling false and does nothing.
        reset();
        super.onDetachedFromWindow();
    }

    /**
     * Loop flags polled by the worker threads; clearing either flag lets its thread finish.
     */
    private boolean blinking = false;
    private boolean raffling = false;
    private void startBlinking() {
        blinking = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (blinking) {
                    try {
                        // One blink step every 250 ms; an interrupt is only printed and the loop
                        // carries on.
                        Thread.sleep(250);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // Exactly one of the two backgrounds is shown at a time, flipped on
                            // each tick.
                            if (bgImage1 != null && bgImage2 != null) {
                                if (bgImage1.getVisibility() == View.VISIBLE) {
                                    bgImage1.setVisibility(View.GONE);
                                    bgImage2.setVisibility(View.VISIBLE);
                                } else {
                                    bgImage1.setVisibility(View.VISIBLE);
                                    bgImage2.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private void reset() {
        blinking = false;
        raffling = false;
        // Cleared so that a later startRaffle does not begin in the slowing-down phase.
        stopRequested = false;
    }

    public RaffleResult getRaffleResult() {
        return raffleResult;
    }

    public boolean isRaffling() {
        return raffling;
    }

    public void resetFocus() {
        if (prizeItems != null && prizeItems.length > 0) {
            for (RaffleItemView item : prizeItems) {
                // Every slot is unfocused, including the one the last spin stopped on.
                item.setFocus(false);
            }
        }
    }

    public void bindPrizes(RaffleConfig config, Activity activity) {
        if (config == null) {
            return;
        }
        try {
            List<RaffleConfig.PrizeListBean> prizeList = config.getPrizeList();
            // Anything other than exactly eight prizes leaves the cells unchanged, because each
            // prize is placed by a fixed index.
            if (prizeList == null || prizeList.size() != 8) {
                return;
            }

            // Looks the views up again if the references are not set yet.
            if (prizeItem1 == null) {
                initViews();
            }
            // Prize i lands in ring slot (i + 1) mod 8; for example prize 7 goes to item4 (slot 0)
            // and prize 0 to item1 (slot 1).
            prizeItem1.setPrize(prizeList.get(0), activity);
            prizeItem2.setPrize(prizeList.get(1), activity);
            prizeItem3.setPrize(prizeList.get(2), activity);
            prizeItem4.setPrize(prizeList.get(7), activity);
            prizeItem6.setPrize(prizeList.get(3), activity);
            prizeItem7.setPrize(prizeList.get(6), activity);
            prizeItem8.setPrize(prizeList.get(5), activity);
            prizeItem9.setPrize(prizeList.get(4), activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * currentIndex is the highlighted slot and carries over between raffles. tickCount counts
     * every getInterruptTime call and is not reset by startRaffle. interval is the current tick
     * delay in ms.
     */
    private int currentIndex = 0;
    private int tickCount = 0;
    private int targetIndex = 0;
    private boolean stopRequested = false;
    private int interval = 200;
    private long spinDuration = 3500;
    public void startRaffle(GameFinishListener listener) {
        // Without a network connection a toast is shown and the spin never starts, so the listener
        // is not called.
        if (!Util.Network.isConnected()) {
            ToastHelper.showToast(getContext(), "当前无网络，请稍后再试", Toast.LENGTH_SHORT);
            return;
        }
        raffling = true;
        stopRequested = false;
        // Every spin starts at the slowest speed of 200 ms per tick.
        interval = 200;

        long startTime = System.currentTimeMillis();

        new Thread(new Runnable() {
            @Override
            public void run() {
                while (raffling) {
                    try {
                        // The delay is worked out on the worker thread before each tick, so speed
                        // changes take effect on the next sleep.
                        Thread.sleep(getInterruptTime());
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again on the UI thread, because a finish or a detach can
                            // happen between posting the tick and running it.
                            if (!raffling) {
                                return;
                            }
                            // The highlight advances with wrap-around, e.g. from slot 7 back to
                            // slot 0, and the old slot is unfocused before the new one is focused.
                            int oldIndex = currentIndex++;
                            if (currentIndex >= prizeItems.length) {
                                currentIndex = 0;
                            }

                            prizeItems[oldIndex].setFocus(false);
                            prizeItems[currentIndex].setFocus(true);

                            // 判断是否结束
                            if (stopRequested && (interval == 200) && targetIndex == currentIndex) {
                                raffling = false;
                                listener.gameFinish();
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Before stopAt, the delay drops 10 ms per tick once tickCount reaches 8, going 200, 190, and
     * so on down to the 67 floor. After stopAt it rises 10 ms per tick, e.g. 67, 77 … 197, then
     * 207 clamped to 200, which takes 14 ticks.
     */
    private long getInterruptTime() {
        tickCount++;
        if (stopRequested) {
            interval += 10;
            if (interval > MAX_INTERVAL) {
                interval = MAX_INTERVAL;
            }
        } else {
            // loopCount is the number of full laps counted so far; speeding up begins from the
            // first tick after a lap.
            int loopCount = tickCount / prizeItems.length;
            if (loopCount > 0) {
                interval -= 10;
            }
            if (interval < MIN_INTERVAL) {
                interval = MIN_INTERVAL;
            }
        }
        return interval;
    }

    public void setRaffleResult(RaffleResult raffleResult) {
        this.raffleResult = raffleResult;
    }

    /**
     * 提前指定停止位置
     * @param index 0~7
     */
    public void stopAt(int index) {
        // Negative indexes are ignored and the wheel keeps spinning.
        if (index < 0) {
            return;
        }
        targetIndex = index;
        // Slowing down starts with the next getInterruptTime call; the spin stops only if the
        // index matches a slot from 0 to 7.
        stopRequested = true;
    }

    /**
     * Limits on the tick delay in ms: 67 is the fastest and 200 is both the starting speed and the
     * stopping speed.
     */
    private static final int MIN_INTERVAL = 67;
    private static final int MAX_INTERVAL = 200;

    public interface GameFinishListener{
        void gameFinish();
    }
}
