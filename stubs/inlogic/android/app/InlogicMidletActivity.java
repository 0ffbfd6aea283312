/*
 * Stand-in for the MIDP-on-Android layer's launcher activity (outside code that can't be had):
 * it starts the MIDlet that the manifest's MIDlet-1 names and passes the activity's pause and
 * resume on to the shown canvas.
 */
package inlogic.android.app;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

public class InlogicMidletActivity extends Activity {

    public static InlogicMidletActivity DEFAULT_ACTIVITY;

    /** True while the keyguard is locked, read at each resume. */
    public boolean bScreenLocked;

    /** The canvas that Display shows, or null. */
    public GameCanvas current;

    private Bundle metaData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DEFAULT_ACTIVITY = this;
        try {
            metaData = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
        // MIDlet-1 is "name, icon, class", as in a JAD file.
        String midlet1 = getMetaData("MIDlet-1");
        String className = midlet1.substring(midlet1.lastIndexOf(',') + 1).trim();
        try {
            MIDlet midlet = (MIDlet) Class.forName(className).getDeclaredConstructor().newInstance();
            midlet.startApp();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** The manifest's application meta-data of that name, or null. */
    public String getMetaData(String key) {
        return metaData.getString(key);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (current != null) {
            current.hideNotify();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        KeyguardManager keyguard = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        bScreenLocked = keyguard != null && keyguard.isKeyguardLocked();
        if (current != null) {
            current.showNotify();
        }
    }
}
