package stubserver;

/** A failure answered as {result:0, errCode, reason}. Codes the client reacts to are named here. */
public class ApiError extends Exception {
    public static final int BAD_REQUEST = 400;
    public static final int NOT_FOUND = 404;       // unknown path, or unknown partner/region/task
    public static final int BAD_METHOD = 405;
    public static final int SERVER_ERROR = 500;
    public static final int TOKEN_INVALID = 6007;  // client: isLoginExpired(6006|6007|401) -> login screen
    public static final int NEED_VIP = 8051;       // client: opens the VIP page
    public static final int NEED_COINS = 8052;     // client: opens RechargeGuideDialog
    public static final int ALREADY_UNLOCKED = 8075;

    private static final long serialVersionUID = 1L;
    public final int code;

    public ApiError(int code, String reason) {
        super(reason);
        this.code = code;
    }
}
