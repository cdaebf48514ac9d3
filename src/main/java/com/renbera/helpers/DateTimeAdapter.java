/*
 * Converts Joda DateTime values to and from JSON for Gson. deserialize accepts only JSON strings
 * and picks either a full timestamp pattern or a plain date pattern by the string's length, while
 * serialize always writes the full timestamp form. A string that fails its pattern is logged
 * twice, once to the debug log and once as an error event carrying the exception, and then ends in
 * the same JsonParseException that non-string input gets.
 */
package com.renbera.helpers;

import com.renbera.general.log.Log;
import com.renbera.general.log.LogUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateTimeAdapter implements JsonDeserializer<DateTime>, JsonSerializer<DateTime> {

    /**
     * Output pattern for serialize; ZZ prints the zone offset with a colon between hours and
     * minutes.
     */
    private DateTimeFormatter serializeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZZ");
    @Override
    public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Numbers, booleans, objects, arrays and JSON null skip straight to the final throw.
        if (json.isJsonPrimitive()) {
            JsonPrimitive primitive = json.getAsJsonPrimitive();
            if (primitive.isString()){
                // Ten characters is exactly the length of the yyyy-MM-dd form, so only longer
                // strings are tried against the timestamp pattern. A value of ten characters or
                // fewer is parsed as a date, which gives the start of that day in the default
                // zone.
                if (primitive.getAsString().length() > 10){

                    try {
                        return DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZZ").parseDateTime(primitive.getAsString());
                    }catch (IllegalArgumentException ex) {
                        Log.d("DateTimeAdapter", "String date does not match pattern");
                        Map<String, Object> eventProperties = new HashMap<>();
                        eventProperties.put("exception", ex);
                        LogUtils.log("IllegalArgumentException when deserializing datetime string", eventProperties, android.util.Log.ERROR);
                    }
                } else {
                    try {
                        return DateTimeFormat.forPattern("yyyy-MM-dd").parseDateTime(primitive.getAsString());
                    }catch (IllegalArgumentException ex){
                        Log.d("DateTimeAdapter", "String date does not match pattern");
                        Map<String, Object> eventProperties = new HashMap<>();
                        eventProperties.put("exception", ex);
                        LogUtils.log("IllegalArgumentException when deserializing date string", eventProperties, android.util.Log.ERROR);
                    }
                }
            }
        }

        // Failed parses fall through here as well
        throw new JsonParseException("Does not parse to DateTime");
    }

    @Override
    public JsonElement serialize(DateTime src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(serializeFormatter.print(src));
    }
}
