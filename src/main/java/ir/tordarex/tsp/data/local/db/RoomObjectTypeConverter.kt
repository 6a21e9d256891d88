/*
 * Stores one T in a text column as Gson JSON.
 */
package ir.tordarex.tsp.data.local.db

import androidx.room.TypeConverter
import com.google.gson.GsonBuilder
import java.lang.reflect.Type

/**
 * Abstract Room converter between a [T] object and its database representation.
 *
 * @suppress
 */
abstract class RoomObjectTypeConverter<T>(typeOfT: Type) {

    private val type: Type = typeOfT

    /**
     * Writes null fields as explicit JSON nulls.
     */
    private val gson = GsonBuilder().serializeNulls().create()

    @TypeConverter
    fun fromString(value: String?): T? {
        if (value.isNullOrEmpty()) return null
        return gson.fromJson(value, type)
    }

    @TypeConverter
    fun fromType(type: T?): String {
        // Null becomes an empty string, which fromString turns back into null.
        if (type == null) return ""
        return gson.toJson(type)
    }
}
