/*
 * Keeps one shared data object per saved kind and opens record store connections for them by
 * index. createRMSConnect builds an RMSConnect only when its slot is empty, pairing a store name
 * with its handler; freeRMSConnect empties the slot so the next create builds a new one.
 */
package sk.minotra.master2048;

import sk.minotra.master2048.powV2.PowV2LocalScores;
import sk.minotra.master2048.powV2.PowV2Sounds;
import sk.minotra.master2048.rms.RMSConnect;

public class RMSObjects {

	public final static int RMS_LOCAL_SCORE = 0;
	public final static int RMS_BEST_SCORE = 1;
	public final static int RMS_GAME_MODE1 = 2;
	public final static int RMS_SOUND = 3;
	
	public final static int TOTAL_RMSS = 4;
	
	public static RMSConnect[] rmsConnects = new RMSConnect[TOTAL_RMSS];
	
	public static Game game = new Game();
	public static PowV2LocalScores localScores = new PowV2LocalScores();
	public static PowV2LocalScores bestScores = new PowV2LocalScores();
	public static PowV2Sounds sound = new PowV2Sounds();
	
	public static void createRMSConnect(int rmsIdx) {
		
		if (rmsConnects[rmsIdx] == null) {
			// RMS_GAME_MODE1 has no case, so its slot stays null after this call.
			switch (rmsIdx) {
			
			case RMS_LOCAL_SCORE: {
				rmsConnects[rmsIdx] = new RMSConnect("local.scores", localScores);
				break;
			}
			case RMS_BEST_SCORE: {
				rmsConnects[rmsIdx] = new RMSConnect("best.scores", bestScores );
			break;
			}
			case RMS_SOUND: {
				rmsConnects[rmsIdx] = new RMSConnect("sound.sound", sound );
				break;
			}
			
			}
		}
	}
	public static void freeRMSConnect(int rmsIdx) {
		rmsConnects[rmsIdx] = null;
	}
	
}
