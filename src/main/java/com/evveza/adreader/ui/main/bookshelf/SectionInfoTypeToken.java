/*
 * Captures ModuleInfo as a Gson type for parsing section-info responses; the stored listener is
 * not read here.
 */
package com.evveza.adreader.ui.main.bookshelf;

import com.google.gson.reflect.TypeToken;

import app.model.ModuleInfo;

class SectionInfoTypeToken extends TypeToken<ModuleInfo> {
    final SectionInfoListener sectionInfoListener;
    SectionInfoTypeToken(final SectionInfoListener sectionInfoListener) {
        super();
        this.sectionInfoListener = sectionInfoListener;
    }
}
