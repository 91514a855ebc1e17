/*
 * Integer option codes 0 to 4.
 */
package lanbelor;

public interface OptionCodes {
    int OPTION_0 = 0;
    int OPTION_1 = 1;
    int OPTION_2 = 2;
    int OPTION_3 = 3;
    int OPTION_4 = 4;
}
