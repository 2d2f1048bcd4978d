// Stands in for the JSON data encoder built by firebase-encoders-json's JsonDataEncoderBuilder.
package jsonencoding;

import com.google.firebase.encoders.DataEncoder;
import java.io.IOException;
import java.io.Writer;

/**
 * Delegates; unlike the library's encoder, writes no JSON itself.
 */
public final class JsonDataEncoder implements DataEncoder {
    private final DataEncoder encoder;

    public JsonDataEncoder(DataEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public void encode(Object o, Writer writer) throws IOException {
        encoder.encode(o, writer);
    }

    @Override
    public String encode(Object o) {
        return encoder.encode(o);
    }
}
