package com.fennotix.volley.core.request;

import com.fennotix.volley.ResourceIds;
import com.fennotix.volley.core.exception.NetworkError;
import com.fennotix.volley.core.network.NetworkResponse;
import com.fennotix.volley.core.parser.Parser;
import com.fennotix.volley.core.response.Response;
import com.fennotix.volley.utils.JsonUtil;
import com.fennotix.volley.utils.ResourceUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * An immutable request built by {@link RequestBuilder}. Its data is read either as the target
 * class or through a {@link Parser}.
 */
public class Request<T> {

    /**
     * The method numbers of Android Volley.
     */
    public interface Method {
        /**
         * POST when there are params, GET otherwise.
         */
        int DEPRECATED_GET_OR_POST = -1;
        int GET = 0;
        int POST = 1;
        int PUT = 2;
        int DELETE = 3;
    }

    private final int method;
    private final String url;
    private final Map<String, String> params;
    private final Class<T> type;
    private final Parser<T> parser;

    Request(int method, String url, Map<String, String> params, Class<T> type, Parser<T> parser) {
        this.method = method;
        this.url = url;
        this.params = params;
        this.type = type;
        this.parser = parser;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Sorted by key, common params included.
     */
    public Map<String, String> getParams() {
        return params;
    }

    /**
     * Equal for requests with the same method, url and params.
     */
    public String getRequestId() {
        return method + url + params;
    }

    /**
     * Reads the envelope {"code":int,"msg":string,"data":...}. Data is read only when code is 0.
     * An unreadable body gives a 404 NetworkError.
     */
    public Response<T> parseNetworkResponse(NetworkResponse networkResponse) throws NetworkError {
        try {
            JsonObject json = JsonParser.parseString(new String(networkResponse.data, StandardCharsets.UTF_8)).getAsJsonObject();
            Response<T> response = new Response<>();
            response.code = json.get("code").getAsInt();
            JsonElement message = json.get("msg");
            response.message = message == null || message.isJsonNull() ? null : message.getAsString();
            JsonElement data = json.get("data");
            if (response.code == 0 && data != null && !data.isJsonNull()) {
                response.data = parseData(data);
            }
            return response;
        } catch (RuntimeException e) {
            e.printStackTrace();
            throw new NetworkError(404, ResourceUtil.getString(ResourceIds.Strings.status_errorcode404));
        }
    }

    /**
     * A String target takes any data: a JSON string as its plain text, anything else as JSON text.
     */
    private T parseData(JsonElement data) {
        if (parser != null) {
            return parser.parse(data.toString());
        }
        if (type == String.class) {
            return type.cast(data.isJsonPrimitive() ? data.getAsString() : data.toString());
        }
        return JsonUtil.fromJson(data.toString(), type);
    }
}
