/*
 * keeps a per-channel log in its own record store: each append opens the store, adds one record
 * and closes it again, while reads reopen it on demand and leave it open. records hold kind,
 * source, text and a formatted time, in that order, and getEntry reads them back in the same
 * order. getRecordCount caches the count until append or close resets it. delete removes this
 * channel's store, and deleteOtherStores sweeps every store carrying the prefix.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * history of one channel, kept in a record store of its own whose name is
 * derived from the channel.
 */
public final class RecordStoreHistory {

    /** maximum length of a full rms record store name. */
    private static final int MAX_STORE_NAME = 32;

    /**
     * prefix of every history store name; deleteOtherStores treats any store starting with it as a
     * history store, whichever channel it belongs to.
     */
    private static final String STORE_PREFIX = "hist";

    RecordStore store;
    Channel key;
    /**
     * -1 means unknown, so the next getRecordCount asks the store again; close and append set it
     * back to -1.
     */
    private int cachedCount = -1;

    private RecordStoreHistory(Channel key) {
        this.key = key;
    }

    public static RecordStoreHistory forKey(Channel key) {
        return new RecordStoreHistory(key);
    }

    // ---- lifecycle of the underlying store ----

    public final void open(boolean create) {
        // an already open store is reused, so a call with create true after an earlier open(false)
        // does not reopen it; any failure leaves store null.
        if (store == null) {
            try {
                store = RecordStore.openRecordStore(storeName(key), create);
            } catch (Exception ignored) {
            }
        }
    }

    public final void close() {
        try {
            if (store != null) store.closeRecordStore();
        } catch (Exception ignored) {
        }
        store = null;
        cachedCount = -1;
    }

    // ---- writing ----

    /**
     * appends a single entry; the time is stored as formatted text.
     */
    public final synchronized void append(String text, byte kind, String source, long time) {
        // the store is opened with create true and closed again after the write, so each append is
        // a full open, add and close cycle.
        open(true);
        try {
            final ByteArrayOutputStream bos = new ByteArrayOutputStream();
            final DataOutputStream dos = new DataOutputStream(bos);
            dos.writeByte(kind);
            dos.writeUTF(source);
            dos.writeUTF(text);
            dos.writeUTF(TimeFormat.format(time, false));
            final byte[] data = bos.toByteArray();
            store.addRecord(data, 0, data.length);
        } catch (Exception ignored) {
        }
        close();
    }

    /**
     * name of the record store backing the history of {@code key}, cut to
     * the length rms allows.
     */
    private static String storeName(Channel key) {
        final String name = STORE_PREFIX + key.getName();
        // e.g. a channel name of 30 characters gives "hist" plus 30 = 34 characters, which is cut
        // to the first 32; two long names with the same start therefore share one store.
        return (MAX_STORE_NAME < name.length()) ? name.substring(0, MAX_STORE_NAME) : name;
    }

    // ---- reading ----

    public final synchronized int getRecordCount() {
        if (cachedCount < 0) {
            open(false);
            // a store that cannot be opened (for example one never written) counts as 0, and that
            // 0 stays cached until close or append.
            cachedCount = 0;
            try {
                if (store != null) {
                    cachedCount = store.getNumRecords();
                }
            } catch (Exception ignored) {
            }
        }
        return cachedCount;
    }

    /** reads entry {@code index} (zero based); an unreadable entry comes back empty. */
    public final synchronized HistoryEntry getEntry(int index) {
        open(false);
        final HistoryEntry entry = new HistoryEntry();
        try {
            // record ids start at 1, so entry 0 is record 1; this class only adds records, so ids
            // run on without gaps. if open failed, store is null and the catch below returns an
            // empty entry.
            final ByteArrayInputStream bis = new ByteArrayInputStream(store.getRecord(index + 1));
            final DataInputStream dis = new DataInputStream(bis);
            entry.kind = dis.readByte();
            entry.source = dis.readUTF();
            entry.text = dis.readUTF();
            entry.time = dis.readUTF();
        } catch (Exception e) {
            entry.kind = 0;
            entry.source = "";
            entry.text = "";
            entry.time = "";
        }
        return entry;
    }

    public final void openView() {
        new HistoryScreen(this).show();
    }

    // ---- teardown ----

    public final void delete() {
        // the store is closed first because deleting an open record store fails.
        close();
        final String name = storeName(key);
        try {
            RecordStore.deleteRecordStore(name);
        } catch (Exception ignored) {
        }
    }

    /**
     * deletes every history store except the one backing {@code keep};
     * with no channel to keep, all of them are deleted.
     */
    public final void deleteOtherStores(Channel keep) {
        close();
        // with no channel to keep, name stays null, and no store name equals null, so every
        // prefixed store is deleted.
        final String name = (keep == null) ? null : storeName(keep);
        try {
            final String[] stores = RecordStore.listRecordStores();
            for (int i = 0; i < stores.length; ++i) {
                final String s = stores[i];
                if (s.startsWith(STORE_PREFIX) && !s.equals(name)) {
                    // each deletion has its own catch so one store that cannot be deleted does not
                    // stop the rest of the sweep.
                    try {
                        RecordStore.deleteRecordStore(s);
                    }
                    catch (Exception ex) {
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    // ---- lifecycle hooks ----

    /**
     * closes the backing store.
     */
    final synchronized void release() {
        // synchronized like append, so the store cannot be closed while an append is writing to
        // it.
        close();
    }
}
