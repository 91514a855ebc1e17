/*
 * Three reward type values, 1 to 3.
 */
package app.constants;

/**
 * 奖励类型常量
 **/
public interface RewardSheetBase {
    int TYPE_1 = 1;
    int TYPE_2 = 2;
    int TYPE_3 = 3;
}
