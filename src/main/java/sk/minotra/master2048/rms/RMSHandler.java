package sk.minotra.master2048.rms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * What a record store holds: RMSConnect hands the store's bytes to load, and writes what save or
 * setDefault writes.
 */
public interface RMSHandler {

	public void load(DataInputStream dis, String rmsName) throws IOException;

	public void save(DataOutputStream dos, String rmsName) throws IOException;

	public void setDefault(DataOutputStream dos, String rmsName) throws IOException;
}
