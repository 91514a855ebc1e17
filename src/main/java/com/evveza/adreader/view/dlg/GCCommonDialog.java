/*
 * Shows a modal message with a single confirm button whose click goes to
 * CommonDialogListener.onSure. Callers set the message and listener, then call show. The first
 * show binds the views in onCreate, and show then sets the message so that messageView exists. The
 * button does not dismiss the dialog; onSure receives the dialog so it can do that.
 */
package com.evveza.adreader.view.dlg;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.common.util.LanguageUtil;

public class GCCommonDialog extends Dialog {
    public interface CommonDialogListener {
        public void onSure(Dialog dlg);
    }
    public CommonDialogListener listener;

    /**
     * An empty string keeps the layout's own text; any other message goes through
     * LanguageUtil.getRealStr before it is displayed.
     */
    String message = "";
    TextView messageView;
    Button sureButton;

    private GCCommonDialog self = this;

    public GCCommonDialog(@NonNull Context context) {
        super(context, R.style.GameCenterDialog);
    }

    private void updateMessage(){
        if (!"".equals(message)){
            messageView.setText(LanguageUtil.getRealStr(message));
        }
    }

    void initViews(){
        messageView = findViewById(R.id.message);
        sureButton = findViewById(R.id.sureBtn);

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the button does nothing, and the dialog stays open because
                // outside taps are disabled.
                if (listener != null){
                    listener.onSure(self);
                }
            }
        });
    }

    public GCCommonDialog setMessage(String message){
        // Takes effect at the next show, not on a dialog already on screen.
        this.message = message;
        return this.self;
    }

    public GCCommonDialog setListener(CommonDialogListener listener){
        this.listener = listener;
        return this.self;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_center_common_dialog);
        setCanceledOnTouchOutside(false);
        initViews();
    }

    @Override
    public void show() {
        super.show();
        updateMessage();
    }
}
