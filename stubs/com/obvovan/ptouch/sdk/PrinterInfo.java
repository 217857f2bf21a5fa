/*
 * Stand-in for the maker's closed legacy printer SDK (com.obvovan.ptouch.sdk), which cannot be had:
 * the print settings that the SDK layer writes and the printer reads, with the codes it answers.
 */
package com.obvovan.ptouch.sdk;

/**
 * Settings of one printer connection and one print job, written field by field by the SDK layer.
 */
public class PrinterInfo {

    public Model printerModel = Model.MW_140BT;
    public Port port = Port.BLUETOOTH;
    public String macAddress = "";
    public String ipAddress = "";
    private String localName = "";
    public PaperSize paperSize = PaperSize.CUSTOM;
    public Orientation orientation = Orientation.PORTRAIT;
    public int numberOfCopies = 1;
    /** The ordinal of the label in the model's LabelInfo table (PT, QL700 or QL1115). */
    public int labelNameIndex = 0;
    public PrintMode printMode = PrintMode.FIT_TO_PAGE;
    public float scaleValue = 1.0f;
    public Halftone halftone = Halftone.THRESHOLD;
    public int thresholdingValue = 128;
    public Align align = Align.LEFT;
    public VAlign valign = VAlign.TOP;
    public boolean skipStatusCheck = false;
    public boolean rawMode = false;
    public boolean mode9 = true;
    /** Path of a custom paper bin file; empty when the paper is given by {@link #setCustomPaperInfo}. */
    public String customPaper = "";
    private CustomPaperInfo customPaperInfo = null;
    public int customPaperWidth = 0;
    public int customPaperLength = 0;
    public int customFeed = 0;
    public boolean pjCarbon = false;
    public int pjDensity = 5;
    public int rjDensity = 0;
    public PjFeedMode pjFeedMode = PjFeedMode.FREE;
    public int pjSpeed = 0;
    public Align paperPosition = Align.LEFT;
    public PjRollCase rollPrinterCase = PjRollCase.NONE;
    public PjPaperKind pjPaperKind = PjPaperKind.ROLL;
    public boolean rotate180 = false;
    public boolean peelMode = false;
    public boolean isAutoCut = true;
    public boolean isCutAtEnd = true;
    public boolean isHalfCut = false;
    public boolean isSpecialTape = false;
    public boolean isCutMark = false;
    public int numberOfAutoCutPages = 1;
    public PrintQuality printQuality = PrintQuality.NORMAL;
    public boolean dashLine = false;
    public String workPath = "";
    public boolean banishMargin = false;
    public int forceStretchPrintableArea = 0;
    public int biColorRedEnhancement = 0;
    public int biColorGreenEnhancement = 0;
    public int biColorBlueEnhancement = 0;

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public String getLocalName() {
        return localName;
    }

    public void setCustomPaperInfo(CustomPaperInfo customPaperInfo) {
        this.customPaperInfo = customPaperInfo;
    }

    public CustomPaperInfo getCustomPaperInfo() {
        return customPaperInfo;
    }

    /**
     * Printer models, in the legacy list order, each with the id the printer reports.
     */
    public enum Model {
            MW_140BT(1),
            MW_145BT(2),
            MW_260(3),
            PJ_522(4),
            PJ_523(5),
            PJ_520(6),
            PJ_560(7),
            PJ_562(8),
            PJ_563(9),
            PJ_622(10),
            PJ_623(11),
            PJ_662(12),
            PJ_663(13),
            RJ_4030(14),
            RJ_4040(15),
            RJ_3150(16),
            RJ_3050(17),
            QL_580N(18),
            QL_710W(19),
            QL_720NW(20),
            TD_2020(21),
            TD_2120N(22),
            TD_2130N(23),
            PT_E550W(24),
            PT_P750W(25),
            TD_4100N(26),
            TD_4000(27),
            PJ_762(28),
            PJ_763(29),
            PJ_773(30),
            PJ_722(31),
            PJ_723(32),
            PJ_763MFi(33),
            MW_145MFi(34),
            MW_260MFi(35),
            PT_P300BT(36),
            PT_E850TKW(37),
            PT_D800W(38),
            PT_P900W(39),
            PT_P950NW(40),
            RJ_4030Ai(41),
            PT_E800W(42),
            RJ_2030(43),
            RJ_2050(44),
            RJ_2140(45),
            RJ_2150(46),
            RJ_3050Ai(47),
            RJ_3150Ai(48),
            QL_800(49),
            QL_810W(50),
            QL_820NWB(51),
            QL_1100(52),
            QL_1110NWB(53),
            QL_1115NWB(54),
            PT_P710BT(55),
            PT_E500(56),
            RJ_4230B(57),
            RJ_4250WB(58),
            TD_4410D(59),
            TD_4420DN(60),
            TD_4510D(61),
            TD_4520DN(62),
            TD_4550DNWB(63),
            MW_170(64),
            MW_270(65),
            PT_P715eBT(66),
            PT_P910BT(67),
            RJ_3230B(68),
            RJ_3250WB(69),
            PT_D410(70),
            PT_D460BT(71),
            PT_D610BT(72),
            PJ_822(73),
            PJ_823(74),
            PJ_862(75),
            PJ_863(76),
            PJ_883(77),
            TD_2030A(78),
            TD_2125N(79),
            TD_2125NWB(80),
            TD_2135N(81),
            TD_2135NWB(82);

        private final int id;

        Model(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public static Model valueFromID(int id) {
            for (Model model : values()) {
                if (model.id == id) {
                    return model;
                }
            }
            return null;
        }

        /**
         * The id of the label at the given index of this model's label table, or -1 when the model
         * takes no labels or the index is outside the table.
         */
        int getLabelID(int labelNameIndex) {
            Enum<?>[] table = labelTable();
            if (table == null || labelNameIndex < 0 || labelNameIndex >= table.length) {
                return -1;
            }
            return LabelInfo.idOf(table[labelNameIndex]);
        }

        /** The label table of this model: PT models use PT, the QL-11xx models QL1115, other QL models QL700. */
        Enum<?>[] labelTable() {
            if (name().startsWith("PT_")) {
                return LabelInfo.PT.values();
            }
            if (name().startsWith("QL_11")) {
                return LabelInfo.QL1115.values();
            }
            if (name().startsWith("QL_")) {
                return LabelInfo.QL700.values();
            }
            return null;
        }
    }

    public enum Port {
        NET,
        BLUETOOTH,
        USB,
        BLE
    }

    public enum ErrorCode {
        ERROR_NONE(0),
        ERROR_NOT_SAME_MODEL(1),
        ERROR_BROTHER_PRINTER_NOT_FOUND(2),
        ERROR_PAPER_EMPTY(3),
        ERROR_BATTERY_EMPTY(4),
        ERROR_COMMUNICATION_ERROR(5),
        ERROR_OVERHEAT(6),
        ERROR_PAPER_JAM(7),
        ERROR_HIGH_VOLTAGE_ADAPTER(8),
        ERROR_FEED_OR_CASSETTE_EMPTY(9),
        ERROR_SYSTEM_ERROR(10),
        ERROR_NO_CASSETTE(11),
        ERROR_SET_OVER_MARGIN(12),
        ERROR_FILE_NOT_SUPPORTED(13),
        ERROR_WRONG_CUSTOM_INFO(14),
        ERROR_FILE_NOT_FOUND(15),
        ERROR_COVER_OPEN(16),
        ERROR_WRONG_LABEL(17),
        ERROR_PORT_NOT_SUPPORTED(18),
        ERROR_BUSY(19),
        ERROR_CANCEL(20),
        ERROR_PRINTER_SETTING_NOT_SUPPORTED(21),
        ERROR_INVALID_PARAMETER(22),
        ERROR_BUFFER_FULL(23),
        ERROR_TUBE_EMPTY(24),
        ERROR_MINIMUM_LENGTH_LIMIT(25),
        ERROR_WORKPATH_NOT_SET(26),
        ERROR_BATTERY_TROUBLE(27),
        ERROR_UNSUPPORTED_MEDIA(28);

        private final int id;

        ErrorCode(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public static ErrorCode valueFromID(int id) {
            for (ErrorCode code : values()) {
                if (code.id == id) {
                    return code;
                }
            }
            return null;
        }
    }

    public enum PaperSize {
        A4,
        LETTER,
        LEGAL,
        A5,
        A6,
        A7,
        CUSTOM
    }

    public enum Orientation {
        PORTRAIT,
        LANDSCAPE
    }

    public enum PrintMode {
        ORIGINAL,
        FIT_TO_PAGE,
        FIT_TO_PAPER,
        SCALE
    }

    public enum Halftone {
        THRESHOLD,
        ERRORDIFFUSION,
        PATTERNDITHER
    }

    public enum Align {
        LEFT,
        CENTER,
        RIGHT
    }

    public enum VAlign {
        TOP,
        MIDDLE,
        BOTTOM
    }

    public enum PrintQuality {
        LOW_RESOLUTION,
        NORMAL,
        DOUBLE_SPEED,
        HIGH_RESOLUTION
    }

    public enum PjFeedMode {
        FREE,
        FIXED_PAGE,
        END_OF_PAGE,
        END_OF_PAGE_RETRACT
    }

    public enum PjRollCase {
        NONE,
        NO_ANTI_CURL,
        PARC001,
        SHORT_FEED,
        KEEP_PRINTER_SETTING
    }

    public enum PjPaperKind {
        ROLL,
        CUT_SHEET,
        PERFORATED_ROLL
    }
}
