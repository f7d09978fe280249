/*
 * int-keyed numbers and texts kept in the record store "settings", loaded on first use. each
 * value is written as its key, a type byte (0 number, 1 text) and the value.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.rms.RecordStore;

/**
 * keeps every setting in memory in one table, filled from record 1 of the "settings" store on
 * first use. Reads and writes only touch the table; save encodes the whole table and writes it
 * back as that single record. A value in the record takes 9 bytes as a number, for example key 3
 * holding 7 is 4 key bytes, a 0 and 4 value bytes, while a text takes 4 key bytes, a 1 and the
 * writeUTF form, a 2-byte length then the characters.
 */
public final class Settings {

    /** null until loaded. */
    static Hashtable values;

    private static Hashtable values() {
        if (values == null) {
            values = new Hashtable();
            try {
                final RecordStore store = RecordStore.openRecordStore("settings", true);
                // a new store has no records, so nothing is loaded and every setting reads as
                // missing.
                if (store.getNumRecords() > 0) {
                    final DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                    // reads pairs until the record's bytes run out; a type byte other than 0 is
                    // read as text.
                    while (in.available() > 0) {
                        final Integer key = new Integer(in.readInt());
                        values.put(key, in.readByte() == 0 ? (Object) new Integer(in.readInt()) : in.readUTF());
                    }
                }
                store.closeRecordStore();
            } catch (Exception ignored) {
            }
        }
        // a failure while loading keeps what was read and, with the table now non-null, is never
        // retried.
        return values;
    }

    public static int getInt(int key) {
        final Object value = values().get(new Integer(key));
        // a missing number reads as 0, a missing text below as an empty text.
        return value == null ? 0 : ((Integer) value).intValue();
    }

    public static String getString(int key) {
        final Object value = values().get(new Integer(key));
        return value == null ? "" : (String) value;
    }

    public static void setInt(int key, int value) {
        // changes only memory until save is called.
        values().put(new Integer(key), new Integer(value));
    }

    public static void setString(int key, String value) {
        values().put(new Integer(key), value);
    }

    public static void save() {
        try {
            final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            final DataOutputStream out = new DataOutputStream(bytes);
            for (Enumeration keys = values().keys(); keys.hasMoreElements();) {
                final Integer key = (Integer) keys.nextElement();
                final Object value = values.get(key);
                out.writeInt(key.intValue());
                out.writeByte(value instanceof Integer ? 0 : 1);
                if (value instanceof Integer) {
                    out.writeInt(((Integer) value).intValue());
                } else {
                    out.writeUTF((String) value);
                }
            }
            final byte[] data = bytes.toByteArray();
            final RecordStore store = RecordStore.openRecordStore("settings", true);
            // the store holds at most this one record, so record 1 is replaced, or created as
            // record 1 in an empty store.
            if (store.getNumRecords() > 0) {
                store.setRecord(1, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception ignored) {
        }
    }
}
