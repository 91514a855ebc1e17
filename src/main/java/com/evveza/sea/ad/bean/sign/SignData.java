/*
 * Holds sign-in page data read from JSON: today's sign and video status, button texts, a style and
 * a list of prizes. Each prize is a nested Prize with its own reward fields. Both classes are
 * Serializable, so the whole tree can go through Java serialization. Only levelId and style on
 * SignData, and levelId, signWay and status on Prize, have setters.
 */
package com.evveza.sea.ad.bean.sign;

import com.google.gson.annotations.SerializedName;
import com.evveza.sea.api.response.EmptyModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SignData extends EmptyModel implements Serializable  {

    @SerializedName("id")
    private int id;
    @SerializedName("levelId")
    private int levelId;
    /**
     * Read from JSON as a boolean but returned by getIsTodaySign as an int.
     */
    @SerializedName("isSignInCurDay")
    private boolean isTodaySign;
    @SerializedName("isTodayWatchTV")
    private int isTodayWatchTV;

    @SerializedName("signInWatchTvBtnText")
    private String signInWatchTvBtnText;    //String	签到页-看视频送书币按钮文字提示
    @SerializedName("watchBtnText")
    private String watchBtnText = "";       //String	签到页-观看视频得书币按钮描述
    /**
     * When the object is built with new, isCloseShade and style start at 1, and watchBtnText,
     * nextDrawBntText and prizeList start non-null.
     */
    @SerializedName("isCloseShade")
    private int isCloseShade = 1;
    @SerializedName("readChapterBntText")
    private String readChapterBntText;
    @SerializedName("style")
    private int style = 1;
    @SerializedName("btnText")
    private String btnText;
    @SerializedName("autoSignBtnText")
    private String autoSignBtnText;
    @SerializedName("nextDrawBntText")
    private String nextDrawBntText = "明日再来领取";
    @SerializedName("styleBgImgUrl")
    private String styleBgImgUrl;

    /**
     * getPrizes returns this list itself rather than a copy, so a caller that changes the list
     * changes this object.
     */
    @SerializedName("prizeList")
    private List<Prize> prizeList = new ArrayList<>();
    /**
     * Public and outside the getters, and unlike the other fields it has no SerializedName.
     */
    public int source = 2001;

    public String getAutoSignBtnText() {
        return autoSignBtnText;
    }

    public String getBtnText() {
        return btnText;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the same field as isCloseShade below, and both give an int.
     */
    public int getIsCloseShade() {
        return isCloseShade;
    }

    /**
     * Maps the boolean to 1 or 0; for example, a JSON true for isSignInCurDay gives 1.
     */
    public int getIsTodaySign() {
        return isTodaySign ? 1 : 0;
    }

    public int getIsTodayWatchTV() {
        return isTodayWatchTV;
    }

    public int getLevelId() {
        return levelId;
    }

    public String getNextDrawBntText() {
        return nextDrawBntText;
    }

    public List<Prize> getPrizes() {
        return prizeList;
    }

    public String getReadChapterBntText() {
        return readChapterBntText;
    }

    public String getSignInWatchTvBtnText() {
        return signInWatchTvBtnText;
    }

    public int getStyle() {
        return style;
    }

    public String getStyleBgImgUrl() {
        return styleBgImgUrl;
    }

    public String getWatchBtnText() {
        return watchBtnText;
    }

    public int isCloseShade() {
        return isCloseShade;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * One entry in prizeList. The class is static, so it holds no reference to its SignData.
     */
    public static class Prize implements Serializable {

        @SerializedName("amount")
        public int amount;
        @SerializedName("awardDoubleWay")
        public int awardDoubleWay;
        @SerializedName("coins")
        public int coins;
        @SerializedName("id")
        public int id;   //签到奖励id
        /**
         * The only private field of Prize; other classes reach it through getLevelId and
         * setLevelId.
         */
        @SerializedName("levelId")
        private int levelId;
        @SerializedName("signWay")
        public int signWay;
        @SerializedName("status")
        public int status;
        @SerializedName("type")
        public int type;
        @SerializedName("unit")
        public int unit;

        public int getAmount() {
            return amount;
        }

        public int getAwardDoubleWay() {
            return awardDoubleWay;
        }

        public int getCoins() {
            return coins;
        }

        public int getLevelId() {
            return levelId;
        }

        public int getSignWay() {
            return signWay;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public int getUnit() {
            return unit;
        }

        public void setLevelId(int levelId) {
            this.levelId = levelId;
        }

        public void setSignWay(int signWay) {
            this.signWay = signWay;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
