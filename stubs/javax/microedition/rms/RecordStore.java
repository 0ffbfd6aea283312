/*
 * Stand-in for the MIDP-on-Android layer's RecordStore (outside code that can't be had): one file
 * per store in the activity's files folder, holding the record count and each record's bytes.
 * Record ids start at 1.
 */
package javax.microedition.rms;

import inlogic.android.app.InlogicMidletActivity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

public class RecordStore {

    private static final String SUFFIX = ".rms";

    private final File file;
    private final Vector records = new Vector();

    private RecordStore(File file) {
        this.file = file;
    }

    private static File folder() {
        return InlogicMidletActivity.DEFAULT_ACTIVITY.getFilesDir();
    }

    public static RecordStore openRecordStore(String name, boolean createIfNecessary)
            throws RecordStoreException {
        // Makes a new object on each call and does not check the name's length, unlike MIDP, which
        // returns the open instance and refuses names over 32 characters.
        RecordStore store = new RecordStore(new File(folder(), name + SUFFIX));
        if (!store.file.exists()) {
            if (!createIfNecessary) {
                throw new RecordStoreNotFoundException(name);
            }
            store.write();
            return store;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(store.file))) {
            int count = in.readInt();
            for (int i = 0; i < count; i++) {
                byte[] record = new byte[in.readInt()];
                in.readFully(record);
                store.records.addElement(record);
            }
        } catch (IOException e) {
            throw new RecordStoreException(name + ": " + e);
        }
        return store;
    }

    /** The names of the stores there are, or null when there is none (as in MIDP). */
    public static String[] listRecordStores() {
        Vector names = new Vector();
        String[] files = folder().list();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].endsWith(SUFFIX)) {
                    names.addElement(files[i].substring(0, files[i].length() - SUFFIX.length()));
                }
            }
        }
        if (names.isEmpty()) {
            return null;
        }
        String[] result = new String[names.size()];
        names.copyInto(result);
        return result;
    }

    private void write() throws RecordStoreException {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeInt(records.size());
            for (int i = 0; i < records.size(); i++) {
                byte[] record = (byte[]) records.elementAt(i);
                out.writeInt(record.length);
                out.write(record);
            }
        } catch (IOException e) {
            throw new RecordStoreException(file.getName() + ": " + e);
        }
    }

    private byte[] copy(byte[] data, int offset, int length) {
        byte[] record = new byte[length];
        System.arraycopy(data, offset, record, 0, length);
        return record;
    }

    private void checkId(int recordId) throws RecordStoreException {
        if (recordId < 1 || recordId > records.size()) {
            // Throws a plain RecordStoreException here, where MIDP throws
            // InvalidRecordIDException.
            throw new RecordStoreException("no record " + recordId);
        }
    }

    public int getNumRecords() {
        return records.size();
    }

    public byte[] getRecord(int recordId) throws RecordStoreException {
        checkId(recordId);
        byte[] record = (byte[]) records.elementAt(recordId - 1);
        // An empty record gives an empty array here, where MIDP returns null.
        return copy(record, 0, record.length);
    }

    public int addRecord(byte[] data, int offset, int numBytes) throws RecordStoreException {
        records.addElement(copy(data, offset, numBytes));
        write();
        return records.size();
    }

    public void setRecord(int recordId, byte[] newData, int offset, int numBytes)
            throws RecordStoreException {
        checkId(recordId);
        records.setElementAt(copy(newData, offset, numBytes), recordId - 1);
        write();
    }

    /**
     * Does nothing in this stub, so the store stays usable after closing, unlike MIDP, where later
     * operations on a closed store throw RecordStoreNotOpenException.
     */
    public void closeRecordStore() {
    }
}
