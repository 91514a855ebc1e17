package com.evveza.adreader.bean.app;

import java.util.List;

public class DialogInfo {
    private List<DialogInfo.DialogListBean> dialogList;

    public List<DialogInfo.DialogListBean> getDialogList() {
        return dialogList;
    }

    public void setDialogList(List<DialogInfo.DialogListBean> dialogList) {
        this.dialogList = dialogList;
    }

    public static class DialogListBean {
        public int getId() {
            return id;
        }

        public int getCount() {
            return count;
        }

        private String date;
        private int id;
        private int count;

        public String getDate() {
            return date;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
