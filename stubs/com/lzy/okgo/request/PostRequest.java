// Stand-in for OkGo (not served): a POST with file parameters, executed synchronously by OkHttp.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * POST request. Files are sent as multipart/form-data parts, each under its parameter name (which
 * may repeat) with the file's name; a request without files is sent as an empty form.
 *
 * @param <T> the result type of OkGo's callback API, which this stand-in does not have
 */
public class PostRequest<T> {
    private final String url;
    //参数名可以重复，每个文件一个part
    private final List<Map.Entry<String, File>> files = new ArrayList<>();

    public PostRequest(String url) {
        this.url = url;
    }

    /**
     * Files always go as multipart, and OkHttp cannot build a multipart body without parts, so the
     * body is decided by the files alone and the flag changes nothing.
     */
    public PostRequest<T> isMultipart(boolean multipart) {
        return this;
    }

    public PostRequest<T> params(String key, File file) {
        files.add(new AbstractMap.SimpleEntry<>(key, file));
        return this;
    }

    /**
     * Sends the request on the calling thread through OkGo's client, retrying an I/O failure up
     * to OkGo's retry count. The caller must close the response.
     */
    public Response execute() throws IOException {
        Request request = new Request.Builder().url(url).post(buildBody()).build();
        IOException failure = null;
        for (int attempt = 0; attempt <= OkGo.getInstance().getRetryCount(); attempt++) {
            try {
                return OkGo.getInstance().getOkHttpClient().newCall(request).execute();
            } catch (IOException e) {
                failure = e;
            }
        }
        throw failure;
    }

    private RequestBody buildBody() {
        if (files.isEmpty()) {
            return new FormBody.Builder().build();
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, File> entry : files) {
            File file = entry.getValue();
            String type = URLConnection.guessContentTypeFromName(file.getName());
            MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
            builder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(mediaType, file));
        }
        return builder.build();
    }
}
