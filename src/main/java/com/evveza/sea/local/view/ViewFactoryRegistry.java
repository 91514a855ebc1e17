/*
 * Process-wide singleton created lazily by the holder idiom, storing one AdViewFactory that stays
 * null until setFactory is called; a later setFactory replaces it.
 */
package com.evveza.sea.local.view;

public class ViewFactoryRegistry {

    public static ViewFactoryRegistry getInstance(){
        return ViewFactoryRegistry.Holder.INSTANCE;
    }

    AdViewFactory factory;

    public AdViewFactory getFactory() {
        return factory;
    }

    public void setFactory(AdViewFactory factory) {
        this.factory = factory;
    }

    private static class Holder{
        private static final ViewFactoryRegistry INSTANCE = new ViewFactoryRegistry();
    }
}
