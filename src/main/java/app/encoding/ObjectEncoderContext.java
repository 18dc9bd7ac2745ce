package app.encoding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

/** Interface of a context that carries out the details of encoding the fields of an object. */
public interface ObjectEncoderContext {

    /**
     * Adds a field to be encoded.
     *
     * @param field descriptor of the field
     * @param obj the value of the field, may be null
     * @return this {@code ObjectEncoderContext}
     */
    @NonNull
    ObjectEncoderContext add(@NonNull FieldDescriptor field, @Nullable Object obj) throws IOException;

    /** Adds a field of type {@code double} to be encoded. */
    @NonNull
    ObjectEncoderContext add(@NonNull FieldDescriptor field, double value) throws IOException;

    /**
     * Adds an int field and returns this context for chaining.
     */
    @NonNull
    ObjectEncoderContext add(@NonNull FieldDescriptor field, int value) throws IOException;

    /**
     * Adds a long field and returns this context for chaining.
     */
    @NonNull
    ObjectEncoderContext add(@NonNull FieldDescriptor field, long value) throws IOException;

    /**
     * Adds a boolean field and returns this context for chaining.
     */
    @NonNull
    ObjectEncoderContext add(@NonNull FieldDescriptor field, boolean value) throws IOException;
}
