/*
 * Stand-in for the MIDP-on-Android layer's MIDlet (outside code that can't be had): the
 * application properties come from the manifest's meta-data, "locale" from the device.
 */
package javax.microedition.midlet;

import inlogic.android.app.InlogicMidletActivity;

public abstract class MIDlet {

    public static MIDlet DEFAULT_MIDLET;

    protected MIDlet() {
        DEFAULT_MIDLET = this;
    }

    public abstract void startApp();

    public abstract void destroyApp(boolean unconditional);

    /** "locale" answers the device's language code; any other key the manifest's meta-data. */
    public String getAppProperty(String key) {
        if ("locale".equals(key)) {
            return InlogicMidletActivity.DEFAULT_ACTIVITY.getResources().getConfiguration()
                    .getLocales().get(0).getLanguage();
        }
        return InlogicMidletActivity.DEFAULT_ACTIVITY.getMetaData(key);
    }

    public final void notifyDestroyed() {
        InlogicMidletActivity.DEFAULT_ACTIVITY.finish();
    }
}
