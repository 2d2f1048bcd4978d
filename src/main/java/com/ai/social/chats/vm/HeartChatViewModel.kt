/*
 * Wraps four server requests for a chat screen, each sent through launchRequestForViewModel with a
 * body builder lambda, a success lambda and, for two calls, a failure lambda. initConversationData
 * publishes its result through the pelraLixInfo LiveData and also updates the shared
 * SocialViewModelManager.pelraLixMate. pullEndMsg and queryBackground hand their results back
 * through caller-supplied callbacks instead. pullEndMsg writes the Base64 audio it receives to
 * local storage before its callback runs.
 */
package com.ai.social.chats.vm

import ai.spark.net.login.google.buildRequestBody
import android.os.Build
import android.support.v4.media.b_2
import android.util.Base64
import androidx.lifecycle.MutableLiveData
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.api.launchRequestForViewModel
import com.ai.lib.network.server.http.JsonRequestParams
import com.ai.lib.network.server.response_model.ChatBackgroundBean
import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.lib.utils.AppSession
import com.ai.social.chats.bean.PelraLixMateBean
import com.ai.social.chats.bean.VpMsgCell
import com.ai.social.chats.bean.VpMsgSegment
import com.ai.social.manager.SocialViewModelManager
import app.viewmodel.UiStateViewModel
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.nio.file.Files
import java.nio.file.Paths
import java.util.UUID

/**
 * 心聊数据模型，继承自UiStateViewModel
 * 管理心聊相关的数据结构和逻辑
 */
class HeartChatViewModel : UiStateViewModel() {
    /**
     * 提交免费体验
     *
     * @param vpCode VP码
     */
    fun commitTryout(
        vpCode: String
    ) {
        // The body carries the session userId and the given code, and the success lambda is empty,
        // so callers get no result from this request.
        launchRequestForViewModel({
            RequestServerApiInterface.getInstance().getExperienceCard(
                JsonRequestParams.Builder().apply {
                    putString("userId", AppSession.getUserId())
                    putString("code", vpCode)
                }
                    .build()
                    .toRequestBody()
            )
        }, {
        })
    }

    /**
     * 数字人信息
     */
    val pelraLixInfo = MutableLiveData<PelraLixInfoListBean?>()

    init {
        // 生成的值未被使用
        UUID.randomUUID().toString()
    }

    /**
     * 初始化数字人会话数据
     *
     * @param pelraLixCode 数字人码
     */
    fun initConversationData(
        pelraLixCode: String
    ) {
        // On failure pelraLixInfo is set to null, so observers get null instead of a stale
        // entry.
        launchRequestForViewModel({
            RequestServerApiInterface.getInstance().queryPelraLixByCode(
                b_2.b("pelraLixCode", pelraLixCode).buildRequestBody("userId")
            )
        }, {
            // pelraLixType 1 maps to T1 and 2 maps to T2. Any other value, including null,
            // becomes T0.
            val humanType = when (it.pelraLixType) {
                1 -> "T1"
                2 -> "T2"
                else -> "T0"
            }
            // The shared mate is stored before pelraLixInfo is set. A missing relation label
            // or gender code is kept as an empty string.
            SocialViewModelManager.pelraLixMate = PelraLixMateBean(
                it.code!!,
                humanType,
                it.relationLabelCode ?: "",
                it.pelraLixGenderCode ?: ""
            )
            // setValue is the main-thread LiveData setter. Because the mate is assigned first,
            // observers woken here can already read the matching
            // SocialViewModelManager.pelraLixMate.
            pelraLixInfo.value = it
        }, { _, _ ->
            pelraLixInfo.value = null
        })
    }

    /**
     * 拉取结束语音
     *
     * @param vpCode VP码
     * @param labelType 标签类型
     * @param onSuccess 成功回调
     */
    fun pullEndMsg(
        vpCode: String,
        labelType: String,
        onSuccess: (VpMsgSegment) -> Unit
    ) {
        launchRequestForViewModel({
            RequestServerApiInterface.getInstance().queryDreamEndMsgAudio(
                JsonRequestParams.Builder().apply {
                    putString("pelraLixCode", vpCode)
                    putString("relationLabelCode", labelType)
                }
                    .build().toRequestBody()
            )
        }, {
            // The file name is the current epoch milliseconds plus ".mp3". For example, at 1234 ms
            // inside voice_bye the path becomes "<voice_bye dir>/1234.mp3".
            val fileDir = AppSession.application.getExternalFilesDir("voice_bye")
            val audioFile = StringBuilder()
                .append(fileDir?.path)
                .append(String.format("/%s.mp3", System.currentTimeMillis()))
                .toString()
            // Android Base64.decode with DEFAULT flags throws IllegalArgumentException on badly
            // padded input, so nothing is written and onSuccess is not invoked.
            val voiceData = Base64.decode(it.dreamEndMsgAudio, Base64.DEFAULT)
            // java.nio.file.Files and Paths exist only from API 26, so older devices write through
            // plain streams instead. Files.write creates the file or truncates an existing one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Files.write(Paths.get(audioFile), voiceData)
            } else {
                val file = File(audioFile)
                // Any earlier file at the same path is removed first, so the new audio is written
                // to an empty file.
                if (file.exists()) file.delete()
                file.createNewFile()
                val fos = FileOutputStream(file)
                val bos = BufferedOutputStream(fos)
                bos.write(voiceData)
                bos.flush()
                // Closing the buffered stream also closes the underlying FileOutputStream.
                bos.close()
            }
            // onSuccess runs only after the audio is on disk. It receives a segment typed "endMsg"
            // holding one cell with the fixed id "msgId", the end message text, and the local
            // audio path.
            onSuccess.invoke(
                VpMsgSegment(
                    "endMsg",
                    ArrayDeque<VpMsgCell>().apply {
                        addLast(
                            VpMsgCell(
                                "endMsg",
                                "msgId",
                                it.dreamEndMsg,
                                audioFile
                            )
                        )
                    }
                )
            )
        })
    }


    /**
     * 查询背景图片
     *
     * @param pelraLixCode 数字人码
     * @param showType 展示类型
     */
    fun queryBackground(
        pelraLixCode: String,
        showType: Int,
        onSuccess: (ChatBackgroundBean) -> Unit,
        onFail: () -> Unit
    ) {
        launchRequestForViewModel({
            val builder = b_2.b("pelraLixCode", pelraLixCode)
            // showType is added as a number rather than a string, alongside the code and the
            // session userId.
            builder.putNumber("showType", showType)
            builder.putString("userId", AppSession.getUserId())
            RequestServerApiInterface.getInstance()
                .queryChatBackground(builder.build().toRequestBody())
        }, {
            // On failure the error message is dropped and onFail is called with no arguments.
            onSuccess.invoke(it)
        }, { _, msg ->
            onFail.invoke()
        })
    }
}
