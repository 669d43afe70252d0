package com.dranebex.core.models.chat

/**
 * Base of the satisfaction question templates; [templateType] is a [KusCsatQuestionTemplateType]
 * value fixed by each subclass.
 */
abstract class KusCsatQuestionTemplate(val templateType: String) {
    /**
     * templateType comes from the subclass constructor and is not read from JSON.
     */
    abstract val id: String
}
