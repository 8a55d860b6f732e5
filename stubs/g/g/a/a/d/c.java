// Stand-in for the speech-recognition service's result listener.
package g.g.a.a.d;

/** Gets the answer of a recognition: status 2 with the result, 3 with the exception. */
public interface c {
    void e(b recognizer, long requestId, String result, int status, Exception exception);
}
