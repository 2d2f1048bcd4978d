package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Mission centre (ShareDataViewModel.getTaskAndSignInfo, MissionCenterViewModel): tasks by tab and the 7-day sign-in grid. */
final class MissionApi {
    private MissionApi() {}

    static void register(StubServer s) {
        // {userId} -> [TaskCenterResponse {tab, sort, tabType, canReceiveReward, groups:[{groupName, tasks}]}], tabs in task order.
        s.route("/social/task/queryMyTasks", req -> {
            StubState st = req.state;
            StubState.User u = req.user();
            Map<String, Map<String, Object>> tabs = new LinkedHashMap<>();
            for (StubState.Task t : st.tasks) {
                Map<String, Object> tab = tabs.computeIfAbsent(t.tab, k -> {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("tab", k);
                    m.put("sort", tabs.size() + 1);
                    m.put("tabType", tabs.size() + 1);
                    m.put("canReceiveReward", 0);
                    m.put("groups", new ArrayList<Map<String, Object>>());
                    return m;
                });
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> groups = (List<Map<String, Object>>) tab.get("groups");
                Map<String, Object> group = null;
                for (Map<String, Object> g : groups) if (t.group.equals(g.get("groupName"))) group = g;
                if (group == null) {
                    group = new LinkedHashMap<>();
                    group.put("groupName", t.group);
                    group.put("tasks", new ArrayList<Map<String, Object>>());
                    groups.add(group);
                }
                int state = state(u, t);
                if (state == 1) tab.put("canReceiveReward", 1);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("code", t.code);
                item.put("name", t.name);
                item.put("desc", t.name);
                item.put("iconUrl", st.picture("task/" + t.code + ".png"));
                item.put("reward", t.reward);
                item.put("target", t.target);
                item.put("curProgress", Math.min(t.target, progress(u, t)));
                item.put("state", state);
                item.put("autoReportProgress", t.social ? 1 : 0);
                item.put("jumpUrl", t.jumpUrl);
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> items = (List<Map<String, Object>>) group.get("tasks");
                items.add(item);
            }
            return new ArrayList<>(tabs.values());
        });

        // {userId} -> SignInResponse: the 7 days of the current sign-in cycle (day of the month, the
        // day's coins, state 1 signed, 3 the cycle's last day, 2 to come), today's day of the month,
        // todayState 1 when signed today, and the task code receiveReward pays the sign-in under.
        s.route("/social/task/queryDailySignTask", req -> {
            StubState st = req.state;
            StubState.User u = req.user();
            LocalDate today = st.today();
            LocalDate last = u.lastSignIn;
            boolean alive = last != null && (last.equals(today) || last.equals(today.minusDays(1)));
            LocalDate start = today;
            if (alive && !(last.equals(today.minusDays(1)) && u.signInStreak % 7 == 0)) {
                start = last.minusDays((u.signInStreak - 1) % 7);
            }
            List<Map<String, Object>> days = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                LocalDate d = start.plusDays(i);
                boolean signed = alive && !d.isAfter(last);
                Map<String, Object> day = new LinkedHashMap<>();
                day.put("day", d.getDayOfMonth());
                day.put("coinNum", st.signInCoins[i % st.signInCoins.length]);
                day.put("state", signed ? 1 : (i == 6 ? 3 : 2));
                days.add(day);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("stateList", days);
            m.put("tabName", "Sign in");
            m.put("today", today.getDayOfMonth());
            m.put("todayState", today.equals(last) ? 1 : 0);
            m.put("taskCode", "SIGN_IN");
            return m;
        });

        // {taskCode, userId}: the user came back from a social task's link; the task is done.
        s.route("/social/task/reportTaskProcess", req -> {
            StubState.User u = req.user();
            StubState.Task t = find(req.state, req.required("taskCode"));
            if (!t.social) throw new ApiError(ApiError.BAD_REQUEST, "task " + t.code + " is not reported by the app");
            u.taskProgress.put(t.code, t.target);
            return true;
        });
    }

    /** receiveReward for a task other than the sign-in: pays its reward once, when finished. */
    static Map<String, Object> claim(StubState st, StubState.User u, String code) throws ApiError {
        StubState.Task t = find(st, code);
        if (u.tasksClaimed.contains(code)) throw new ApiError(ApiError.BAD_REQUEST, "reward of " + code + " already received");
        if (progress(u, t) < t.target) throw new ApiError(ApiError.BAD_REQUEST, "task " + code + " not finished");
        u.tasksClaimed.add(code);
        u.balance += t.reward;
        return Map.of("rewardCoins", t.reward);
    }

    static StubState.Task find(StubState st, String code) throws ApiError {
        for (StubState.Task t : st.tasks) if (t.code.equals(code)) return t;
        throw new ApiError(ApiError.NOT_FOUND, "unknown task: " + code);
    }

    /** What the task counts, read from the user's own record. */
    static int progress(StubState.User u, StubState.Task t) {
        switch (t.counts) {
            case "chats": return u.conversations.size();
            case "unlocks": return u.unlocked.size();
            case "email": return u.email.isEmpty() ? 0 : 1;
            default: return u.taskProgress.getOrDefault(t.code, 0);
        }
    }

    /** TaskItemBean.state: 0 under way, 1 to collect, 2 collected. */
    static int state(StubState.User u, StubState.Task t) {
        if (u.tasksClaimed.contains(t.code)) return 2;
        return progress(u, t) >= t.target ? 1 : 0;
    }
}
