/*
 * a named channel; its history is kept under its name.
 */
package unnamed;

public final class Channel {

    private final String name;

    public Channel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
