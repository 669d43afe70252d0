package com.dranebex.ui

import java.util.Locale

/** The DranebexOptions class can be used to set Dranebex options programmatically.
 */
class DranebexOptions private constructor(
    val hostDomain: String?,
    var businessScheduleId: String?,
    val knowledgeBaseId: String?,
    val logLevel: Int?,
    val shouldHideNewConversationButton: Boolean,
    val shouldHideHistoryNavigation: Boolean,
    val hideKbArticleShare: Boolean,
    val userLocale: Locale?,
    var chatAssistantId: String?,
    var brandId: String?
) {
    /**
     * Every field starts unset or false, so build() works with no setter called and gives null
     * ids, null locale and nothing hidden.
     */
    data class Builder(
        private var hostDomain: String? = null,
        private var businessScheduleId: String? = null,
        private var knowledgeBaseId: String? = null,
        private var logLevel: Int? = null,
        private var shouldHideNewConversationButton: Boolean = false,
        private var shouldHideHistoryNavigation: Boolean = false,
        private var hideKbArticleShare: Boolean = false,
        private var userLocale: Locale? = null,
        private var chatAssistantId: String? = null,
        private var brandId: String? = null
    ) {
        /**
         * Set target host domain at a cluster level
         * @param hostDomain The desired domain of a host server
         * @return the builder instance with updated [hostDomain]
         */
        fun setHostDomain(hostDomain: String): Builder {
            // Each setter overwrites the previous value, so calling it twice keeps only the last
            // one.
            this.hostDomain = hostDomain
            return this
        }

        /**
         * Set target business schedule hour ID (optional)
         * @param businessScheduleId the desired business schedule hour ID
         * @return the builder instance with updated [businessScheduleId]
         */
        fun setBusinessScheduleId(businessScheduleId: String): Builder {
            this.businessScheduleId = businessScheduleId
            return this
        }

        /**
         * Set target knowledge base ID (optional)
         * KnowledgeBaseID is deprecated in favor of BrandID
         *
         * @param knowledgeBaseId the desired knowledge base ID
         * @return the builder instance with updated [knowledgeBaseId]
         */
        @Deprecated(
            message = "KnowledgeBaseID is deprecated in favor of BrandID",
            replaceWith = ReplaceWith("setBrandId()")
        )
        /**
         * This value is still passed to the built options next to brandId; setting one never
         * clears the other.
         */
        fun setKnowledgeBaseId(knowledgeBaseId: String): Builder {
            this.knowledgeBaseId = knowledgeBaseId
            return this
        }

        /** Set desired [DranebexLogLevel] to print to the logcat
         * @param logLevel the desired log level
         * @return the builder instance with updated [logLevel]
         */
        fun setLogLevel(logLevel: Int): Builder {
            // Kept as a raw Int and not checked here; on the logger side 1 = info, 2 = error, 3 =
            // pubnub and 4 = debug, and a higher number includes every lower level.
            this.logLevel = logLevel
            return this
        }

        /** Sets the property that determines whether the New Conversation button is to be
         * [hidden][View.setVisibility] or not
         * @param isHidden the boolean indication of whether the view is to be hidden or not
         * @return the builder instance with updated [hideNewConversationButton]
         */
        fun hideNewConversationButton(isHidden: Boolean): Builder {
            // Passing false restores the default, so a later call can undo an earlier hide.
            shouldHideNewConversationButton = isHidden
            return this
        }

        /** Sets the property that determines whether the history navigation is to be
         * [hidden][View.setVisibility] or not
         * @param isHidden the boolean indication of whether the view is to be hidden or not
         * @return the builder instance with updated [hideHistoryNavigation]
         */
        fun hideHistoryNavigation(isHidden: Boolean): Builder {
            shouldHideHistoryNavigation = isHidden
            return this
        }

        /** Sets whether sharing of knowledge base articles is hidden
         * @param isHidden whether the share option is to be hidden or not
         * @return the builder instance with updated [hideKbArticleShare]
         */
        fun hideKbArticleShare(isHidden: Boolean): Builder {
            hideKbArticleShare = isHidden
            return this
        }

        /**
         * Sets the desired [locale][Locale]
         *
         * @param locale desired [locale][Locale]
         * @return the builder instance with updated [userLocale]
         */
        fun setUserLocale(locale: Locale): Builder {
            // Left null when never called, and the built options then carry no locale.
            userLocale = locale
            return this
        }

        /**
         * Sets the desired [chatAssistantId]
         *
         * @param assistantId the desired assistant id
         * @return the builder instance with updated [chatAssistantId]
         */
        fun setChatAssistantId(assistantId: String): Builder {
            // Setters return this, so calls can be chained, e.g.
            // Builder().setBrandId(id).setChatAssistantId(aid).build().
            this.chatAssistantId = assistantId
            return this
        }

        /**
         * Sets the desired [brandId]
         *
         * @param brandId the desired brand id
         * @return the builder instance with updated [brandId]
         */
        fun setBrandId(brandId: String): Builder {
            // Setters take non-null strings, so once set, a value cannot be cleared back to null
            // except by starting a new Builder.
            this.brandId = brandId
            return this
        }

        /**
         * Initialize and return the modified DranebexOptions object
         */
        fun build() = DranebexOptions(
            hostDomain,
            businessScheduleId,
            knowledgeBaseId,
            logLevel,
            shouldHideNewConversationButton,
            shouldHideHistoryNavigation,
            hideKbArticleShare,
            userLocale,
            chatAssistantId,
            brandId
        )
    }
}
