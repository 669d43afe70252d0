package com.dranebex.core.models.chat

/**
 * The kinds of satisfaction question; [value] is the name the service uses for each.
 */
enum class KusCsatQuestionTemplateType(val value: String) {
    /**
     * These values are the polymorphic labels in KusServiceLocator and the tags in KusSatisfaction
     * parcels. Renaming one breaks both.
     */
    TEXT("text"),
    RADIO("radio"),
    CHECKBOX("checkbox")
}
