package countdown

import android.os.CountDownTimer

/**
 * The one running offer countdown. A screen that starts a new countdown cancels the one held here
 * and sets stopped; CountDownTickerTimer sets stopped again when its time runs out.
 */
object CountdownState {
    @JvmField
    var timer: CountDownTimer? = null

    @JvmField
    var stopped = true
}
