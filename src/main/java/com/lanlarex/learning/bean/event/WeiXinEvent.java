package com.lanlarex.learning.bean.event;

import com.syriro.core.bean.event.BaseEvent;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * Events posted on the RxBus from the WeChat callback activity.
 */
public class WeiXinEvent<T> extends BaseEvent<T> {
    private String extra;

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * WeChat login result (the auth code is in data.code); extra is the request transaction.
     */
    public static class LoginEvent extends WeiXinEvent<SendAuth.Resp> {
    }
}
