/*
 * Turns the data JSON of a response into a list of SubjectHistory. The anonymous TypeToken
 * subclass keeps the element type that a plain List class would lose.
 */
package com.lanlarex.learning.bean.parser;

import com.fennotix.volley.core.parser.Parser;
import com.fennotix.volley.utils.JsonUtil;
import com.google.gson.reflect.TypeToken;
import com.lanlarex.learning.bean.SubjectHistory;

import java.util.List;

/**
 * 做题记录列表：data 为 SubjectHistory 数组
 */
public class SubjectHistoryListParser implements Parser<List<SubjectHistory>> {

    @Override
    public List<SubjectHistory> parse(String dataJson) {
        return JsonUtil.fromJson(dataJson, new TypeToken<List<SubjectHistory>>() {
        }.getType());
    }
}
