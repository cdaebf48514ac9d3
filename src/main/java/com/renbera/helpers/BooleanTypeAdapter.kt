package com.renbera.helpers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/** Reads a flag sent as a boolean, a number (1 is true) or text ("true" or "1" is true). */
class BooleanTypeAdapter : JsonDeserializer<Boolean> {
    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): Boolean {
        val primitive = json.asJsonPrimitive
        return when {
            primitive.isBoolean -> primitive.asBoolean
            primitive.isNumber -> primitive.asInt == 1
            else -> primitive.asString.let { it == "1" || it.equals("true", ignoreCase = true) }
        }
    }
}
