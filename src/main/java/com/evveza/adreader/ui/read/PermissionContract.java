package com.evveza.adreader.ui.read;

import android.content.Context;

import com.evveza.common.base.BaseContractView;

import java.util.HashMap;

import app.section.Section;

public class PermissionContract {
    interface Presenter {
        /**
         * The url is posted with empty form data.
         */
        void requestInfo(Context context, String url);

        void cancel();
    }

    /**
     * The view gets either the error code and message or the map of Section keyed by name.
     */
    interface View2 extends BaseContractView<Presenter> {

        void loadError(int code, String msg);

        void showPermissionInfo(HashMap<String, Section> info);
    }
}
