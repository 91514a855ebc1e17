/*
 * Prints code points 1 to 31, the ASCII control characters, each next to its number. args is
 * unused.
 */
package ascii;

public class AsciiControlChars {
    public static void printAsciiTable(String[] args) {

        for (int i = 1; i < 32; i++) {
            System.out.println(i + ": " + (char) i);
        }
    }
}
