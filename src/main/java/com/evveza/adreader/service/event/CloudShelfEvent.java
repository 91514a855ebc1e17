/*
 * Bundles checked and enabled flags with a QueryCloudyShelfBean. All three are set by the
 * constructor and stay mutable through setters.
 */
package com.evveza.adreader.service.event;

import com.evveza.adreader.bean.cloudyShelf.QueryCloudyShelfBean;

public class CloudShelfEvent {
    private boolean checked;
    private boolean enabled;
    private QueryCloudyShelfBean query;

    /**
     * The arguments are stored as given: the query reference is kept as passed, and nothing checks
     * it for null.
     */
    public CloudShelfEvent(boolean checked, boolean enabled, QueryCloudyShelfBean query) {
        this.checked = checked;
        this.enabled = enabled;
        this.query = query;
    }

    public QueryCloudyShelfBean getQuery() {
        return query;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setQuery(QueryCloudyShelfBean query) {
        this.query = query;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
