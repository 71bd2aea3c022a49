// Stand-in for xUtils' RequestParams (not served by any registry):
// form fields, file parts or a whole body entity for POST/PUT.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.apache.http.Consts;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.FormBodyPartBuilder;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.message.BasicNameValuePair;

public class RequestParams {
    private final List<NameValuePair> fields = new ArrayList<>();
    private final List<FormBodyPart> fileParts = new ArrayList<>();
    private HttpEntity entity;
    private String contentType;

    public RequestParams() {
    }

    /** Adds a form field. */
    public void addBodyParameter(String name, String value) {
        fields.add(new BasicNameValuePair(name, value));
    }

    /** Adds a file part (sent as multipart). */
    public void addBodyParameter(String name, File file) {
        fileParts.add(FormBodyPartBuilder.create(name, new FileBody(file)).build());
    }

    /** Sets the whole body entity. */
    public void setBodyEntity(HttpEntity entity) {
        this.entity = entity;
    }

    /** Sets the Content-Type header sent with the body entity. */
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /** Used by HttpUtils: puts the body on a POST/PUT request. */
    public void applyTo(HttpEntityEnclosingRequestBase request) {
        if (entity != null) {
            if (contentType != null) {
                request.setHeader("Content-Type", contentType);
            }
            request.setEntity(entity);
        } else if (!fileParts.isEmpty()) {
            MultipartEntityBuilder builder = MultipartEntityBuilder.create()
                    .setMode(HttpMultipartMode.BROWSER_COMPATIBLE).setCharset(Consts.UTF_8);
            for (NameValuePair field : fields) {
                builder.addTextBody(field.getName(), field.getValue(), ContentType.create("text/plain", Consts.UTF_8));
            }
            for (FormBodyPart part : fileParts) {
                builder.addPart(part);
            }
            request.setEntity(builder.build());
        } else {
            request.setEntity(new UrlEncodedFormEntity(fields, Consts.UTF_8));
        }
    }
}
