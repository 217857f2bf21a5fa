package com.obvovan.sdk.lmprinter.setting

/**
 * The issues that validation found, in the order its rules found them.
 */
class ValidatePrintSettingsReport {
    private val _issues = mutableListOf<ValidatePrintSettingsIssue>()

    /**
     * Typed as List, so callers add only through addIssue. This is the live list, so it shows
     * issues added later.
     */
    val issues: List<ValidatePrintSettingsIssue>
        get() = _issues

    /**
     * A null issue (a code the dictionary does not hold) is not added.
     */
    fun addIssue(issue: ValidatePrintSettingsIssue?) {
        issue?.let { _issues.add(it) }
    }
}

/**
 * One issue: how serious it is, what it is, and its code in ValidateDescriptionsDictionary.
 */
class ValidatePrintSettingsIssue(val rank: Rank, val description: String, val code: Int) {
    /**
     * Error: the settings cannot print as asked. Warning: they print, but a value is ignored or
     * may give a poor print.
     */
    enum class Rank {
        Error,
        Warning
    }
}
