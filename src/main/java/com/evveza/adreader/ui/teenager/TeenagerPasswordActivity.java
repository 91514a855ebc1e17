/*
 * One screen serves five password steps, chosen by the MODEL extra: setting a four-character
 * password, confirming it, closing teen mode, and unlocking reading after a time limit or at
 * night. The set step launches a second instance in confirm mode that carries the typed password,
 * and the confirm step sends the open request. The close and unlock steps send their own requests
 * through UserApi and handle the replies on the UI thread. Screens are chained by hash codes: each
 * instance keeps the hash of the screen that started it as preHash and, on success, posts an
 * IndexEvent with it, so each earlier screen finishes and relays the event. The two lock modes
 * hide the back image and ignore the system back key.
 */
package com.evveza.adreader.ui.teenager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.BookStorePageActivity;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.service.event.CodeEvent;
import com.evveza.adreader.service.event.IndexEvent;
import com.evveza.adreader.service.speech.SpeechService;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYHandler;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.ui.recycle.inter.OnTimeClickListener;
import com.evveza.common.util.KeyboardUtil;
import com.evveza.common.util.Util;

import java.util.HashMap;

import app.session.AppState;
import app.session.UserInfoHolder;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeenagerPasswordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Values passed in the MODEL extra. updateViewsForMode and onClick branch on them; any other
     * value leaves the layout's default texts, and the confirm button then does nothing beyond the
     * network check.
     */
    public static final int MODE_SET_PASSWORD = 1;
    public static final int MODE_CONFIRM_PASSWORD = 2;
    public static final int MODE_CLOSE_TEEN = 3;
    public static final int MODE_UNLOCK_READ = 4;
    public static final int MODE_NIGHT_LOCK = 5;

    private static final String KEY_MODEL = "MODEL";
    private static final String KEY_PASSWORD = "PASSWORD";
    private static final String KEY_HASH = "HASH";

    private TextView adolescentTitle;
    private View backButton;
    private TextView contentText;
    private EditText passwordEdit;
    private TextView confirmButton;
    private View appealLayout;
    private TextView appealText;

    /**
     * Stays set-password when the intent has no MODEL extra.
     */
    private int mode = MODE_SET_PASSWORD;
    private String expectedPassword; // 仅在MODE_CONFIRM_PASSWORD模式下使用
    /**
     * Hash of the screen to notify on success. With 0, every post of IndexEvent(preHash) is
     * skipped.
     */
    private int preHash = 0;
    /**
     * This instance's hash. It is given to the confirm screen this one launches, so that screen
     * can finish this one.
     */
    private int selfHash = 0;


    private void showKeyboard() {
        KeyboardUtil.Companion.showKeyBoard(passwordEdit);
    }

    /**
     * Opens the screen in the given mode without a HASH extra, so a new instance gets preHash 0
     * and notifies no one on success. FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance
     * in the task forward instead of creating one; onCreate does not run for that instance, so its
     * mode is not read again.
     */
    public static void startSetPassword(Context context, int mode) {
        if (context == null) {
            return;
        }

        final Intent starter = new Intent(context, TeenagerPasswordActivity.class);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        starter.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        starter.putExtra(KEY_MODEL, mode);
        context.startActivity(starter);
    }

    /**
     * General entry that takes a mode plus the caller's hash, as TeenagerActivity passes its
     * instanceHash.
     */
    public static void start(Context context, int model, int preHash) {
        if (context == null) {
            return;
        }

        final Intent starter = new Intent(context, TeenagerPasswordActivity.class);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        starter.putExtra(KEY_MODEL, model);
        starter.putExtra(KEY_HASH, preHash);
        context.startActivity(starter);
    }

    /**
     * Starts the confirm step with the first entry in the PASSWORD extra; onClick compares the
     * second entry against it.
     */
    public static void startConfirmPassword(Context context, String expectedPassword, int preHash) {
        if (context == null) {
            return;
        }

        final Intent starter = new Intent(context, TeenagerPasswordActivity.class);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        starter.putExtra(KEY_MODEL, MODE_CONFIRM_PASSWORD);
        starter.putExtra(KEY_PASSWORD, expectedPassword);
        starter.putExtra(KEY_HASH, preHash);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adolescent_password);
        // Fixed for the life of this instance, so events addressed to it keep matching until it
        // finishes.
        selfHash = hashCode();
        mode = getIntent().getIntExtra(KEY_MODEL, MODE_SET_PASSWORD);
        preHash = getIntent().getIntExtra(KEY_HASH, 0);
        // Read only in confirm mode; in every other mode expectedPassword stays null.
        if (mode == MODE_CONFIRM_PASSWORD) {
            expectedPassword = getIntent().getStringExtra(KEY_PASSWORD);
        }

        initViews();
        // Only the two lock modes log a show event when the screen is created.
        if (mode == MODE_UNLOCK_READ) {
            BiLogEngine.getInstance().trackEvent("61-4-3", "show", new HashMap<>());
        } else if (mode == MODE_NIGHT_LOCK) {
            BiLogEngine.getInstance().trackEvent("61-4-1", "show", new HashMap<>());
        }
    }

    public void initViews() {
        appealText = findViewById(R.id.text_appeal);
        appealText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        adolescentTitle = findViewById(R.id.text_adolescent);
        contentText = findViewById(R.id.text_content);
        passwordEdit = findViewById(R.id.edit_password);
        confirmButton = findViewById(R.id.bt_adolescent);
        // Clicks on the confirm button pass through OnTimeClickListener with 1500 before reaching
        // onClick, which also returns early when ClickUtil.isFastDoubleClick() is true.
        confirmButton.setOnClickListener(new OnTimeClickListener(1500) {
            @Override
            public void onTimeClick(View view) {
                TeenagerPasswordActivity.this.onClick(confirmButton);
            }
        });
        appealLayout = findViewById(R.id.ll_appeal);
        appealLayout.setOnClickListener(this);
        backButton = findViewById(R.id.image_back);
        backButton.setOnClickListener(this);
        if ((mode == MODE_UNLOCK_READ) || mode == MODE_NIGHT_LOCK) {
            // 阅读时间已达到或到特定时间段隐藏后退按钮
            backButton.setVisibility(View.GONE);
        } else {
            backButton.setVisibility(View.VISIBLE);
        }
        // Runs after backButton is assigned, because the lock-mode branches set its visibility.
        updateViewsForMode();

        // 禁用确认按钮
        confirmButton.setEnabled(false);

        // 添加输入监听
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 不需要实现
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 不需要实现
            }

            // Because the check runs after every edit, clearing the field after a failed attempt
            // disables the button again.
            @Override
            public void afterTextChanged(Editable s) {
                // 当输入达到4位时启用确认按钮
                confirmButton.setEnabled(s.length() == 4);
            }
        });

        // Asks for the keyboard 300 ms later on the field's message queue, not at once during
        // onCreate.
        passwordEdit.postDelayed(this::showKeyboard, 300);
    }

    /**
     * Sets the title, description, button label and appeal-link visibility for each mode. The
     * appeal link shows in close and both lock modes, which need the existing password, and is
     * hidden while a new password is being set or confirmed.
     */
    public void updateViewsForMode() {
        if (mode == MODE_SET_PASSWORD) {
            adolescentTitle.setText("输入密码");
            contentText.setText("启动青少年模式，需先设置密码，\n用于关闭青少年模式");
            confirmButton.setText("下一步");
            appealLayout.setVisibility(View.GONE);
        } else if (mode == MODE_CONFIRM_PASSWORD) {
            adolescentTitle.setText("确认密码");
            contentText.setText("密码确认后开启青少年模式");
            confirmButton.setText("开启青少年模式");
            appealLayout.setVisibility(View.GONE);
        } else if (mode == MODE_CLOSE_TEEN) {
            adolescentTitle.setText("输入密码");
            contentText.setText("确认密码后即可关闭青少年模式");
            confirmButton.setText("确定");
            appealLayout.setVisibility(View.VISIBLE);
        } else if (mode == MODE_UNLOCK_READ) {
            adolescentTitle.setText("输入密码");
            contentText.setText("阅读超过40分钟，解锁后可继续阅读");
            confirmButton.setText("确定");
            appealLayout.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
        } else if (mode == MODE_NIGHT_LOCK) {
            adolescentTitle.setText("输入密码");
            contentText.setText("夜间会自动锁定，解锁后可继续阅读");
            confirmButton.setText("确定");
            appealLayout.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Also guards the back image and the appeal link, since all clicks share this method.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.bt_adolescent) {
            // Runs in every mode, including set, which only starts the confirm screen and sends
            // nothing itself.
            if (!Util.Network.isConnected()) {
                ToastHelper.showToast(v.getContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT);
                return;
            }
            // Trimmed before use, so leading and trailing spaces never reach the comparison or the
            // server.
            String password = passwordEdit.getText().toString().trim();
            if (mode == MODE_SET_PASSWORD) {
                // This screen stays open underneath. Example: TeenagerActivity with hash A starts
                // this instance B with preHash A; B starts confirm screen C with preHash B. C's
                // success posts B, so B finishes and posts A, and then A finishes.
                TeenagerPasswordActivity.startConfirmPassword(this, password, selfHash);
            } else if (mode == MODE_CONFIRM_PASSWORD) {
                // 验证密码一致性
                if (!password.equals(expectedPassword)) {
                    ToastHelper.showToast(v.getContext(), "密码不一致，请重新输入", Toast.LENGTH_SHORT);
                    // Clearing the field also disables the confirm button through the text
                    // watcher.
                    passwordEdit.setText("");
                } else {
                    // 密码确认成功，开启青少年模式
                    submitOpenTeen(password);
                }
            } else if (mode == MODE_CLOSE_TEEN) {
                // 关闭青少年模式
                submitCloseTeen(password);
            } else if (mode == MODE_NIGHT_LOCK || mode == MODE_UNLOCK_READ) {
                // Both lock modes send the same unlock request; handleUnlockResponse tells them
                // apart by mode.
                submitUnlockTeen(password);
            }
        } else if (id == R.id.image_back) {
            finish();
        } else if (id == R.id.ll_appeal) {
            // The appeal screen opens on top. Nothing here finishes this screen, so in lock modes
            // it is still behind when the appeal screen closes.
            startActivity(new Intent(v.getContext(), AppealActivity.class));
        }
    }

    public void submitCloseTeen(String password) {
        // The reply is passed to YYHandler.runOnUi before handling, because the handler changes
        // views and finishes or starts activities.
        UserApi.instance().closeTeen(this, UserInfoHolder.INSTANCE.getUserInfo().userId, password, new ApiListener() {
            private void handleCloseResponse(ApiResponse apiResponse) {
                // Code 0 is success; any other code keeps the screen open for another try.
                if (apiResponse.getCode() == 0) {
                    // Setting the running mode to 1 means TeenagerActivity's check against 3 is
                    // false the next time it is created.
                    AppState.instance.setRunningMode(1);
                    if (preHash != 0) {
                        // Finishes the TeenagerActivity that started this close step, which then
                        // relays to its own preHash.
                        EventBus.getDefault().post(new IndexEvent(preHash));
                    }
                    ToastHelper.showToast(TeenagerPasswordActivity.this, "成功关闭青少年模式", Toast.LENGTH_SHORT);
                    BiLogEngine.getInstance().trackEvent("61-3-7", "show", new HashMap<>());
                    // Resets to 0 the same night key that a successful night unlock sets to the
                    // current time, and resets the teen read-time key as well.
                    DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_last_confirm_password_night", 0);
                    DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_read_time_in_teen", 0);
                    finish();
                } else {
                    // On failure the field is cleared, the server message is shown and the
                    // keyboard is asked for again.
                    passwordEdit.setText("");
                    ToastHelper.showToast(EvveZaApplication.getInstance(), apiResponse.getMsg(), Toast.LENGTH_SHORT);
                    // Posted to the field's queue, so the keyboard request runs after the cleared
                    // text has been applied.
                    passwordEdit.post(this::showKeyboardDelayed);
                }
            }

            private void showKeyboardDelayed() {
                KeyboardUtil.Companion.showKeyBoard(passwordEdit);
            }

            @Override
            public void onResponse(ApiResponse apiResponse) {
                YYHandler.getInstance().runOnUi(()-> {
                    handleCloseResponse(apiResponse);
                });
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    public void submitOpenTeen(String password) {
        UserApi.instance().openTeen(this, AppPrefs.getUserId(), password, new ApiListener() {
            private void handleOpenResponse(ApiResponse apiResponse) {
                // Succeeds only if the server returned 0 and the mode is not already 3; when it is
                // already 3, the server message is shown and the screen stays open.
                if (apiResponse.getCode() == 0 && AppState.instance.getRunningMode() != 3) {
                    AppState.instance.setRunningMode(3);
                    if (preHash != 0) {
                        EventBus.getDefault().post(new IndexEvent(preHash));
                    }
                    ToastHelper.showToast(TeenagerPasswordActivity.this, "成功开启青少年模式", Toast.LENGTH_SHORT);

                    // When the TTS float-view flag is set, SpeechService is stopped and the flag
                    // is cleared as the new mode takes effect.
                    if (AppPrefs.isTtsShowFloatView()) {
                        Intent intent = new Intent(TeenagerPasswordActivity.this, SpeechService.class);
                        stopService(intent);
                        AppPrefs.setTtsShowFloatView(false);
                    }

                    ReadSettingInfo rsi = ReadSettingManager.getInstance().getReadSettings();
                    // A flip page mode of 4 is rewritten to 1 and saved; other values are kept.
                    if (rsi.getFlipPageMode() == 4) {
                        // 翻页模式为4时改为1
                        rsi.setFlipPageMode(1);
                        rsi.save();
                    }

                    BiLogEngine.getInstance().trackEvent("61-3-4", "show", new HashMap<>());


                    // After BookStorePageActivity starts, this screen finishes, and the IndexEvent
                    // posted above finishes the set-password screen and the TeenagerActivity
                    // behind it.
                    Intent intent = new Intent(TeenagerPasswordActivity.this, BookStorePageActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastHelper.showToast(EvveZaApplication.getInstance(), apiResponse.getMsg(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onResponse(ApiResponse apiResponse) {
                YYHandler.getInstance().runOnUi(() -> {
                    handleOpenResponse(apiResponse);
                });
            }

            @Override
            public void onFailure(int code, String error) {

            }
        });
    }

    public void submitUnlockTeen(String password) {
        UserApi.instance().unlockTeen(this, UserInfoHolder.INSTANCE.getUserInfo().userId, password, new ApiListener() {
            private void handleUnlockResponse(ApiResponse apiResponse) {
                // On success the earlier screens in the chain are told to finish first, and then
                // the mode-specific follow-up runs.
                if (apiResponse.getCode() == 0) {
                    if (preHash != 0) {
                        EventBus.getDefault().post(new IndexEvent(preHash));
                    }
                    if (mode == MODE_UNLOCK_READ) {
                        BiLogEngine.getInstance().trackEvent("61-4-4", "click", new HashMap<>());
                        // CodeEvent carries the same preHash, and only the read-time unlock posts
                        // it.
                        EventBus.getDefault().post(new CodeEvent(preHash));
                    } else if (mode == MODE_NIGHT_LOCK) {
                        BiLogEngine.getInstance().trackEvent("61-4-2", "click", new HashMap<>());
                        // Stores the unlock time in milliseconds; closing teen mode resets this
                        // key to 0.
                        DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_last_confirm_password_night", System.currentTimeMillis());
                    }
                    finish();
                } else {
                    passwordEdit.setText("");
                    ToastHelper.showToast(EvveZaApplication.getInstance(), apiResponse.getMsg(), Toast.LENGTH_SHORT);
                    passwordEdit.post(this::showKeyboardDelayed);
                }
            }

            private void showKeyboardDelayed() {
                KeyboardUtil.Companion.showKeyBoard(passwordEdit);
            }

            @Override
            public void onResponse(ApiResponse apiResponse) {
                YYHandler.getInstance().runOnUi(() -> {
                    handleUnlockResponse(apiResponse);
                });
            }

            @Override
            public void onFailure(int code, String erro) {

            }
        });
    }

    /**
     * Uses the same relay as TeenagerActivity: it acts only on events carrying selfHash, passes
     * the event on to preHash when that is set, and then finishes. So a confirm screen's success
     * also closes the set screen beneath it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdolescent(IndexEvent event) {
        if (event.index == selfHash) {
            if (preHash != 0) {
                EventBus.getDefault().post(new IndexEvent(preHash));
            }
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored in lock modes, matching the hidden back image, so such a screen is left
        // through a successful unlock or an IndexEvent for selfHash.
        if (mode == MODE_UNLOCK_READ || mode == MODE_NIGHT_LOCK) {
            // 屏蔽后退按钮
            return;
        }
        super.onBackPressed();
    }
}
