package app;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Keeps byte records in the MIDP record stores, one record a store.
 */
public final class Storage {

    /** Writes the bytes to the record store of that name, replacing what it held. */
    public static void save(String name, byte[] data) {
        try {
            RecordStore.deleteRecordStore(name);
        } catch (RecordStoreException e) {
            // there was no such store yet
        }
        try {
            RecordStore store = RecordStore.openRecordStore(name, true);
            store.addRecord(data, 0, data.length);
            store.closeRecordStore();
        } catch (RecordStoreException e) {
            // a failed save is ignored, as the callers do
        }
    }

    /** The bytes saved under that name, or null when there are none. */
    public static byte[] load(String name) {
        try {
            RecordStore store = RecordStore.openRecordStore(name, false);
            byte[] data = store.getNumRecords() > 0 ? store.getRecord(1) : null;
            store.closeRecordStore();
            return data;
        } catch (RecordStoreException e) {
            return null;
        }
    }
}
