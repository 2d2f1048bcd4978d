/*
 * Callback carrying one boolean result for an external page.
 */
package com.ai.social.h5.event.jstoapp.listener;

public interface OnExternalPageResultListener {
    void onExternalPageResult(boolean result);
}
