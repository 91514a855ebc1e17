package com.evveza.adreader.bean.read;

public class CoinExcChangeBean {
    public static class ExchangeListenBkBean {
    }
    public static class ExchangeOffLineDlBean {
    }
    public static class ExchangeVolPagingBean {
    }
    public static class LevelListBean {
    }
    public static class TextLinkBean {
    }
}
