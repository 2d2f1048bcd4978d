// Stands in for the Facebook SDK's CodelessManager (obfuscated t5.b_2); its private state is reached by reflection on the library object.
package t5

import com.facebook.appevents.codeless.CodelessManager
import com.facebook.appevents.codeless.ViewIndexer
import java.util.concurrent.atomic.AtomicBoolean

object b_2 {
    private fun field(name: String) =
        CodelessManager::class.java.getDeclaredField(name).apply { isAccessible = true }

    /** isAppIndexingEnabled */
    @JvmField
    val g: AtomicBoolean = field("isAppIndexingEnabled").get(null) as AtomicBoolean

    /** deviceSessionID */
    var e: String?
        get() = field("deviceSessionID").get(null) as String?
        set(value) = field("deviceSessionID").set(null, value)

    /** isCheckingSession */
    var h: Boolean
        get() = field("isCheckingSession").getBoolean(null)
        set(value) = field("isCheckingSession").setBoolean(null, value)

    /** viewIndexer; c schedules it */
    val d: Indexer?
        get() = (field("viewIndexer").get(null) as ViewIndexer?)?.let { Indexer(it) }

    /** getCurrentDeviceSessionID */
    fun b(): String? = e

    class Indexer(private val indexer: ViewIndexer) {
        fun c() = indexer.schedule()
    }
}
