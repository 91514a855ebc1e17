/*
 * Pairs a presenter that loads or cancels a paged ad-position request with a view that receives
 * the parsed list or an error.
 */
package com.evveza.adreader.ui.matrix;

import ad.position.AdPositionList;
import com.evveza.common.base.BaseContractView;

public interface MatrixContract {

    interface Presenter {
        void cancel();

        void loadMatrixInfo(int position, int index, int size);
    }

    interface View2 extends BaseContractView<Presenter> {
        void loadSuccess(AdPositionList adPositionList);

        void loadError(int code, String message);
    }
}
