/*
 * Finds an image's EXIF orientation or its image type by offering the same data to a list of
 * ImageHeaderParser instances in order, returning the first definite answer. The stream methods
 * mark the stream once and reset it after every parser, so each parser reads from the same start.
 * The ByteBuffer method rewinds the buffer to position 0 instead. Parser order sets priority. A
 * null input returns the unknown result without asking any parser.
 */
package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import util.ByteBufferHelper;

public final class a_2 {
    private a_2() {
    }

    /**
     * Returns -1 when the stream is null or when every parser reports -1. If a parser throws, the
     * finally block still resets the stream, but the exception propagates and later parsers are
     * not tried.
     */
    public static int a(@NonNull ArrayList arrayList, @Nullable InputStream inputStream, @NonNull ArrayPool arrayPool) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        // A stream without mark support is wrapped in a buffered stream backed by arrayPool so
        // that reset works. The caller's own stream then advances by whatever the wrapper reads
        // ahead.
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        // The read limit is 5242880 bytes (5 × 1024 × 1024). A parser that reads past it may
        // invalidate the mark, so reset can no longer promise a return to the header.
        inputStream.mark(5242880);
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = (ImageHeaderParser) arrayList.get(i);
            int orientation;
            try {
                orientation = imageHeaderParser.getOrientation(inputStream, arrayPool);
            } finally {
                // rewind so the next parser starts reading at the header again
                inputStream.reset();
            }
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    /**
     * Uses the same mark-and-reset loop as a, stopping at the first parser whose type is not
     * UNKNOWN.
     */
    @NonNull
    public static ImageHeaderParser.ImageType b(@NonNull ArrayList arrayList, @Nullable InputStream inputStream, @NonNull ArrayPool arrayPool) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        inputStream.mark(5242880);
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = (ImageHeaderParser) arrayList.get(i);
            ImageHeaderParser.ImageType type;
            try {
                type = imageHeaderParser.getType(inputStream);
            } finally {
                inputStream.reset();
            }
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    @NonNull
    public static ImageHeaderParser.ImageType c(@NonNull ArrayList arrayList, @Nullable ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = (ImageHeaderParser) arrayList.get(i);
            ImageHeaderParser.ImageType type;
            try {
                type = imageHeaderParser.getType(byteBuffer);
            } finally {
                AtomicReference bufferRef = ByteBufferHelper.bufferRef;
                // Rewinds the buffer so the next parser starts at the first byte, whatever
                // position the previous parser left behind.
                ByteBuffer BYTE_BUFFER = (ByteBuffer) ((Buffer) byteBuffer).position(0);
            }
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
