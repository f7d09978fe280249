/*
 * the input of a transport that stays on the phone; what is written to such a transport is not
 * counted as traffic.
 */
package unnamed;

import java.io.InputStream;

public abstract class LocalInputStream extends InputStream {
}
