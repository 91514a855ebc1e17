/*
 * Adapts the ExitRecommendConfig entity, whose four fields live in the superclass, to the store
 * table "exit_recommend_config", with one key per field. Each setter writes its single key at
 * once. saveByObj copies another entity field by field through those setters. loadMulti reads all
 * four keys back with the current values as fallbacks, and saveMulti writes all four. toString
 * serializes through Gson, which includes inherited fields.
 */
package com.evveza.data.conf;

import com.gallatec.multi.Interface.IMultiClassData;
import com.gallatec.multi.Interface.IMultiData;

public final class ExitRecommendConfigImp extends ExitRecommendConfig implements IMultiData, IMultiClassData<ExitRecommendConfig> {
    /**
     * Gives every inherited field a non-null start, data as "" and the numbers as zero, which
     * loadMulti then passes as fallbacks.
     */
    public ExitRecommendConfigImp()
    {
        super.data = "";
        super.singleDayCount = 0;
        super.id = 0;
        super.totalCount = 0;
    }

    @Override
    public String getData() {
        return super.data;
    }

    @Override
    public int getId() {
        return super.id;
    }

    @Override
    public int getSingleDayCount() {
        return super.singleDayCount;
    }

    @Override
    public int getTotalCount() {
        return super.totalCount;
    }

    @Override
    public void setData(String data) {
        // The check compares references, not contents. The same String object returns with no
        // write, while an equal string from a different object still updates the field and the
        // store.
        if(super.data==data)
            return;
        // Null is normalized to "", so data never holds null after a set. setData(null) on a field
        // that is already "" still writes "", because null and "" differ by reference.
        if(data == null) {
            data = "";
        }
        super.data = data;
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("exit_recommend_config", "data", super.data );
    }

    @Override
    public void setId(int id) {
        super.id = id;
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("exit_recommend_config", "id", super.id );
    }

    @Override
    public void setSingleDayCount(int singleDayCount) {
        super.singleDayCount = singleDayCount;
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("exit_recommend_config", "singleDayCount", super.singleDayCount );
    }

    @Override
    public void setTotalCount(int totalCount) {
        super.totalCount = totalCount;
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("exit_recommend_config", "totalCount", super.totalCount );
    }

    @Override
    public void saveByObj(ExitRecommendConfig entity) {
        this.setData(entity.getData());
        this.setSingleDayCount(entity.getSingleDayCount());
        this.setId(entity.getId());
        this.setTotalCount(entity.getTotalCount());
    }

    @Override
    public void loadMulti(boolean clear) {
        // A null data is replaced by "" as the fallback, so the store lookup is never handed null.
        super.data = com.gallatec.multi.MultiLanguageHelper.instance.getStore().get("exit_recommend_config", "data", super.data == null ? "" : super.data );
        super.singleDayCount = com.gallatec.multi.MultiLanguageHelper.instance.getStore().get("exit_recommend_config", "singleDayCount", super.singleDayCount );
        super.id = com.gallatec.multi.MultiLanguageHelper.instance.getStore().get("exit_recommend_config", "id", super.id );
        super.totalCount = com.gallatec.multi.MultiLanguageHelper.instance.getStore().get("exit_recommend_config", "totalCount", super.totalCount );
    }

    @Override
    public void saveMulti() {
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("exit_recommend_config", "data", super.data );
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("exit_recommend_config", "singleDayCount", super.singleDayCount );
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("exit_recommend_config", "id", super.id );
        com.gallatec.multi.MultiLanguageHelper.instance.getStore().put("exit_recommend_config", "totalCount", super.totalCount );
    }

    @Override
    public String tableName() {
        return "exit_recommend_config";
    }

    @Override
    public String toString() {
        return com.gallatec.multi.JsonHelper.gson.toJson(this);
    }

    @Override
    public boolean isLazy() {
        return false;
    }
}
