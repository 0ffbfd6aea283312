/*
 * Stand-in for the MIDP-on-Android layer's Player, the audio device's stand-in (outside code that
 * can't be had): it keeps its state and loop count and plays no sound.
 */
package javax.microedition.media;

public class Player {

    public static final int UNREALIZED = 100;
    public static final int STARTED = 400;
    public static final int CLOSED = 0;

    private int state = UNREALIZED;
    private int loopCount = 1;

    private void checkOpen() {
        if (state == CLOSED) {
            throw new IllegalStateException("closed");
        }
    }

    /** -1 loops forever; 0 is refused, as in MIDP. */
    public void setLoopCount(int count) {
        checkOpen();
        if (count == 0) {
            throw new IllegalArgumentException("loop count 0");
        }
        loopCount = count;
    }

    public void start() throws MediaException {
        checkOpen();
        state = STARTED;
    }

    public void stop() throws MediaException {
        checkOpen();
        state = UNREALIZED;
    }

    public void close() {
        state = CLOSED;
    }
}
