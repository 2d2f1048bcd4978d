package com.ai.lib.eventbus;

/**
 * @func: 应用切换到前后台-状态事件
 */
public interface AppInFrontOrBackEvent {

    /**
     * Both callbacks report a state already reached, not a transition about to happen.
     */
    void onForeground(); // 应用已处于前台时触发此事件

    void onBackground(); // 应用已处于后台时触发此事件
}
