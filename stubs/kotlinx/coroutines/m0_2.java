// Stand-in for an obfuscated kotlinx.coroutines internal: the dispatcher the app launches its background work on.
package kotlinx.coroutines;

public final class m0_2 {
    public static final CoroutineDispatcher b = Dispatchers.getIO();

    private m0_2() {
    }
}
