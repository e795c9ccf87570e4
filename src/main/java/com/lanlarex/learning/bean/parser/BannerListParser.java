/*
 * Turns the data JSON of a response into a list of Banner. The anonymous TypeToken subclass keeps
 * the element type, which a plain List class would lose to erasure.
 */
package com.lanlarex.learning.bean.parser;

import com.fennotix.volley.core.parser.Parser;
import com.fennotix.volley.utils.JsonUtil;
import com.google.gson.reflect.TypeToken;
import com.lanlarex.learning.bean.Banner;

import java.util.List;

/**
 * 广告列表：data 为 Banner 数组
 */
public class BannerListParser implements Parser<List<Banner>> {

    @Override
    public List<Banner> parse(String dataJson) {
        return JsonUtil.fromJson(dataJson, new TypeToken<List<Banner>>() {
        }.getType());
    }
}
