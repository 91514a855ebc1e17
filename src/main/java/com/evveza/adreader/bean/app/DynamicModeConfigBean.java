package com.evveza.adreader.bean.app;

public class DynamicModeConfigBean {
    private Long totalReadAge;
    private Integer loginDay;

    public Long getTotalReadAge() {
        return totalReadAge;
    }

    public Integer getLoginDay() {
        return loginDay;
    }
}
