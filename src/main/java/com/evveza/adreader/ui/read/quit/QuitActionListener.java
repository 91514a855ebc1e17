/*
 * Supplies the quit-screen book rows with the button mode, the shelf and open-book actions, and
 * the field values attached to every logged show and click event.
 */
package com.evveza.adreader.ui.read.quit;

import com.evveza.adreader.bean.read.NewUserExitCfg;
import com.evveza.common.adapter.IBaseListener;

public interface QuitActionListener extends IBaseListener {

    int getButtonType();

    void addBookInShelf(NewUserExitCfg.ListBeanX.ListBean data);

    void openBook(int bookId, String scheme, int source);

    boolean shouldShowRead();

    boolean useSecondaryEventIds();

    String getSource();

    String getConfigId();

    String getStyle();

    int getReadBookId();

    String getTrace();
}
