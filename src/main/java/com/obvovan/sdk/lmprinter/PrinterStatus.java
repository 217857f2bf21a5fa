/*
 * Holds one printer status snapshot, built by the package-private constructor from a JSON string.
 * The JSON carries a rawData array of byte values, integer model and errorCode ids, and optional
 * pBatteryStatus and pMediaInfo objects. The constructor reads these keys in a fixed order. It
 * converts the ids through the PrinterInfo enums into this package's PrinterModel and ErrorCode,
 * and it fills the MediaInfo and PrinterBatteryStatus fields directly. The getters return the
 * stored instances without copying, and no member of this class changes a field after
 * construction.
 */
package com.obvovan.sdk.lmprinter;

import com.obvovan.ptouch.sdk.PrinterInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Status information about the printer.<br>
 * プリンタのステータスの情報を表すクラス
 */
public class PrinterStatus {
    /**
     * Null when the JSON string cannot be parsed or has no rawData array; otherwise it is the
     * first field assigned.
     */
    private PrinterStatusRawData rawData;
    private PrinterModel model;
    /**
     * A coarse category: several PrinterInfo codes share one value here (see
     * convertPrinterStatus), and the original id is not kept.
     */
    private ErrorCode errorCode;
    /**
     * Null when pMediaInfo is missing or JSON null, or when parsing stopped at an earlier key.
     */
    private MediaInfo mediaInfo;
    /**
     * Null when pBatteryStatus is missing or JSON null, or when parsing stopped at an earlier key.
     */
    private PrinterBatteryStatus batteryStatus;

    /**
     * Get the raw data returned by the printer.<br>
     * プリンタが返す生データを取得する
     */
    public PrinterStatusRawData getRawData(){
        // Returns the stored instance itself, so repeated calls give the same object; may be null
        // if parsing failed at the first key.
        return this.rawData;
    }

    /**
     * Get printer's model.<br>
     * プリンタの型番を取得する
     */
    public PrinterModel getModel(){
        return this.model;
    }

    /**
     * Get printer's Status.<br>
     * プリンタのステータスを取得する
     */
    public ErrorCode getErrorCode(){
        return this.errorCode;
    }

    /**
     * Get information about media and label.<br>
     * メディアとラベルの情報を取得する
     */
    public MediaInfo getMediaInfo(){ return this.mediaInfo; }

    /**
     * Get information about the printer's batteries that the printer is charging or discharging.<br>
     * プリンタは充電、または消耗していくバッテリーに関する情報を取得する
     */
    public PrinterBatteryStatus getBatteryStatus(){ return this.batteryStatus; }

    /**
     *Error code.<br>
     * エラーコード
     */
    public enum ErrorCode {
        /**
         * No Error<br>
         * エラーなし
         */
        NoError,
        /**
         * No paper / No cassette is installed<br>
         * 切れている / カセットに何もセットされていない
         */
        NoPaper,
        /**
         * Cover open<br>
         * カバーが開いている
         */
        CoverOpen,
        /**
         * Busy<br>
         * ビジー
         */
        Busy,
        /**
         * Paper jam<br>
         * 紙詰まり
         */
        PaperJam,
        /**
         * Do not use the AC adapter<br>
         * ACアダプタを使用しない
         */
        HighVoltageAdapter,
        /**
         * Battery exhaustion<br>
         * 電池切れ
         */
        BatteryEmpty,
        /**
         * Battery failure<br>
         * 電池の不具合
         */
        BatteryTrouble,
        /**
         * Tube empty<br>
         * チューブがセットされていない
         */
        TubeNotDetected,
        /**
         * System error<br>
         * システムエラー
         */
        SystemError,
        /**
         * Nonspecific error<br>
         * 特定不可のエラー
         */
        AnotherError,
    }

    /**
     * Reads the keys in the order rawData, model, errorCode, pBatteryStatus, pMediaInfo, and that
     * order matters. A JSONException at any key jumps to the empty catch, so fields assigned
     * before it keep their values and every later field stays null.
     */
    PrinterStatus(String jsonString){
        try {
            JSONObject jsonObject = new JSONObject(jsonString);

            // getJSONArray throws JSONException if rawData is missing or is not an array, which
            // leaves every field null.
            JSONArray rawData_json = jsonObject.getJSONArray("rawData");
            byte[] rawData_raw = new byte[rawData_json.length()];
            for (int i=0; i < rawData_json.length(); i++){
                // Each element is read as an int and narrowed to its low eight bits. For example,
                // 200 becomes -56 and 256 becomes 0, so only values in 0..255 survive unchanged as
                // unsigned bytes.
                rawData_raw[i] = (byte)rawData_json.getInt(i);
            }

            this.rawData = new PrinterStatusRawData(rawData_raw);

            // The numeric id is first resolved through PrinterInfo.Model.valueFromID, then mapped
            // by name in convertModel.
            this.model = this.convertModel(jsonObject.getInt("model"));

            this.errorCode = this.convertPrinterStatus(jsonObject.getInt("errorCode"));

            // org.json's isNull is true both for a missing key and for an explicit JSON null, so
            // either case leaves batteryStatus null.
            if (!jsonObject.isNull("pBatteryStatus")) {
                JSONObject pBatteryStatus_json = jsonObject.getJSONObject("pBatteryStatus");

                this.batteryStatus = new PrinterBatteryStatus();

                // valueOf needs the exact, case-sensitive constant name. Any other string throws
                // IllegalArgumentException, which the JSONException catch does not handle.
                this.batteryStatus.batteryMounted = PrinterBatteryStatus.Ternary.valueOf(pBatteryStatus_json.getString("batteryMounted"));

                this.batteryStatus.charging = PrinterBatteryStatus.Ternary.valueOf(pBatteryStatus_json.getString("charging"));

                JSONObject chargeLevel_json = pBatteryStatus_json.getJSONObject("chargeLevel");
                // Fraction is an inner class, so it is created through the PrinterBatteryStatus
                // instance that owns it.
                this.batteryStatus.chargeLevel = this.batteryStatus.new Fraction();
                // Both ints are stored as given. A caller wanting a ratio divides current by max
                // (3 of 4 gives 0.75) and must allow for max being 0.
                this.batteryStatus.chargeLevel.max = chargeLevel_json.getInt("max");
                this.batteryStatus.chargeLevel.current = chargeLevel_json.getInt("current");
            }
            else {
                this.batteryStatus = null;
            }
            if (!jsonObject.isNull("pMediaInfo")) {
                JSONObject pMediaInfo_json = jsonObject.getJSONObject("pMediaInfo");

                this.mediaInfo = new MediaInfo();
                // The three enum names must match constants exactly, as with the battery fields,
                // or valueOf throws outside the JSONException catch.
                this.mediaInfo.mediaType = MediaInfo.MediaType.valueOf(pMediaInfo_json.getString("mediaType"));
                this.mediaInfo.backgroundColor = MediaInfo.BackgroundColor.valueOf(pMediaInfo_json.getString("backgroundColor"));
                this.mediaInfo.inkColor = MediaInfo.InkColor.valueOf(pMediaInfo_json.getString("inkColor"));
                // Dimensions are whole millimetres from getInt; whether height is unbounded comes
                // only from the separate isHeightInfinite flag.
                this.mediaInfo.width_mm = pMediaInfo_json.getInt("width_mm");
                this.mediaInfo.height_mm = pMediaInfo_json.getInt("height_mm");
                this.mediaInfo.isHeightInfinite = pMediaInfo_json.getBoolean("isHeightInfinite");
                // -1 marks a missing or null label size key; a present value is stored as a raw
                // int without conversion.
                if (!pMediaInfo_json.isNull("pPTLabelSize")) {
                    this.mediaInfo.PTLabelSize_raw = pMediaInfo_json.getInt("pPTLabelSize");
                }
                else {
                    this.mediaInfo.PTLabelSize_raw = -1;
                }
                // Same -1 rule as the PT label size, applied independently, so both, one or
                // neither may be set.
                if (!pMediaInfo_json.isNull("pQLLabelSize")) {
                    this.mediaInfo.QLLabelSize_raw = pMediaInfo_json.getInt("pQLLabelSize");
                }
                else {
                    this.mediaInfo.QLLabelSize_raw = -1;
                }
            }
            else {
                this.mediaInfo = null;
            }
        } catch (JSONException e) {

        }
    }

    /**
     * Converts the id with valueFromID, then switches on that PrinterInfo constant and returns the
     * PrinterModel constant of the same name. For example, the id of PT_P750W yields
     * PrinterModel.PT_P750W.
     */
    private PrinterModel convertModel(int model){
        PrinterModel _model;
        switch (PrinterInfo.Model.valueFromID(model)){
            case MW_140BT:
                _model = PrinterModel.MW_140BT;
                break;
            case MW_145BT:
                _model = PrinterModel.MW_145BT;
                break;
            case MW_260:
                _model = PrinterModel.MW_260;
                break;
            case PJ_522:
                _model = PrinterModel.PJ_522;
                break;
            case PJ_523:
                _model = PrinterModel.PJ_523;
                break;
            case PJ_520:
                _model = PrinterModel.PJ_520;
                break;
            case PJ_560:
                _model = PrinterModel.PJ_560;
                break;
            case PJ_562:
                _model = PrinterModel.PJ_562;
                break;
            case PJ_563:
                _model = PrinterModel.PJ_563;
                break;
            case PJ_622:
                _model = PrinterModel.PJ_622;
                break;
            case PJ_623:
                _model = PrinterModel.PJ_623;
                break;
            case PJ_662:
                _model = PrinterModel.PJ_662;
                break;
            case PJ_663:
                _model = PrinterModel.PJ_663;
                break;
            case RJ_4030:
                _model = PrinterModel.RJ_4030;
                break;
            case RJ_4040:
                _model = PrinterModel.RJ_4040;
                break;
            case RJ_3150:
                _model = PrinterModel.RJ_3150;
                break;
            case RJ_3050:
                _model = PrinterModel.RJ_3050;
                break;
            case QL_580N:
                _model = PrinterModel.QL_580N;
                break;
            case QL_710W:
                _model = PrinterModel.QL_710W;
                break;
            case QL_720NW:
                _model = PrinterModel.QL_720NW;
                break;
            case TD_2020:
                _model = PrinterModel.TD_2020;
                break;
            case TD_2120N:
                _model = PrinterModel.TD_2120N;
                break;
            case TD_2130N:
                _model = PrinterModel.TD_2130N;
                break;
            case PT_E550W:
                _model = PrinterModel.PT_E550W;
                break;
            case PT_P750W:
                _model = PrinterModel.PT_P750W;
                break;
            case TD_4100N:
                _model = PrinterModel.TD_4100N;
                break;
            case TD_4000:
                _model = PrinterModel.TD_4000;
                break;
            case PJ_762:
                _model = PrinterModel.PJ_762;
                break;
            case PJ_763:
                _model = PrinterModel.PJ_763;
                break;
            case PJ_773:
                _model = PrinterModel.PJ_773;
                break;
            case PJ_722:
                _model = PrinterModel.PJ_722;
                break;
            case PJ_723:
                _model = PrinterModel.PJ_723;
                break;
            case PJ_763MFi:
                _model = PrinterModel.PJ_763MFi;
                break;
            case MW_145MFi:
                _model = PrinterModel.MW_145MFi;
                break;
            case MW_260MFi:
                _model = PrinterModel.MW_260MFi;
                break;
            case PT_P300BT:
                _model = PrinterModel.PT_P300BT;
                break;
            case PT_E850TKW:
                _model = PrinterModel.PT_E850TKW;
                break;
            case PT_D800W:
                _model = PrinterModel.PT_D800W;
                break;
            case PT_P900W:
                _model = PrinterModel.PT_P900W;
                break;
            case PT_P950NW:
                _model = PrinterModel.PT_P950NW;
                break;
            case RJ_4030Ai:
                _model = PrinterModel.RJ_4030Ai;
                break;
            case PT_E800W:
                _model = PrinterModel.PT_E800W;
                break;
            case RJ_2030:
                _model = PrinterModel.RJ_2030;
                break;
            case RJ_2050:
                _model = PrinterModel.RJ_2050;
                break;
            case RJ_2140:
                _model = PrinterModel.RJ_2140;
                break;
            case RJ_2150:
                _model = PrinterModel.RJ_2150;
                break;
            case RJ_3050Ai:
                _model = PrinterModel.RJ_3050Ai;
                break;
            case RJ_3150Ai:
                _model = PrinterModel.RJ_3150Ai;
                break;
            case QL_800:
                _model = PrinterModel.QL_800;
                break;
            case QL_810W:
                _model = PrinterModel.QL_810W;
                break;
            case QL_820NWB:
                _model = PrinterModel.QL_820NWB;
                break;
            case QL_1100:
                _model = PrinterModel.QL_1100;
                break;
            case QL_1110NWB:
                _model = PrinterModel.QL_1110NWB;
                break;
            case QL_1115NWB:
                _model = PrinterModel.QL_1115NWB;
                break;
            case PT_P710BT:
                _model = PrinterModel.PT_P710BT;
                break;
            case PT_E500:
                _model = PrinterModel.PT_E500;
                break;
            case RJ_4230B:
                _model = PrinterModel.RJ_4230B;
                break;
            case RJ_4250WB:
                _model = PrinterModel.RJ_4250WB;
                break;
            case TD_4410D:
                _model = PrinterModel.TD_4410D;
                break;
            case TD_4420DN:
                _model = PrinterModel.TD_4420DN;
                break;
            case TD_4510D:
                _model = PrinterModel.TD_4510D;
                break;
            case TD_4520DN:
                _model = PrinterModel.TD_4520DN;
                break;
            case TD_4550DNWB:
                _model = PrinterModel.TD_4550DNWB;
                break;
            case MW_170:
                _model = PrinterModel.MW_170;
                break;
            case MW_270:
                _model = PrinterModel.MW_270;
                break;
            case PT_P715eBT:
                _model = PrinterModel.PT_P715eBT;
                break;
            case PT_P910BT:
                _model = PrinterModel.PT_P910BT;
                break;
            case RJ_3230B:
                _model = PrinterModel.RJ_3230B;
                break;
            case RJ_3250WB:
                _model = PrinterModel.RJ_3250WB;
                break;
            case PT_D410:
                _model = PrinterModel.PT_D410;
                break;
            case PT_D460BT:
                _model = PrinterModel.PT_D460BT;
                break;
            case PT_D610BT:
                _model = PrinterModel.PT_D610BT;
                break;
            case PJ_822:
                _model = PrinterModel.PJ_822;
                break;
            case PJ_823:
                _model = PrinterModel.PJ_823;
                break;
            case PJ_862:
                _model = PrinterModel.PJ_862;
                break;
            case PJ_863:
                _model = PrinterModel.PJ_863;
                break;
            case PJ_883:
                _model = PrinterModel.PJ_883;
                break;
            case TD_2030A:
                _model = PrinterModel.TD_2030A;
                break;
            case TD_2125N:
                _model = PrinterModel.TD_2125N;
                break;
            case TD_2125NWB:
                _model = PrinterModel.TD_2125NWB;
                break;
            case TD_2135N:
                _model = PrinterModel.TD_2135N;
                break;
            case TD_2135NWB:
                _model = PrinterModel.TD_2135NWB;
                break;

            // Any PrinterInfo model without a case above returns MW_140BT. A model is reported by
            // its own name only when both a PrinterModel constant and a case here exist.
            default:
                _model = PrinterModel.MW_140BT;
                break;
        }
        return _model;
    }

    /**
     * Narrows a PrinterInfo error id into this class's ErrorCode; only the listed codes get a
     * specific value.
     */
    private ErrorCode convertPrinterStatus(int status){
        ErrorCode errorCode;
        switch (PrinterInfo.ErrorCode.valueFromID(status)){
            case ERROR_NONE:
                errorCode = ErrorCode.NoError;
                break;
            // Three distinct conditions collapse into NoPaper. For example,
            // ERROR_UNSUPPORTED_MEDIA and ERROR_PAPER_EMPTY both return NoPaper and cannot be told
            // apart afterwards.
            case ERROR_NO_CASSETTE:
            case ERROR_UNSUPPORTED_MEDIA:
            case ERROR_PAPER_EMPTY:
                errorCode = ErrorCode.NoPaper;
                break;
            case ERROR_COVER_OPEN:
                errorCode = ErrorCode.CoverOpen;
                break;
            case ERROR_BUSY:
                errorCode = ErrorCode.Busy;
                break;
            case ERROR_PAPER_JAM:
                errorCode = ErrorCode.PaperJam;
                break;
            case ERROR_HIGH_VOLTAGE_ADAPTER:
                errorCode = ErrorCode.HighVoltageAdapter;
                break;
            case ERROR_BATTERY_EMPTY:
                errorCode = ErrorCode.BatteryEmpty;
                break;
            case ERROR_BATTERY_TROUBLE:
                errorCode = ErrorCode.BatteryTrouble;
                break;
            case ERROR_TUBE_EMPTY:
                errorCode = ErrorCode.TubeNotDetected;
                break;
            case ERROR_SYSTEM_ERROR:
                errorCode = ErrorCode.SystemError;
                break;
            // Every other PrinterInfo code, such as ERROR_OVERHEAT or ERROR_COMMUNICATION_ERROR,
            // becomes AnotherError.
            default:
                errorCode = ErrorCode.AnotherError;
                break;
        }
        return errorCode;
    }
}
