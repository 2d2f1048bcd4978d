/*
 * Runs one of three actions chosen by c, casting the captured d, f and g to the types its branch
 * needs. Branch 0 always ends by throwing NullPointerException after one call. Branch 1 passes the
 * activity and bean to the command's chatWithVp, and the last branch calls createShareImage on the
 * dialog.
 */
package androidx.room

import android.app.Activity
import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.social.h5.event.jstoapp.command.GoChatCommand
import com.ai.social.h5.event.jstoapp.dialog.AppShareDialog
import java.io.File

public class s_2(
    @JvmField val d: Any?,
    @JvmField val f: Any?,
    @JvmField val g: Any?,
    @JvmField val c: Int
) : Runnable {
    override fun run() {
        when(c){
            0 ->{
                android.support.v4.media.e_2.i(d)
                // the captured outer instance is always null on this path
                throw NullPointerException()
            }
            1 ->{
                val  target = d as Activity
                val  firstArg = f as PelraLixInfoListBean
                val  secondArg = g as GoChatCommand
                secondArg.chatWithVp(target, firstArg)

            }
            else -> {
                // The casts of f and g still run, so objects of other types throw
                // ClassCastException before createShareImage is reached.
                val target = d as AppShareDialog
                val firstArg = f as String
                val secondArg = g as File
                target.createShareImage()
            }
        }
    }
}
