/*
 * Stand-in for the maker's closed legacy printer SDK (com.obvovan.ptouch.sdk), which cannot be had:
 * the label tables of the tape (PT) and label (QL) printers.
 */
package com.obvovan.ptouch.sdk;

/**
 * Label tables. PrinterInfo.labelNameIndex is an ordinal in the table of the printer's model; the id
 * is what the printer reports for the loaded media, the same id for the same label in every table.
 * valueFromID answers UNSUPPORT for an id that the table does not hold.
 */
public class LabelInfo {

    public enum PT {
        W3_5(1),
        W6(2),
        W9(3),
        W12(4),
        W18(5),
        W24(6),
        W36(7),
        HS_W6(8),
        HS_W9(9),
        HS_W12(10),
        HS_W18(11),
        HS_W24(12),
        FLE_W21H45(13),
        HS3_W5_2(14),
        HS3_W9(15),
        HS3_W11_2(16),
        HS3_W21(17),
        HS3_W31(18),
        UNSUPPORT(-1);

        private final int id;

        PT(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public static PT valueFromID(int id) {
            for (PT label : values()) {
                if (label.id == id) {
                    return label;
                }
            }
            return UNSUPPORT;
        }
    }

    /** Labels of the QL models up to 62 mm wide. */
    public enum QL700 {
        W17H54(101),
        W17H87(102),
        W23H23(103),
        W29H42(104),
        W29H90(105),
        W38H90(106),
        W39H48(107),
        W52H29(108),
        W54H29(112),
        W60H86(111),
        W62H29(109),
        W62H100(110),
        W12(116),
        W29(117),
        W38(118),
        W50(119),
        W54(120),
        W62(121),
        W62RB(122),
        UNSUPPORT(-1);

        private final int id;

        QL700(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public static QL700 valueFromID(int id) {
            for (QL700 label : values()) {
                if (label.id == id) {
                    return label;
                }
            }
            return UNSUPPORT;
        }
    }

    /** Labels of the QL-11xx models, up to 103 mm wide, with the direct thermal rolls. */
    public enum QL1115 {
        W17H54(101),
        W17H87(102),
        W23H23(103),
        W29H42(104),
        W29H90(105),
        W38H90(106),
        W39H48(107),
        W52H29(108),
        W60H86(111),
        W62H29(109),
        W62H100(110),
        W102H51(113),
        W102H152(114),
        W103H164(115),
        W12(116),
        W29(117),
        W38(118),
        W50(119),
        W54(120),
        W62(121),
        W102(123),
        W103(124),
        DT_W90(125),
        DT_W102(126),
        DT_W102H51(127),
        DT_W102H152(128),
        UNSUPPORT(-1);

        private final int id;

        QL1115(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public static QL1115 valueFromID(int id) {
            for (QL1115 label : values()) {
                if (label.id == id) {
                    return label;
                }
            }
            return UNSUPPORT;
        }
    }

    static int idOf(Enum<?> label) {
        if (label instanceof PT) {
            return ((PT) label).getId();
        }
        if (label instanceof QL700) {
            return ((QL700) label).getId();
        }
        return ((QL1115) label).getId();
    }
}
