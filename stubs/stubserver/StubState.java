package stubserver;

import java.time.Clock;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * All server data, in memory. Handlers lock on this object (see StubServer.dispatch), so the
 * methods here need no locking of their own. Fields are public so tests can inspect or set them.
 */
public final class StubState {

    public static final class User {
        public String userId, userSeq, deviceId = "", socialKey = "";
        public String name, iconUrl = "", birthday = "", email = "", historyEmail = "";
        public int gender = 1, age = 0;
        public long balance;
        public long vipExpireTime;                 // epoch ms, 0 = never VIP
        public String businessRegionCode;
        public boolean accountInserted;            // insertAccount done; until then logins say isNUser
        public String inviterUserSeq = "";
        public String pushToken = "";
        public final Set<LocalDate> loginDays = new HashSet<>();
        public LocalDate lastSignIn;               // last day the SIGN_IN reward was paid
        public int signInStreak;                   // consecutive sign-in days, 1-based
        public final Set<String> unlocked = new HashSet<>();   // pelraLixCode of paid partners unlocked
        public String trialCardCode = "";          // partner code of the heart-chat trial card
        public boolean trialCardUsed;
        /** Partners this user has chatted with: pelraLixCode -> time of the last message (epoch ms). */
        public final Map<String, Long> conversations = new HashMap<>();
        /** Conversation lines per partner code ("user:<text>" or "<code>:<reply>"), oldest first. */
        public final Map<String, List<String>> chatLog = new HashMap<>();
        public LocalDate freeChatDay;              // day freeChatsUsed counts
        public int freeChatsUsed;
        /** Heart ("Dream") voice chat: the partner of the call (set by queryBackground), paid calls and messages. */
        public String dreamPartner = "";
        public boolean trialCallDone;              // the trial card's one free call was made
        public int dreamCalls, dreamMessages;
        public String pendingEmail = "", emailCode = "";   // last sendVerifyCode: address and code issued
        public String relationHobbyCode = "";              // hobby codes picked in personal info, "," separated
        /** Heart value per partner code as last reported by queryHeartBeatValue (for increaseValue/levelIncreased). */
        public final Map<String, Long> heartSeen = new HashMap<>();
        /** Heart value per partner code that bought heart levels added (PayApi's deliver). */
        public final Map<String, Long> heartBought = new HashMap<>();
        /** Reports this user filed: pelraLixCode -> reportContent {title: "item,item"}. */
        public final List<Map<String, Object>> reports = new ArrayList<>();
        /** Mission centre: progress the app reported per task code (social tasks), and the task codes whose reward was paid. */
        public final Map<String, Integer> taskProgress = new HashMap<>();
        public final Set<String> tasksClaimed = new HashSet<>();
        /** Messages sent to this user's push socket ("<code>:<text>"), the push sockets it opened and the app pings it sent. */
        public final List<String> pushedMessages = new ArrayList<>();
        public int pushConnects, pushPings;
    }

    public static final class Region {
        public final String code, name, abbreviationName;
        Region(String code, String name, String abbreviationName) {
            this.code = code; this.name = name; this.abbreviationName = abbreviationName;
        }
        public int ticketPrice = 50;   // coins a plane ticket to this region costs (buyAirPlaneTicket)
    }

    public static final class Partner {
        public String code, index, name, description, genderCode = "0", relationLabelCode = "";
        public int type;            // pelraLixType: 0 = pay to unlock, 1 = VIP only, 2 = free
        public int unlockPrice;     // coins, for type 0
        public int showType = 1;    // 5 = video
        public long totalIncomeCoins;
        public long exposureCount;  // summed from uploadExposureLog
        public final Set<String> regions = new HashSet<>();  // empty = every region
        public final Set<String> tabs = new HashSet<>();     // configCode tabs besides "1" (all)
        public final List<String> tags = new ArrayList<>();
        public String ownerUserId = "";  // userId of the user who created it; "" = the app's own
        public int dreamPrice = 20;      // coins a heart ("Dream") voice call costs (pelraLixDreamPrice)
    }

    /** A limited-time event (queryDreamMates); type 0 = valentine. */
    public static final class Event {
        public String code, name, iconUrl, jumpUrl;
        public int type;
        public long startTime, endTime;
    }

    /** A game suggested by the home game-guide float (GameGuideBean). */
    public static final class GameGuide {
        public String code, name, description, iconUrl, imgUrl, linkUrl;
    }

    public Clock clock = Clock.systemUTC();
    public final Map<String, User> users = new HashMap<>();          // userId -> user
    public final Map<String, String> tokens = new HashMap<>();       // token -> userId
    public final Map<String, Region> regions = new LinkedHashMap<>();
    public final Map<String, Partner> partners = new LinkedHashMap<>();  // in home-feed order
    public final List<Event> events = new ArrayList<>();
    public final List<GameGuide> gameGuides = new ArrayList<>();   // one is recommended per day
    /** Values of ConfigInfo (/social/cofg/socialConfig), sent as they are. */
    public final Map<String, Object> config = new LinkedHashMap<>();
    public String minimumVersion = "1.0.0", storeUrl = "market://details?id=com.ai.social";
    public String forceUpdateContent = "A new version is required to continue.";
    public int newUserCoins = 100;
    public final int[] signInCoins = {10, 10, 20, 20, 30, 30, 50};   // by streak day 1..7, then repeats
    private int nextUser = 100001;

    /** The server's own address ("http://127.0.0.1:<port>"), which the picture addresses it hands out start with. */
    public final String baseUrl;

    public StubState(String baseUrl) {
        this.baseUrl = baseUrl;
        seed();
    }

    /** The address of the placeholder picture /files/pictures/[name]: one solid colour, made on first use. */
    public String picture(String name) {
        String path = "/files/pictures/" + name;
        files.computeIfAbsent(path, k -> CreateApi.placeholderPng(name.hashCode()));
        return baseUrl + path;
    }

    public long now() { return clock.millis(); }
    public LocalDate today() { return LocalDate.now(clock); }

    public User userByToken(String token) {
        String id = token == null || token.isEmpty() ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    public User userBySeq(String seq) {
        for (User u : users.values()) if (u.userSeq.equals(seq)) return u;
        return null;
    }

    public User userByDevice(String deviceId) {
        if (deviceId.isEmpty()) return null;
        for (User u : users.values()) if (u.deviceId.equals(deviceId)) return u;
        return null;
    }

    public User userBySocialKey(String key) {
        for (User u : users.values()) if (u.socialKey.equals(key)) return u;
        return null;
    }

    public User newUser() {
        User u = new User();
        int n = nextUser++;
        u.userId = String.valueOf(n);
        u.userSeq = String.valueOf(n + 800000);
        u.name = "Guest" + n;
        u.businessRegionCode = regions.keySet().iterator().next();
        users.put(u.userId, u);
        return u;
    }

    /**
     * A fresh token for u. Earlier tokens of u keep working until logout or account closing, so
     * calls still under way from an earlier login don't read as an expired session.
     */
    public String issueToken(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.userId);
        return t;
    }

    public int vipState(User u) {
        return u.vipExpireTime == 0 ? 0 : (u.vipExpireTime > now() ? 1 : 2);
    }

    /** lockState as the home card reads it: false means the user still has to unlock. */
    public boolean unlockedFor(User u, Partner p) {
        switch (p.type) {
            case 0: return u != null && u.unlocked.contains(p.code);
            case 1: return u != null && vipState(u) == 1;
            default: return true;
        }
    }

    public Partner partnerByIndex(String index) {
        for (Partner p : partners.values()) if (p.index.equals(index)) return p;
        return null;
    }

    private void seed() {
        region("NYC", "New York", "NY");
        region("LAX", "Los Angeles", "LA");
        region("TYO", "Tokyo", "TYO");
        String[][] rows = {
            // code, name, type, price, gender, regions (| separated, "" = all), tabs, tags
            {"vp1001", "Luna", "2", "0", "0", "", "2", "gentle|reader"},
            {"vp1002", "Aria", "0", "30", "0", "NYC", "", "artist"},
            {"vp1003", "Kai", "1", "0", "1", "NYC|LAX", "3", "athlete|funny"},
            {"vp1004", "Mia", "2", "0", "0", "NYC", "2", "cook"},
            {"vp1005", "Noah", "0", "50", "1", "NYC", "", "musician"},
            {"vp1006", "Sora", "2", "0", "0", "TYO", "", "gamer"},
            {"vp1007", "Yuki", "0", "40", "0", "TYO", "3", "traveller"},
            {"vp1008", "Ethan", "2", "0", "1", "LAX", "", "surfer"},
            {"vp1009", "Chloe", "1", "0", "0", "LAX", "2", "actress"},
            {"vp1010", "Ivy", "2", "0", "0", "", "", "poet"},
            {"vp1011", "Leo", "0", "20", "1", "NYC|TYO", "3", "chef"},
            {"vp1012", "Zoe", "2", "0", "0", "NYC", "2", "dancer"},
        };
        int i = 0;
        for (String[] r : rows) {
            Partner p = new Partner();
            p.code = r[0];
            p.index = String.valueOf(++i);
            p.name = r[1];
            p.description = "Hi, I'm " + r[1] + ".";
            p.type = Integer.parseInt(r[2]);
            p.unlockPrice = Integer.parseInt(r[3]);
            p.genderCode = r[4];
            if (!r[5].isEmpty()) p.regions.addAll(List.of(r[5].split("\\|")));
            if (!r[6].isEmpty()) p.tabs.addAll(List.of(r[6].split("\\|")));
            p.tags.addAll(List.of(r[7].split("\\|")));
            p.showType = i % 4 == 0 ? 5 : 1;
            p.totalIncomeCoins = 1000L * (13 - i);
            partners.put(p.code, p);
        }
        Event e = new Event();
        e.code = "valentine";
        e.name = "Valentine's Companion Chat";
        e.type = 0;
        e.iconUrl = picture("event/valentine_icon.png");
        e.jumpUrl = "https://www.companion-app.example/event/valentine";
        e.startTime = now() - 86_400_000L;
        e.endTime = now() + 30L * 86_400_000L;
        events.add(e);
        for (String g : new String[] {"truth_or_dare", "would_you_rather"}) {
            GameGuide gg = new GameGuide();
            gg.code = g;
            gg.name = g.replace('_', ' ');
            gg.description = "Play " + gg.name + " with your partner";
            gg.iconUrl = picture("game/" + g + "_icon.png");
            gg.imgUrl = picture("game/" + g + ".png");
            gg.linkUrl = "https://www.companion-app.example/games/" + g;
            gameGuides.add(gg);
        }
        config.put("rateUsShow", false);
        config.put("androidStoreUrl", storeUrl);
        config.put("rankLinkUrl", "https://www.companion-app.example/rank/rules");
        config.put("pushAuthPopupDays", 3);
        config.put("bindEmailReward", "50");
        config.put("gameListLinkUrl", "https://www.companion-app.example/games");
        config.put("invitationEntranceUrl", "");
        config.put("shareRobotUrl", "https://www.companion-app.example/share");
        config.put("microSpeechKey", "");
        config.put("microSpeechRegion", "");
        config.put("wakeupTime", 5);
        regions.get("TYO").ticketPrice = 120;
    }

    private void region(String code, String name, String abbr) {
        regions.put(code, new Region(code, name, abbr));
    }

    /** Conversation: free messages a day, coins a message after that, messages a partner answers before its heart limit. */
    public int freeChatsPerDay = 20, chatCost = 2, heartRatingMessages = 50, privatePhotoAfter = 10;
    public final Set<String> blockedWords = new HashSet<>(List.of("kill", "drugs"));
    /** A/B variant per experiment scene (querySceneCurrentInfo): sceneCode -> busTag. */
    public final Map<String, String> sceneTags = new LinkedHashMap<>(Map.of(
            "social_subscription_ui", "social_subscription_ui_full_screen_equity_new",
            "social_chat_model", "chat_model_a"));

    /** Partner creation (CreateApi): a flow is one creation, each generation in it a log. */
    public static final class CreateFlow {
        public String flowId, userId;
        public final List<CreateLog> logs = new ArrayList<>();
    }
    public static final class CreateLog {
        public String logId, flowId, prompt, faceImgUrl;
        public List<String> features;
        public int state = 1, polls, spendCoins;           // state 1 generating, 2 done, 3 failed
        public final List<String> images = new ArrayList<>();  // paths under /files/
    }
    public final Map<String, CreateFlow> createFlows = new LinkedHashMap<>();
    public final Map<String, CreateLog> createLogs = new HashMap<>();
    public int createSeq, createPollsToDone = 2, createPrice = 50, regenPrice = 20, regenMaxCount = 3, createMaxCount = 6;
    public boolean createFails;
    /** Files the server serves by GET at their path (generated images, uploads). */
    public final Map<String, byte[]> files = new HashMap<>();
    /** The identity service's identity per pool (AwsRoutes). */
    public final Map<String, String> awsIdentities = new HashMap<>();

    /** Hobbies offered in personal info (queryHobby): code -> name. */
    public final Map<String, String> hobbies = new LinkedHashMap<>();
    {
        hobbies.put("h_music", "Music");
        hobbies.put("h_travel", "Travel");
        hobbies.put("h_games", "Games");
        hobbies.put("h_cooking", "Cooking");
    }

    /** Boyfriend Power (BfpApi): the scenes, and each user's score per scene code (userId -> sceneCode -> 0..100; absent = not started). */
    public final List<BfpScene> bfpScenes = BfpApi.seedScenes();
    public final Map<String, Map<String, Integer>> bfpScores = new HashMap<>();

    /** One Boyfriend Power scene (client: BFPSceneBean); hello is its first line in the chat. */
    public static final class BfpScene {
        public final String sceneCode, sceneName, sceneDescription, hello;

        BfpScene(String sceneCode, String sceneName, String sceneDescription, String hello) {
            this.sceneCode = sceneCode;
            this.sceneName = sceneName;
            this.sceneDescription = sceneDescription;
            this.hello = hello;
        }
    }

    /** Mine tab: share targets (socialMediaConfig), official messages, whether the app is the newest. */
    public final List<Map<String, String>> mediaConfigs = new ArrayList<>(List.of(
            Map.of("mediaName", "Discord", "mediaUrl", "https://discord.gg/example", "imgUrl", "", "iconUrl", ""),
            Map.of("mediaName", "Twitter", "mediaUrl", "https://twitter.com/example_app", "imgUrl", "", "iconUrl", "")));
    public static final class OfficialMessage {
        public String code, title, content, linkUrl, createTime;   // createTime "yyyy-MM-dd HH:mm:ss"
    }
    public final List<OfficialMessage> officialMessages = new ArrayList<>();
    public boolean latestInstalled = true;

    /** Heart level: each message the user sends a partner adds heartPerMessage; level n starts at heartLevels[n-1]. */
    public int heartPerMessage = 10;
    public final long[] heartLevels = {0, 100, 300, 600, 1000};
    /** Report reasons (queryReportConfig): title -> items; showType 0 a list, else a grid. */
    public final Map<String, List<String>> reportReasons = new LinkedHashMap<>();
    {
        reportReasons.put("Content", List.of("Sexual content", "Violence", "Hate speech"));
        reportReasons.put("Other", List.of("Spam", "Impersonation"));
    }

    /** Partners' income (PartnersApi): one record per payment to a partner; realCoins is the owner's share. */
    public static final class Income {
        public String code, pelraLixCode, payerUserId, content;
        public int coins, realCoins;
        public long createTime;   // epoch ms
    }
    public final List<Income> incomes = new ArrayList<>();
    public int incomeSeq, incomePercent = 50;   // the owner's share of each payment

    /** Records a payment of [coins] to p by payerUserId now, and adds it to p's total income. */
    public Income addIncome(Partner p, String payerUserId, int coins, String content) {
        Income in = new Income();
        in.code = "inc" + (++incomeSeq);
        in.pelraLixCode = p.code;
        in.payerUserId = payerUserId;
        in.coins = coins;
        in.realCoins = coins * incomePercent / 100;
        in.content = content;
        in.createTime = now();
        incomes.add(in);
        p.totalIncomeCoins += in.realCoins;
        return in;
    }
    /** Mission centre (MissionApi): a task of a tab and group; counts names what its progress is read from ("chats", "unlocks", "email", else the reported progress). */
    public static final class Task {
        public String code, tab, group, name, counts, jumpUrl = "";
        public int reward, target = 1;
        public boolean social;   // autoReportProgress: done by opening jumpUrl and coming back
        Task(String code, String tab, String group, String name, String counts, int reward, int target, String jumpUrl) {
            this.code = code; this.tab = tab; this.group = group; this.name = name; this.counts = counts;
            this.reward = reward; this.target = target; this.jumpUrl = jumpUrl; this.social = !jumpUrl.isEmpty();
        }
    }
    public final List<Task> tasks = new ArrayList<>(List.of(
            new Task("bind_email", "Task", "Newcomer", "Bind your e-mail", "email", 50, 1, ""),
            new Task("chat_3", "Task", "Newcomer", "Chat with partners", "chats", 30, 3, ""),
            new Task("unlock_1", "Task", "Newcomer", "Unlock a partner", "unlocks", 20, 1, ""),
            new Task("follow_twitter", "Extra Bonus", "Social", "Follow us on Twitter", "reported", 40, 1, "https://twitter.com/example_app"),
            new Task("join_discord", "Extra Bonus", "Social", "Join our Discord", "reported", 40, 1, "https://discord.gg/example")));

    /** Leaderboard (RankApi): the lists (rankClassifyConfig), rows a list shows, and the coins its top places win. */
    public final List<Map<String, Object>> rankTypes = new ArrayList<>(List.of(
            new LinkedHashMap<>(Map.of("field", "week", "name", "Weekly", "sort", 1, "state", 1, "group", 1)),
            new LinkedHashMap<>(Map.of("field", "month", "name", "Monthly", "sort", 2, "state", 1, "group", 2))));
    public int rankSize = 50;
    public final int[] rankRewards = {500, 300, 100};
    /** Text games (GameApi): the list, and each user's answers in the game under way (userId -> scene -> answers). */
    public final List<TextGame> textGames = GameApi.seedGames();
    public final Map<String, Map<String, List<String>>> gameAnswers = new HashMap<>();
    /** One text game (client: TorreNorBean); its intro asks the first question, rounds the next ones. */
    public static final class TextGame {
        public String scene, name, description, intro, iconUrl;
        public int reward;
        public final List<String> rounds = new ArrayList<>();
    }
    /** Gifts (GiftApi): the catalogue; gift type 0 costs price, 1 needs VIP, 2 is free. */
    public static final class Gift {
        public final String code, name, tag;
        public final int type;
        public final long price;

        Gift(String code, String name, String tag, int type, long price) {
            this.code = code; this.name = name; this.tag = tag; this.type = type; this.price = price;
        }
    }
    public final List<Gift> gifts = new ArrayList<>(List.of(
            new Gift("g_rose", "Rose", "Popular", 0, 10),
            new Gift("g_chocolate", "Chocolate", "Popular", 0, 30),
            new Gift("g_teddy", "Teddy bear", "Popular", 0, 200),
            new Gift("g_crown", "Crown", "VIP", 1, 0),
            new Gift("g_heart", "Heart", "Free", 2, 0)));
    public int giftDailyLimit = 10;   // gifts a user may send one partner a day; then 8071
    /** Gifts sent today: "userId|pelraLixCode|date" -> count; and every gift sent, "userId|pelraLixCode|giftCode". */
    public final Map<String, Integer> giftsSentToday = new HashMap<>();
    public final List<String> sentGifts = new ArrayList<>();

    /** Dress-up outfits (GiftApi): type 0 free, 1 VIP, others cost price once per partner. */
    public static final class Dress {
        public final String code, name;
        public final int type;
        public final long price;

        Dress(String code, String name, int type, long price) {
            this.code = code; this.name = name; this.type = type; this.price = price;
        }
    }
    public final List<Dress> dresses = new ArrayList<>(List.of(
            new Dress("d_casual", "Casual wear", 0, 0),
            new Dress("d_royal", "Royal robe", 1, 0),
            new Dress("d_summer", "Summer dress", 2, 30),
            new Dress("d_evening", "Evening gown", 2, 80)));
    /** Dresses bought: "userId|pelraLixCode|dressCode". */
    public final Set<String> boughtDresses = new HashSet<>();

    /** A photo on a partner's wall; a dress change is one too (userId set), state 1 until done (2). */
    public static final class Photo {
        public String logId, pelraLixCode, userId = "", dressCode = "", dressName = "", thanks = "";
        public int showType, state, polls;   // showType 1 = a heart-chat photo
    }
    /** Photo walls by partner code, newest first (made on first use, see GiftApi.wall). */
    public final Map<String, List<Photo>> photoWalls = new HashMap<>();
    public int photosPerPartner = 12, dressPollsToDone = 2, photoSeq;
    /** Chat backgrounds set from the photo wall: "userId|pelraLixCode" -> photo logId. */
    public final Map<String, String> chatBackgrounds = new HashMap<>();
    /** Coins and VIP (PayApi): products on sale, orders, and each user's coin statement. */
    public static final class Product {
        public String productId, productName, label = "", describe = "";
        public int coins, productType, recommend;   // productType 1 = the timed welfare offer
        public float price, discountRate = 1f;      // price in USD, as the product list sorts by it
        public int days;                            // subscriptions: VIP days a period gives
        public int level;                           // heart-level products: the level bought
    }
    public static final class Order {
        public String orderId, payload, userId, productId, receipt = "";
        public boolean sub, verified, delivered;
        public long createTime;
    }
    public static final class CoinRecord {
        public String code, userId, content;
        public long coins, oldBalance, balance, createTime;
        public int type;                            // 1 income (recharge, VIP daily coins), 0 expenditure (PayApi.record)
    }
    public final List<Product> onceProducts = new ArrayList<>();
    public final List<Product> subProducts = new ArrayList<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();   // developer payload -> order
    public final List<CoinRecord> coinRecords = new ArrayList<>();
    public int vipDailyCoins = 30;
    public final Map<String, LocalDate> vipCoinsClaimed = new HashMap<>();   // userId -> day claimed
    {
        PayApi.seed(this);
    }
}
