package com.syriro.core.ui.widget;

/**
 * Which refresh gestures a SwipeRefreshLayout accepts.
 */
public class SwipeRefresh {

    public enum Mode {
        /** 下拉刷新和上拉加载 */
        BOTH,
        /** 都不可用 */
        DISABLED,
        /** 只有下拉刷新 */
        PULL_FROM_START,
        /** 只有上拉加载 */
        PULL_FROM_END
    }
}
