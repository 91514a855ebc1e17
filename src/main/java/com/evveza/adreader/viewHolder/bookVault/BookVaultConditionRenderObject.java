package com.evveza.adreader.viewHolder.bookVault;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the filter page: its view type, the sort order the list was loaded with, and its
 * data (the filter groups for the header, a single book for a book row).
 */
public class BookVaultConditionRenderObject {
    public int type = -1;
    public String orderBy = "";
    public String prefix = "";
    public List<Object> list = new ArrayList<>();
}
