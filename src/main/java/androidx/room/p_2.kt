/*
 * Runs one of twelve unrelated actions when posted, chosen by the integer c, on the object d that
 * each branch casts to the type it needs. The caller must pair c with a d of the matching type, or
 * the cast throws ClassCastException when the runnable runs. Several branches reach private
 * members by reflection, looking them up by name each time. Branch 9 blocks its thread on a
 * network request and writes static fields of t5.b_2.
 */
package androidx.room

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.RemoteException
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import com.ai.lib.base.BaseActivity
import com.ai.lib.view.panel.view.PanelSwitchLayout
import com.ai.social.chats.ChatIdleHandler
import com.ai.social.chats.manager.HeartChatMsgManager
import com.ai.social.chats.view.BfpChatMainView
import com.ai.social.chats.view.ChatPageMainView
import com.ai.social.home.HomeFragment
import com.ai.social.photowall.dialog.SharePictureDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.facebook.GraphRequest
import com.facebook.login.DeviceAuthDialog
import com.google.android.material.sidesheet.SideSheetBehavior
import app.support.d0_2
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

public class p_2(@JvmField val d: Any?, @JvmField val c: Int) : Runnable {
    override fun run() {
        when(c){
            0 -> {
                val target = d as q_2
                try {
                    val iMultiInstanceInvalidationService =
                        target.g
                    if (iMultiInstanceInvalidationService != null) {
                        // Runs only when g is non-null. The client id from registerCallback is
                        // stored in e before the observer is added.
                        target.e = iMultiInstanceInvalidationService.registerCallback(
                            target.h,
                            target.a
                        )
                        target.b.addObserver(target.a())
                    }
                } catch (e: RemoteException) {
                    // A RemoteException is only logged. e keeps its previous value and the
                    // observer is not added.
                    Log.w("ROOM", "Cannot register multi-instance invalidation callback", e)
                }
            }
            1 ->{
                val target = d as v_2
                // Forwards target's c and f to onQuery on d, on whichever thread this runnable is
                // posted to.
                target.d.onQuery(target.c, target.f)
            }
            2 ->{
                val target = d as BaseActivity<*>
                target.showLoadingDialog()
            }
            3 ->{
                val target = d as PanelSwitchLayout
                target.showKeyboard(false)
            }
            4 ->{
                val target = d as HeartChatMsgManager
                // Message "9" with an empty body goes out only while no segment has been received
                // and the socket is connected. Branch 2 of r_2 clears isSegmentReceived, which
                // makes this send possible again.
                val isSegmentReceived = target.isSegmentReceived
                val isSocketConnected = target.isSocketConnected
                if (!isSegmentReceived && isSocketConnected) {
                    target.sendMessage("","9")
                }
            }
            5 ->{
                val target = d as BfpChatMainView
                // Nothing happens while the layout manager is null. Otherwise the adapter must be
                // non-null, or !! throws. With 10 items the list scrolls to position 9, the last
                // one.
                val mLayoutManager: LinearLayoutManager? = target.layoutManager
                if (mLayoutManager != null) {
                    val mAdapter: BaseQuickAdapter<*, *>? = target.adapter
                    mLayoutManager.scrollToPosition(
                        mAdapter!!.getItemCount() - 1
                    )
                }

            }
            6 ->{
                val target  = d as ChatPageMainView
                target.scrollToBottom()

            }
            7 ->{
                val target = d as HomeFragment
                // The idle handler is not run right away; it runs on the main thread once that
                // queue has no pending messages. Whether it runs again depends on what its
                // queueIdle returns.
                Looper.getMainLooper().getQueue()
                .addIdleHandler(ChatIdleHandler(target, 1));
            }
            8->{
                val target = d as SharePictureDialog
                // The loading dialog is shown only while imageReady is false, and a null dialog is
                // skipped.
                if(!target.imageReady){
                    val loadingDialog: Dialog? = target.loadingDialog
                    loadingDialog?.show()
                }


            }
            9 ->{
                val target = d as String
                // The whole branch is skipped when j6.a_2.b returns true for t5.b_2. Any throwable
                // inside is handed to j6.a_2.a for the same class instead of propagating.
                if (!j6.a_2.b(t5.b_2::class.java)) {
                    try {
                        var responseJson: JSONObject
                        val bundle: Bundle = Bundle()
                        val attributionIdentifiers =
                            e6.b_2.c(q5.m_2.a())
                        val extInfoArray: JSONArray = JSONArray()
                        // extinfo is a JSON array of five strings in fixed order: the device
                        // model, the value from b() or empty, the literal "0", then "1" or "0"
                        // from x5.e_2.i(), and language_country.
                        extInfoArray.put(if (Build.MODEL == null) "" else Build.MODEL)

                        extInfoArray.put(if (attributionIdentifiers?.b()==null) "" else attributionIdentifiers?.b())
                        extInfoArray.put("0")
                        extInfoArray.put(
                            if (x5.e_2.i()) {
                                "1"
                            } else {
                                "0"
                            }
                        )
                        // A null locale from d0_2.v() falls back to the default locale. For
                        // English in the US, the last entry is "en_US".
                        val locale: Locale? = d0_2.v()
                        extInfoArray.put(
                            (if (locale == null) Locale.getDefault() else locale).getLanguage() + "_" + (if (locale == null) Locale.getDefault() else locale).getCountry()
                        )
                        val extInfo: String = extInfoArray.toString()
                        bundle.putString("device_session_id", t5.b_2.b())
                        bundle.putString("extinfo", extInfo)
                        // executeAndWait sends a POST and blocks this thread until the response
                        // arrives. For a target of "123", the path is "123/app_indexing_session".
                        val graphResponse = GraphRequest
                            .newPostRequestWithBundle(
                                null,
                                String.format(
                                    Locale.US,
                                    "%s/app_indexing_session",
                                    target
                                ),
                                bundle,
                                null
                            )
                            .executeAndWait()
                        // A response without a JSON body becomes an empty object, so
                        // is_app_indexing_enabled then reads as false.
                        responseJson = graphResponse.jsonObject ?: JSONObject()
                        t5.b_2.g.set(responseJson.optBoolean("is_app_indexing_enabled", false))
                        // When the flag is false, e is set to null. When it is true, c() is called
                        // on d, and only if d is non-null.
                        if (!t5.b_2.g.get()) {
                            t5.b_2.e = null
                        } else {
                            t5.b_2.d?.c()
                        }
                        // h is set to false only when the request and its handling complete. A
                        // throwable earlier leaves h as it was.
                        t5.b_2.h = false
                    } catch (th: Throwable) {
                        j6.a_2.a(th, t5.b_2::class.java)
                    }
                }
            }
            10 ->{
                val target = d as DeviceAuthDialog
                // poll is private, so it is looked up and made accessible on each run. A missing
                // method throws NoSuchMethodException, which is not caught here.
                DeviceAuthDialog::class.java.getDeclaredMethod("poll").apply { isAccessible = true }.invoke(target)

            }
            else -> {
                // d is SideSheetBehavior's private StateSettlingTracker, reached by reflection.
                val target = d!!
                // f looks up a field declared on the tracker's own class, and g looks up one
                // declared on SideSheetBehavior. Both resolve by name on every call, and
                // isAccessible lifts the private access check.
                fun f(name: String) = target.javaClass.getDeclaredField(name).apply { isAccessible = true }
                fun g(name: String) = SideSheetBehavior::class.java.getDeclaredField(name).apply { isAccessible = true }
                // The posted flag is cleared first. If continueSettling(true) returns true, the same
                // step is re-posted and nothing else runs. Otherwise the state is set only while it is 2.
                f("isContinueSettlingRunnablePosted").setBoolean(target, false)
                // this$0 is the field through which an inner class holds its outer instance, here
                // the owning SideSheetBehavior.
                val behavior = f("this\$0").get(target) as SideSheetBehavior<*>
                val targetState = f("targetState").getInt(target)
                // A null ViewDragHelper goes straight to the state check in the else branch.
                val viewDragHelper = g("viewDragHelper").get(behavior) as androidx.customview.widget.ViewDragHelper?
                if (viewDragHelper != null && viewDragHelper.continueSettling(true)) {
                    // continueSettlingToState is given the saved targetState, so the re-posted
                    // step keeps settling toward the same state.
                    target.javaClass.getDeclaredMethod("continueSettlingToState", Int::class.javaPrimitiveType)
                        .apply { isAccessible = true }.invoke(target, targetState)
                    return
                }else{
                    if (g("state").getInt(behavior) == 2) {
                        SideSheetBehavior::class.java.getDeclaredMethod("setStateInternal", Int::class.javaPrimitiveType)
                            .apply { isAccessible = true }.invoke(behavior, targetState)
                    }
                }

            }
        }
    }
}
