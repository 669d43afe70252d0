/*
 * Converts KusCustomerDescribeAttributes to and from a JSON object whose four keys each hold an
 * optional list or map. fromJson records which keys appeared in a bit mask that starts at -1. It
 * then builds the object through the Kotlin synthetic constructor that takes the four values, the
 * mask and a marker, so each parameter whose bit is still set gets its declared default. That
 * constructor is looked up by reflection on first use and cached in constructorRef. toJson writes
 * a name and value for each of the four fields.
 */
package com.dranebex.core.models.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class KusCustomerDescribeAttributesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<KusCustomerDescribeAttributes>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("emails", "phones", "socials", "custom")

    /**
     * Each collection adapter is built from a parameterized type, so Moshi resolves the element
     * adapter too, such as the one for KusEmail.
     */
    private val nullableListOfKusEmailAdapter: JsonAdapter<List<KusEmail>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, KusEmail::class.java), emptySet(), "emails")

    private val nullableListOfKusPhoneAdapter: JsonAdapter<List<KusPhone>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, KusPhone::class.java), emptySet(), "phones")

    private val nullableListOfKusSocialAdapter: JsonAdapter<List<KusSocial>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, KusSocial::class.java), emptySet(), "socials")

    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "custom")

    /**
     * This field is set in fromJson and read without a lock. Two threads may both look up the
     * constructor and each store an equivalent Constructor; volatile makes the stored one visible
     * to later calls.
     */
    @Volatile
    private var constructorRef: Constructor<KusCustomerDescribeAttributes>? = null

    override fun toString(): String = "GeneratedJsonAdapter(KusCustomerDescribeAttributes)"

    override fun fromJson(reader: JsonReader): KusCustomerDescribeAttributes {
        var emails: List<KusEmail>? = null
        var phones: List<KusPhone>? = null
        var socials: List<KusSocial>? = null
        var custom: Map<String, Any>? = null
        // With all bits set, every parameter uses its default, and each key that is read clears
        // its own bit. For example, reading only emails and custom leaves -10, so phones and
        // socials take their defaults.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is read again, and its later value wins.
            when (reader.selectName(options)) {
                0 -> {
                    emails = nullableListOfKusEmailAdapter.fromJson(reader)
                    // 0xfffffffe as Int is ~1, clearing bit 0 so emails is taken as read, even
                    // when the JSON value was null.
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    phones = nullableListOfKusPhoneAdapter.fromJson(reader)
                    // 0xfffffffd as Int is ~2, clearing bit 1 for phones.
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    socials = nullableListOfKusSocialAdapter.fromJson(reader)
                    // 0xfffffffb as Int is ~4, clearing bit 2 for socials.
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    custom = nullableMapOfStringAnyAdapter.fromJson(reader)
                    // 0xfffffff7 as Int is ~8, clearing bit 3 for custom. With all four keys read
                    // the mask is -16 and no default applies.
                    mask = mask and 0xfffffff7.toInt()
                }

                -1 -> {
                    // An unknown key is skipped together with its whole value, so extra fields do
                    // not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The synthetic defaults constructor is only reachable through reflection
        val localConstructor: Constructor<KusCustomerDescribeAttributes>? = constructorRef
        return if (localConstructor == null) {
            // The parameter types must match the synthetic constructor exactly: the four fields,
            // the Int mask and the marker class. A mismatch makes getDeclaredConstructor throw
            // NoSuchMethodException.
            val newConstructor = KusCustomerDescribeAttributes::class.java.getDeclaredConstructor(
                List::class.java,
                List::class.java,
                List::class.java,
                Map::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            constructorRef = newConstructor
            newConstructor
        } else {
            localConstructor
        }.newInstance(
            emails,
            phones,
            socials,
            custom,
            mask,
            null // DefaultConstructorMarker
        )
    }

    override fun toJson(writer: JsonWriter, value: KusCustomerDescribeAttributes?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("emails")
        nullableListOfKusEmailAdapter.toJson(writer, value.emails)
        writer.name("phones")
        nullableListOfKusPhoneAdapter.toJson(writer, value.phones)
        writer.name("socials")
        nullableListOfKusSocialAdapter.toJson(writer, value.socials)
        writer.name("custom")
        nullableMapOfStringAnyAdapter.toJson(writer, value.custom)
        writer.endObject()
    }
}
