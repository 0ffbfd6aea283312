/*
 * Links a named MIDP record store to an RMSHandler that turns its bytes into fields and back. load
 * opens an existing store and hands record 1 to the handler. save and create first serialize into
 * memory, then add or overwrite that single record. Each call opens and closes the store itself,
 * and any failure comes back as false rather than as an exception.
 */
package sk.minotra.master2048.rms;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * One record store per name; record 1 holds the handler's bytes.
 */
public class RMSConnect {

	private String rmsName;
	private RMSHandler handler;

	public RMSConnect(String rmsName, RMSHandler handler) {
		this.rmsName = rmsName;
		this.handler = handler;
	}

	public boolean isExist() {
		String[] names = RecordStore.listRecordStores();
		if (names != null) {
			for (int i = 0; i < names.length; i++) {
				if (names[i].equals(rmsName)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * False when the store is missing or its record can't be read.
	 */
	public boolean load() {
		try {
			// With false, a missing store throws instead of being created, so load returns false.
			RecordStore rs = RecordStore.openRecordStore(rmsName, false);
			try {
				byte[] data = rs.getRecord(1);
				handler.load(new DataInputStream(new ByteArrayInputStream(data)), rmsName);
			} finally {
				rs.closeRecordStore();
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Writes what the handler saves.
	 */
	public boolean save() {
		return write(false);
	}

	/**
	 * Writes the handler's defaults.
	 */
	public boolean create() {
		return write(true);
	}

	private boolean write(boolean defaults) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bytes);
			if (defaults) {
				handler.setDefault(dos, rmsName);
			} else {
				handler.save(dos, rmsName);
			}
			dos.flush();
			byte[] data = bytes.toByteArray();

			RecordStore rs = RecordStore.openRecordStore(rmsName, true);
			try {
				// A new store has no records; the first addRecord gets id 1, which later writes
				// overwrite.
				if (rs.getNumRecords() == 0) {
					rs.addRecord(data, 0, data.length);
				} else {
					rs.setRecord(1, data, 0, data.length);
				}
			} finally {
				rs.closeRecordStore();
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
