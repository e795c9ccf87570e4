/*
 * Turns the data JSON of a response into a list of Column. The anonymous TypeToken subclass keeps
 * the element type, which a plain List class would lose to erasure.
 */
package com.lanlarex.learning.bean.parser;

import com.fennotix.volley.core.parser.Parser;
import com.fennotix.volley.utils.JsonUtil;
import com.google.gson.reflect.TypeToken;
import com.lanlarex.learning.bean.Column;

import java.util.List;

/**
 * 栏目列表：data 为 Column 数组
 */
public class ColmunListParser implements Parser<List<Column>> {

    @Override
    public List<Column> parse(String dataJson) {
        return JsonUtil.fromJson(dataJson, new TypeToken<List<Column>>() {
        }.getType());
    }
}
