package com.norlaro.maintain.activity;

/**
 * 已完成的在线单，与发起人的详情页相同
 */
public class OnlineCompletedActivity extends OnlineUnderwayActivity {
}
