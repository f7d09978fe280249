/*
 * the soft key labels drawn at the bottom of the screens, and the actions of the phone's soft and
 * clear keys.
 */
package unnamed;

public final class Keys {

    static String left;
    static String middle;
    static String right;

    public static void setLabels(String left, String middle, String right) {
        Keys.left = left;
        Keys.middle = middle;
        Keys.right = right;
    }

    public static int getAction(int keyCode) {
        switch (keyCode) {
            case -6:
                return 1048576;
            case -7:
                return 1048577;
            case -8:
                return 1048579;
            default:
                return 0;
        }
    }
}
