// Stands in for Glide's RequestManager (obfuscated com.bumptech.glide.j_2); k(target) = clear(target).
package com.bumptech.glide;

import com.bumptech.glide.request.Request;

import image.target.Target;

/**
 * Clears the target's request and detaches it, but unlike Glide's RequestManager.clear it never
 * untracks the request or target.
 */
public class j_2 {
    public final RequestManager manager;

    public j_2(RequestManager manager) {
        this.manager = manager;
    }

    public void k(Target<?> target) {
        if (target == null) {
            return;
        }
        Request request = target.getRequest();
        if (request != null) {
            request.clear();
            target.setRequest(null);
        }
    }
}
