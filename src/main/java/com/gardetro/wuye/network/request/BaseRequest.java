package com.gardetro.wuye.network.request;

import com.gardetro.wuye.network.annotation.ContentType;
import com.gardetro.wuye.network.annotation.Header;
import com.gardetro.wuye.network.annotation.Ignore;
import com.gardetro.wuye.network.annotation.Upload;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request is described by the fields of its subclasses, read when the request is sent:
 * a field marked {@link Header} becomes a request header, one marked {@link Upload} a file to upload,
 * {@link ContentType} gives the media type of the uploads, {@link Ignore} leaves a field out, and
 * every other field holding a plain value (text, number, boolean) becomes a parameter named by its
 * {@link SerializedName}, else by the field name. Null fields are left out; fields holding other
 * objects (such as the body of a PostBodyRequest) are not parameters.
 */
public class BaseRequest {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getHeaders() {
        Map<String, String> headers = new LinkedHashMap<>();
        for (Field field : fields()) {
            Header header = field.getAnnotation(Header.class);
            Object value = valueOf(field);
            if (header != null && value != null) {
                headers.put(header.value(), value.toString());
            }
        }
        return headers;
    }

    public Map<String, String> getParams() {
        Map<String, String> params = new LinkedHashMap<>();
        for (Field field : fields()) {
            if (field.isAnnotationPresent(Header.class) || field.isAnnotationPresent(Upload.class)) {
                continue;
            }
            Object value = valueOf(field);
            if (value instanceof CharSequence || value instanceof Number
                    || value instanceof Boolean || value instanceof Character) {
                SerializedName name = field.getAnnotation(SerializedName.class);
                params.put(name != null ? name.value() : field.getName(), value.toString());
            }
        }
        return params;
    }

    public Map<String, Object> getUploads() {
        Map<String, Object> uploads = new LinkedHashMap<>();
        for (Field field : fields()) {
            Upload upload = field.getAnnotation(Upload.class);
            Object value = valueOf(field);
            if (upload != null && value != null) {
                uploads.put(upload.value(), value);
            }
        }
        return uploads;
    }

    public String getContentType() {
        for (Field field : fields()) {
            ContentType contentType = field.getAnnotation(ContentType.class);
            if (contentType != null) {
                return contentType.value();
            }
        }
        return null;
    }

    /**
     * The fields declared by the subclasses, the most derived class first; static, transient,
     * synthetic and {@link Ignore}d fields are skipped.
     */
    private java.util.List<Field> fields() {
        java.util.List<Field> fields = new java.util.ArrayList<>();
        for (Class<?> c = getClass(); c != null && c != BaseRequest.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || field.isAnnotationPresent(Ignore.class)) {
                    continue;
                }
                fields.add(field);
            }
        }
        return fields;
    }

    private Object valueOf(Field field) {
        try {
            field.setAccessible(true);
            return field.get(this);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
