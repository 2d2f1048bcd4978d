/*
 * Picks a ZXing writer that matches the requested barcode format and hands the encoding to it, so
 * callers use one Writer for all the formats listed. The short encode overload passes null hints
 * to the full one. The full one builds a new format-specific writer on each call and returns that
 * writer's BitMatrix.
 */
package app.barcode

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.Writer
import com.google.zxing.aztec.AztecWriter
import com.google.zxing.common.BitMatrix
import com.google.zxing.datamatrix.DataMatrixWriter
import com.google.zxing.oned.CodaBarWriter
import com.google.zxing.oned.Code128Writer
import com.google.zxing.oned.Code39Writer
import com.google.zxing.oned.Code93Writer
import com.google.zxing.oned.EAN13Writer
import com.google.zxing.oned.EAN8Writer
import com.google.zxing.oned.ITFWriter
import com.google.zxing.oned.UPCAWriter
import com.google.zxing.oned.UPCEWriter
import com.google.zxing.pdf417.PDF417Writer
import com.google.zxing.qrcode.QRCodeWriter

class BarcodeEncoderFactory: Writer {

    override fun encode(contents: String, format: BarcodeFormat, width: Int, height: Int): BitMatrix =
        encode(contents, format, width, height, null)

    override fun encode(
        contents: String,
        format: BarcodeFormat,
        width: Int,
        height: Int,
        hints: Map<EncodeHintType, *>?
    ): BitMatrix {
        // Thirteen formats map to writers; any other BarcodeFormat value, such as MAXICODE, throws
        // IllegalArgumentException before anything is encoded.
        val options = when (format) {
            BarcodeFormat.EAN_8 -> EAN8Writer()
            BarcodeFormat.UPC_E -> UPCEWriter()
            BarcodeFormat.EAN_13 -> EAN13Writer()
            BarcodeFormat.UPC_A -> UPCAWriter()
            BarcodeFormat.QR_CODE -> QRCodeWriter()
            BarcodeFormat.CODE_39 -> Code39Writer()
            BarcodeFormat.CODE_93 -> Code93Writer()
            BarcodeFormat.CODE_128 -> Code128Writer()
            BarcodeFormat.ITF -> ITFWriter()
            BarcodeFormat.PDF_417 -> PDF417Writer()
            BarcodeFormat.CODABAR -> CodaBarWriter()
            BarcodeFormat.DATA_MATRIX -> DataMatrixWriter()
            BarcodeFormat.AZTEC -> AztecWriter()
            else -> throw IllegalArgumentException("No encoder available for format $format")
        }
        // The format is passed on because ZXing writers check it against what they handle; bad
        // contents or sizes surface as that writer's own exceptions.
        return options.encode(contents, format, width, height, hints)
    }
}
