/*
 * Stores the dialog, context, shelf item, position, listener and mode at construction. On each
 * click it hands all of them, plus the clicked view, to the static handler, so the handler works
 * with the values captured when this listener was created.
 */
package com.evveza.adreader.view.dlg;

/**
 * Forwards a click to the reward video handler of {@link ListenBookPermissionDialog}.
 */
public final class BookShelfItemClickListener implements android.view.View.OnClickListener {
    public BookShelfItemClickListener(ListenBookPermissionDialog menu, android.content.Context context, com.evveza.adreader.model.BookShelfItem item, int position, com.evveza.adreader.view.dlg.ListenBookPermissionDialog.ListenPermissionListener listener, int mode) {
        super();
        this.menu = menu;
        this.context = context;
        this.item = item;
        this.position = position;
        this.listener = listener;
        this.mode = mode;
    }
    
    @Override
    public final void onClick(android.view.View view) {
        com.evveza.adreader.view.dlg.ListenBookPermissionDialog.rewardVideoClickHandler(this.menu, this.context, this.item, this.position, this.listener, this.mode, view);
    }
    
    /**
     * Public and final, so the captured values cannot change between construction and click.
     */
    public final int position;
    
    public final com.evveza.adreader.view.dlg.ListenBookPermissionDialog menu;
    
    public final android.content.Context context;
    
    public final com.evveza.adreader.view.dlg.ListenBookPermissionDialog.ListenPermissionListener listener;
    
    public final int mode;
    
    public final com.evveza.adreader.model.BookShelfItem item;
}
