package com.dranebex.example

import android.app.Application
import com.dranebex.ui.Dranebex
import com.dranebex.ui.DranebexOptions

/**
 * A host app of the Dranebex SDK: it starts the SDK once, with its API key and the host of its chat service.
 * Here both come from the system properties that SdkExample sets for the chat-service stand-in.
 */
class ExampleApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // Each `!!` throws at start-up if a property is unset. SdkExample must set both before
        // Robolectric creates this Application.
        Dranebex.init(
            this,
            System.getProperty("dranebex.apiKey")!!,
            DranebexOptions.Builder()
                .setHostDomain(System.getProperty("dranebex.hostDomain")!!)
                .build()
        )
    }
}
