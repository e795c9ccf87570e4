/*
 * Builds the common request params from the SDK entity, reading fresh values on every call.
 */
package com.lanlarex.learning.bean;

import com.fennotix.volley.core.request.ParameterGenerator;
import com.syriro.core.app.SdkInitializer;
import com.syriro.core.bean.SdkEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 每个请求都带的公共参数：平台、版本、机型、系统版本
 */
public class BaseParameterGenerator implements ParameterGenerator {

    @Override
    public Map<String, String> generate() {
        SdkEntity entity = SdkInitializer.getSdkEntity();
        // A HashMap is enough here because RequestBuilder.build copies these params into a sorted
        // TreeMap.
        Map<String, String> params = new HashMap<>();
        params.put("platform", entity.getPlatform());
        params.put("version", entity.getVersionName());
        // The int is stored as text because all param values are strings.
        params.put("versionCode", String.valueOf(entity.getVersionCode()));
        params.put("build", entity.getBuild());
        params.put("systemVersion", entity.getSystemVersion());
        return params;
    }
}
