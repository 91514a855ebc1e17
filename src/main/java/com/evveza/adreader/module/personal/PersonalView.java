package com.evveza.adreader.module.personal;

import com.evveza.adreader.module.personal.bean.PersonalBean;

/**
 * The personal tab as its presenter sees it. Results may arrive on a background thread.
 */
public interface PersonalView {
    void setPresenter(PersonalPresenter presenter);

    void loadSuccess(PersonalBean personalBean);

    void loadError(int errCode, String msg);
}
