// Stands in for the callback class of an outside WAV recorder library.
package l.a.a;

/** Recorder events, delivered on the main thread. */
public abstract class b {
    /** Recording has started. */
    public abstract void f();

    /** One read: the first size entries of samples. */
    public abstract void c(short[] samples, int size);

    /** Recording has stopped. */
    public abstract void g();

    /** The WAV file at path is complete. */
    public abstract void b(String path);

    /** Recording to path failed. */
    public abstract void a(String path);
}
