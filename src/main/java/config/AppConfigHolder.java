package config;

import java.util.List;

/**
 * 个人中心页面数据：账号、会员、各类链接和推荐位
 */
public class AppConfigHolder {

    public AccountInfo accountInfo;

    public VipInfo vipInfo;

    public AppConfigUrls urls;

    public RecommendData recommendData;

    public static class AccountInfo {
        public Profile profile;
        public String subText;
        public String extraText;
    }

    public static class Profile {
        /**
         * 1 为已登录
         */
        public int loginStatus;
        public String avatarUrl;
        public String nickname;
        public String touristSuffix;
        public Balance balance;
    }

    public static class Balance {
        public int yyCoin;
        public int goldCoin;
    }

    public static class VipInfo {
        /**
         * 2 为会员
         */
        public int vipType;
        public String expireText;
    }

    /**
     * 应用中用到的各个页面链接
     */
    public static class AppConfigUrls {
        public String urlOrigin;
        public String url;
        public String aboutUrl;
        public String helpUrl;
        public String feedbackUrl;
        public String loginUrl;
        public String vipUrl;
        public String shareUrl;
        public String sexUrl;
        public String readPrefUrl;
        public String accountUrl;
        public String accountTitle;
        public String accountType;
        public String accountManageUrl;
        public String accountManageTitle;
        public String abandonAccountUrl;
        public String cancelWithdrawUrl;
    }

    public static class RecommendData {
        public BannerData banner;
        public RecommendBlock recommend;
        public OtherRecommendBlock otherRecommend;

        public static class BannerData {
            public List<BannerItem> items;

            public static class BannerItem {
                public int id;
                public String title;
                public String imageUrl;
                public String link;
            }
        }

        public static class RecommendBlock {
            public int id;
            public String title;
            public boolean hasRedDot;
            public List<MatrixItem> items;

            public static class MatrixItem {
                public String title;
                public String iconUrl;
            }
        }

        public static class OtherRecommendBlock {
            public List<OtherRecommendItem> items;

            public static class OtherRecommendItem {
                public int id;
                public String title;
                public String subtitle;
                public String link;
                public String tipText;
                public String redDotValue;
            }
        }
    }
}
