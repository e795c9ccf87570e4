/*
 * Turns the data JSON of a response into a list of Recharge. The anonymous TypeToken subclass
 * keeps the element type, which a plain List class would lose to erasure.
 */
package com.lanlarex.learning.bean.parser;

import com.fennotix.volley.core.parser.Parser;
import com.fennotix.volley.utils.JsonUtil;
import com.google.gson.reflect.TypeToken;
import com.lanlarex.learning.bean.Recharge;

import java.util.List;

/**
 * 充值档位列表：data 为 Recharge 数组
 */
public class RechargeListParser implements Parser<List<Recharge>> {

    @Override
    public List<Recharge> parse(String dataJson) {
        return JsonUtil.fromJson(dataJson, new TypeToken<List<Recharge>>() {
        }.getType());
    }
}
