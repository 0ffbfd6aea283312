/*
 * Stand-in for the MIDP-on-Android layer's RecordStoreException (outside code that can't be had).
 */
package javax.microedition.rms;

public class RecordStoreException extends Exception {

    public RecordStoreException(String message) {
        super(message);
    }
}
