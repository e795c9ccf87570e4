/*
 * Turns the data JSON of the upload slot response into a list of PhotoContent, filling each item's
 * slot fields. The TypeToken subclass keeps the element type despite erasure.
 */
package com.lanlarex.learning.bean.parser;

import com.fennotix.volley.core.parser.Parser;
import com.fennotix.volley.utils.JsonUtil;
import com.google.gson.reflect.TypeToken;
import com.lanlarex.learning.bean.PhotoContent;

import java.util.List;

/**
 * 七牛上传凭证列表：data 为 {file, key, token, url} 数组
 */
public class QiNiuParser implements Parser<List<PhotoContent>> {

    @Override
    public List<PhotoContent> parse(String dataJson) {
        return JsonUtil.fromJson(dataJson, new TypeToken<List<PhotoContent>>() {
        }.getType());
    }
}
