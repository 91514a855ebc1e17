/*
 * Shows a modal form with two text inputs and cancel and confirm buttons, and hands the typed
 * strings to a caller-supplied RealNameListener. Callers chain setMessage and setListener, then
 * call show. The views are looked up in onCreate, which the first show runs, and show applies the
 * message after super.show so that messageView already exists. Neither button dismisses the
 * dialog; each only calls the listener and passes it the dialog so it can close it.
 */
package com.evveza.adreader.view.dlg;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.common.util.LanguageUtil;

public class GCAuthRealNameDialog extends Dialog {
    public interface RealNameListener {
        public void onConfirm(Dialog dlg, String userName, String userID);
        public void onCancel(Dialog dlg);
    }
    public RealNameListener listener;

    /**
     * An empty string means no message, and updateMessage then keeps whatever text the layout
     * gives messageView.
     */
    String message = "";
    TextView messageView;
    Button cancelButton;
    Button sureButton;
    EditText userNameInput;
    EditText userIdInput;

    /**
     * Returned by the setters so calls can be chained on the same instance.
     */
    private GCAuthRealNameDialog self = this;

    public GCAuthRealNameDialog(@NonNull Context context) {
        super(context, R.style.GameCenterDialog);
    }

    private void updateMessage(){
        if (!"".equals(message)){
            messageView.setText(LanguageUtil.getRealStr(message));
        }
    }

    void initViews(){
        userNameInput = findViewById(R.id.userName);
        userNameInput.setHint(LanguageUtil.getRealStr("请输入姓名"));
        userIdInput = findViewById(R.id.userID);
        userIdInput.setHint(LanguageUtil.getRealStr("请输入身份证号"));

        messageView = findViewById(R.id.message);
        cancelButton = findViewById(R.id.cancelBtn);
        sureButton = findViewById(R.id.sureBtn);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the tap does nothing and the dialog stays on screen.
                if (listener != null){
                    listener.onCancel(self);
                }
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    // The inputs are passed as raw text with no trimming or checks, so empty
                    // fields reach onConfirm as empty strings.
                    listener.onConfirm(self, userNameInput.getText().toString(), userIdInput.getText().toString());
                }
            }
        });
    }

    public GCAuthRealNameDialog setMessage(String message){
        this.message = message;
        // The message is only stored here; if it is set while the dialog is already showing, it
        // appears at the next show call.
        return this.self;
    }

    public GCAuthRealNameDialog setListener(RealNameListener listener){
        this.listener = listener;
        return this.self;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_center_auth_realname);
        setCanceledOnTouchOutside(false);
        initViews();
    }

    @Override
    public void show() {
        super.show();
        updateMessage();
    }
}
