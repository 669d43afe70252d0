package com.dranebex.core.models.chat

import android.os.Parcel
import android.os.Parcelable
import com.dranebex.core.KusServiceLocator
import com.squareup.moshi.JsonDataException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KusChatModelsTest {
    private inline fun <reified T> adapter() = KusServiceLocator.moshi.adapter(T::class.java)
    private inline fun <reified T> read(json: String): T = adapter<T>().fromJson(json)!!
    private inline fun <reified T> roundTrip(value: T) = assertEquals(value, read<T>(adapter<T>().toJson(value)))

    private val text = KusCsatTextTemplate("q1", "Why?", false, "text")
    private val radio = KusCsatRadioTemplate("q2", "Rate", true, "radio", listOf("good", "bad"))
    private val checkbox = KusCsatCheckboxTemplate("q3", "Liked", true, "checkbox", listOf("a", "b"))

    @Test
    fun generatedAdaptersRoundTripAndApplyDefaults() {
        roundTrip(KusCsatAnswer("q3", "Liked", null, listOf("a")))
        roundTrip(KusCsatQuestion("q1", "text", "Why?"))
        roundTrip(text)
        roundTrip(radio)
        roundTrip(checkbox)
        roundTrip(KusCustomerDescribeAttributes(listOf(KusEmail("a@b.c")), listOf(KusPhone("123")),
            listOf(KusSocial("ann", "twitter")), mapOf("vip" to true)))
        roundTrip(KusDeliveredNetworkPostBody(false))
        roundTrip(KusMessageAction("Yes", "y", "button"))
        roundTrip(KusMessageTemplateMeta(KusMessageTemplate(listOf(KusMessageAction("No", "n")))))
        roundTrip(KusMllSelection("a/b", "B"))
        // absent keys take the constructor defaults; an explicit null stays null
        assertEquals(KusCsatAnswer("q", "p"), read<KusCsatAnswer>("""{"id":"q","prompt":"p","x":[1]}"""))
        assertEquals(KusCustomerDescribeAttributes(emails = null), read<KusCustomerDescribeAttributes>("""{"emails":null}"""))
    }

    @Test
    fun generatedAdaptersRejectNullAndMissingRequiredFields() {
        fun fails(message: String, block: () -> Unit) =
            assertEquals(message, assertThrows(JsonDataException::class.java) { block() }.message)
        fails("Required value 'prompt' missing at $") { read<KusCsatAnswer>("""{"id":"q"}""") }
        fails("Non-null value 'prompt' was null at $.prompt") { read<KusCsatTextTemplate>("""{"id":"q","prompt":null}""") }
    }

    @Test
    fun csatResponseReadsAndWritesIsoDates() {
        val json = """{"status":"responded","answers":[{"id":"q1","prompt":"p","answer":"ok"}],"rating":5,""" +
            """"scheduledFor":"2024-05-01T10:00:00Z"}"""
        val response = read<KusCsatResponse>(json)
        assertEquals(KusCsatResponse(KusCsatStatus.RESPONDED, listOf(KusCsatAnswer("q1", "p", "ok")), 5, 1714557600000L), response)
        assertTrue(adapter<KusCsatResponse>().toJson(response).endsWith(""""scheduledFor":"2024-05-01T10:00:00.000Z"}"""))
        assertEquals(null, read<KusCsatResponse>("""{"scheduledFor":null}""").scheduledFor)
        assertTrue(adapter<KusCsatResponse>().serializeNulls().toJson(KusCsatResponse(scheduledFor = null)).contains(""""scheduledFor":null"""))
    }

    @Test
    fun satisfactionReadsEachQuestionByItsType() {
        val json = """{"id":"s1","questions":[{"prompt":"Why?","id":"q1","isRequired":false,"type":"text"},""" +
            """{"type":"radio","id":"q2","prompt":"Rate","isRequired":true,"enumeration":["good","bad"]},""" +
            """{"type":"checkbox","id":"q3","prompt":"Liked","isRequired":true,"enumeration":["a","b"]}],"response":null}"""
        val satisfaction = read<KusSatisfaction>(json)
        assertEquals(KusSatisfaction("s1", listOf(text, radio, checkbox), null), satisfaction)
        val unknown = assertThrows(JsonDataException::class.java) {
            read<KusSatisfaction>("""{"id":"s","questions":[{"type":"stars","id":"q"}]}""")
        }
        assertTrue(unknown.message!!.contains("'stars'"))
    }

    @Test
    fun parcelableModelsSurviveParcelRoundTrip() {
        fun <T : Parcelable> check(value: T, creator: Parcelable.Creator<T>) {
            val parcel = Parcel.obtain()
            value.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            assertEquals(value, creator.createFromParcel(parcel))
            parcel.recycle()
        }
        val response = KusCsatResponse(KusCsatStatus.RESPONDED, listOf(KusCsatAnswer("q3", "Liked", null, listOf("a"))), 4, null)
        check(KusSatisfaction("s1", listOf(text, radio, checkbox), response), KusSatisfaction.CREATOR)
        check(KusMllSelection("a/b", "B"), KusMllSelection.CREATOR)
    }
}
