/*
 * Callback contract with one method, goLoginView, taking no arguments.
 */
package com.ai.lib.eventbus;

/**
 * @func: 退出登陆
 */
public interface LoginOutEvent {

    void goLoginView();

}
