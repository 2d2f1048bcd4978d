/*
 * Asks each ImageHeaderParser, in list order, for an image's orientation or type and returns the
 * first answer that is not the unknown value. The stream methods mark the stream and reset it
 * after every parser, so each parser starts from the same first byte. The ByteBuffer method
 * rewinds the buffer instead. If a parser throws, the input is reset and the exception is
 * rethrown, so no later parser is tried.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.util.ByteBufferUtil;

public final class a_2 {

    /**
     * Returns -1 for a null stream, an empty list, or when every parser answers -1. For example,
     * if the parsers answer -1 and then 6, the result is 6 and a third parser is never asked.
     */
    public static int a(List<ImageHeaderParser> list, InputStream inputStream, ArrayPool pool) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        if (!inputStream.markSupported()) {
            // A stream that cannot mark is wrapped, and all later reads go through the wrapper
            // held in the local variable.
            inputStream = new RecyclableBufferedInputStream(inputStream, pool);
        }
        // The readlimit given to mark bounds how many bytes the parsers may consume while reset
        // can still return to the marked start.
        inputStream.mark(5242880);
        int size = list.size();
        int errorCode = -1;
        int i = 0;
        while (i < size) {
            ImageHeaderParser imageHeaderParser = list.get(i);
            try {
                errorCode = imageHeaderParser.getOrientation(inputStream, pool);
                inputStream.reset();
                if (errorCode != -1) {
                    break;
                } else {
                    i++;
                }
            } catch (Throwable t) {
                inputStream.reset();
                throw t;
            }
        }
        return errorCode;
    }

    /**
     * Same walk as the orientation method, but it stops at the first type other than UNKNOWN and
     * returns UNKNOWN for null input or an empty list.
     */
    public static ImageHeaderParser.ImageType b(List<ImageHeaderParser> list, InputStream inputStream, ArrayPool pool) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, pool);
        }
        inputStream.mark(5242880);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = list.get(i);
            try {
                ImageHeaderParser.ImageType type = imageHeaderParser.getType(inputStream);
                inputStream.reset();
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } catch (Throwable t) {
                inputStream.reset();
                throw t;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * No mark is needed here: rewinding the buffer after each parser returns it to its start for
     * the next one.
     */
    public static ImageHeaderParser.ImageType c(List<ImageHeaderParser> list, ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = list.get(i);
            try {
                ImageHeaderParser.ImageType type = imageHeaderParser.getType(byteBuffer);
                ByteBufferUtil.rewind(byteBuffer);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } catch (Throwable t) {
                ByteBufferUtil.rewind(byteBuffer);
                throw t;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
