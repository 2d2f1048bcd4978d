package app.barcode

import app.aztec.ActivityHelper
import app.datamatrix.DataMatrixWriter
import app.matrix.BitMatrix
import app.qrcode.QrCodeWriter
import com.google.android.gms.internal.measurement.j4_2
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.oned.Code128Writer
import com.google.zxing.oned.g_2
import com.google.zxing.oned.i_2
import com.google.zxing.oned.j_2
import com.google.zxing.oned.k_2
import com.google.zxing.oned.o_2

/**
 * Chooses a writer for each format; any other format throws IllegalArgumentException.
 */
class BarcodeEncoderFactory: BillingProvider {

    override fun encode(
        contents: String,
        format: BarcodeFormat,
        width: Int,
        height: Int,
        hints: Map<EncodeHintType, *>?
    ): BitMatrix {
        // A new writer is made on every call, so no state carries over between encodes.
        val options = when (format) {
            BarcodeFormat.EAN_8 -> j_2()
            BarcodeFormat.UPC_E -> o_2()
            BarcodeFormat.EAN_13 -> i_2()
            BarcodeFormat.UPC_A -> j4_2(4)
            BarcodeFormat.QR_CODE -> QrCodeWriter()
            BarcodeFormat.CODE_39 -> com.google.zxing.oned.e_2()
            BarcodeFormat.CODE_93 -> g_2()
            BarcodeFormat.CODE_128 -> Code128Writer()
            BarcodeFormat.ITF -> k_2()
            BarcodeFormat.PDF_417 -> kotlin.jvm.internal.o_2()
            BarcodeFormat.CODABAR -> com.google.zxing.oned.b_2()
            BarcodeFormat.DATA_MATRIX -> DataMatrixWriter()
            BarcodeFormat.AZTEC -> ActivityHelper()
            else -> throw IllegalArgumentException("No encoder available for format $format")
        }
        // Contents, size and hints are passed to the chosen writer unchanged.
        return options.encode(contents, format, width, height, hints)
    }
}
