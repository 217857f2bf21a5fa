package com.obvovan.sdk.lmprinter.setting

import com.obvovan.sdk.lmprinter.setting.ValidatePrintSettingsIssue.Rank

/**
 * The rank and message of each validation issue code. `%s` marks a word that the caller fills in.
 */
internal object ValidateDescriptionsDictionary {
    /**
     * Codes are not contiguous: 2, 9 to 20, 24 to 27 and 29 have no entry, and looking them up
     * gives null. The number of %s in a message must match the arguments the caller passes to
     * String.format. Too few throws MissingFormatArgumentException, and extra arguments are
     * ignored.
     */
    private val dictionary = mapOf(
        // Words: the model and the label size.
        1 to (Rank.Error to "%s does not take the label %s."),
        3 to (Rank.Warning to "The halftone threshold is 0."),
        4 to (Rank.Warning to "The halftone threshold is below 32."),
        5 to (Rank.Warning to "The halftone threshold is above 224."),
        6 to (Rank.Error to "The number of copies must be 1 or more."),
        7 to (Rank.Error to "The scale value must be more than 0."),
        8 to (Rank.Warning to "The scale value is used only with the ScaleValue scale mode."),
        21 to (Rank.Error to "Chain printing cannot be used with auto cut."),
        22 to (Rank.Error to "Special tape cannot be used with auto cut."),
        23 to (Rank.Error to "Special tape cannot be used with half cut."),
        28 to (Rank.Warning to "The halftone threshold is used only with the Threshold halftone."),
        // Words: the inch-per-second speed and the named speed it equals.
        30 to (Rank.Warning to "The print speed %s is the same as %s."),
        31 to (Rank.Error to "The stretch of the printable area cannot be negative."),
        32 to (Rank.Warning to "The printable area is stretched, which may distort the print."),
        33 to (Rank.Error to "This printer model takes a custom paper size only from a file."),
        34 to (Rank.Error to "The feed mode EndOfPageRetract needs PerforatedRoll paper."),
        // Words: the model, the resolution and the label size.
        35 to (Rank.Error to "%s cannot print at %s resolution on the label %s."),
        // Words: the resolution and the print quality (QualityResolutionCheck).
        36 to (Rank.Warning to "The resolution %s is used and the print quality %s is ignored.")
    )

    /**
     * @return the rank and the message of the code, or null when the code has no entry
     */
    fun getErrorRankAndDescriptionMessage(code: Int): Pair<Rank, String>? = dictionary[code]
}
