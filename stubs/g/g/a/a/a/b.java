// Stand-in for the speech-recognition service's audio source type.
package g.g.a.a.a;

/** Where the audio of a request comes from. */
public enum b {
    /** The audio is given as bytes. */
    QCloudSourceTypeData
}
