/*
 * Named integer codes that this module defines with no further meaning in the code shown; each
 * name spells out its own value.
 */
package app.constants;

/**
 * 代码常量类
 **/
public interface CodeConstants {
    /**
     * Because every name repeats its value, changing a value without renaming the constant would
     * make the name misleading.
     */
    int CODE_51 = 51;
    int CODE_54 = 54;
    int CODE_55 = 55;
    int CODE_56 = 56;
    int CODE_57 = 57;
    int CODE_58 = 58;
    int CODE_59 = 59;
    int CODE_61 = 61;
    int CODE_62 = 62;
    int CODE_63 = 63;
    int CODE_64 = 64;
    int CODE_65 = 65;
    int CODE_66 = 66;
    int CODE_665 = 665;
    int CODE_666 = 666;
    int CODE_667 = 667;
    int CODE_16711680 = 16711680;
    int CODE_1 = 1;
    int CODE_3 = 3;
    int CODE_5 = 5;
    int CODE_11 = 11;
    int CODE_14 = 14;
    int CODE_15 = 15;
    int CODE_18 = 18;
    int CODE_19 = 19;
    int CODE_20 = 20;
    int CODE_21 = 21;
    int CODE_22 = 22;
    int CODE_23 = 23;
    int CODE_24 = 24;
    int CODE_25 = 25;
    int CODE_29 = 29;
    int CODE_30 = 30;
    int CODE_32 = 32;
    int CODE_41 = 41;
    int CODE_42 = 42;
    int CODE_43 = 43;
    int CODE_44 = 44;
    int CODE_45 = 45;
    int CODE_47 = 47;
    int CODE_48 = 48;
    int CODE_49 = 49;
    int CODE_50 = 50;
}
