package app.encoding;

import androidx.annotation.NonNull;

import java.io.IOException;

/** Interface of an encoder that encodes a value of type {@code TValue} using a context of type {@code TContext}. */
public interface Encoder<TValue, TContext> {

    /**
     * Encodes the given {@code value} via the given {@code context}.
     *
     * @param value the value to be encoded
     * @param context context that carries out the encoding operations
     */
    void encode(@NonNull TValue value, @NonNull TContext context) throws IOException;
}
