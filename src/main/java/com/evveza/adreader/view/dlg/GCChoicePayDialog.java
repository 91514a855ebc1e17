/*
 * Shows a modal choice between two payment buttons and a cancel button, and reports the pick as a
 * numeric pay type through PayChoiceListener. Callers set the amount and listener, then call show.
 * The first show runs onCreate, which binds the views, and show writes the amount text afterwards
 * so that messageView is set. The buttons never dismiss the dialog; the listener receives the
 * dialog to close it.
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

import java.util.Formatter;

public class GCChoicePayDialog extends Dialog {
    public interface PayChoiceListener {
        public void onPayChannelSelected(Dialog dlg, int payType);
        public void onCancel(Dialog dlg);
    }
    public PayChoiceListener listener;

    /**
     * The amount is in hundredths of the displayed unit; 0 leaves the layout's message text
     * untouched.
     */
    int amount = 0;
    TextView messageView;
    Button cancelButton;
    Button aliPayButton;
    Button wxPayButton;

    private GCChoicePayDialog self = this;

    public GCChoicePayDialog(@NonNull Context context) {
        super(context, R.style.GameCenterDialog);
    }

    private void updateAmountText(){
        if (amount != 0){
            Formatter fmt = new Formatter();
            // Divides in float arithmetic and rounds to two places: 1999 gives "19.99", 5 gives
            // "0.05" and -150 gives "-1.50". A Formatter built with no arguments uses the default
            // locale, so some locales print a comma as the decimal mark.
            fmt.format("%.2f", amount/100.0f);
            String amountText = fmt.toString();
            messageView.setText(LanguageUtil.getRealStr("支付金额：" + amountText + "元"));
        }
    }

    void initViews(){
        messageView = findViewById(R.id.message);
        cancelButton = findViewById(R.id.cancelBtn);
        aliPayButton = findViewById(R.id.payAliBtn);
        wxPayButton = findViewById(R.id.payWxBtn);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onCancel(self);
                }
            }
        });
        aliPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    // The payAliBtn button reports pay type 3 and the payWxBtn button reports 2,
                    // so the listener must map these exact numbers.
                    listener.onPayChannelSelected(self, 3);
                }
            }
        });
        wxPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onPayChannelSelected(self, 2);
                }
            }
        });
    }

    public GCChoicePayDialog setAmount(int amount){
        this.amount = amount;
        // Takes effect at the next show; it does not redraw a dialog that is already visible.
        return this.self;
    }

    public GCChoicePayDialog setListener(PayChoiceListener listener){
        this.listener = listener;
        return this.self;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_center_choice_pay);
        setCanceledOnTouchOutside(false);
        initViews();
    }

    @Override
    public void show() {
        super.show();
        updateAmountText();
    }
}
