/*
 * lists folders through JSR-75: "/" gives the roots, any other folder its parent entry and then
 * its contents, leaving files out when only folders are wanted.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

public final class FileSystem {

    public static boolean isAvailable() {
        // a null version property means the platform has no FileConnection support.
        return System.getProperty("microedition.io.file.FileConnection.version") != null;
    }

    public static Vector list(String path, boolean foldersOnly) throws AppException {
        final Vector entries = new Vector();
        try {
            if ("/".equals(path)) {
                for (Enumeration e = FileSystemRegistry.listRoots(); e.hasMoreElements();) {
                    entries.addElement(new FileEntry(path, (String) e.nextElement(), 0));
                }
                return entries;
            }
            // the parent entry goes first, so index 0 of a non-root listing is always "..".
            entries.addElement(new FileEntry(path, null, 0));
            final FileConnection folder = (FileConnection) Connector.open("file://" + path, Connector.READ);
            try {
                for (Enumeration e = folder.list(); e.hasMoreElements();) {
                    final String name = (String) e.nextElement();
                    if (name.endsWith("/")) {
                        entries.addElement(new FileEntry(path, name, 0));
                    } else if (!foldersOnly) {
                        final FileConnection file = (FileConnection) Connector.open("file://" + path + name, Connector.READ);
                        entries.addElement(new FileEntry(path, name, file.fileSize()));
                        file.close();
                    }
                }
            } finally {
                // runs even when a file open fails, before the catch below turns the failure into
                // an error.
                folder.close();
            }
        } catch (Exception e) {
            // entries gathered before the failure are dropped; the caller gets only the error.
            throw new AppException(191, 1);
        }
        return entries;
    }
}
