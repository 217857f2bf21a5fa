/*
 * Translates PrinterInfo.ErrorCode values into this package's PrintError and GetStatusError codes,
 * with one static switch per target type. Neither method keeps state: each maps one input code to
 * one result, and any code without a case falls to the default.
 */
package com.obvovan.sdk.lmprinter;

import com.obvovan.ptouch.sdk.PrinterInfo;

class TransferPrinterStatus{
    /**
     * Maps print-related PrinterInfo codes to PrintError codes. Passing a null code throws
     * NullPointerException at the switch, because switching on an enum dereferences it.
     */
    static PrintError.ErrorCode parsePrintErrorCode(PrinterInfo.ErrorCode code){
        PrintError.ErrorCode errorCode;
        switch (code){
            case ERROR_NONE:
                errorCode = PrintError.ErrorCode.NoError;
                break;
            case ERROR_NOT_SAME_MODEL:
                errorCode = PrintError.ErrorCode.PrinterModelError;
                break;
            case ERROR_PAPER_EMPTY:
            // No cassette and empty paper both report PrinterStatusErrorPaperEmpty, while
            // ERROR_FEED_OR_CASSETTE_EMPTY keeps its own MediaCannotBeFed value.
            case ERROR_NO_CASSETTE:
                errorCode = PrintError.ErrorCode.PrinterStatusErrorPaperEmpty;
                break;
            case ERROR_BATTERY_EMPTY:
                errorCode = PrintError.ErrorCode.PrinterStatusErrorBatteryWeak;
                break;
            case ERROR_COMMUNICATION_ERROR:
                errorCode = PrintError.ErrorCode.PrinterStatusErrorCommunicationError;
                break;
            case ERROR_OVERHEAT:
                errorCode = PrintError.ErrorCode.PrinterStatusErrorOverHeat;
                break;
            case ERROR_PAPER_JAM:
                errorCode = PrintError.ErrorCode.PrinterStatusErrorPaperJam;
                break;
            case ERROR_HIGH_VOLTAGE_ADAPTER:
                errorCode = PrintError.ErrorCode.PrinterStatusErrorHighVoltageAdapter;
                break;
            case ERROR_FEED_OR_CASSETTE_EMPTY:
                errorCode = PrintError.ErrorCode.PrinterStatusErrorMediaCannotBeFed;
                break;
            // Returns UnknownError, the same result as the default, so a system error cannot be
            // told apart from an unlisted code.
            case ERROR_SYSTEM_ERROR:
                errorCode = PrintError.ErrorCode.UnknownError;
                break;
            case ERROR_SET_OVER_MARGIN:
                errorCode = PrintError.ErrorCode.SetMarginError;
                break;
            case ERROR_FILE_NOT_SUPPORTED:
                errorCode = PrintError.ErrorCode.UnsupportedFile;
                break;
            case ERROR_WRONG_CUSTOM_INFO:
                errorCode = PrintError.ErrorCode.CustomPaperSizeError;
                break;
            case ERROR_FILE_NOT_FOUND:
                errorCode = PrintError.ErrorCode.FilepathURLError;
                break;
            case ERROR_COVER_OPEN:
                errorCode = PrintError.ErrorCode.PrinterStatusErrorCoverOpen;
                break;
            case ERROR_WRONG_LABEL:
                errorCode = PrintError.ErrorCode.SetLabelSizeError;
                break;
            case ERROR_PORT_NOT_SUPPORTED:
                errorCode = PrintError.ErrorCode.ChannelErrorUnsupportedChannel;
                break;
            case ERROR_BUSY:
                errorCode = PrintError.ErrorCode.PrinterStatusErrorBusy;
                break;
            case ERROR_CANCEL:
                errorCode = PrintError.ErrorCode.Canceled;
                break;
            case ERROR_PRINTER_SETTING_NOT_SUPPORTED:
                errorCode = PrintError.ErrorCode.PrintSettingsNotSupportError;
                break;
            case ERROR_INVALID_PARAMETER:
                errorCode = PrintError.ErrorCode.PrintSettingsError;
                break;
            case ERROR_BUFFER_FULL:
                errorCode = PrintError.ErrorCode.PrinterStatusErrorExpansionBufferFull;
                break;
            // Tube empty becomes a tube setting error here, whereas PrinterStatus reports the same
            // code as TubeNotDetected.
            case ERROR_TUBE_EMPTY:
                errorCode = PrintError.ErrorCode.TubeSettingError;
                break;
            case ERROR_MINIMUM_LENGTH_LIMIT:
                errorCode = PrintError.ErrorCode.SetLengthError;
                break;
            case ERROR_WORKPATH_NOT_SET:
                errorCode = PrintError.ErrorCode.WorkPathError;
                break;
            // Every code not listed, for example ERROR_UNSUPPORTED_MEDIA, also becomes
            // UnknownError.
            default:
                errorCode = PrintError.ErrorCode.UnknownError;
                break;
        }
        return errorCode;
    }

    /**
     * Reduces any code to one of three outcomes of a status request: NoError, PrinterNotFound or
     * Timeout.
     */
    static GetStatusError.ErrorCode parseGetStatusErrorCode(PrinterInfo.ErrorCode code){
        GetStatusError.ErrorCode errorCode;
        switch (code){
            case ERROR_NONE:
                errorCode = GetStatusError.ErrorCode.NoError;
                break;
            // A model mismatch counts as NoError here, while parsePrintErrorCode reports
            // PrinterModelError for the same code.
            case ERROR_NOT_SAME_MODEL:
                errorCode = GetStatusError.ErrorCode.NoError;
                break;
            // The printer-not-found code is the only one that yields PrinterNotFound.
            case ERROR_BROTHER_PRINTER_NOT_FOUND:
                errorCode = GetStatusError.ErrorCode.PrinterNotFound;
                break;
            // Every remaining code, including ERROR_COMMUNICATION_ERROR and ERROR_BUSY, is
            // reported as Timeout. Timeout therefore stands for any failure other than not-found.
            default:
                errorCode = GetStatusError.ErrorCode.Timeout;
                break;
        }
        return errorCode;
    }
}
