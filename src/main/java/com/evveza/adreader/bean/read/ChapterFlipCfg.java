package com.evveza.adreader.bean.read;

/**
 * One entry of the reading config's chapter flow list ("chapterFlipCfgList"); the app keeps the
 * list as received and reads none of its fields.
 */
public class ChapterFlipCfg {
}
