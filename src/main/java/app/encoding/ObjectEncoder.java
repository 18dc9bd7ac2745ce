package app.encoding;

/** A typed object encoder. */
public interface ObjectEncoder<T> extends Encoder<T, ObjectEncoderContext> {}
