/*
 * Integer result codes for API responses: 0 to 6 for general outcomes, plus separate larger codes
 * for a cancelled user, phone code success, and a deleted book or chapter.
 */
package com.evveza.adreader.service.api.base;

public class ApiCode {
    public final static int SUCCESS = 0;// 成功
    public final static int FAILED = 1;// 失败
    public final static int TOKEN_ERROR = 2;// Token失效
    public final static int NEW_VERSION = 3;// 需要升级版本
    public final static int REMAIN_LESS = 4;// 余额不足
    public final static int CONTENT_UNPAY = 5;// 内容未支付
    public final static int SAVE_USER_INFO = 6;// 保存用户信息

    public final static int CANCEL_USER = 256;

    public final static int PHONE_CODE_SUCCESS = 111027;
    public final static int BOOK_STATE_DELETED = 113008;//书籍或章节已删除

}
