/*
 * Stand-in for the MIDP-on-Android layer's RecordStoreNotFoundException (outside code that can't
 * be had).
 */
package javax.microedition.rms;

public class RecordStoreNotFoundException extends RecordStoreException {

    public RecordStoreNotFoundException(String message) {
        super(message);
    }
}
