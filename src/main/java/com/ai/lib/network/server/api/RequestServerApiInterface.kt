/*
 * Defines the app's HTTP API as a Retrofit service. Each suspend function maps to one POST path,
 * and Retrofit builds the request and parses the reply into an APIResponse wrapper around the
 * declared data type. The companion builds one proxy from AIRetrofitManager.retrofit on first use
 * and returns that same object from getInstance(), api and api(), so every caller shares one
 * client setup. Most calls take a RequestBody that the caller has already built, so the caller
 * chooses both the fields and the content type. The functions must be called from a coroutine, and
 * Retrofit throws instead of returning when the transport fails or the HTTP status is not
 * successful.
 */
package com.ai.lib.network.server.api

import com.ai.lib.network.server.http.AIRetrofitManager
import com.ai.lib.network.server.response_model.BFPSceneBean
import com.ai.lib.network.server.response_model.BFPUserInfoBean
import com.ai.lib.network.server.response_model.ChatBackgroundBean
import com.ai.lib.network.server.response_model.ChatViewGameBean
import com.ai.lib.network.server.response_model.CheckMessageResponse
import com.ai.lib.network.server.response_model.CheckVersionResponse
import com.ai.lib.network.server.response_model.ConfigInfo
import com.ai.lib.network.server.response_model.DHCityBean
import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.lib.network.server.response_model.PelraLixInfoResponse
import com.ai.lib.network.server.response_model.SyviNexBean
import com.ai.lib.network.server.response_model.SyviNexResultBean
import com.ai.lib.network.server.response_model.ForceUpdateBean
import com.ai.lib.network.server.response_model.GiftCategoryResponse
import com.ai.lib.network.server.response_model.HeartBeatLevelResponse
import com.ai.lib.network.server.response_model.HeartBeatTaskResponse
import com.ai.lib.network.server.response_model.HeartIntroListResponse
import com.ai.lib.network.server.response_model.HeartRuleListResponse
import com.ai.lib.network.server.response_model.MediaConfigItem
import com.ai.lib.network.server.response_model.OfficialMsgResponse
import com.ai.lib.network.server.response_model.PersonHobbyBean
import com.ai.lib.network.server.response_model.PhotoWallBean
import com.ai.lib.network.server.response_model.PhotoWallQueryBean
import com.ai.lib.network.server.response_model.PictureMsgBean
import com.ai.lib.network.server.response_model.PurchaseCreateOrder
import com.ai.lib.network.server.response_model.ReceiveTaskRewardResp
import com.ai.lib.network.server.response_model.ResetSceneResponse
import com.ai.lib.network.server.response_model.SearchVPResponse
import com.ai.lib.network.server.response_model.SearchedVPBean
import com.ai.lib.network.server.response_model.SignInResponse
import com.ai.lib.network.server.response_model.SubCreateOrder
import com.ai.lib.network.server.response_model.SubDeliver
import com.ai.lib.network.server.response_model.SubRestore
import com.ai.lib.network.server.response_model.TaskCenterResponse
import com.ai.lib.network.server.response_model.UserInfo
import com.ai.lib.network.server.response_model.VPIncomeDetailResponse
import com.ai.lib.network.server.social_model.ABTestConfig
import com.ai.lib.network.server.social_model.ChangePriceResponseBean
import com.ai.lib.network.server.social_model.TorreNorBean
import com.ai.lib.network.server.social_model.CreateVRPersonTagBean
import com.ai.lib.network.server.social_model.CreateVRPersonTagDetailBean
import com.ai.lib.network.server.social_model.DreamMatesResponse
import com.ai.lib.network.server.social_model.GameGuideBean
import com.ai.lib.network.server.social_model.GenImageFlowResult
import com.ai.lib.network.server.social_model.GeneratePrompt
import com.ai.lib.network.server.social_model.GeneratedImgResult
import com.ai.lib.network.server.social_model.HeartChatExitResponse
import com.ai.lib.network.server.social_model.LoginResponse
import com.ai.lib.network.server.social_model.RankBannerInfo
import com.ai.lib.network.server.social_model.RankListConfig
import com.ai.lib.network.server.social_model.RankListResponse
import com.ai.lib.network.server.social_model.ReportContentBean
import com.ai.lib.network.server.social_model.TrialCardBean
import com.ai.lib.network.server.social_model.VPConfigBean
import com.ai.lib.network.server.social_model.VPImgBean
import com.ai.lib.pay_model.CoinPrivileges
import com.ai.lib.pay_model.OncePayProductBean
import com.ai.lib.pay_model.SpecialBean
import com.ai.lib.pay_model.SubscriptionProductBean
import retrofit2.http.Body
import retrofit2.http.POST
import okhttp3.RequestBody

/**
 * Retrofit reads these annotations at runtime to build the proxy. A new endpoint needs only a
 * suspend function with a path annotation here, and its return type must be one that the converter
 * registered on the shared Retrofit instance can produce.
 */
interface RequestServerApiInterface {

    companion object {

        /**
         * Kotlin's lazy with no mode argument is synchronized, so if several threads ask at once
         * they still get a single proxy. Creation waits until the first access, so
         * AIRetrofitManager.retrofit is read only then and must already be usable, and the proxy
         * keeps whatever instance it read at that moment.
         */
        private val lazyInstance = lazy { AIRetrofitManager.retrofit.create(
            RequestServerApiInterface::class.java
        ) }

        /**
         * Whichever of the three accessors runs first triggers the proxy's creation, and every
         * later call reuses that proxy.
         */
        fun getInstance(): RequestServerApiInterface {
            return lazyInstance.value
        }

        /** The same proxy under the names most callers use: RequestServerApiInterface.api and api(). */
        val api: RequestServerApiInterface
            get() = lazyInstance.value

        fun api(): RequestServerApiInterface = lazyInstance.value

    }

    /**
     * Logout and account closing both declare only an optional String as data, so callers have
     * nothing richer than the wrapper to act on.
     */
    @POST("/aisocial/lgin/loginout")
    suspend fun logout(@Body requestBody: RequestBody): APIResponse<String?>

    @POST("/aisocial/lgin/closeaccount")
    suspend fun closeAccount(@Body requestBody: RequestBody): APIResponse<String?>

    /**
     * The Google and Facebook sign-ins share LoginResponse as their data type, so one handler can
     * process either reply.
     */
    @POST("/aisocial/lgin/google")
    suspend fun loginWithGoogle(@Body requestBody: RequestBody): APIResponse<LoginResponse?>

    @POST("/aisocial/lgin/facebook")
    suspend fun loginWithFacebook(@Body requestBody: RequestBody): APIResponse<LoginResponse?>

    /**
     * Visitor login has no parameter, so Retrofit posts an empty body. Unlike the two sign-ins
     * above, its data type is declared non-null.
     */
    @POST("/aisocial/lgin/visitor")
    suspend fun loginAsVisitor(): APIResponse<LoginResponse>

    /**
     * Takes no body, so the report options are the same for every caller, and their entries feed
     * the body that insertReport sends.
     */
    @POST("/social/report/queryReportConfig")
    suspend fun queryReportConfig(): APIResponse<List<ReportContentBean>>

    @POST("/social/report/insertReport")
    suspend fun insertReport(@Body requestBody: RequestBody): APIResponse<Boolean>

    /**
     * The index lookup and the code lookup below differ only in path and body, so screens can
     * handle both results with the same PelraLixInfoListBean code.
     */
    @POST("/social/homepage/queryPelraLixByIndex")
    suspend fun queryPelraLixByIndex(@Body requestBody: RequestBody): APIResponse<PelraLixInfoListBean>

    @POST("/social/homepage/queryPelraLixByCode")
    suspend fun queryPelraLixByCode(@Body requestBody: RequestBody): APIResponse<PelraLixInfoListBean>

    /**
     * This call and the two config queries below send empty bodies. The media config comes back as
     * a MutableList, so callers can reorder or filter it in place.
     */
    @POST("/social/pelraLix/queryCreateConfig")
    suspend fun queryCreateConfig(): APIResponse<List<VPConfigBean>>

    @POST("/social/cofg/socialConfig")
    suspend fun querySocialConfig(): APIResponse<ConfigInfo>

    @POST("/social/setting/socialMediaConfig")
    suspend fun querySocialMediaConfig(): APIResponse<MutableList<MediaConfigItem>>

    /**
     * Each userinfo call below gets its inputs only from the RequestBody the caller builds. The
     * update and token upload return only an optional String.
     */
    @POST("/social/userinfo/uploadpushtoken")
    suspend fun uploadPushToken(@Body requestBody: RequestBody): APIResponse<String?>

    @POST("/social/userinfo/baseinfo")
    suspend fun queryBaseUserInfo(@Body requestBody: RequestBody): APIResponse<UserInfo?>

    @POST("/social/userinfo/update")
    suspend fun updateUserInfo(@Body requestBody: RequestBody): APIResponse<String?>

    @POST("/social/userinfo/queryOfficialMessage")
    suspend fun queryOfficialMessage(@Body requestBody: RequestBody): APIResponse<OfficialMsgResponse?>

    /**
     * Hobbies and VIP equity both come back as read-only lists. SpecialBean comes from the pay
     * model package, not the server response models.
     */
    @POST("/social/userinfo/queryHobby")
    suspend fun queryHobby(@Body requestBody: RequestBody): APIResponse<List<PersonHobbyBean>>

    @POST("/social/userinfo/queryVipEquity")
    suspend fun queryVipEquity(@Body requestBody: RequestBody): APIResponse<List<SpecialBean>>

    /**
     * Unlike generateExperienceCard further down, which returns a TrialCardBean, this card call
     * reports only a Boolean.
     */
    @POST("/social/card/getExperienceCard")
    suspend fun getExperienceCard(@Body requestBody: RequestBody): APIResponse<Boolean>

    /**
     * Binding an email and sending a verify code both report a plain Boolean. The unbind call
     * below posts an empty body, so nothing in its request names an address.
     */
    @POST("/social/userinfo/bindEmail")
    suspend fun bindEmail(@Body requestBody: RequestBody): APIResponse<Boolean>

    @POST("/social/userinfo/send/verifyCode")
    suspend fun sendVerifyCode(@Body requestBody: RequestBody): APIResponse<Boolean>

    @POST("/social/userinfo/unbindEmail")
    suspend fun unbindEmail(): APIResponse<Boolean>

    /**
     * Both product lists are declared as ArrayList rather than List, so callers receive a mutable
     * list they can sort or extend directly.
     */
    @POST("/social/product/oncepayproductlist")
    suspend fun queryOncePayProducts(@Body requestBody: RequestBody): APIResponse<ArrayList<OncePayProductBean>>

    @POST("/social/product/subscriptionproductlist")
    suspend fun querySubscriptionProducts(@Body requestBody: RequestBody): APIResponse<ArrayList<SubscriptionProductBean>>

    /**
     * One-time purchases use the /aisocial/once/ prefix, and subscriptions use /socialSub/social/.
     * Each pair of create and deliver calls has its own result types, so the two flows cannot
     * share response handling.
     */
    @POST("/aisocial/once/crorder")
    suspend fun createOnceOrder(@Body requestBody: RequestBody): APIResponse<PurchaseCreateOrder>

    @POST("/socialSub/social/create")
    suspend fun createSubscriptionOrder(@Body requestBody: RequestBody): APIResponse<SubCreateOrder>

    @POST("/aisocial/once/deliv")
    suspend fun deliverOnceProduct(@Body requestBody: RequestBody): APIResponse<Boolean>

    @POST("/socialSub/social/deliver")
    suspend fun deliverSubscription(@Body requestBody: RequestBody): APIResponse<SubDeliver>

    @POST("/socialSub/social/restore")
    suspend fun restoreSubscription(@Body requestBody: RequestBody): APIResponse<SubRestore>

    /**
     * Updating the background returns only an optional String, so the new background has to be
     * read back with queryChatBackground.
     */
    @POST("/social/photo/updateBackground")
    suspend fun updateChatBackground(@Body requestBody: RequestBody): APIResponse<String?>

    @POST("/social/photo/queryBackground")
    suspend fun queryChatBackground(@Body requestBody: RequestBody): APIResponse<ChatBackgroundBean?>

    /**
     * The price is declared as a non-null Int, so a reply without data cannot be represented as a
     * missing price here.
     */
    @POST("/social/pelraLix/createPrice")
    suspend fun queryCreatePrice(@Body requestBody: RequestBody): APIResponse<Int>

    /**
     * The check, create and delete calls all return only an optional String as data.
     */
    @POST("/social/pelraLix/createCheck")
    suspend fun checkPelraLixCreation(@Body requestBody: RequestBody): APIResponse<String?>

    @POST("/social/pelraLix/createPelraLix")
    suspend fun createPelraLix(@Body requestBody: RequestBody): APIResponse<String?>

    @POST("/social/pelraLix/deletePelraLix")
    suspend fun deletePelraLix(@Body requestBody: RequestBody): APIResponse<String?>

    /**
     * The generated images come back as a MutableList of VPImgBean, so callers can drop or reorder
     * candidates in place.
     */
    @POST("/social/pelraLix/generatePelraLixImg")
    suspend fun generatePelraLixImg(@Body requestBody: RequestBody): APIResponse<MutableList<VPImgBean>>

    /**
     * Unlock sits under the homepage path, not under /social/pelraLix/ like the other calls on
     * these records.
     */
    @POST("/social/homepage/unLockPelraLix")
    suspend fun unlockPelraLix(@Body requestBody: RequestBody): APIResponse<Boolean>

    /**
     * Inspection and picture sending both declare nullable data, so callers must handle a missing
     * CheckMessageResponse or PictureMsgBean.
     */
    @POST("/social/chat/inspectMessage")
    suspend fun inspectMessage(@Body requestBody: RequestBody): APIResponse<CheckMessageResponse?>

    @POST("/social/chat/sendingPicture")
    suspend fun sendPicture(@Body requestBody: RequestBody): APIResponse<PictureMsgBean?>

    /**
     * The detail query here and the info query below share the PelraLixInfoResponse type and
     * differ only in path.
     */
    @POST("/social/pelraLix/queryPelraLixDetailByUserId")
    suspend fun queryPelraLixDetailByUserId(@Body requestBody: RequestBody): APIResponse<PelraLixInfoResponse>

    @POST("/social/pelraLix/queryPelraLixInfoByUserId")
    suspend fun queryPelraLixInfoByUserId(@Body requestBody: RequestBody): APIResponse<PelraLixInfoResponse>

    /**
     * Claiming the daily coins reports only an optional String, so a new balance has to come from
     * another call.
     */
    @POST("/social/userinfo/dailyCollectionCoin")
    suspend fun claimDailyCollectionCoin(@Body requestBody: RequestBody): APIResponse<String?>

    /**
     * The gift catalogue is nullable. sendGift declares Boolean? as data, so a missing value is
     * possible as well as true or false.
     */
    @POST("/social/gift/giftsInfo")
    suspend fun queryGiftsInfo(@Body requestBody: RequestBody): APIResponse<GiftCategoryResponse?>

    @POST("/social/gift/sendGift")
    suspend fun sendGift(@Body requestBody: RequestBody): APIResponse<Boolean?>

    /**
     * Returns the same PelraLixInfoResponse as the user-id lookups above, but the data here is
     * declared nullable.
     */
    @POST("/social/pelraLix/queryCommunicatePelraLix")
    suspend fun queryCommunicatePelraLix(
        @Body requestBody: RequestBody
    ): APIResponse<PelraLixInfoResponse?>

    /**
     * Buying a ticket reports only a Boolean, which callers use as the sole outcome of the
     * purchase.
     */
    @POST("/social/homepage/buyAirPlaneTicket")
    suspend fun buyAirplaneTicket(@Body requestBody: RequestBody): APIResponse<Boolean>

    /**
     * The id lookup returns a mutable list of PhotoWallQueryBean. The photo wall query below
     * returns a single nullable PhotoWallBean, so the two replies need separate handling.
     */
    @POST("/social/photo/queryById")
    suspend fun queryPhotoWallById(@Body requestBody: RequestBody): APIResponse<MutableList<PhotoWallQueryBean>>

    @POST("/social/photo/photos")
    suspend fun queryPhotoWall(
        @Body requestBody: RequestBody
    ): APIResponse<PhotoWallBean?>

    /**
     * Daily tasks return HeartBeatTaskResponse items. The heartbeat value and level info below
     * live under the userinfo and chat paths, not under /social/task/.
     */
    @POST("/social/task/queryDailyTask")
    suspend fun queryDailyTasks(@Body requestBody: RequestBody): APIResponse<List<HeartBeatTaskResponse>?>

    @POST("/social/userinfo/queryHeartBeatValue")
    suspend fun queryHeartBeatValue(@Body requestBody: RequestBody): APIResponse<HeartBeatLevelResponse?>

    @POST("/social/chat/queryHeartLevelInfo")
    suspend fun queryHeartLevelInfo(
        @Body requestBody: RequestBody
    ): APIResponse<MutableList<HeartIntroListResponse>?>

    /**
     * The task center, the sign-in task and reward claiming all declare nullable data, so an empty
     * reply must be handled rather than assumed.
     */
    @POST("/social/task/queryMyTasks")
    suspend fun queryMyTasks(@Body requestBody: RequestBody): APIResponse<List<TaskCenterResponse>?>

    @POST("/social/task/queryDailySignTask")
    suspend fun queryDailySignTask(
        @Body requestBody: RequestBody
    ): APIResponse<SignInResponse?>

    @POST("/social/task/receiveReward")
    suspend fun receiveTaskReward(@Body requestBody: RequestBody): APIResponse<ReceiveTaskRewardResp?>

    /**
     * The login record and the task progress report serve only as reports, carrying an optional
     * String and a Boolean? respectively.
     */
    @POST("/social/task/loginRecord")
    suspend fun reportDailyLogin(@Body requestBody: RequestBody): APIResponse<String?>

    @POST("/social/task/reportTaskProcess")
    suspend fun reportDAUProcess(@Body requestBody: RequestBody): APIResponse<Boolean?>

    /**
     * These paths are sent exactly as written, so each must match the server route character for
     * character. Search returns one nullable SearchVPResponse, while the hot list is a nullable
     * mutable list.
     */
    @POST("/social/pelraLix/searchHumamInfos")
    suspend fun searchDigitalHumans(@Body requestBody: RequestBody): APIResponse<SearchVPResponse?>

    @POST("/social/pelraLix/hotSearchHumamInfos")
    suspend fun queryHotSearchVirtualPersons(@Body requestBody: RequestBody): APIResponse<MutableList<SearchedVPBean>?>

    /**
     * The game queries here take no parameter and post empty bodies. The three /social/game/ calls
     * below all share GameGuideBean, so one guide view can render any of them.
     */
    @POST("/social/chat/chatViewGames")
    suspend fun queryChatViewGames(): APIResponse<MutableList<ChatViewGameBean>?>

    @POST("/social/chat/chatGames")
    suspend fun queryChatGames(): APIResponse<ArrayList<TorreNorBean>?>

    @POST("/social/game/chatActionGameInfo")
    suspend fun queryChatActionGameInfo(): APIResponse<GameGuideBean?>

    @POST("/social/game/recommend")
    suspend fun queryRecommendGame(): APIResponse<GameGuideBean?>

    @POST("/social/game/regularRecommend")
    suspend fun queryRegularRecommendGuide(): APIResponse<GameGuideBean?>

    /**
     * A price change returns a ChangePriceResponseBean with non-null data.
     */
    @POST("/social/pelraLix/changePrice")
    suspend fun changePelraLixPrice(@Body requestBody: RequestBody): APIResponse<ChangePriceResponseBean>

    /**
     * The classify config here lists the categories, and the label query returns per-category
     * details as a mutable list. Both lists may be null.
     */
    @POST("/social/robot/label/queryClassifyConfig")
    suspend fun queryPersonTagClassify(@Body requestBody: RequestBody): APIResponse<List<CreateVRPersonTagBean>?>

    @POST("/social/robot/label/queryLabel")
    suspend fun queryPersonTagDetails(@Body requestBody: RequestBody): APIResponse<MutableList<CreateVRPersonTagDetailBean>?>

    /**
     * Buying a dress returns only an optional String. The dress list is a nullable mutable list,
     * and the syviNex call itself returns a non-null SyviNexResultBean.
     */
    @POST("/social/syviNex/buyDress")
    suspend fun buyDress(
        @Body requestBody: RequestBody
    ): APIResponse<String?>

    @POST("/social/syviNex/dressesInfo")
    suspend fun queryDressesInfo(
        @Body requestBody: RequestBody
    ): APIResponse<MutableList<SyviNexBean>?>

    @POST("/social/syviNex/syviNex")
    suspend fun syviNex(
        @Body requestBody: RequestBody
    ): APIResponse<SyviNexResultBean>

    /**
     * The realtime generation here and the flow log query below share GeneratedImgResult, so their
     * replies can be parsed and shown the same way.
     */
    @POST("/social/pelraLix/generate/digitalhumanimg/realtime")
    suspend fun generatePelraLixImgRealtime(
        @Body requestBody: RequestBody
    ): APIResponse<GeneratedImgResult>

    /**
     * Takes no body and returns a nullable list of tip strings, which can be shown while a
     * realtime generation runs.
     */
    @POST("/social/pelraLix/generate/realtimegenimgprogresstips")
    suspend fun queryRealtimeGenImgProgressTips(): APIResponse<List<String>?>

    /**
     * The query and submit calls share GeneratePrompt, so a prompt read by one has the same shape
     * as a prompt returned by the other.
     */
    @POST("/social/pelraLix/imginterrogate/query")
    suspend fun queryImageInterrogation(
        @Body requestBody: RequestBody
    ): APIResponse<GeneratePrompt>

    @POST("/social/pelraLix/imginterrogate/submit")
    suspend fun submitImageInterrogation(
        @Body requestBody: RequestBody
    ): APIResponse<GeneratePrompt>

    @POST("/social/pelraLix/digitalhumancreateflowlogquery")
    suspend fun queryPelraLixCreateFlowLog(
        @Body requestBody: RequestBody
    ): APIResponse<GeneratedImgResult>

    /**
     * The flow query returns a GenImageFlowResult, which differs from the GeneratedImgResult the
     * flow log query returns.
     */
    @POST("/social/pelraLix/digitalhumancreateflowquery")
    suspend fun queryPelraLixCreateFlow(
        @Body requestBody: RequestBody
    ): APIResponse<GenImageFlowResult>

    /**
     * Editing reports only a Boolean, so the edited record has to be fetched again to see the new
     * values.
     */
    @POST("/social/pelraLix/editPelraLix")
    suspend fun editPelraLix(@Body requestBody: RequestBody): APIResponse<Boolean>

    @POST("/social/pelraLix/dreamEndMsgAudio")
    suspend fun queryDreamEndMsgAudio(
        @Body requestBody: RequestBody
    ): APIResponse<HeartChatExitResponse?>

    /**
     * Takes no body, so the dream mates list is the same for any request body and depends only on
     * what the shared client sends.
     */
    @POST("/social/activity/queryDreamMates")
    suspend fun queryDreamMates(): APIResponse<DreamMatesResponse?>

    @POST("/social/boyFriend/boyFriendSceneScore")
    suspend fun queryBoyFriendSceneScore(@Body requestBody: RequestBody): APIResponse<BFPSceneBean?>

    /**
     * Both the list and its elements are nullable, so callers must skip null entries when they
     * iterate the scene configs.
     */
    @POST("/social/boyFriend/boyFriendSceneConfig")
    suspend fun queryBoyFriendSceneConfig(
        @Body requestBody: RequestBody
    ): APIResponse<List<BFPSceneBean?>?>

    /**
     * The user info takes no body. The scene reset returns a nullable ResetSceneResponse.
     */
    @POST("/social/boyFriend/boyFriendUserInfo")
    suspend fun queryBoyFriendUserInfo(): APIResponse<BFPUserInfoBean?>

    @POST("/social/boyFriend/resetSceneByUserId")
    suspend fun resetBoyFriendScene(
        @Body requestBody: RequestBody
    ): APIResponse<ResetSceneResponse?>

    /**
     * The coin equity query takes no body and returns CoinPrivileges from the pay model package.
     */
    @POST("/social/settlement/coinEquity")
    suspend fun queryCoinEquity(): APIResponse<CoinPrivileges?>

    /**
     * The per-record and per-user income lists share VPIncomeDetailResponse and differ only in
     * path and body.
     */
    @POST("/social/settlement/pelraLixIncomeRecordList")
    suspend fun queryPelraLixIncomeRecords(
        @Body requestBody: RequestBody
    ): APIResponse<VPIncomeDetailResponse?>

    @POST("/social/settlement/userIncomeRecordList")
    suspend fun queryUserIncomeRecords(
        @Body requestBody: RequestBody
    ): APIResponse<VPIncomeDetailResponse?>

    /**
     * Reports a prize bag use and receives a Boolean? in return.
     */
    @POST("/social/user/prizeBag/use/callback")
    suspend fun reportPrizeBagUse(
        @Body requestBody: RequestBody
    ): APIResponse<Boolean?>

    /**
     * The heart rules come back as a nullable read-only list of HeartRuleListResponse.
     */
    @POST("/social/heart/rule/query")
    suspend fun queryHeartRules(@Body requestBody: RequestBody): APIResponse<List<HeartRuleListResponse>?>

    /**
     * Unlike most paths here, this one has no leading slash, so Retrofit resolves it against the
     * base URL's path instead of the host root. It lands on the same route only when the base URL
     * has no path of its own.
     */
    @POST("social/experiment/scenecurrentinfo")
    suspend fun querySceneCurrentInfo(
        @Body requestBody: RequestBody
    ): APIResponse<ABTestConfig?>

    /**
     * Shares the /aisocial/once/ prefix with the one-time order calls, and returns only an
     * optional String.
     */
    @POST("/aisocial/once/ver")
    suspend fun queryOnceVersion(
        @Body requestBody: RequestBody
    ): APIResponse<String?>

    /**
     * Takes no body. Unlike checkAppVersion below, which sends a body and returns
     * CheckVersionResponse, this call returns a ForceUpdateBean.
     */
    @POST("/social/setting/forceUpgradeVersion")
    suspend fun queryForceUpgradeVersion(): APIResponse<ForceUpdateBean?>

    @POST("/social/card/generateExperienceCard")
    suspend fun generateExperienceCard(
        @Body requestBody: RequestBody
    ): APIResponse<TrialCardBean?>

    /**
     * Also has no leading slash, so it follows the same relative resolution as the scene info call
     * above.
     */
    @POST("social/pelraLix/rankBanner")
    suspend fun queryRankBanners(
        @Body requestBody: RequestBody
    ): APIResponse<MutableList<RankBannerInfo>?>

    /**
     * Both the list and its config entries may be null, so each RankListConfig must be checked
     * before use.
     */
    @POST("/social/pelraLix/rankClassifyConfig")
    suspend fun queryRankClassifyConfig(): APIResponse<MutableList<RankListConfig?>?>

    @POST("/social/pelraLix/human-digital-rank-list")
    suspend fun queryPelraLixRankList(
        @Body requestBody: RequestBody
    ): APIResponse<RankListResponse?>

    /**
     * Exposure logging and ad reporting return only an optional String, which callers use as a
     * report result.
     */
    @POST("/social/homepage/uploadExposureLog")
    suspend fun uploadExposureLog(
        @Body requestBody: RequestBody
    ): APIResponse<String?>

    @POST("/social/advert/adreport")
    suspend fun reportAd(
        @Body requestBody: RequestBody
    ): APIResponse<String?>

    @POST("/social/setting/checkVersion")
    suspend fun checkAppVersion(@Body requestBody: RequestBody): APIResponse<CheckVersionResponse?>

    /**
     * Returns a nullable PelraLixInfoListBean, the same type the homepage index and code lookups
     * use.
     */
    @POST("/social/pelraLix/queryMaxIncomeByUserId")
    suspend fun queryMaxIncomeByUserId(@Body requestBody: RequestBody): APIResponse<PelraLixInfoListBean?>

    /**
     * Another path without a leading slash. The cities come back as a non-null mutable list of
     * DHCityBean.
     */
    @POST("social/homepage/queryRegionInfo")
    suspend fun queryRegionInfo(
        @Body requestBody: RequestBody
    ): APIResponse<MutableList<DHCityBean>>

    /**
     * The region home page returns the same PelraLixInfoResponse as the user-id lookups, so the
     * same parsing code serves both.
     */
    @POST("/social/homepage/queryHomePageByRegion")
    suspend fun queryHomePageByRegion(
        @Body requestBody: RequestBody
    ): APIResponse<PelraLixInfoResponse>

    /**
     * Inserting an account reports only a non-null Boolean.
     */
    @POST("/social/userinfo/insertAccount")
    suspend fun insertAccount(@Body requestBody: RequestBody): APIResponse<Boolean>
}
