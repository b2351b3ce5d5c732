/*
 * Maps a record detail from JSON, with title marked required; sizeBytes and source are boxed
 * types, so either can be null.
 */
package app.model.json;

import android.annotation.SuppressLint;

import annotation.JsonField;

import event.EventParams;

@SuppressLint({"UsingDefaultJsonDeserializer", "EmptyJsonPropertyUse"})
public class RecordDetailBean {
    @JsonField(required = true)
    public String title;
    @JsonField
    public Long sizeBytes;
    @JsonField
    public EventParams source;
}
