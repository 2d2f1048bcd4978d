package stubserver;

import java.time.LocalDate;
import java.util.Map;

/** Daily login record and task rewards (HomeViewModel.loginRecord -> dailySignIn). */
final class TaskApi {
    private TaskApi() {}

    static void register(StubServer s) {
        // {userId}: records today as a login day. Data must be non-null or handleResponse reports -1
        // and the client never goes on to dailySignIn.
        s.route("/social/task/loginRecord", req -> {
            req.user().loginDays.add(req.state.today());
            return "ok";
        });

        // {taskCode, userId} -> ReceiveTaskRewardResp {rewardCoins}. SIGN_IN pays once a day,
        // signInCoins[streak day]; a repeat the same day answers rewardCoins 0 (HomeFragment only
        // animates and toasts when > 0). Any other task code is a mission-centre task (MissionApi.claim).
        s.route("/social/task/receiveReward", req -> {
            StubState st = req.state;
            StubState.User u = req.user();
            String task = req.required("taskCode");
            if (!task.equals("SIGN_IN")) return MissionApi.claim(st, u, task);
            LocalDate today = st.today();
            u.loginDays.add(today);
            if (today.equals(u.lastSignIn)) return Map.of("rewardCoins", 0);
            u.signInStreak = today.minusDays(1).equals(u.lastSignIn) ? u.signInStreak + 1 : 1;
            u.lastSignIn = today;
            int coins = st.signInCoins[(u.signInStreak - 1) % st.signInCoins.length];
            u.balance += coins;
            return Map.of("rewardCoins", coins);
        });
    }
}
