/*
 * Backs a multi-step creation flow that starts by loading field configurations from the
 * "social_sp" preferences cache or the server. Building those fields writes each field's default
 * option code into imgConfig and picks a random age. Those codes then drive a streamed
 * description, prompt optimisation, image generation and an optional S3 upload, and the last step
 * submits the assembled uploadField. Every server call goes through launchRequestForViewModel with
 * a request lambda, a success callback and an optional error callback. Results reach the UI
 * through LiveData fields or caller-supplied lambdas. Order matters: buildFieldConfigs must run
 * before imgConfig and pelraLixAge hold values, and the name, description, tags and flowId must be
 * set before uploadToCreateVP copies them.
 */
package com.ai.social.chats.vm

import analytics.EventTracker
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.viewmodel.UiStateViewModel
import aws.transfer.S3TransferHelper
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.api.launchRequestForViewModel
import com.ai.lib.network.server.http.JsonRequestParams
import com.ai.lib.network.server.http.ParseGsonBeanHelper
import com.ai.lib.network.server.social_model.CreateVPImgConfig
import com.ai.lib.network.server.social_model.CreateVRPersonTagBean
import com.ai.lib.network.server.social_model.CreateVRPersonTagDetailBean
import com.ai.lib.network.server.social_model.GenerateVPImgParam
import com.ai.lib.network.server.social_model.GeneratePrompt
import com.ai.lib.network.server.social_model.GeneratedImgResult
import com.ai.lib.network.server.social_model.GeneratedImgBean
import com.ai.lib.network.server.social_model.UploadFieldBean
import com.ai.lib.network.server.social_model.VPConfigBean
import com.ai.lib.network.server.social_model.VPDescConfig
import com.ai.lib.utils.AppSession
import com.ai.social.chats.bean.FieldBean
import com.ai.social.chats.bean.OptionBean
import com.ai.social.chats.steam.ChattingMessageStream
import com.ai.social.manager.SocialViewModelManager
import com.ai.social.chats.vm.queryClassifyConfig as queryClassifyConfigRequest
import com.ai.social.chats.vm.queryRealtimeTips as queryRealtimeTipsRequest
import com.ai.social.chats.vm.queryVRPersonTagDetails as queryVRPersonTagDetailsRequest
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.example.loglib.AILog
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.io.File
import kotlin.random.Random

/**
 * Loading UI is driven through showLoading/dismissLoading from UiStateViewModel. Several plain
 * fields here are mutable state shared between the steps of the flow.
 */
class CreateVPViewModel : UiStateViewModel() {
    /**
     * Tag passed to AILog for every log line this view model writes.
     */
    val logTag = "CreateVPViewModel"

    // 当前的 fragment 编号
    val fragmentIndex by lazy { MutableLiveData<Int>() }

    // 字段数据
    val fieldConfigs by lazy { ArrayList<FieldBean>() }

    // 描述数据
    var draftDescription = ""

    /**
     * Read by the S3 transfer listener. While true, state changes are ignored, so a completed
     * upload no longer reaches onUploaded; onError does not check this flag.
     */
    var isTransferCancelled = false

    /**
     * Set by getBasicInfoConfig: true once fieldConfigs was filled from the cache or the server,
     * false when the server request failed or the cache produced no fields.
     */
    var isConfigLoaded = false

    // s3 上传
    private var uploadObserver: TransferObserver? = null

    var uploadedUrl = ""

    // 本页图片生成的 sessionId
    var sessionId = ""

    // 本页图片生成的 promptLogId -- 优化关系接口返回的
    var promptLogId = ""

    /**
     * When empty, uploadToCreateVP falls back to AppSession.getFlowId(), or to an empty string if
     * that is null.
     */
    var flowId = ""

    // 构建界面图片的图片list
    val vpImageList by lazy { MutableLiveData<List<String>>() }

    // 构建界面图片的图片logId list
    val generatedImgList by lazy { ArrayList<GeneratedImgBean>() }

    /**
     * Sent both to the description stream and to the final create request.
     */
    var pelraLixName = ""

    var pelraLixDescription = ""

    /**
     * One instance is reused for every uploadToCreateVP call. Fields not overwritten on a later
     * call, such as the age when pelraLixAge is 0, keep their earlier values.
     */
    val uploadField = UploadFieldBean()


    var isCreating = false

    /**
     * Filled with default option codes by buildFieldConfigs. genDescByStream, optimizePrompt,
     * createHerOrHim and uploadToCreateVP read it.
     */
    val imgConfig = CreateVPImgConfig()

    /**
     * Stays 0 until an age option with defaultState 1 is processed. While it is 0,
     * uploadToCreateVP does not set an age.
     */
    var pelraLixAge = 0 // 年龄段中根据 Random 生成的具体年龄

    /**
     * Count sent with the next regeneration price request. getPriceForRegenVPImg increments it
     * each time its request runs.
     */
    var regenerateTimes = 1

    /**
     * True while the server reports residueCount above 0. Set to false on a non-zero error code.
     */
    val canRegenVPImg by lazy { MutableLiveData<Boolean>() }

    val regeneratePrice by lazy { MutableLiveData<Int>() }

    val notifyClearDesc by lazy { MutableLiveData<Unit>() }

    /**
     * Plain copy of the last fetched create price. createPriceLiveData carries the same value for
     * observers.
     */
    var createPrice = 0

    var createPriceLiveData = MutableLiveData<Int>()

    /**
     * Shown first from the preference cache, then replaced by the server list when it differs.
     */
    var personTagsLiveData = MutableLiveData<List<CreateVRPersonTagBean>>()

    /**
     * Sent as tags in the description request and as relationRobotLabelCode in the create request.
     */
    var relationRobotLabelCodes: List<String> = ArrayList()

    var tempCount = 0

    val tipsList by lazy { MutableLiveData<List<String>>() }

    val showCreateInBackgroundIcon by lazy { MutableLiveData<Boolean>() }

    var pelraLixIconUrl = ""

    /**
     * The success callback is empty, so only the failure path is handed to onResult through
     * CheckCanCreateFailureCallback. The request is tagged with position "CreateMate".
     */
    fun checkIfCanCreate(onResult: (Int, String) -> Unit) {
        launchRequestForViewModel({
            checkCanCreateRequest()
        }, { }, CheckCanCreateFailureCallback(onResult), position = "CreateMate")

    }

    fun genDescByStream(onResult: (desc:String)->Unit){
        showLoading("")
        // Only the age, color, gender and shape codes are copied from imgConfig. Style and region
        // do not take part in the description.
        val descConfig = VPDescConfig()
        descConfig.coustomAge = imgConfig.coustomAge
        descConfig.pelraLixAgeCode = imgConfig.configAgeCode
        descConfig.pelraLixColorCode = imgConfig.configColorCode
        descConfig.pelraLixGenderCode = imgConfig.configGenderCode
        descConfig.pelraLixShapeCode = imgConfig.configShapeCode
        descConfig.pelraLixAge = pelraLixAge
        descConfig.pelraLixDescription = pelraLixDescription
        descConfig.pelraLixName = pelraLixName
        descConfig.tags = relationRobotLabelCodes
        // Loading is dismissed in each of the three callbacks. The second logs a failed intro
        // event, the third a successful one. onResult gets the description so far after each piece.
        val description = StringBuilder()
        ChattingMessageStream.postStream(
            "/social/pelraLix/generateDescription", descConfig, { _, text: String ->
                dismissLoading()
                onResult(description.append(text).toString())
            },{
                dismissLoading()
                EventTracker.logEvent("GenerateMateIntro",Pair("state","Failed"))
            },{ _,_->
                dismissLoading()
                EventTracker.logEvent("GenerateMateIntro",Pair("state","Success"))
            })

    }

    /**
     * Uses a cache-first strategy: a non-empty cached list that yields at least one field returns
     * early, so neither the request nor onSuccess runs on that path.
     */
    fun getBasicInfoConfig(onSuccess: () -> Unit) {
        // 从SP恢复配置数据
        val sp =
            AppSession.application.getSharedPreferences("social_sp", Context.MODE_PRIVATE)
        val previousConfigData = sp.getString("config_of_create_vp", "")
        var cachedConfig: List<VPConfigBean>? = null

        if (!TextUtils.isEmpty(previousConfigData)) {
            try {
                // 获取TypeToken的Type
                val type = object : TypeToken<List<VPConfigBean>>() {}.type

                // 使用TypeToken解析Json
                cachedConfig = GsonBuilder().create().fromJson<List<VPConfigBean>>(previousConfigData, type)
            } catch (e: Exception) {
                // A cache that fails to parse is treated like no cache, and the server request
                // follows.
                cachedConfig = null
            }
        }

        // 初始化数据
        if (cachedConfig != null && cachedConfig.isNotEmpty()) {
            buildFieldConfigs(cachedConfig)
            if (fieldConfigs.isNotEmpty()) {
                isConfigLoaded = true
                return
            } else {
                // The cached list held entries but none had a name, code and options, so the
                // method falls through to the server request.
                isConfigLoaded = false
            }
        }

        launchRequestForViewModel({
            getBasicInfoConfigRequest()
        },
            { list: List<VPConfigBean> ->
                // 从接口获取数据
                buildFieldConfigs(list)
                // A failure while writing the cache is swallowed, and onSuccess still runs.
                try {
                    // 使用Gson转换并缓存数据
                    val json = GsonBuilder().create().toJson(list)
                    AppSession.application
                        .getSharedPreferences("social_sp", Context.MODE_PRIVATE)
                        .edit()
                        .putString("config_of_create_vp", json)
                        .apply()
                } catch (e: Exception) {

                }
                // isConfigLoaded is set only after onSuccess returns, so code inside onSuccess
                // still sees the old value.
                onSuccess()
                isConfigLoaded = true
            }, { _, _ ->
                isConfigLoaded = false
            }
        )
    }

    fun getCreatePrice() {
        launchRequestForViewModel(
            {
                requestCreatePrice()
            },
            { price: Int ->
                createPrice = price
                // postValue is used here while other callbacks in this class assign LiveData.value
                // directly.
                createPriceLiveData.postValue(price)
            }
        )
    }

    fun getPriceForRegenVPImg() {
        // The local copy holds the count before the request lambda increments the field. Example:
        // with regenerateTimes at 1, the preferences store 1, the request sends count 1, and the
        // field becomes 2; the next call stores and sends 2.
        val regenerateTimes = regenerateTimes
        // The key is scoped per user by prefixing the user id.
        val key = AppSession.getUserId() + "_VPchangeTimes"
        AILog.tag("SpUtils").i("setSharedIntPreferences  $key  $regenerateTimes")
        AppSession.application
            .getSharedPreferences("social_sp", Context.MODE_PRIVATE)
            .edit()
            .putInt(key, regenerateTimes)
            .apply()
        launchRequestForViewModel(request = {
            val params = JsonRequestParams.Builder()
            params.putNumber("count", this.regenerateTimes++)
            params.putString("userId", AppSession.getUserId())
            RequestServerApiInterface.api().changePelraLixPrice(params.build().toRequestBody())
        }, success = {
            regeneratePrice.value = it.price
            canRegenVPImg.value = it.residueCount > 0
        }, error = { errorCode, _ ->
            if (errorCode != 0) {
                // An error code of 0 leaves canRegenVPImg unchanged.
                canRegenVPImg.value = false
            }
        })
    }

    /**
     * Rebuilds fieldConfigs from scratch and skips any entry whose name, code or option list is
     * null. While doing so, it applies each default option to imgConfig.
     */
    private fun buildFieldConfigs(configList: List<VPConfigBean>) {
        fieldConfigs.clear()
        configList.map {
            if (it.name != null && it.code != null && it.createConfigDtos != null) {
                val fieldBean = FieldBean()
                fieldBean.fieldName = it.name
                fieldBean.required = it.require == 1
                fieldBean.configCode = it.code
                if (it.createConfigDtos != null) {
                    it.createConfigDtos!!.forEachIndexed { index, optionBean ->
                        if (optionBean.defaultState == 1) {
                            // If several options have defaultState 1, the last one wins for both
                            // chosenPos and the imgConfig code.
                            fieldBean.chosenPos = index
                            // Field codes "1" to "6" map to gender, age, color, style, shape and
                            // region. Any other code only builds the field without touching
                            // imgConfig.
                            when (it.code) {
                                "1" -> imgConfig.configGenderCode = optionBean.code
                                "2" -> {
                                    imgConfig.configAgeCode = optionBean.code
                                    // The age option value must have the form "low-high".
                                    // Random.nextInt excludes the upper bound, so "18-25" yields
                                    // an age from 18 to 24. A value without "-", with non-numeric
                                    // parts, or with low not below high throws here.
                                    val ageArray = optionBean.value.split("-")
                                    pelraLixAge = Random.nextInt(
                                        Integer.parseInt(ageArray[0]),
                                        Integer.parseInt(ageArray[1])
                                    )
                                }

                                "3" -> imgConfig.configColorCode = optionBean.code
                                "4" -> imgConfig.configStyleCode = optionBean.code
                                "5" -> imgConfig.configShapeCode = optionBean.code
                                "6" -> imgConfig.configRegionCode = optionBean.code

                            }
                        }
                        // Every option is copied into the field, whether or not it is the default.
                        // isSelect mirrors defaultState 1.
                        val option = OptionBean()
                        option.code = optionBean.code
                        option.configCode = optionBean.configCode
                        option.content = optionBean.value
                        option.isSelect = optionBean.defaultState == 1
                        fieldBean.fieldOptions.add(option)
                    }
                }
                fieldConfigs.add(fieldBean)
            }
        }
    }

    fun optimizePrompt(pictureUrl: String, success: () -> Unit) {
        // The order is age, gender, color, shape, style, region, and createHerOrHim builds the
        // array in the same order.
        val codes = arrayOf(
            imgConfig.configAgeCode,
            imgConfig.configGenderCode,
            imgConfig.configColorCode,
            imgConfig.configShapeCode,
            imgConfig.configStyleCode,
            imgConfig.configRegionCode
        )
        // An empty pictureUrl is sent as null, so no image URL is included.
        val generateParam = GenerateVPImgParam(featureCodes = codes,
            imgUrl = pictureUrl.ifEmpty { null },
            userId = AppSession.getUserId() ?: "")

        launchRequestForViewModel({
            optimizePromptRequest(generateParam)
        },
            { generatePrompt: GeneratePrompt ->
                promptLogId = generatePrompt.logId
                // promptLogId is stored before success runs, so the callback can read it. No error
                // callback is passed here.
                success()
            })
    }

    /**
     * Publishes any cached tag list at once, then refreshes from the server.
     */
    fun queryClassifyConfig() {
        val sp =
            AppSession.application.getSharedPreferences("social_sp", Context.MODE_PRIVATE)
        val cacheStr = sp.getString("createVRPersonTags", "")
        if (!TextUtils.isEmpty(cacheStr)) {
            val typeToken = object : TypeToken<List<CreateVRPersonTagBean>>() {}.type
            val cachedTags: List<CreateVRPersonTagBean>? =
                ParseGsonBeanHelper.gson.fromJson(cacheStr, typeToken)
            if (cachedTags != null) {
                personTagsLiveData.value = cachedTags
            }
        }

        launchRequestForViewModel({
            queryClassifyConfigRequest()
        }, { tags: List<CreateVRPersonTagBean> ->
            val json = GsonBuilder().create().toJson(tags)
            // 获取之后缓存一下
            AppSession.application
                .getSharedPreferences("social_sp", Context.MODE_PRIVATE)
                .edit()
                .putString("createVRPersonTags", json)
                .apply()
            AILog.tag(logTag).d("Query createVRPersonTags")
            // The LiveData is updated only when the fresh JSON differs from the cached string. On
            // a first run the cache string is empty, so the tags are always published.
            if (json != cacheStr) {
                personTagsLiveData.value = tags
            }
        }, { errorCode, _ ->
            if (errorCode != 0) {
                AILog.tag(logTag).d("Query createVRPersonTags failed. errorCode:$errorCode")
            }
        })
    }

    fun queryRealtimeTips() {
        launchRequestForViewModel({
            queryRealtimeTipsRequest()
        }, { tips: List<String> ->
            tipsList.value = tips
        })
    }

    /**
     * fail is called only for a non-zero error code, and the request runs with the loading
     * indicator shown.
     */
    fun queryVRPersonTagDetails(
        tagCode: String,
        codes: List<String>,
        onSuccess: (List<CreateVRPersonTagDetailBean>) -> Unit,
        fail: () -> Unit
    ) {
        launchRequestForViewModel({
            // A mutable copy of codes is passed, so the caller's list is not handed over.
            queryVRPersonTagDetailsRequest(tagCode, codes.toMutableList())
        },
            { details: List<CreateVRPersonTagDetailBean> ->
                onSuccess(details)
            }, { indicateLimit, errorMsg ->
                if (indicateLimit != 0) {
                    AILog.tag(logTag).e("createVRPerson error. indicateLimit:$indicateLimit, errorMsg:$errorMsg")
                    fail()
                }
            }, showLoading = true)
    }

    /**
     * 上传图片到 S3，成功时回调上传后的 key
     */
    fun uploadToS3(
        activity: Activity,
        imgUrl: String?,
        onUploaded: (successPath: String) -> Unit,
        onFailure: () -> Unit
    ) {
        // A null imgUrl leaves imgFile null. The !! below then throws inside the try, which routes
        // it to onError and onFailure and leaves uploadObserver null.
        val imgFile = imgUrl?.let { File(it) }

        val transferListener: TransferListener = object : TransferListener {
            override fun onStateChanged(id: Int, state: TransferState?) {
                if (isTransferCancelled) return
                if (state === TransferState.COMPLETED) {
                    // The key comes from the observer stored in uploadObserver, not from the
                    // callback arguments. An empty key means onUploaded is not called.
                    val uploadedPath = uploadObserver?.key
                    if (!TextUtils.isEmpty(uploadedPath)) {
                        // Only the part left after stripBucketUrl is handed to onUploaded.
                        val key = S3TransferHelper.stripBucketUrl(uploadedPath)
                        onUploaded(key)
                    }
                }
            }

            // Progress is not reported.
            override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
            }

            override fun onError(id: Int, e: Exception?) {
                e?.message.also {
                    AILog.tag(logTag).e("CreateMate_UploadToServer $it")
                }
                onFailure()
            }
        }
        uploadObserver = try {
            // Creates the shared helper on first use.
            if (S3TransferHelper.instance == null) {
                S3TransferHelper.instance = S3TransferHelper()
            }
            val transferUtility = S3TransferHelper.instance.getTransferUtility(activity, true, true)
            // Objects are stored under "social_draw/init/" followed by the local file name, so two
            // files with the same name map to the same key.
            transferUtility.upload(
                "social_draw/init/" + imgFile!!.name,
                imgFile
            ).apply {
                setTransferListener(transferListener)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // A synchronous failure is reported through the same listener, so callers handle a
            // single failure path.
            transferListener.onError(0, e)
            null
        }
    }

    /**
     * Copies the current view model state into uploadField and then submits it. The loading
     * indicator is dismissed on both success and failure.
     */
    fun uploadToCreateVP(onSuccess: () -> Unit) {
        showLoading("Please waiting a moment.")
        uploadField.coustomAge = imgConfig.coustomAge
        uploadField.pelraLixDescription = pelraLixDescription
        uploadField.pelraLixName = pelraLixName
        uploadField.pelraLixOwnerShipCurrentUserId = AppSession.getUserId()
        if (pelraLixAge > 0) {
            uploadField.pelraLixAge = pelraLixAge
        }
        uploadField.flowId = flowId.ifEmpty { AppSession.getFlowId().orEmpty() }
        uploadField.pelraLixIconUrl = pelraLixIconUrl
        // Reads the detail id from the generated image held by the polling view model in
        // SocialViewModelManager, falling back to an empty string when there is none.
        uploadField.flowLogDetailId = SocialViewModelManager.pollingVPResultViewModel.generatedImg?.logDetailId ?: ""
        uploadField.relationRobotLabelCode = this.relationRobotLabelCodes.toMutableList()
        AILog.tag(logTag).d("relationRobotLabelCodes:$relationRobotLabelCodes")
        launchRequestForViewModel(request = {
            val params = JsonRequestParams.Builder()
            val fieldMap = ParseGsonBeanHelper.gson.fromJson(
                ParseGsonBeanHelper.gson.toJson(uploadField),
                Map::class.java
            )
            params.params.putAll(fieldMap as Map<String, Any>)
            RequestServerApiInterface.api().createPelraLix(params.build().toRequestBody())
        }, { _: String ->
            dismissLoading()
            onSuccess()
        },{ _, _->
            dismissLoading()
            // The failure event records the gender and style codes from imgConfig.
            EventTracker.logEvent("SaveMate",Pair("gender",imgConfig.configGenderCode),Pair("style",imgConfig.configStyleCode),Pair("state","Failed"))
        })
    }

    /**
     * Generates the image from the current imgConfig codes plus the given prompt and face image.
     * The result and failure handling are delegated to CreateHerOrHimSuccessCallback and
     * CreateHerOrHimFailureCallback.
     */
    fun createHerOrHim(
        changeState: Boolean = false,
        faceImgUrl: String,
        customPrompt: String,
        flowId: String? = null,
        forceStatic: Boolean = false,
        hasUploadedImg: Boolean = false,
        success: (GeneratedImgResult) -> Unit,
        fail: () -> Unit
    ) {
        // The polling view flag is reset before the request is even built.
        AppSession.setVPPollingView(false)
        val codes = arrayOf(
            imgConfig.configAgeCode,
            imgConfig.configGenderCode,
            imgConfig.configColorCode,
            imgConfig.configShapeCode,
            imgConfig.configStyleCode,
            imgConfig.configRegionCode
        )
        val generateParam = GenerateVPImgParam(
            changeState,
            customPrompt = customPrompt,
            faceImgUrl = faceImgUrl,
            featureCodes = codes,
            flowId = flowId,
            forceStatic = forceStatic,
            imgHasFace = if (hasUploadedImg) 1 else 0,
            userId = AppSession.getUserId() ?: ""
        )

        launchRequestForViewModel(
            {
                createHerOrHimRequest(generateParam)
            },
            CreateHerOrHimSuccessCallback(this, success),
            CreateHerOrHimFailureCallback(fail)
        )
    }
}
