/*
 * Turns the data JSON into a list of Tag, children included. The anonymous TypeToken subclass
 * keeps the element type that a plain List class would lose.
 */
package com.lanlarex.learning.bean.parser;

import com.fennotix.volley.core.parser.Parser;
import com.fennotix.volley.utils.JsonUtil;
import com.google.gson.reflect.TypeToken;
import com.lanlarex.learning.bean.Tag;

import java.util.List;

/**
 * 圈子标签列表：data 为 Tag 数组
 */
public class TagListParser implements Parser<List<Tag>> {

    @Override
    public List<Tag> parse(String dataJson) {
        return JsonUtil.fromJson(dataJson, new TypeToken<List<Tag>>() {
        }.getType());
    }
}
