/*
 * Holds the music, sound and vibration switches in static fields and reads and writes them as
 * three booleans for the record store. load and save use the same order, and setDefault writes
 * that layout with all three on, matching the constructor.
 */
package sk.minotra.master2048;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import sk.minotra.master2048.rms.RMSHandler;

public class Settings implements RMSHandler{

	//sounds
	public static boolean musicOn;
	public static boolean soundsOn;
	public static boolean vibrationOn;
	
	public Settings(){
		musicOn = true;
		soundsOn = true;
		vibrationOn = true;
	}
	@Override
	public void load(DataInputStream dis, String rmsName) throws IOException {
		 musicOn = dis.readBoolean();
	     soundsOn = dis.readBoolean();
	     vibrationOn = dis.readBoolean();
	}
	@Override
	public void save(DataOutputStream dos, String rmsName) throws IOException {
		dos.writeBoolean(musicOn);
	    dos.writeBoolean(soundsOn);
	    dos.writeBoolean(vibrationOn);
	}
	@Override
	public void setDefault(DataOutputStream dos, String rmsName)
			throws IOException {
		dos.writeBoolean(true);
	    dos.writeBoolean(true);
	    dos.writeBoolean(true);
	}



}
