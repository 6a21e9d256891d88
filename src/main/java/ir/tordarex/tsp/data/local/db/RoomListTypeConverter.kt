/*
 * Stores a list of T in one text column as Gson JSON.
 */
package ir.tordarex.tsp.data.local.db

import androidx.room.TypeConverter
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Abstract Room converter between a list of T and its database representation.
 *
 * @suppress
 */
abstract class RoomListTypeConverter<T>(typeOfT: Type) {

    /**
     * Builds List<T> so Gson creates T elements, not maps.
     */
    private val type: Type = TypeToken.getParameterized(List::class.java, typeOfT).type

    private val gson = GsonBuilder().serializeNulls().create()

    @TypeConverter
    fun fromString(value: String?): List<T>? {
        // Reads fromType's empty string for null back as null; an empty list round-trips as "[]".
        if (value.isNullOrEmpty()) return null
        return gson.fromJson(value, type)
    }

    @TypeConverter
    fun fromType(type: List<T>?): String {
        if (type == null) return ""
        return gson.toJson(type)
    }
}
