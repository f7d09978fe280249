/*
 * the presence values the session can announce, each with a label and a detail. select(-1) picks
 * the fixed first entry, the plain one; select(i) the choice i.
 */
package unnamed;

public final class Choices {

    private static final String[] VALUES = { "online", "away", "busy", "hidden" };
    private static final String[] LABELS = { "Online", "Away", "Busy", "Hidden" };
    private static final String[] DETAILS = { "reachable", "back soon", "do not disturb", "seen as offline" };

    private int selected;

    public void select(int index) {
        selected = index + 1;
    }

    public String getLabel() {
        return LABELS[selected];
    }

    public String getDetail() {
        return DETAILS[selected];
    }

    public String getValue() {
        return VALUES[selected];
    }

    public static int count() {
        return VALUES.length - 1;
    }

    /** the new option: the value, followed by the text when there is one. */
    public static String apply(String option, String value, String text) {
        return text.length() == 0 ? value : value + " " + text;
    }
}
