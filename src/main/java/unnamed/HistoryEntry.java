/*
 * one history record: its kind (0 sent, 1 received), source, text and formatted time.
 */
package unnamed;

public final class HistoryEntry {

    public byte kind;
    public String source;
    public String text;
    public String time;
}
