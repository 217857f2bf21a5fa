/*
 * Stand-in for the maker's closed legacy printer SDK (com.obvovan.ptouch.sdk), which cannot be had:
 * the fixed print specification of each model.
 */
package com.obvovan.ptouch.sdk;

import org.json.JSONObject;

import java.util.Map;

/**
 * The print specification of the models, decided by family (the stand-in's own plain rule).
 */
public class PrinterModelSpecImpl {

    /**
     * @param model a model
     * @return a JSON object with ModelSpecLegacyXdpi and ModelSpecLegacyYdpi, the same in both
     * directions: 360 for the PT-P9xx models, 180 for the other PT models, 300 for the QL and
     * TD-4 models, 203 for the mobile (MW, PJ, RJ) and TD-2 models
     */
    public static String getPrintSpecStaticSpec(PrinterInfo.Model model) {
        String name = model.name();
        int dpi = name.startsWith("PT_P9") ? 360 : name.startsWith("PT_") ? 180
                : name.startsWith("QL_") || name.startsWith("TD_4") ? 300 : 203;
        return new JSONObject(Map.of("ModelSpecLegacyXdpi", dpi, "ModelSpecLegacyYdpi", dpi)).toString();
    }
}
