/*
 * Maps one required timestamp from JSON; it is a primitive long, so an unset value reads as zero.
 */
package app.model.json;

import android.annotation.SuppressLint;

import annotation.JsonField;

@SuppressLint({"UsingDefaultJsonDeserializer", "EmptyJsonPropertyUse"})
public class TimestampBean {
    @JsonField(required = true)
    public long timestamp;
}
