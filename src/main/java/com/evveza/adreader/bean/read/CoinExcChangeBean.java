package com.evveza.adreader.bean.read;

import java.util.List;

public class CoinExcChangeBean {
    private CoinExcChangeBean.ExchangeVolPagingBean exchangeAutoPaging;
    private CoinExcChangeBean.ExchangeFreeAdsBean exchangeFreeAds;
    private CoinExcChangeBean.ExchangeFreeAdsBean exchangePay;
    private CoinExcChangeBean.ExchangeFreeAdsBean exchangeVip;
    private CoinExcChangeBean.ExchangeVolPagingBean exchangeVolPaging;
    private CoinExcChangeBean.ExchangeOffLineDlBean exchangeOffLineDl;
    private List<CoinExcChangeBean.TextLinkBean> textLinkList;
    private CoinExcChangeBean.ExchangeListenBkBean exchangeListenBk;

    public CoinExcChangeBean.ExchangeVolPagingBean getExchangeAutoPaging() {
        return exchangeAutoPaging;
    }

    public CoinExcChangeBean.ExchangeFreeAdsBean getExchangeFreeAds() {
        return exchangeFreeAds;
    }

    public CoinExcChangeBean.ExchangeFreeAdsBean getExchangePay() {
        return exchangePay;
    }

    public CoinExcChangeBean.ExchangeFreeAdsBean getExchangeVip() {
        return exchangeVip;
    }

    public CoinExcChangeBean.ExchangeVolPagingBean getExchangeVolPaging() {
        return exchangeVolPaging;
    }

    public CoinExcChangeBean.ExchangeOffLineDlBean getExchangeOffLineDl() {
        return exchangeOffLineDl;
    }

    public List<CoinExcChangeBean.TextLinkBean> getTextLinkList() {
        return textLinkList;
    }

    public CoinExcChangeBean.ExchangeListenBkBean getExchangeListenBk() {
        return exchangeListenBk;
    }

    /** A switch of the exchange page: status 1 is on. */
    public static class BenefitSwBean {
        private int status;

        public int getStatus() {
            return status;
        }
    }

    public static class ExchangeFreeAdsBean {
        /** An exchange of coins for ad-free reading (also used for paying and VIP): its popup switch, levels and today's count. */
        private int freeAdsPopupSw;
        private BenefitSwBean benefitSw;
        private int minCoin;
        private int needLogin;
        private int userDailyExchangeCnt;
        private List<LevelListBean> levelList;

        public int getFreeAdsPopupSw() {
            return freeAdsPopupSw;
        }

        public BenefitSwBean getBenefitSw() {
            return benefitSw;
        }

        public int getMinCoin() {
            return minCoin;
        }

        public int getNeedLogin() {
            return needLogin;
        }

        public List<LevelListBean> getLevelList() {
            return levelList;
        }

        public int getUserDailyExchangeCnt() {
            return userDailyExchangeCnt;
        }

        public void setUserDailyExchangeCnt(int userDailyExchangeCnt) {
            this.userDailyExchangeCnt = userDailyExchangeCnt;
        }

    }
    public static class ExchangeListenBkBean {
        private int userDailyExchangeCnt;

        public int getUserDailyExchangeCnt() {
            return userDailyExchangeCnt;
        }

        public void setUserDailyExchangeCnt(int userDailyExchangeCnt) {
            this.userDailyExchangeCnt = userDailyExchangeCnt;
        }

        private int listenBkPopupSw;
        private List<CoinExcChangeBean.LevelListBean> levelList;

        public int getListenBkPopupSw() {
            return listenBkPopupSw;
        }

        public List<CoinExcChangeBean.LevelListBean> getLevelList() {
            return levelList;
        }
    }
    public static class ExchangeOffLineDlBean {
        private int userDailyExchangeCnt;

        public int getUserDailyExchangeCnt() {
            return userDailyExchangeCnt;
        }

        public void setUserDailyExchangeCnt(int userDailyExchangeCnt) {
            this.userDailyExchangeCnt = userDailyExchangeCnt;
        }

        private int offLineDlPopupSw;
        private int coins;

        public int getOffLineDlPopupSw() {
            return offLineDlPopupSw;
        }

        public int getCoins() {
            return coins;
        }
    }
    public static class ExchangeVolPagingBean {
        private int needLogin;
        private int coins;
        private int id;

        public int getNeedLogin() {
            return needLogin;
        }

        public int getCoins() {
            return coins;
        }

        public int getId() {
            return id;
        }
    }
    public static class LevelListBean {
        private int amount;
        private int isFirst;
        private int firstCoins;
        private int coins;
        private int unit;

        public int getAmount() {
            return amount;
        }

        public int getIsFirst() {
            return isFirst;
        }

        public int getFirstCoins() {
            return firstCoins;
        }

        public int getCoins() {
            return coins;
        }

        public int getUnit() {
            return unit;
        }
    }
    public static class TextLinkBean {
        private int exposeRatio;
        private int type;
        private String description;

        public int getExposeRatio() {
            return exposeRatio;
        }

        public void setExposeRatio(int exposeRatio) {
            this.exposeRatio = exposeRatio;
        }

        public int getType() {
            return type;
        }

        public String getDescription() {
            return description;
        }
    }
}
