/*
 * Volley request that POSTs a multipart body built with the Apache HttpMime
 * MultipartEntityBuilder. Each constructor builds the whole entity once and stores it in
 * mHttpEntity. Volley later reads that same entity through getBodyContentType and getBody, so the
 * boundary in the header always matches the bytes sent. Fields that the builder reads, action and
 * map, must be assigned before buildMultipartEntity runs. The reply is decoded to a String with
 * the charset from its headers and handed to the listener.
 */
package matric.ssc.physics.exercise.solutions.english.medium.punjab.board.pakistan.service;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;

public class MultiPartRequest extends Request<String> {

    /**
     * Form field names for the text parts; ID carries User_ID and ACTION carries action.
     */
    public static final String ACTION = "action";
    public static final String NAME = "name";
    public static final String DATA = "cv";
    public static final String ID = "id";

    /**
     * Sent as the "id" text part by the single-file builder.
     */
    String User_ID;
    /**
     * Text fields for the multi-file constructor; each key and value must be a String, since both
     * are cast when the body is built.
     */
    Map map;
    /**
     * Built once at construction and reused for both the content type and the body.
     */
    private HttpEntity mHttpEntity;
    private Response.Listener mListener;
    private String action;

    public MultiPartRequest(String url, String User_ID, String path, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Always a POST, since the multipart body is the payload.
        super(Method.POST, url, errorListener);
        mListener = listener;
        this.User_ID = User_ID;
        // action is still null here, so this body has no action part.
        mHttpEntity = buildMultipartEntity(path);
    }

    public MultiPartRequest(String url, String User_ID, String path, String action, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        mListener = listener;
        this.User_ID = User_ID;
        // Must come before buildMultipartEntity, which reads action to decide whether to add the
        // action part.
        this.action = action;
        mHttpEntity = buildMultipartEntity(path);
    }


    public MultiPartRequest(String url, Map map, HashMap path, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        // Must be set first, because buildMultipartEntity(HashMap) iterates map to add the text
        // fields.
        this.map = map;
        mListener = listener;
        mHttpEntity = buildMultipartEntity(path);
    }

    public MultiPartRequest(String url, File file, String name, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        // The name argument is stored as User_ID, so it goes out as the "id" field.
        this.User_ID = name;
        mListener = listener;
        mHttpEntity = buildMultipartEntity(file);
    }

    private HttpEntity buildMultipartEntity(String path) {
        // Wraps the path in a File; the file itself is read only when the body is written.
        return buildMultipartEntity(new File(path));
    }

    /**
     * One file goes in the "photo" part, followed by the action, when there is one, and id text fields.
     */
    private HttpEntity buildMultipartEntity(File file) {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        FileBody fileBody = new FileBody(file);
        builder.addPart("photo", fileBody);
        if (action != null) {
            builder.addTextBody(ACTION, action);
        }
        builder.addTextBody(ID, User_ID);
        return builder.build();
    }

    private HttpEntity buildMultipartEntity(HashMap paths) {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        // Numbering starts at 1, so two paths give parts image1 and image2.
        int count = 1;
        String path;
        // each file is sent as image1, image2, ...
        for (Object key : paths.keySet()) {
            path = (String) paths.get(key);
            FileBody fileBody = new FileBody(new File(path));
            builder.addPart("image" + count, fileBody);

            count++;
        }
        for (Object key : map.keySet()) {
            // Text values are sent as text/plain in UTF-8, so non-ASCII values keep their
            // characters.
            builder.addTextBody((String) key, (String) map.get(key), ContentType.create("text/plain", "UTF-8"));
        }

        return builder.build();
    }

    @Override
    public String getBodyContentType() {
        // Gives multipart/form-data with the entity's boundary parameter.
        return mHttpEntity.getContentType().getValue();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // The whole entity, file contents included, is buffered in memory.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            mHttpEntity.writeTo(bos);
        } catch (IOException e) {
            // getBody may only throw AuthFailureError, so an IOException while reading a file is
            // wrapped in one.
            throw new AuthFailureError(e.getMessage(), e);
        }
        return bos.toByteArray();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Volley's parseCharset falls back to ISO-8859-1 when the Content-Type header names no
            // charset.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name falls back to the platform default encoding.
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        // Volley's default delivery calls this on the main thread.
        mListener.onResponse(response);
    }
}
