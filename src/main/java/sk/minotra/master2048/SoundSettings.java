/*
 * Stores and fetches the single sound value PowV2Sounds.s through the RMS_SOUND connection,
 * creating the record store when needed.
 */
package sk.minotra.master2048;

import sk.minotra.master2048.powV2.PowV2Sounds;

public class SoundSettings {
	
	public static void save(int s) {
		RMSObjects.createRMSConnect(RMSObjects.RMS_SOUND);
		if (RMSObjects.rmsConnects[RMSObjects.RMS_SOUND].isExist()){
			PowV2Sounds.s = s;
			RMSObjects.rmsConnects[RMSObjects.RMS_SOUND].save();
		} else {
			RMSObjects.rmsConnects[RMSObjects.RMS_SOUND].create();
			PowV2Sounds.s = s;
			RMSObjects.rmsConnects[RMSObjects.RMS_SOUND].save();
		}
	}
	
	/**
	 * If loading fails, the store is recreated, the current s is saved and then loaded again; if
	 * no store exists, s is returned unchanged.
	 */
	public static int load() {
		RMSObjects.createRMSConnect(RMSObjects.RMS_SOUND);
		if (RMSObjects.rmsConnects[RMSObjects.RMS_SOUND].isExist()){
			if (!RMSObjects.rmsConnects[RMSObjects.RMS_SOUND].load()){
				RMSObjects.rmsConnects[RMSObjects.RMS_SOUND].create();
				RMSObjects.rmsConnects[RMSObjects.RMS_SOUND].save();
				RMSObjects.rmsConnects[RMSObjects.RMS_SOUND].load();
			} else {
				RMSObjects.rmsConnects[RMSObjects.RMS_SOUND].load();
			}
		}
		return PowV2Sounds.s;
	}
}
