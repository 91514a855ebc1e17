/*
 * Caches two string-to-string book maps, "main" and "read", each with a max count and a creation
 * time, in the store table "exit_book". The scalar setters write their key to the store at once.
 * The map setters instead copy entries into the map that loadMulti created, so the field keeps its
 * identity. Both map fields start null, so loadMulti must run before the map getters or setters
 * are used. saveMulti then writes all six keys, the maps whole.
 */
package com.evveza.data.conf;

import com.gallatec.multi.Interface.IMultiData;
import com.gallatec.multi.MultiHashMap;

import java.util.Map;

public final class ExitBookCacheImp implements IMultiData, ExitBookConf {
	public int mainMaxCount = 0;
	/**
	 * Null until loadMulti installs a MultiHashMap bound to table "exit_book", key "main_books";
	 * getMainBooks returns null before that.
	 */
	public Map<String, String> mainBooks = null;
	public long readCreateTime = 0;    //阅读推书数据生成时间
	public int readMaxCount = 0;
	/**
	 * Same lifecycle as mainBooks, bound to key "read_books" instead.
	 */
	public Map<String, String> readBooks = null;
	public long mainCreateTime = 0;    //书城入口推的书生成时间


	@Override
	public Map<String, String> getReadBooks() {
		return this.readBooks;
	}

	@Override
	public void setReadCreateTime(long createTime) {
		this.readCreateTime = createTime;
		com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("exit_book", "read_create_time", createTime);
	}

	@Override
	public long getReadCreateTime() {
		return this.readCreateTime;
	}

	@Override
	public long getMainCreateTime() {
		return this.mainCreateTime;
	}

	@Override
	public void setReadBooks(Map<String, String> readBooks) {
		// Returning on the same reference matters: clearing this.readBooks and then copying from
		// itself would leave it empty.
		if(readBooks==this.readBooks){
			return;
		}
		// A null argument is swapped for a fresh MultiHashMap, so the call ends by clearing the
		// field's entries rather than setting the field to null.
		if (readBooks == null) {
			readBooks = new MultiHashMap<>( "exit_book", "read_books");

		}
		// this.readBooks must already be non-null, so loadMulti has to have run first. Callers
		// holding the old reference see the new contents. Unlike the scalar setters, no explicit
		// store put is made here.
		this.readBooks.clear();
		this.readBooks.putAll(readBooks);
	}

	@Override
	public void setReadMaxCount(int readMaxCount) {
		this.readMaxCount = readMaxCount;
		com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("exit_book", "read_max_count", readMaxCount);
	}

	@Override
	public Map<String, String> getMainBooks() {
		return this.mainBooks;
	}

	@Override
	public int getReadMaxCount() {
		return this.readMaxCount;
	}

	@Override
	public void setMainBooks(Map<String, String> mainBooks) {
		// Same guard as setReadBooks: passing the field's own map would otherwise clear it before
		// copying.
		if(mainBooks==this.mainBooks){
			return;
		}
		if (mainBooks == null) {
			mainBooks = new MultiHashMap<>( "exit_book", "main_books");

		}
		// The existing main map is emptied and refilled in place, with the same precondition that
		// loadMulti ran first.
		this.mainBooks.clear();
		this.mainBooks.putAll(mainBooks);
	}

	@Override
	public int getMainMaxCount() {
		return this.mainMaxCount;
	}

	@Override
	public void setMainMaxCount(int mainMaxCount) {
		this.mainMaxCount = mainMaxCount;
		com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("exit_book", "main_max_count", mainMaxCount);
	}

	@Override
	public void setMainCreateTime(long createTime) {
		this.mainCreateTime = createTime;
		com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("exit_book", "main_create_time", createTime);
	}


	@Override
	public void loadMulti(boolean clear) {
		this.mainMaxCount = com.gallatec.multi.MultiLanguageHelper.instance.getStore().get("exit_book", "main_max_count", this.mainMaxCount);
		// A new bound map replaces any earlier instance on every load, then is filled from the
		// stored map.
		this.mainBooks =  new MultiHashMap<>( "exit_book", "main_books");
		// The trailing {} makes the fallback an anonymous subclass, whose generic superclass
		// MultiHashMap<String> is recorded in its class and readable at runtime through
		// reflection.
		this.mainBooks.putAll(com.gallatec.multi.MultiLanguageHelper.instance.getStore().get("exit_book", "main_books", new MultiHashMap<String>("exit_book","main_books"){}));
		this.readCreateTime = com.gallatec.multi.MultiLanguageHelper.instance.getStore().get("exit_book", "read_create_time", this.readCreateTime);
		this.readMaxCount = com.gallatec.multi.MultiLanguageHelper.instance.getStore().get("exit_book", "read_max_count", this.readMaxCount);
		this.readBooks =  new MultiHashMap<>( "exit_book", "read_books");
		this.readBooks.putAll(com.gallatec.multi.MultiLanguageHelper.instance.getStore().get("exit_book", "read_books", new MultiHashMap<String>("exit_book","read_books"){}));
		this.mainCreateTime = com.gallatec.multi.MultiLanguageHelper.instance.getStore().get("exit_book", "main_create_time", this.mainCreateTime);
	}

	@Override
	public void saveMulti() {
		com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("exit_book", "main_max_count", this.mainMaxCount);
		// Maps are written whole, under the same keys that loadMulti reads them from.
		com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("exit_book", "main_books", this.mainBooks);
		com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("exit_book", "read_create_time", this.readCreateTime);
		com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("exit_book", "read_max_count", this.readMaxCount);
		com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("exit_book", "read_books", this.readBooks);
		com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("exit_book", "main_create_time", this.mainCreateTime);
	}

	@Override
	public String tableName() {
		return "exit_book";
	}

    @Override
    public String toString() {
        return com.gallatec.multi.JsonHelper.gson.toJson(this);
    }

    @Override
	public boolean isLazy() {
		return true;
	}
}
