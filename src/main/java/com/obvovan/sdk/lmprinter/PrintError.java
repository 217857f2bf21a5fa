package com.obvovan.sdk.lmprinter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The result of a print call: its error code and the logs the call collected.
 */
public final class PrintError implements Error {
    /**
     * The keys of {@link #getErrorUserInfo()}.
     */
    public static final String LATEST_LOG = "latestLog";
    /**
     * Together with LATEST_LOG, these are the only keys getErrorUserInfo puts.
     */
    public static final String ALL_LOGS = "allLogs";

    private final ErrorCode code;
    private final Log latestLog;
    private final List<Log> allLogs;

    /**
     * @param code the error code
     * @param latestLog the most severe log of the call, or null when there is none
     * @param allLogs every log of the call
     */
    PrintError(ErrorCode code, Log latestLog, List<Log> allLogs) {
        // The list is kept as given, not copied.
        this.code = code;
        this.latestLog = latestLog;
        this.allLogs = allLogs;
    }

    public ErrorCode getCode() {
        return code;
    }

    @Override
    public String getErrorRecoverySuggestion() {
        // Always null: no print error carries a recovery suggestion.
        return null;
    }

    /**
     * @return a new map holding the latest log under {@link #LATEST_LOG} and the list of all logs
     * under {@link #ALL_LOGS}
     */
    @Override
    public Map<Object, Object> getErrorUserInfo() {
        // A new map on every call, but the list under ALL_LOGS is the one given to the
        // constructor, not a copy. The latest log may be null; HashMap takes null values.
        Map<Object, Object> userInfo = new HashMap<>();
        userInfo.put(LATEST_LOG, latestLog);
        userInfo.put(ALL_LOGS, allLogs);
        return userInfo;
    }

    /**
     * @return "&lt;code&gt; : &lt;description&gt;", for example
     * "FilepathURLError : The path is null or empty."
     */
    @Override
    public String toString() {
        return code + " : " + code.description;
    }

    /**
     * The specific type of error. The ids are the declaration order.
     */
    public enum ErrorCode {
        /**
         * NoError is id 0.
         */
        NoError("No error."),
        PrinterModelError("The printer is not the model in the print settings."),
        PrinterStatusErrorPaperEmpty("No media is in the printer."),
        PrinterStatusErrorBatteryWeak("The battery is weak."),
        PrinterStatusErrorCommunicationError("A communication error occurred."),
        PrinterStatusErrorOverHeat("The printer is overheated."),
        PrinterStatusErrorPaperJam("The paper is jammed."),
        PrinterStatusErrorHighVoltageAdapter("A high-voltage adapter is connected."),
        PrinterStatusErrorMediaCannotBeFed("Printer cannot feed paper or paper is empty."),
        UnknownError("An unknown error occurred."),
        SetMarginError("The margins are not valid."),
        UnsupportedFile("The file is not supported."),
        CustomPaperSizeError("The custom paper size is not valid."),
        FilepathURLError("The path is null or empty."),
        PrinterStatusErrorCoverOpen("The cover is open."),
        SetLabelSizeError("The label size is not valid for the printer."),
        ChannelErrorUnsupportedChannel("The channel is not supported."),
        PrinterStatusErrorBusy("The printer is busy."),
        Canceled("The print was canceled."),
        PrintSettingsNotSupportError("The print settings are not supported by the printer."),
        PrintSettingsError("The print settings are not valid."),
        PrinterStatusErrorExpansionBufferFull("The expansion buffer is full."),
        TubeSettingError("The tube settings are not valid."),
        SetLengthError("The length is below the minimum."),
        WorkPathError("The work path is not set."),
        PDFPageError("The PDF pages are null or empty.");

        /**
         * Private, but toString of the enclosing class reads it because both sit in one top-level
         * class.
         */
        private final String description;

        ErrorCode(String description) {
            this.description = description;
        }

        /**
         * The id is the ordinal, so adding or moving a constant shifts every later id, the ids
         * kept in Log.errorCode included. As declared, FilepathURLError is 13 and PDFPageError 25.
         */
        public int getID() {
            return ordinal();
        }
    }
}
