// Stands in for CustomTabLoginMethodHandler's obfuscated l (processCodeExchange, protected, reachable from this package) and q (onComplete).
package com.facebook.login;

import android.os.Bundle;
import com.facebook.FacebookException;

public final class CustomTabLoginMethodHandlerCalls {
    private CustomTabLoginMethodHandlerCalls() {
    }

    public static Bundle l(CustomTabLoginMethodHandler handler, LoginClient.Request request, Bundle values) throws FacebookException {
        return handler.processCodeExchange(request, values);
    }

    public static void q(CustomTabLoginMethodHandler handler, LoginClient.Request request, Bundle values, FacebookException error) {
        handler.onComplete(request, values, error);
    }
}
