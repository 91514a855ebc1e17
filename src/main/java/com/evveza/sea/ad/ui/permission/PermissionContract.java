/*
 * Pairs the permission list view with its presenter: the presenter fetches permission info from a
 * URL or cancels it, and the view gets the sections or an error.
 */
package com.evveza.sea.ad.ui.permission;

import android.content.Context;

import app.section.Section;

import com.evveza.common.base.BaseContractView;

import java.util.HashMap;

public class PermissionContract {
    interface View2 extends BaseContractView<Presenter> {

        void loadError(int errorCode, String msg);

        void showPermissionList(HashMap<String, Section> permissions);
    }

    interface Presenter {

        void fetchPermissionInfo(Context ctx, String url);

        void cancel();
    }
}
