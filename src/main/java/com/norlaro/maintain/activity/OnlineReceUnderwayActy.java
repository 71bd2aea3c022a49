package com.norlaro.maintain.activity;

/**
 * 接收人查看进行中的在线单，与发起人的详情页相同
 */
public class OnlineReceUnderwayActy extends OnlineUnderwayActivity {
}
