/*
 * counts the bytes sent over the network.
 */
package unnamed;

public final class Traffic {

    static long sent;

    public static synchronized void addSent(int bytes) {
        sent += bytes;
    }
}
