/*
 * Runs a spoken chat loop. It opens a socket connection and collects reply segments as they
 * arrive. Their audio cells play one after another through the shared VoicePlayer while their text
 * is appended to a chat bubble, and speech recognition then restarts so the user can answer.
 * startSocketConnect must run first: it installs the ChatSocketManager listener whose callbacks
 * fill segmentMap, segmentIdQueue and cellQueue, and whose onConnected wires vpMsgList to start
 * playback. The flags isReceiving, isPlayingVoice and isConnecting are shared by those callbacks,
 * displayMessage and startRecognition, and decide when recording may begin.
 */
package com.ai.social.chats.manager

import android.content.IntentFilter
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.lifecycle.MutableLiveData

import com.ai.lib.model.ABTestModel
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.DeviceIdHelper
import com.ai.lib.utils.EmulatorChecker as DeviceInfo
import com.ai.lib.utils.NetworkUtils
import com.ai.lib.utils.RootDetector
import com.ai.lib.utils.ToastUtils
import com.ai.lib.utils.hide
import com.ai.lib.utils.show
import com.ai.social.chats.activity.HeartChattingActivity
import com.ai.social.chats.bean.VpMsgCell
import com.ai.social.chats.bean.VpMsgSegment
import com.ai.social.chats.view.HeartChatMainView
import com.ai.social.manager.SocialViewModelManager
import com.ai.speechrecognition.SRSource
import com.example.loglib.AILog

import org.json.JSONObject

import analytics.EventTracker
import androidx.core.content.ContextCompat
import app.resource2.DrawableRes
import app.resource2.StringResources
import drawable.AnimatedDrawable
import socket.ChatSocket
import socket.NetworkChangedReceiver
import socket.SocketDispatcher
import socket.SocketEngine
import socket.SocketHandler
import socket.SocketSetting
import speech.SpeechRecognizerService
import status.ChatStatus

import java.util.HashMap
import java.util.Locale
import java.util.ServiceLoader
import java.util.TimeZone
import java.util.UUID

/**
 * Holds the state of one chat screen; sessionId is generated once per instance and sent as the
 * sessionCode header on every connect, so reconnects from the same instance share it.
 */
class HeartChatMsgManager(
    val activity: HeartChattingActivity,
    val mainView: HeartChatMainView
) {
    var speechRecognizer: SpeechRecognizerService? = null
    /**
     * True from onSegment until onMessage for a segment; while set, the end-of-playback branch of
     * displayMessage returns early and startRecognition refuses to start.
     */
    var isReceiving = false
    var isRecording = false
    /**
     * Set just before audio is prepared and cleared in onComplete or once the queue drains; the
     * vpMsgList observer skips while it is true, leaving the next cell to the completion chain.
     */
    @JvmField
    var isPlayingVoice = false
    var isConnecting = false
    var socketManager: ChatSocket? = null
    /**
     * Stamped by sendMessage; onSegmentEnd reports the elapsed time in whole seconds by integer
     * division, e.g. 4500 ms gives 4.
     */
    var requestStartTime: Long = 0
    var isSegmentReceived = false
    var isSocketConnected = false
    @JvmField
    val tag: String = "HeartChat-Msg"
    val sessionId = UUID.randomUUID().toString()
    /**
     * FIFO of cells waiting to play; onSegmentEnd appends and displayMessage consumes from the
     * front.
     */
    var cellQueue = ArrayDeque<VpMsgCell>()
    var segmentIdQueue = ArrayDeque<String>()
    val vpMsgList: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    /**
     * Keyed by segmentId so each segment is stored once; entries go when playback of that segment
     * ends or onSegmentRemoved arrives.
     */
    var segmentMap = mutableMapOf<String, VpMsgSegment>()
    /**
     * Segment of the cell last handed to displayMessage; its map entry is removed once playback
     * runs out of cells.
     */
    var currentSegmentId = ""
    /**
     * Lets onSegmentEnd send the tracking event only on the first end seen for a new segment id.
     */
    var lastSegmentId = ""
    /**
     * Sent automatically in onConnected; null is sent as an empty string.
     */
    var pendingMessage: String? = ""
    /**
     * Posted after a reply finishes so the audio controls return to their waiting state after the
     * wake-up delay.
     */
    val idleRunnable = Runnable { setAudioState(true) }

    /**
     * With a cell, plays its voice file and shows its text, and firstly decides between a new
     * bubble and appending; with null, the finished-playback branch runs. Completion calls back
     * here with the next queued cell, so the queue is drained one cell at a time.
     */
    fun displayMessage(msgCell: VpMsgCell?, firstly: Boolean) {
        if (null == msgCell) {
            // More cells for the current segment can still arrive, so the end-of-reply work waits
            // until onMessage clears isReceiving.
            if (isReceiving) return
            //已接收完segment，移除已播放完成的segment
            segmentMap.remove(currentSegmentId)
            // Cells queued meanwhile start again with firstly true, which clears the content and
            // opens a fresh bubble.
            if (cellQueue.isNotEmpty()) {
                displayMessage(cellQueue.removeFirstOrNull(), true)
                return
            }
            //清空segmentIdQueue已处理的segmentId
            segmentIdQueue.clear()
            // Removing first keeps only one idle timer pending.
            AppSession.getMainHandler().removeCallbacks(idleRunnable)
            val configInfo = AppSession.getConfigInfo()
            // The configured wake-up time is in seconds, e.g. 3 gives 3000 ms; without config the
            // delay is 5000 ms.
            val time = configInfo?.getWakeupTime()?.times(1000L) ?: 5000L
            AppSession.getMainHandler().postDelayed(idleRunnable, time)
            isSegmentReceived = false
            isPlayingVoice = false
            // Recognition restarts only while the socket is up and the polling banner was not
            // clicked.
            if (!AppSession.isClickVPPollingBanner()) {
                if (isSocketConnected) {
                    startRecognition()
                }
            }
            if (VoicePlayer.instance == null) {
                VoicePlayer.instance = VoicePlayer()
            }
            // Played voice files are cleared only after the whole reply has finished.
            VoicePlayer.instance?.clearDirectory("voice")
            return
        }
        currentSegmentId = msgCell.segmentId
        if (VoicePlayer.instance == null) {
            VoicePlayer.instance = VoicePlayer()
        }
        // The player is shared through VoicePlayer.instance and gets a new MediaPlayer on each
        // connect.
        val player = VoicePlayer.instance ?: return
        val uri = Uri.parse(msgCell.voicePath)
        // Runs once the audio is prepared and playing, so the text appears in step with the sound.
        val onStart: () -> Unit = {
            isPlayingVoice = true
            setAudioState(true)
            mainView.binding.btnAudioBg.show()
            mainView.binding.btnAudioBg.setImageResource(DrawableRes.icon_voice_bg_yellow)
            mainView.binding.tvWaitVpSpeaking.show()
            mainView.binding.tvWaitVpSpeaking.text = AppSession.context.getString(StringResources.waiting)
            mainView.binding.animWaitVp.hide()
            if (firstly) {
                // The first cell of a reply replaces everything in contentLayout with one new
                // bubble that later cells append to.
                mainView.binding.scrollView.show()
                mainView.binding.contentLayout.removeAllViews()
                mainView.lastView = mainView.createBubbleView(true)
                mainView.binding.contentLayout.addView(mainView.lastView)
                mainView.lastView?.text = msgCell.txtContent
            } else {
                mainView.lastView?.show()
                mainView.lastView?.append("\n" + msgCell.txtContent)
                // The short delay lets the appended text lay out before scrolling to the bottom.
                mainView.binding.scrollView.postDelayed({ mainView.binding.scrollView.fullScroll(View.FOCUS_DOWN) }, 20L)
            }
            mainView.binding.animWaitMe.hide()
        }
        // Passing the next cell, or null when the queue is empty, keeps the chain going until the
        // finishing branch runs.
        val onComplete: () -> Unit = {
            isPlayingVoice = false
            displayMessage(cellQueue.removeFirstOrNull(), false)
        }
        //正在播放时不打断
        if (!player.mediaPlayer.isPlaying) {
            isPlayingVoice = true
            // reset returns the reused player to idle, which setDataSource requires after a
            // previous playback.
            player.mediaPlayer.reset()
            player.mediaPlayer.setDataSource(AppSession.context, uri)
            player.mediaPlayer.prepareAsync()
            player.mediaPlayer.setOnPreparedListener {
                player.mediaPlayer.start()
                onStart()
            }
            player.mediaPlayer.setOnCompletionListener { onComplete() }
        }
    }

    /**
     * Work is posted to the main thread; requestStartTime is stamped here so the waitingTime
     * reported in onSegmentEnd measures from this send.
     */
    fun sendMessage(
        message: String,
        messageType: String,
    ) {
        AppSession.runOnMainThread {
            requestStartTime = System.currentTimeMillis()
            val body = JSONObject()
            body.put("message", message)
            body.put("messageType", messageType)
            ChatTask(this, message, messageType, 0).run()
        }
    }

    /**
     * Always stops and destroys the recognizer and clears isRecording; enabled false also switches
     * the mic icon off and hides the waiting views, while true restores the yellow background and
     * waiting text.
     */
    fun setAudioState(enabled: Boolean = true) {
        speechRecognizer?.stop()//结束录音
        speechRecognizer?.destroy()
        isRecording = false
        if (!enabled) {
            mainView.binding.btnMic.setImageResource(DrawableRes.icon_audio_off)
            mainView.binding.btnAudioBg.visibility = View.INVISIBLE
            mainView.binding.tvWaitVpSpeaking.hide()
            mainView.binding.animWaitMe.hide()
        } else {
            mainView.binding.btnAudioBg.setImageResource(DrawableRes.icon_voice_bg_yellow)
            mainView.binding.tvWaitVpSpeaking.text = AppSession.context.getString(StringResources.waiting)
        }
    }

    fun startRecognition() {
        // Recording must not overlap playback, a connection in progress or an incoming reply.
        if (isPlayingVoice || isConnecting || isReceiving) {
            return
        }
        val params = Bundle().apply {
            val configInfo = AppSession.getConfigInfo()
            putBoolean("isAutoTalk", true)
            putBoolean("isPullAudioInputStream", false)
            putInt("EndSilenceTimeoutMs", 1000)
            putString("MircoSoftSpeechRegion", configInfo.getMicroSpeechRegion())
            putString(
                "MircoSoftSpeechSubscriptionKey",
                configInfo.getMicroSpeechKey()
            )
        }
        val micAnimation = AnimatedDrawable(activity, DrawableRes.icon_speaking)
        // The first provider found on the classpath is used; with none, speechRecognizer is null
        // and its ?. calls do nothing.
        val iterator = ServiceLoader.load(SpeechRecognizerService::class.java).iterator()
        speechRecognizer = if (iterator.hasNext()) iterator.next() else null
        speechRecognizer?.init(
            activity,
            "en-US",
            SRSource.Microsoft,
            params
        )//microsoft
        // Recognition results go to HeartChatMsgCallback, which gets the mic animation to show
        // while speaking.
        speechRecognizer?.setListener(HeartChatMsgCallback(this, micAnimation))
        isRecording = true//允许识别
        val parameter = Bundle().apply {
            putBoolean("supportZh", false)
            putBoolean("isPullAudioInputStream", false)
            putInt("recordType", 0)
        }
        speechRecognizer?.start(parameter)
        mainView.binding.tvWaitVpSpeaking.hide()
        mainView.binding.btnMic.setImageResource(DrawableRes.icon_audio_on)
    }

    /**
     * Builds connection settings, registers the network receiver, creates or reuses the shared
     * socket and installs the listener that drives playback. isFilterOnly restarts an existing
     * socket with the new settings.
     */
    fun startSocketConnect(isFilterOnly: Boolean, listener: StateListener) {
        isConnecting = true
        isSocketConnected = false
        if (VoicePlayer.instance == null) {
            VoicePlayer.instance = VoicePlayer()
        }
        // Every connect replaces the shared player's MediaPlayer with a new one, so later playback
        // uses fresh state. The old one, if any, is released unless a reply is playing on it.
        if (!isPlayingVoice) runCatching { VoicePlayer.instance?.mediaPlayer?.release() }
        VoicePlayer.instance?.mediaPlayer = MediaPlayer().apply {//创建新的MediaPlayer
            setAudioAttributes(AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())
        }
        //连接参数与请求头
        val setting = SocketSetting()
        // The host can be set with the "voice.chat.base.url" system property, as the api base URL is.
        val url = System.getProperty("voice.chat.base.url", "wss://voice-chat.example:8082") + "/ws/connect?userId=" + AppSession.getUserId()
        val headers = HashMap<String, String>()
        // A missing token or device id is sent as an empty string rather than leaving the header
        // out.
        headers["token"] = AppSession.loginToken ?: ""
        headers["sessionCode"] = sessionId
        headers["timezone"] = TimeZone.getDefault().id
        headers["sessionType"] = "SOCIAL_USER_SOCKET"
        headers["deviceId"] = DeviceIdHelper.getDeviceId() ?: ""
        headers["clientIp"] = NetworkUtils.getIpAddress(AppSession.context)
        headers["appVersion"] = DeviceInfo.getVersionName() ?: ""
        headers["versionid"] = DeviceInfo.getVersionCode().toString()
        headers["manufacture"] = Build.MANUFACTURER
        headers["deviceModel"] = Build.MODEL
        // Boolean device checks are sent as "1" or "0".
        headers["isSimulator"] = if (DeviceInfo.isEmulator()) "1" else "0"
        headers["rooted"] = if (RootDetector.Holder.instance.isRooted) "1" else "0"
        headers["osVersion"] = Build.VERSION.RELEASE
        headers["language"] = Locale.getDefault().language
        headers["isoCountryCode"] = DeviceInfo.getNetworkCountry()
        headers["appId"] = "com.aiart"
        headers["appType"] = "8007"
        headers["region"] = Locale.getDefault().country
        setting.connectUrl = url
        setting.connectTimeout = 20000
        setting.pingInterval = 60
        setting.reconnectFrequency = 8
        setting.httpHeaders = headers
        setting.reconnectOnFailure = true
        setting.reconnectOnNetworkChange = true
        val context = AppSession.context
        // The connectivity receiver is registered only when the network-state permission is
        // granted; otherwise a log line is written.
        if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_NETWORK_STATE") == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            try {
                val filter = IntentFilter()
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
                // The receiver lives in the companion object, so a new connect unregisters the one
                // left by an earlier instance before registering again.
                networkReceiver?.let { networkReceiver = null; context.unregisterReceiver(it) }
                networkReceiver = NetworkChangedReceiver().also { context.registerReceiver(it, filter) }
            } catch (e: Exception) {
                com.facebook.appevents.integrity.b_2.i(
                    "WebSocketHandler",
                    "\u7f51\u7edc\u76d1\u542c\u5e7f\u64ad\u6ce8\u518c\u5931\u8d25\uff1a", e
                )
            }
        } else {
            com.facebook.appevents.integrity.b_2.h(
                "WebSocketHandler",
                "\u672a\u83b7\u53d6\u5230\u7f51\u7edc\u72b6\u6001\u6743\u9650\uff0c\u5e7f\u64ad\u76d1\u542c\u5668\u65e0\u6cd5\u6ce8\u518c"
            )
        }
        // Double-checked creation under the class lock: engine, dispatcher and socket are built
        // once and shared, and a later call reuses the existing socket.
        if (SocketHandler.defaultSocket == null) {
            synchronized(SocketHandler::class.java) {
                if (SocketHandler.engine == null) {
                    SocketHandler.engine = SocketEngine()
                }
                if (SocketHandler.dispatcher == null) {
                    SocketHandler.dispatcher = SocketDispatcher()
                }
                if (SocketHandler.defaultSocket == null) {
                    SocketHandler.defaultSocket = ChatSocket(setting, SocketHandler.engine, SocketHandler.dispatcher)
                }
            }
        } else {
            com.facebook.appevents.integrity.b_2.h(
                "WebSocketHandler",
                "Default WebSocketManager exists!do not start again!"
            )
        }
        val defaultSocket = SocketHandler.defaultSocket
        ChatSocketManager.socket = defaultSocket
        //已存在连接时用新的设置重新连接
        if (isFilterOnly && defaultSocket != null) {
            defaultSocket.disconnected = false
            defaultSocket.setting = setting
            val connection = defaultSocket.connection
            if (connection != null) {
                connection.cancel()
                defaultSocket.connection = null
            }
            defaultSocket.start()
        }
        //注册消息回调
        ChatSocketManager.socket?.addListener(ChatSocketManager.socketCallback)
        ChatSocketManager.socket?.start()
        socketManager = ChatSocketManager.socket
        // Main-looper handler used only for the heartbeat scheduled in onConnected.
        val handler = Handler(Looper.getMainLooper())
        //申明socket消息监听
        ChatSocketManager.listener = object : HeartChatListener {
            // Only the last cell of the segment is queued, and removeLast takes it out of the
            // segment's list; e.g. cells [a, b, c] queue c and leave [a, b].
            override fun onSegmentEnd(segment: VpMsgSegment) {
                isSegmentReceived = true
                //全局只保留一份segment数据
                if (!segmentIdQueue.contains(segment.segmentId)) {
                    segmentIdQueue.addLast(segment.segmentId)
                }
                if (!segmentMap.containsKey(segment.segmentId)) {
                    segmentMap[segment.segmentId] = segment
                }
                val lastCell = segment.msgCellList.removeLast()
                cellQueue.addLast(lastCell)
                //新的segment时上报一次
                if (lastSegmentId != segment.segmentId) {
                    EventTracker.track(
                        "SendMsg",
                        "waitingTime" to (System.currentTimeMillis() - requestStartTime) / 1000,
                        "mateId" to SocialViewModelManager.pelraLixMate?.mateId,
                        "mateLevel" to SocialViewModelManager.pelraLixMate?.mateLevel,
                        "mateStyle" to SocialViewModelManager.pelraLixMate?.mateStyle,
                        "mateGender" to SocialViewModelManager.pelraLixMate?.mateGender,
                        "responseContent" to lastCell.txtContent,
                        "model" to ABTestModel.chatLangModel,
                        "location" to "Dream",
                    )
                    lastSegmentId = segment.segmentId
                }
                // Setting the value triggers the observer added in onConnected, which starts
                // playback unless audio is already playing.
                vpMsgList.value = true
            }

            // Ends the receiving phase; if nothing is playing or queued, the finishing branch runs
            // now, otherwise the completion chain reaches it later.
            override fun onMessage(segmentId: String) {
                segmentMap[segmentId]?.let { it.finished = true }
                isReceiving = false
                //接收到finished
                if (!isPlayingVoice && cellQueue.isEmpty()) displayMessage(null, false)
            }

            override fun onSegment(segment: VpMsgSegment) {
                // A reply is starting, so recording stops before audio arrives.
                setAudioState()
                // The id is appended even if already present, unlike onSegmentEnd, which checks
                // first.
                segmentIdQueue.addLast(segment.segmentId)
                if (!segmentMap.containsKey(segment.segmentId)) {
                    segmentMap[segment.segmentId] = segment
                }
                isReceiving = true
            }

            override fun onStart() {
            }

            // Text frames carry the account messages ({code, desc}), handled as errors are.
            override fun onText(text: String) {
                onError(text)
            }

            // Text that is not JSON or lacks an int code lands in the catch and is only logged;
            // codes other than the two handled ones are ignored.
            override fun onError(errorDesc: String?) {
                try {
                    val jsonObj = JSONObject(errorDesc)
                    val code = jsonObj.getInt("code")
                    if (code == 3000) {
                        ToastUtils.showPlainToast(jsonObj.getString("desc"))
                    } else if (code == 8052) {
                        listener.onRejected()
                    }
                } catch (e: Exception) {
                    AILog.e(e.message)
                }
            }

            override fun onConnected() {//连接成功之后默认发送一条消息
                isSocketConnected = true
                // The pending message goes out as soon as the connection opens, with message type
                // "1".
                sendMessage(pendingMessage ?: "", "1")
                listener.onConnected()
                // Old observers are removed first so a reconnect does not add a second observer
                // that would start playback twice.
                vpMsgList.removeObservers(activity)
                vpMsgList.observe(activity) {
                    if (isPlayingVoice) return@observe
                    isSegmentReceived = true //渲染时说明已经接收到
                    displayMessage(cellQueue.removeFirstOrNull(), true)
                }
                isConnecting = false
                // Clearing the handler first keeps only one heartbeat chain running across
                // reconnects; the first beat is sent after 15 s.
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed(HeartbeatTask(this@HeartChatMsgManager, handler), 15000L)
            }

            // Marks the connection down globally and stops recording; queued cells are left as
            // they are.
            override fun onClosed() {
                isSocketConnected = false
                ChatStatus.socketClosed = true
                mainView.binding.animWaitVp.hide()
                mainView.binding.animWaitMe.hide()
                setAudioState()
            }

            // Drops the segment from both the id queue and the map; cells already in cellQueue
            // stay there.
            override fun onSegmentRemoved(segmentId: String) {//移除segmentMap
                if (segmentIdQueue.contains(segmentId)) {
                    segmentIdQueue.remove(segmentId)
                }
                if (segmentMap.containsKey(segmentId)) {
                    segmentMap.remove(segmentId)
                }
            }
        }
    }

    /**
     * Kept static so the receiver registered by one manager can be unregistered by the next.
     */
    companion object {
        private var networkReceiver: NetworkChangedReceiver? = null
    }

    /**
     * Reports connection success and a rejection signalled by an error frame to the caller of
     * startSocketConnect.
     */
    interface StateListener {
        fun onConnected()
        fun onRejected()
    }
}
