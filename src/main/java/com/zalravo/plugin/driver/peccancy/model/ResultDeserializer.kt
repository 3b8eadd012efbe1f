/*
 * Gson deserializer that builds a JsonRecords by copying status and msg from a JSON object and
 * parsing its result member as JsonRecords.Result with a fresh Gson instance.
 */
package com.zalravo.plugin.driver.peccancy.model

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

class ResultDeserializer : JsonDeserializer<JsonRecords> {
    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        type: Type,
        jsonDeserializationContext: JsonDeserializationContext
    ): JsonRecords {
        val match = JsonRecords()
        // Input that is not an object, such as an array or JSON null, yields an empty JsonRecords.
        if (json.isJsonObject) {
            val obj = json.asJsonObject
            match.status = obj["status"].asString
            match.msg = obj["msg"].asString
            val result = obj["result"]
            // result is parsed only when it is an object; otherwise the default value on
            // JsonRecords stays.
            if (result.isJsonObject) {
                match.result = Gson().fromJson(result, JsonRecords.Result::class.java)
            }
        }
        return match
    }
}
