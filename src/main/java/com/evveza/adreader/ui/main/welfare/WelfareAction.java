/*
 * Base for an action applied to the welfare view, model and orientation.
 */
package com.evveza.adreader.ui.main.welfare;

public abstract class WelfareAction {
    abstract void apply(BookWelfareView view, WelfareSignModel model, boolean isPortrait);
}
