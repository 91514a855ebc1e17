package com.evveza.adreader.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.evveza.adreader.AppTestRunner;
import com.evveza.adreader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * A tab button of the bottom bar.
 */
@RunWith(AppTestRunner.class)
public class ToolBarTest {

    @Test
    public void aLocalIconTurnsABigImageTabBackToItsSmallIcon() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ToolBar tab = new ToolBar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.toolbar_displayMode, "1").build());
        tab.setImg(R.drawable.tool_bar_book_welfare_sel);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tool_bar_img).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.tool_bar_img_big).getVisibility());
    }
}
