// Stand-in for the speech-recognition service's request.
package g.g.a.a.b;

/** One recognition request: the audio bytes and the caller's settings. */
public class c {
    private static long lastId;

    public final long id = ++lastId;
    public byte[] data;
    public g.g.a.a.a.b sourceType;
    public int optionQ;
    public int optionR;
    public int optionN;
    public String textOption;

    /** A new request with the next request id. */
    public static synchronized c x() {
        return new c();
    }

    public void O(byte[] data) {
        this.data = data;
    }

    public void U(g.g.a.a.a.b sourceType) {
        this.sourceType = sourceType;
    }

    public void Q(int value) {
        optionQ = value;
    }

    public void R(int value) {
        optionR = value;
    }

    public void N(int value) {
        optionN = value;
    }

    public void S(String value) {
        textOption = value;
    }
}
