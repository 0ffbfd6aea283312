package sk.minotra.master2048.powV2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import sk.minotra.master2048.rms.RMSHandler;

/**
 * The sound setting: 1 on, 0 off. It starts on, as Settings starts with music on.
 */
public class PowV2Sounds implements RMSHandler {

	public static int s = 1;

	public void load(DataInputStream dis, String rmsName) throws IOException {
		s = dis.readInt();
	}

	public void save(DataOutputStream dos, String rmsName) throws IOException {
		dos.writeInt(s);
	}

	public void setDefault(DataOutputStream dos, String rmsName) throws IOException {
		dos.writeInt(1);
	}
}
