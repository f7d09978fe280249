/*
 * the choices this build leaves out, named in the app property Excluded-Choices, comma separated.
 */
package unnamed;

public final class Checks {

    public static boolean isExcluded(String value) {
        return ("," + Navigator.midlet.getAppProperty("Excluded-Choices") + ",").indexOf("," + value + ",") >= 0;
    }
}
