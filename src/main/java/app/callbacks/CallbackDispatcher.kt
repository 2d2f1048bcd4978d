/*
 * Routes callbacks from several libraries and screens through one class: every interface method
 * casts [target] to the type it expects, and where one interface serves several screens, [kind]
 * picks the branch. Kind 2 sends item clicks to the chat list and other kinds to the VIP page.
 * Kind 4 sends refreshes to SyviNexActivity and other kinds to HomeVideoManager. Kind 11 makes
 * apply send a log upload, and other kinds record dropped events. The file callback parses a
 * downloaded weights file into tensors, builds a Model and then fetches or reuses each task's rule
 * file. A target of the wrong type fails with a ClassCastException, so each instance must be built
 * with the target and kind of the callback it is registered for.
 */
package app.callbacks

import ai.spark.net.login.google.RuleFileCallback
import android.content.ClipData
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputContentInfo
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import cctbackend.CctTransportBackend
import cctmodel.LogResponse
import cctmodel.LogResponseImpl
import com.ai.lib.recharge.model.RechargePriceBean
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.ToastUtils
import com.ai.social.chats.ChatFragment
import com.ai.social.chats.activity.BfpSceneActivity
import com.ai.social.syvinex.SyviNexActivity
import com.ai.social.home.HomeVideoManager
import com.ai.social.manager.LaunchManager
import com.ai.social.recharge.vip.VipPageFragmentNew
import com.ai.social.settings.PersonalInfoActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.facebook.appevents.ml.ModelManager
import com.facebook.login.LoginClient
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.encoders.EncodingException
import com.google.firebase.messaging.FirebaseMessaging
import app.crashguard.CrashGuard
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.facebook.appevents.internal.FileDownloadTask
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import jsonencoding.JsonDataEncoder
import logging.Logging
import ml.Model
import ml.ModelUtils
import ml.Tensor
import org.json.JSONObject
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import recharge.adapter.RechargePriceAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.resource2.StringResources
import com.google.android.datatransport.runtime.retries.Function as RetryFunction
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import com.chad.library.adapter.base.BaseMultiItemAdapter
import topics.TopicSubscriber

// Shared callback whose behaviour is selected by [kind]; [target] is the object it acts on.
class CallbackDispatcher(val target: Any, val kind: Int) :
    InputConnectionCompat.OnCommitContentListener,
    BaseMultiItemAdapter.OnItemViewTypeListener<RechargePriceBean>,
    BaseQuickAdapter.OnItemClickListener<Any>,
    OnRefreshListener,
    OnLoadMoreListener,
    RetryFunction<Any?, Any?, Throwable>,
    ActivityResultCallback<ActivityResult>,
    FileDownloadTask.Callback,
    Deferred.DeferredHandler<Any?>,
    OnSuccessListener<TopicSubscriber>,
    OnCompleteListener<Any?> {

    /**
     * Finds, by reflection, a method declared on CrashlyticsNativeComponentDeferredProxy itself
     * that takes one Provider. isAccessible is set so the call works whatever its visibility.
     * Lookup or invocation failures are thrown to the caller.
     */
    override fun handle(provider: Provider<Any?>) {
        CrashlyticsNativeComponentDeferredProxy::class.java.getDeclaredMethod("lambda\$new\$0", Provider::class.java)
            .apply { isAccessible = true }.invoke(target as CrashlyticsNativeComponentDeferredProxy, provider)
    }

    /**
     * For kind 2 the position indexes chatFragment.digitalHumans. For other kinds it becomes the
     * selected product index. Both branches rely on position being inside the list the adapter
     * showed.
     */
    override fun onClick(adapter: BaseQuickAdapter<Any, *>, view: View, position: Int) {
        when (kind) {
            2 -> {
                val chatFragment = target as ChatFragment
                val data = chatFragment.digitalHumans[position]

                // A vipState of 2 stops the click with a failure toast before any conversation
                // starts.
                if (AppSession.getUserInfo().vipState == 2) {
                    ToastUtils.showToastWithState(chatFragment.getString(StringResources.cannot_claim_digital_person), false)
                    return
                }

                // An entry with a null code is ignored without any message.
                data.code?.let {
                    LaunchManager.startConversation(
                        chatFragment.requireActivity(),
                        it,
                        "ChatHistory",
                        null,
                    )
                }
            }
            else -> {
                val vipPageFragmentNew = target as VipPageFragmentNew
                vipPageFragmentNew.viewModel.selectedProductIndex = position

                // Every product's recommend flag is rewritten so only the clicked one can hold 1.
                // Clicking position 1 of three products leaves the flags as 0, 1, 0. Products
                // whose extJson is null are skipped and keep their old state.
                vipPageFragmentNew.viewModel.subscriptionProductList.forEachIndexed { index, bean ->
                    if (index == position) {
                        bean.extJson?.recommend = 1
                    } else {
                        bean.extJson?.recommend = 0
                    }
                }

                // The whole list is redrawn because any item's flag may have changed, not only the
                // clicked one's. The privilege list is then rebuilt for the new selection.
                vipPageFragmentNew.vipAdapter?.notifyDataSetChanged()
                vipPageFragmentNew.updatePrivilegeList()
            }
        }
    }

    /**
     * Passes the crop screen's result straight to the activity, whatever its result code.
     */
    override fun onActivityResult(result: ActivityResult) {
        val personalInfoActivity = target as PersonalInfoActivity
        personalInfoActivity.handleCropResult(result)
    }

    override fun onSuccess(o: TopicSubscriber) {
        val firebaseMessaging = target as FirebaseMessaging
        // A sync is scheduled only when auto-init is enabled and the store has a pending operation.
        if (firebaseMessaging.isAutoInitEnabled && o.store.nextOperation() != null) {
            // The lock on the subscriber covers only the read of isSyncScheduled. scheduleSync is
            // passed 0L only when no sync is already marked as scheduled.
            val scheduled = synchronized(o) { o.isSyncScheduled }
            if (!scheduled) {
                o.scheduleSync(0L)
            }
        }
    }

    /**
     * The task's result and success are not inspected, so b() runs on every completion.
     */
    override fun onComplete(task: Task<Any?>) {
        val listener = target as com.google.firebase.messaging.c_2.a_2
        listener.b()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        val activity = target as BfpSceneActivity

        // isRefreshing is cleared before getData(false), so the flag already reads false while the
        // load runs.
        activity.isRefreshing = false
        activity.mViewModel.getData(false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        when (kind) {
            4 -> {
                // Reloads dresses for the activity's current pelraLixCode.
                val syviNexActivity = target as SyviNexActivity
                syviNexActivity.mViewModel.getDressesInfo(syviNexActivity.pelraLixCode)
            }
            else -> {
                val homeVideoManager = target as HomeVideoManager
                // Both flags are set before the fetch, so they already read true when fetchVPData
                // runs with the stored city and the manager's tab.
                homeVideoManager.isFirstLoad = true
                homeVideoManager.isPaused = true
                homeVideoManager.viewModel.fetchVPData(homeVideoManager.viewModel.city, homeVideoManager.tabBean, isRefresh = true)
            }
        }
    }

    // Kind 11 sends a gzipped log request; any other kind reports the dropped events read from a cursor.
    override fun apply(o: Any?): Any? {
        when (kind) {
            11 -> {
                val backend = target as CctTransportBackend
                val request = o as CctTransportBackend.HttpRequest
                Logging.info("CctTransportBackend", "Making request to: %s", request.url)
                val connection = request.url.openConnection() as HttpURLConnection
                // The connect timeout is fixed at 30 seconds, while the read timeout comes from
                // the backend.
                connection.connectTimeout = 30000
                connection.readTimeout = backend.readTimeout
                connection.doOutput = true
                // Redirects are not followed automatically. A 301, 302 or 307 is returned to the
                // caller with its Location, as handled below.
                connection.instanceFollowRedirects = false
                connection.requestMethod = "POST"
                connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.9"))
                connection.setRequestProperty("Content-Encoding", "gzip")
                connection.setRequestProperty("Content-Type", "application/json")
                connection.setRequestProperty("Accept-Encoding", "gzip")
                // The key header is sent only when the request carries one.
                val apiKey = request.apiKey
                if (apiKey != null) {
                    connection.setRequestProperty("X-Goog-Api-Key", apiKey)
                }
                // Only opening the stream and writing the body are guarded here. ConnectException
                // and UnknownHostException map to 500 and must be caught before IOException, their
                // supertype, or they would be reported as 400. All of these return no redirect and
                // a zero wait.
                try {
                    // The nested use blocks close the gzip stream before the connection's stream,
                    // so the gzip trailer is written ahead of the outer close.
                    connection.outputStream.use { outputStream ->
                        GZIPOutputStream(outputStream).use { stream ->
                            val encoder = backend.dataEncoder
                            val body = request.requestBody
                            val writer = BufferedWriter(OutputStreamWriter(stream))
                            (encoder as JsonDataEncoder).encode(body, writer)
                        }
                    }
                } catch (e: ConnectException) {
                    Logging.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return CctTransportBackend.HttpResponse(500, null, 0L)
                } catch (e: UnknownHostException) {
                    Logging.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return CctTransportBackend.HttpResponse(500, null, 0L)
                } catch (e: EncodingException) {
                    Logging.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return CctTransportBackend.HttpResponse(400, null, 0L)
                } catch (e: IOException) {
                    Logging.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return CctTransportBackend.HttpResponse(400, null, 0L)
                }

                // Reading responseCode sends the request. Failures here fall outside the try above
                // and reach the caller.
                val responseCode = connection.responseCode
                Logging.info("CctTransportBackend", "Status Code: %d", responseCode)
                Logging.debug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
                Logging.debug("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))
                // A 200 parses the body and returns its nextRequestWaitMillis. A 404 returns 404
                // with a null URL and zero wait. A 302 skips both and returns the Location header
                // as a URL.
                if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                    if (responseCode != 200) {
                        return CctTransportBackend.HttpResponse(responseCode, null, 0L)
                    }
                    connection.inputStream.use { inputStream ->
                        val stream: InputStream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                            GZIPInputStream(inputStream)
                        } else {
                            inputStream
                        }
                        stream.use {
                            val response = LogResponse.fromJson(BufferedReader(InputStreamReader(stream))) as LogResponseImpl
                            return CctTransportBackend.HttpResponse(responseCode, null, response.nextRequestWaitMillis)
                        }
                    }
                }
                val location = connection.getHeaderField("Location")
                return CctTransportBackend.HttpResponse(responseCode, URL(location), 0L)
            }
            else -> {
                val chatDao = target as SQLiteEventStore
                val cursor = o as Cursor
                // Each row supplies an int id in column 0 and a name in column 1. Every row is
                // recorded as dropped for reaching max retries, and the cursor is read to its end.
                while (cursor.moveToNext()) {
                    val id = cursor.getInt(0)
                    val name = cursor.getString(1)
                    chatDao.recordLogEventDropped(id.toLong(), LogEventDropped.Reason.MAX_RETRIES_REACHED, name)
                }
                return null
            }
        }
    }

    /**
     * Turns a downloaded weights file into a Model and, if that works, hands the Model to every
     * TaskHandler in the target list along with its rule file. Any failure leaves weights, st or
     * newGen null, and nothing is dispatched.
     */
    override fun onComplete(file: File) {
        val HEADER_SIZE_BYTES = 4
        val models = target as List<ModelManager.TaskHandler>
        // If CrashGuard already marks ModelUtils as crashing, the file is ignored.
        val isCrashing = CrashGuard.isCrashing(ModelUtils::class.java)

        if (isCrashing) {
            return
        }

        // Layout: a little-endian int giving the header length, a JSON header that maps each tensor
        // name to its dimensions, then each tensor's little-endian floats in sorted name order.
        val weights = try {
            val inputStream = FileInputStream(file)
            // available() is taken as the whole file size. readFully throws if fewer bytes arrive,
            // and the outer catch turns that into null.
            val fileSize = inputStream.available()
            val dataInputStream = DataInputStream(inputStream)
            val buffer = ByteArray(fileSize)
            dataInputStream.readFully(buffer)
            dataInputStream.close()

            var offset = 0

            // A file shorter than 4 bytes cannot hold the length prefix.
            if (offset + HEADER_SIZE_BYTES > fileSize) {
                // Not enough file size
                null
            } else {
                // Bytes 0A 00 00 00 give a headerLen of 10, so the JSON spans bytes 4 to 13 and
                // tensor data starts at offset 14.
                val intBuffer = ByteBuffer.wrap(buffer, offset, HEADER_SIZE_BYTES)
                intBuffer.order(ByteOrder.LITTLE_ENDIAN)
                val headerLen = intBuffer.int
                offset += HEADER_SIZE_BYTES
                if (offset + headerLen > fileSize) {
                    // Not enough file size for the header
                    null
                } else {
                    // A string representing a JSON dictionary.
                    val content = String(
                        buffer,
                        offset,
                        headerLen,
                        Charsets.UTF_8,
                    )
                    offset += headerLen

                    try {
                        val jsonValue = JSONObject(content)
                        // names() returns null for an empty object, so a header of {} throws on
                        // the next line and the inner catch yields null.
                        val names = jsonValue.names()
                        val size = names.length()
                        val keys = arrayOfNulls<String>(size)
                        for (i in 0 until size) {
                            keys[i] = names.getString(i)
                        }
                        if (size > 1) {
                            // Sorted for a deterministic iteration order.
                            Arrays.sort(keys)
                        }

                        var it: Int
                        var floatArr: IntArray
                        val weights = HashMap<String, Tensor>()
                        var truncated = false
                        for (key in keys) {
                            if (key == null) {
                                continue
                            }

                            val jsonArr = jsonValue.getJSONArray(key)
                            val count = jsonArr.length()

                            it = 0
                            floatArr = IntArray(count)
                            while (it < count) {
                                floatArr[it] = jsonArr.getInt(it)
                                it++
                            }
                            // The element count is the product of the dimensions. [2, 3] gives 6
                            // floats, read as 24 bytes. An empty dimension list gives 1, a single
                            // value.
                            var numElements = 1
                            for (v in floatArr) {
                                numElements *= v
                            }

                            val readSize = 4 * numElements
                            // One tensor running past the end of the file discards every tensor
                            // already read, not just this one.
                            if (offset + readSize > fileSize) {
                                // Not enough file size for this tensor
                                truncated = true
                                break
                            }
                            val tensorBuffer = ByteBuffer.wrap(buffer, offset, readSize)
                            // The order must be set before asFloatBuffer, because the float view
                            // takes the byte order the buffer has at that moment.
                            tensorBuffer.order(ByteOrder.LITTLE_ENDIAN)
                            val tensor = Tensor(floatArr)
                            tensorBuffer.asFloatBuffer().get(tensor.data, 0, numElements)
                            weights[key] = tensor
                            offset += readSize
                        }
                        if (truncated) null else weights
                    } catch (e: Exception) {
                        null
                    }
                }
            }

        } catch (e: Exception) {
            null
        } catch (e: Throwable) {
            // Exceptions give null quietly. Other Throwables are reported to CrashGuard under
            // ModelUtils first.
            CrashGuard.handleThrowable(e, ModelUtils::class.java)
            null
        }

        val st = if (weights != null) {
            // Replace shortened keys with longer ones; a key mapped to null discards all weights.
            val longWeights = HashMap<String, Tensor>()
            var missingKey = false

            // The replacement map is read only while Model is not marked as crashing. A failure
            // reading it is reported and treated as having no replacements, so keys stay
            // unchanged.
            val stringReplacements = if (!CrashGuard.isCrashing(Model::class.java)) {
                try {
                    Model.keyReplacements
                } catch (e: Throwable) {
                    CrashGuard.handleThrowable(e, Model::class.java)
                    null
                }
            } else
                null

            for ((key1, value) in weights.entries) {
                var key: String = key1
                // Keys absent from the map keep their name. If two keys end up with the same name,
                // the one iterated later wins.
                if (stringReplacements != null && stringReplacements.containsKey(key1)) {
                    val replacement = stringReplacements[key1]
                    if (replacement == null) {
                        missingKey = true
                        break
                    }
                    key = replacement
                }
                longWeights[key] = value
            }
            if (missingKey) null else longWeights
        } else null

        val newGen = if (st != null) {
            try {
                // A constructor exception gives null and skips dispatch to every handler.
                Model(st)
            } catch (e: Exception) {
                null
            }
        } else
            null

        newGen?.let { weights ->
            models.forEach { model ->
                val fileName = model.useCase + "_" + model.versionId + "_rule"
                val url = model.ruleUri
                val callback = RuleFileCallback(model, weights)
                val ruleFile = File(ModelUtils.getModelDir(), fileName)
                // A download starts only when a URL exists and no cached file is present.
                // Otherwise the callback runs at once with the path, even when the URL is null and
                // the file does not exist.
                if (url != null && !ruleFile.exists()) {
                    val task = FileDownloadTask(url, ruleFile, callback)
                    task.execute(*arrayOf<String>())
                } else {
                    callback.onComplete(ruleFile)
                }
            }
        }
    }

    override fun onItemViewType(idx: Int, values: List<RechargePriceBean>): Int {
        val rcg = target as RechargePriceAdapter
        // Entries flagged moreChoice get the adapter's TYPE_MORE layout and all others get
        // TYPE_CARD. idx must lie inside values.
        if (values[idx].moreChoice) {
            return rcg.TYPE_MORE
        }
        return rcg.TYPE_CARD
    }

    override fun onCommitContent(
        provider: InputContentInfoCompat,
        flags: Int,
        bundle: Bundle?,
    ): Boolean {
        val view = target as View
        var opts = bundle
        // The permission step runs only from API 25, where InputContentInfo exists. Below that,
        // the flag is not acted on and the bundle passes through unchanged.
        if (Build.VERSION.SDK_INT >= 25) {
            // Flag 1 asks for read permission on the content URI.
            if ((flags and 1) != 0) {
                // A failed permission request rejects the commit before anything reaches the view.
                try {
                    provider.requestPermission()
                } catch (e: Exception) {
                    Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                    return false
                }
                val contentInfo = provider.unwrap() as InputContentInfo
                // A copy is made so the caller's bundle does not gain the extra entry.
                opts = if (opts == null) {
                    Bundle()
                } else {
                    Bundle(opts)
                }
                // Stored under this key so a receiver can get the platform InputContentInfo from
                // the extras.
                opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo)
            }
        }

        // Construct a ClipData that contains only a content URI.
        val clip = ClipData(provider.description, ClipData.Item(provider.contentUri))
        // The builder picks the platform-backed form on API 31 and above and the compat one below.
        val payload = ContentInfoCompat.Builder(
            clip, ContentInfoCompat.SOURCE_INPUT_METHOD,
        )
        // The link URI and extras travel beside the clip, not inside it.
        payload.setLinkUri(provider.linkUri)
        payload.setExtras(opts)

        // Returns true only when performReceiveContent returns null, meaning the view consumed all
        // of the content. Any leftover content counts as not committed.
        return ViewCompat.performReceiveContent(view, payload.build()) == null
    }
}
