/*
 * Shared module-wide constants covering ad style and display mode values, alignment, orientation,
 * priorities, event names, retry and limit counts, source tags and durations. Several groups reuse
 * the value 1, for example DEFAULT_STATE, TYPE_DEFAULT and PRIORITY_HIGH, so comparisons only make
 * sense within one group.
 */
package app.constants;

/**
 * 应用程序常量类
 * 存储 App 模块，常量
 **/
public interface AppConstants {
    /**
     * 单图广告样式
     */
    int AD_STYLE_SINGLE = 1;
    /**
     * 组图广告样式
     */
    int AD_STYLE_GROUP = 2;
    /**
     * 1: 默认
     */
    int DISPLAY_MODE_DEFAULT = 1;
    /**
     * 2: 交替横屏
     */
    int DISPLAY_MODE_ALTERNATE = 2;
    /**
     * 3：第三版式
     */
    int DISPLAY_MODE_THIRD = 3;
    /**
     * 开端
     */
    int ALIGN_START = 1;
    /**
     * 结束
     */
    int ALIGN_END = 2;
    /**
     * 人像 - 纵向
     */
    int ORIENTATION_PORTRAIT = 1;
    /**
     * 最大 INT 值
     */
    int MAX_INT_VALUE = 2147483647;
    /**
     * 默认状态/激活状态
     */
    int DEFAULT_STATE = 1;
    /**
     * 布尔型标志
     */
    boolean IS_ENABLED_FLAG = false;
    /**
     * 广告宽高比
     */
    float AD_ASPECT_RATIO = 0.78f;
    /**
     * 类型：默认 / 通用
     */
    int TYPE_DEFAULT = 1;
    /**
     * 优先级：高
     */
    int PRIORITY_HIGH = 1;
    /**
     * 优先级：低
     */
    int PRIORITY_LOW = 2;
    /**
     * 事件：屏幕点击记录
     */
    String SCREEN_CLICK_RECORD_EVENT = "screen_click.record";
    /**
     * 事件：激励视频播放
     */
    String REWARD_PLAY_EVENT = "rewardplay";
    /**
     * 事件：激励视频关闭
     */
    String REWARD_CLOSE_EVENT = "rewardclose";
    /**
     * 数据源限制
     */
    int SOURCE_LIMIT = 3;
    /**
     * 重试次数
     */
    int RETRY_COUNT = 2;
    /**
     * 重试一次
     */
    int RETRY_ONCE = 1;
    /**
     * 页码限制
     */
    int PAGE_LIMIT = 10000;
    /**
     * 超时时间（秒）
     */
    int TIMEOUT_SECONDS = 120;
    /**
     * 来源：直播
     */
    String LIVE_SOURCE = "live";
    /**
     * Pairs with LIVE_SOURCE as the alternative source tag.
     */
    String OTHER_SOURCE = "other";
    /**
     * 时长：45 分钟
     */
    long DURATION_45_MIN = 2700000L;
    /**
     * 时长：30 分钟
     */
    long DURATION_30_MIN = 30L * 60 * 1000;
    /**
     * 时长：30 秒
     */
    long DURATION_30_SEC = 30L * 1000;
    /**
     * 时长：20 分钟
     */
    long DURATION_20_MIN = 1200000L;
    /**
     * 时长：1 分钟
     */
    long DURATION_1_MIN = 60000L;
    /**
     * 微信 AppId
     */
    String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * 结果 1001
     */
    int RESULT_1001 = 1001;
    /**
     * 结果 1002
     */
    int RESULT_1002 = 1002;
    /**
     * 结果 1003
     */
    int RESULT_1003 = 1003;
    /**
     * 结果 1004
     */
    int RESULT_1004 = 1004;
    /**
     * 最大重试次数
     */
    int MAX_RETRY = 5;
}
