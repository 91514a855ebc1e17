/*
 * Pairs a keyword-suggestion presenter, which searches by keyword and can cancel, with a view that
 * gets the matched books with their keyword, or an error.
 */
package com.evveza.adreader.ui.search.associate;

import com.evveza.common.base.BaseContractView;

import model.SearchBookInfo;

import java.util.List;

public interface AssociateContract {

    interface AssociatePresenter {
        void search(String associateKeyword);
        void cancel();
    }

    interface AssociateView extends BaseContractView<AssociatePresenter> {
        void showAssociates(List<SearchBookInfo> associateInfos, String keyword);

        void showError(int code, String msg);
    }
}
