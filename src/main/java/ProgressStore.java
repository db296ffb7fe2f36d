import javax.microedition.rms.RecordStore;

/**
 * Keeps strings in record stores, one record a store: the win and loss record ("w3l1") and the
 * settings string.
 */
final class ProgressStore {

    static final String PROGRESS = "progress";
    static final String SETTINGS = "settings";

    /**
     * Keeps the win and loss record, such as "w3l1".
     */
    static void save(String record) {
        write(PROGRESS, record);
    }

    static void write(String storeName, String value) {
        try {
            RecordStore store = RecordStore.openRecordStore(storeName, true);
            byte[] data = value.getBytes("UTF-8");
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the string kept in the store, or null when nothing was saved yet.
     */
    static String read(String storeName) {
        try {
            RecordStore store = RecordStore.openRecordStore(storeName, true);
            String value = null;
            if (store.getNumRecords() > 0) {
                value = new String(store.getRecord(1), "UTF-8");
            }
            store.closeRecordStore();
            return value;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
