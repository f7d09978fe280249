/*
 * sizes shared by the screens.
 */
package unnamed;

public final class Metrics {

    public static final int scrollbarWidth = 6;
}
