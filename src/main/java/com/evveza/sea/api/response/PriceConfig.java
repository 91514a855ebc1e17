/*
 * Holds the pricing settings of an ad source; BaseAdResponse reads weight, percent, windPercent
 * and bivalence from it to scale bids and work out second-price settlement. The nested builder
 * collects the same values through chained setters and copies them into a new instance on build.
 */
package com.evveza.sea.api.response;

public class PriceConfig {

    // 百分比，用于二价结算价格的计算
    public float percent;
    // 比例，返回价格乘以该值得到真实价格
    public float weight;
    // 风分比，二价结算价格的除数
    public float windPercent;

    // 排序
    public int sequence;
    // 级别
    public int level;

    // 是否二价
    public boolean bivalence;

    /**
     * Fields start at 0 and false, so any value left unset reaches the config as 0 or false, not
     * the fallback of 1 that BaseAdResponse uses when no config exists.
     */
    public static class PriceConfigBuilder {
        public float percent;
        public float weight;
        public float windPercent;
        public int sequence;
        public int level;
        public boolean bivalence;

        /**
         * Same result as build.
         */
        public PriceConfig getPriceConfig() {
            return build();
        }

        /**
         * Each call makes a new PriceConfig, so later setter calls don't change configs already
         * built and the builder can be reused.
         */
        public PriceConfig build() {
            PriceConfig priceConfig = new PriceConfig();
            priceConfig.percent = this.percent;
            priceConfig.weight = this.weight;
            priceConfig.windPercent = this.windPercent;
            priceConfig.sequence = this.sequence;
            priceConfig.level = this.level;
            priceConfig.bivalence = this.bivalence;
            return priceConfig;
        }

        public PriceConfigBuilder setBivalence(boolean bivalence) {
            this.bivalence = bivalence;
            return this;
        }

        public PriceConfigBuilder setWeight(float weight) {
            this.weight = weight;
            return this;
        }

        public PriceConfigBuilder setPercent(float percent) {
            this.percent = percent;
            return this;
        }

        public PriceConfigBuilder setLevel(int level) {
            this.level = level;
            return this;
        }

        public PriceConfigBuilder setSequence(int sequence) {
            this.sequence = sequence;
            return this;
        }

        public PriceConfigBuilder setWindPercent(float windPercent) {
            this.windPercent = windPercent;
            return this;
        }

    }


}
