/*
 * Same list page as OnlineMyFragment, but it requests type "received" instead of "mine".
 */
package com.norlaro.maintain.activity;

/**
 * 共享给我的在线单
 */
public class OnlineRecvFragment extends OnlineMyFragment {

    @Override
    protected String listType() {
        return "received";
    }
}
