package app.encoding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

/** Interface of a context that carries out the details of encoding a single value. */
public interface ValueEncoderContext {

    /** Adds a {@code boolean} value to be encoded. */
    @NonNull
    ValueEncoderContext add(boolean value) throws IOException;

    /** Adds a {@code String} value to be encoded. */
    @NonNull
    ValueEncoderContext add(@Nullable String value) throws IOException;
}
