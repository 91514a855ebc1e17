package com.evveza.adreader.ui.teenager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.evveza.adreader.R;
import com.evveza.common.ClickUtil;
import com.evveza.common.io.FileManager;

import java.lang.reflect.Field;

import app.session.AppState;
import app.session.UserInfoHolder;
import com.evveza.adreader.activity.BookStorePageActivity;
import com.evveza.stub.server.AppServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.evveza.adreader.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Teenager mode password: the first entry goes on to a confirm screen carrying it; a confirm
 * entry that differs is refused and cleared, and nothing is opened; a matching one turns teen mode
 * on at the server and opens the store page.
 */
@RunWith(AppTestRunner.class)
public class TeenagerPasswordTest {

    @Test
    public void setThenConfirmMustMatch() throws Exception {
        Intent set = new Intent(RuntimeEnvironment.getApplication(), TeenagerPasswordActivity.class);
        set.putExtra("MODEL", TeenagerPasswordActivity.MODE_SET_PASSWORD);
        TeenagerPasswordActivity first = Robolectric.buildActivity(TeenagerPasswordActivity.class, set).setup().get();
        ((EditText) first.findViewById(R.id.edit_password)).setText("1234");
        allowClick();
        first.findViewById(R.id.bt_adolescent).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent confirm = shadowOf(first).getNextStartedActivity();
        assertEquals(TeenagerPasswordActivity.MODE_CONFIRM_PASSWORD, confirm.getIntExtra("MODEL", 0));
        assertEquals("1234", confirm.getStringExtra("PASSWORD"));

        TeenagerPasswordActivity second = Robolectric.buildActivity(TeenagerPasswordActivity.class, confirm).setup().get();
        EditText edit = second.findViewById(R.id.edit_password);
        edit.setText("1235");
        allowClick();
        second.findViewById(R.id.bt_adolescent).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", edit.getText().toString());
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void matchingConfirmOpensTeenMode() throws Exception {
        AppServerStub.start();
        try {
            Intent confirm = new Intent(RuntimeEnvironment.getApplication(), TeenagerPasswordActivity.class);
            confirm.putExtra("MODEL", TeenagerPasswordActivity.MODE_CONFIRM_PASSWORD);
            confirm.putExtra("PASSWORD", "1234");
            TeenagerPasswordActivity page = Robolectric.buildActivity(TeenagerPasswordActivity.class, confirm).setup().get();
            ((EditText) page.findViewById(R.id.edit_password)).setText("1234");
            allowClick();
            page.findViewById(R.id.bt_adolescent).performClick();
            for (int i = 0; i < 200 && AppState.instance.getRunningMode() != 3; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(3, AppState.instance.getRunningMode());
            assertEquals(BookStorePageActivity.class.getName(),
                    shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        } finally {
            AppServerStub.stop();
        }
    }

    @Test
    public void aTeenUserInNormalModeGetsTheTeenStorePage() {
        AppState.instance.setRunningMode(1);
        UserInfoHolder.INSTANCE.clearUserInfo();
        FileManager.writeUserInfoFile(RuntimeEnvironment.getApplication(), "{\"userId\":\"7\",\"isTeen\":true}");
        BookStorePageActivity page = Robolectric.buildActivity(BookStorePageActivity.class).setup().get();
        assertEquals(3, AppState.instance.getRunningMode());
        assertEquals(View.VISIBLE, page.findViewById(R.id.app_mode_title_root).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.normal_title_root).getVisibility());
    }

    /** The app drops a tap that follows another within its double-tap window (real time). */
    private static void allowClick() throws Exception {
        Field last = ClickUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }
}
