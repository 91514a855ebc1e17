package com.evveza.adreader.ui.speech.timing;

import com.evveza.common.adapter.IBaseListener;

/**
 * Lets one row holder style the current choice and the last row without knowing which dialog owns
 * it.
 */
public interface TimingSelectionListener extends IBaseListener {
    /**
     * 查询 当前 选中项的 下标
     * @return 下标
     */
    int getSelectedIndex();

    /**
     * @return 共有几个选项
     */
    int getCount();
}
