package com.evveza.adreader.activity;

import android.os.Bundle;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.util.AppHelper;

import app.ui.binding.AboutBinding;

/**
 * The about page that the web pages open: the app's name and the version that runs.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AboutBinding binding = AboutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvTitle.setText(R.string.app_name);
        binding.tvVersion.setText(AppHelper.getAppVersionName());
    }
}
