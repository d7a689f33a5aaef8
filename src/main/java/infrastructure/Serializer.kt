package infrastructure

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * The one Moshi set-up of the API clients. The models are plain Kotlin classes, so they are read
 * by reflection (KotlinJsonAdapterFactory); the other adapters cover the field types and the Unit
 * answers of operations that return nothing.
 */
object Serializer {
    @JvmStatic
    val moshiBuilder: Moshi.Builder = Moshi.Builder()
        .add(OffsetDateTimeAdapter())
        .add(BigDecimalAdapter())
        .add(Unit::class.java, UnitAdapter)
        .add(KotlinJsonAdapterFactory())

    @JvmStatic
    val moshi: Moshi by lazy {
        moshiBuilder.build()
    }
}
