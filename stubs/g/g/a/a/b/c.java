// Stand-in for the speech-recognition service's request.
package g.g.a.a.b;

/** One recognition request: the audio bytes. The recognizer takes only these, so the caller's settings are not kept. */
public class c {
    private static long lastId;

    public final long id = ++lastId;
    public byte[] data;

    /** A new request with the next request id. */
    public static synchronized c x() {
        return new c();
    }

    public void O(byte[] data) {
        this.data = data;
    }

    public void U(g.g.a.a.a.b sourceType) {
    }

    public void Q(int value) {
    }

    public void R(int value) {
    }

    public void N(int value) {
    }

    public void S(String value) {
    }
}
