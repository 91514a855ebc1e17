/*
 * Integer variant codes 0 to 4 and 101.
 */
package lanbelor;

public interface VariantCodes {
    int VARIANT_0 = 0;
    int VARIANT_1 = 1;
    int VARIANT_2 = 2;
    int VARIANT_3 = 3;
    int VARIANT_4 = 4;
    int VARIANT_101 = 101;
}
