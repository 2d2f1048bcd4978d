package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Invite links, A/B scene tags and the partner-created banner read by the main screen (HomeViewModel, ShareDataViewModel). */
final class ShareApi {
    private ShareApi() {}

    static void register(StubServer s) {
        // {userSeq, userId} -> PelraLixInfoListBean: the inviter's best-earning partner of their own,
        // else the best-earning partner of the app.
        s.route("/social/pelraLix/queryMaxIncomeByUserId", req -> {
            StubState st = req.state;
            StubState.User u = req.user();
            StubState.User inviter = st.userBySeq(req.required("userSeq"));
            if (inviter == null) throw new ApiError(ApiError.NOT_FOUND, "no user with seq " + req.str("userSeq"));
            StubState.Partner best = null, bestOwn = null;
            for (StubState.Partner p : st.partners.values()) {
                if (best == null || p.totalIncomeCoins > best.totalIncomeCoins) best = p;
                if (inviter.userId.equals(p.ownerUserId) && (bestOwn == null || p.totalIncomeCoins > bestOwn.totalIncomeCoins)) bestOwn = p;
            }
            if (best == null) throw new ApiError(ApiError.NOT_FOUND, "no partners");
            return HomeApi.partner(st, u, bestOwn != null ? bestOwn : best);
        });

        // {userId, sceneCode} -> ABTestConfig {busTag}
        s.route("/social/experiment/scenecurrentinfo", req -> {
            req.user();
            String tag = req.state.sceneTags.get(req.required("sceneCode"));
            if (tag == null) throw new ApiError(ApiError.NOT_FOUND, "no experiment " + req.str("sceneCode"));
            return Map.of("busTag", tag);
        });
    }
}
