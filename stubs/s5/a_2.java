/* Stand-in for Play Core's internal logger, which StateBroadcaster only stores; Play Core (com.google.android.play:core) is not served here and keeps this class under an obfuscated name. */
package s5;

public class a_2 {
}
