/*
 * Holds a user name and a list of score items for several games, and reads and writes them as a
 * record store's bytes: a UTF name, an int count, then for each item its game id, position, user
 * name and value. Items keep the order they were inserted in, and getScoresForGame filters them
 * without sorting.
 */
package sk.minotra.master2048.powV2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import sk.minotra.master2048.rms.RMSHandler;

/**
 * A list of score items, stored in list order after the user name.
 */
public class PowV2LocalScores implements RMSHandler {

	public String userName = "";

	private Vector scores = new Vector();

	/**
	 * The items of that game, in list order.
	 */
	public Vector getScoresForGame(int powGameId) {
		// A new vector on each call, so changing it leaves the stored list alone; the items in it
		// are the same objects.
		Vector result = new Vector();
		for (int i = 0; i < scores.size(); i++) {
			PowV2ScoreItem item = (PowV2ScoreItem) scores.elementAt(i);
			if (item.powGameId == powGameId) {
				result.addElement(item);
			}
		}
		return result;
	}

	public void insertScoreItem(PowV2ScoreItem item, int pos) {
		scores.insertElementAt(item, pos);
	}

	public void load(DataInputStream dis, String rmsName) throws IOException {
		userName = dis.readUTF();
		Vector loaded = new Vector();
		// A count of zero, as setDefault writes it, leaves the list empty.
		int count = dis.readInt();
		for (int i = 0; i < count; i++) {
			PowV2ScoreItem item = new PowV2ScoreItem();
			item.powGameId = dis.readInt();
			item.scorePos = dis.readInt();
			item.userName = dis.readUTF();
			item.scoreValue = dis.readInt();
			loaded.addElement(item);
		}
		// The list is swapped in only after every item is read, so a short stream throws and keeps
		// the old items, though the user name is already replaced.
		scores = loaded;
	}

	public void save(DataOutputStream dos, String rmsName) throws IOException {
		dos.writeUTF(userName);
		dos.writeInt(scores.size());
		for (int i = 0; i < scores.size(); i++) {
			PowV2ScoreItem item = (PowV2ScoreItem) scores.elementAt(i);
			dos.writeInt(item.powGameId);
			dos.writeInt(item.scorePos);
			dos.writeUTF(item.userName);
			dos.writeInt(item.scoreValue);
		}
	}

	/**
	 * An empty list.
	 */
	public void setDefault(DataOutputStream dos, String rmsName) throws IOException {
		dos.writeUTF("");
		dos.writeInt(0);
	}
}
