/*
 * Loads a printer model's static spec into a JSONObject once, at construction, and reads the
 * legacy x and y dpi from it. A key that is missing or not numeric reads as 0.0.
 */
package com.obvovan.sdk.lmprinter

import com.obvovan.ptouch.sdk.PrinterModelSpecImpl
import org.json.JSONException
import org.json.JSONObject

/*
    このクラスでは対象プロパティをアプリ側に返すのみとする
 */
class PrinterModelSpec{
    val printerModel: PrinterModel
    private val _specJson: JSONObject
    @Throws(JSONException::class)
    constructor(printerModel: PrinterModel) {
        this.printerModel = printerModel

        val spec = PrinterModelSpecImpl.getPrintSpecStaticSpec(convertPrinterModel(printerModel))
        _specJson = JSONObject(spec)
    }

    val xdpi: Double
        get() = getDoubleValue("ModelSpecLegacyXdpi")

    val ydpi: Double
        get() = getDoubleValue("ModelSpecLegacyYdpi")

    fun getDoubleValue(key : String): Double {
        return try {
            _specJson.getDouble(key)
        } catch (ex: JSONException) {
            // Because of this, a stored zero and an absent key look the same to callers.
            0.0
        }
    }
}
