/*
 * Shows an animated loading indicator, using a night or day GIF according to the reader setting.
 * showLoading and hide only post messages to a handler. The handler then shows or dismisses the
 * dialog, but only when an owner activity exists and is not finishing. Both calls go through the
 * same message queue, so they take effect in the order they were made.
 */
package com.evveza.adreader.view.dlg;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.ui.read.ReadSettingManager;

import imageloader.ImageLoadUtil;

public class LoadingDialog extends Dialog {

	private final int MSG_DISMISS = 236;
	private final int MSG_SHOW = 237;
	private final int MSG_HIDE = 238;

	ImageView loadingView;

	/**
	 * The no-argument Handler binds to the Looper of the constructing thread, so the dialog must
	 * be built on a thread that has one, normally the main thread.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == MSG_SHOW){
				if(getOwnerActivity() != null && !getOwnerActivity().isFinishing()
                    && !isShowing()){
					// The GIF is reloaded before each show, so a night-mode change since
					// construction is picked up.
					loadAnimation();
					show();
				}
			}else if(msg.what == MSG_HIDE){
				if(getOwnerActivity() != null && !getOwnerActivity().isFinishing()
                        && isShowing()){
					dismiss();
				}
			}
		}
	};

	public LoadingDialog(Context context, int lifecycle) {
		super(context, R.style.process_dialog);
		setContentView(R.layout.progress_dlg_new);
		setCanceledOnTouchOutside(false);
		setCancelable(true);
		loadingView = (ImageView) findViewById(R.id.loading);
		loadAnimation();
		
		setOnDismissListener(di -> { onDismissed(di); });
	}

	private void onDismissed(DialogInterface di) {
		// Clears any queued dismiss message once the dialog is gone.
		handler.removeMessages(MSG_DISMISS);
	}

	/**
	 * Load failures are printed and swallowed, leaving the view without animation while the dialog
	 * stays usable.
	 */
	private void loadAnimation() {
		try{
			ReadSettingInfo settingInfo = ReadSettingManager.getInstance().getReadSettings();
			if (settingInfo != null && settingInfo.isNight()) {
				ImageLoadUtil.loadGifResource(EvveZaApplication.getContext(), R.drawable.read_page_loading_night, loadingView);
			}else{
				ImageLoadUtil.loadGifResource(EvveZaApplication.getContext(), R.drawable.page_loading, loadingView);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public void showLoading(){
		handler.sendEmptyMessage(MSG_SHOW);
	}
	
	@Override
	public void hide(){
		handler.sendEmptyMessage(MSG_HIDE);
	}
}
