package app.encoding;

/** A typed value encoder. */
public interface ValueEncoder<T> extends Encoder<T, ValueEncoderContext> {}
