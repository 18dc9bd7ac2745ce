package app.encoding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.internal.mlkit_vision_barcode.B0_2;
import com.google.android.gms.internal.mlkit_vision_barcode.F0_2;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** A descriptor of a field. */
public final class FieldDescriptor {

    /**
     * Used as one half of equality, hashing and the text form.
     */
    public final String name;

    public final Map<Class<?>, Object> properties;

    /**
     * The map is stored as given, so the caller must not change it afterwards, or equals and
     * hashCode will change too.
     */
    public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    /**
     * Returns the property stored for the given {@code annotationType}, or {@code null} if there is
     * none.
     */
    @Nullable
    public final <T extends Annotation> T getAnnotation(@NonNull Class<T> annotationType) {
        // Unchecked cast: this returns null when no property has that key, and the caller's
        // assignment fails if the stored value is not a T.
        return (T) properties.get(annotationType);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor other = (FieldDescriptor) o;
        // Descriptors with the same name but different properties are not equal.
        return name.equals(other.name) && properties.equals(other.properties);
    }

    @Override
    public final int hashCode() {
        // Uses the same two fields as equals, so equal descriptors hash alike.
        return name.hashCode() * 31 + properties.hashCode();
    }

    @Override
    @NonNull
    public final String toString() {
        // Only the property values are printed, not their keys.
        return "FieldDescriptor{name=" + name + ", properties=" + properties.values() + "}";
    }

    /** Creates a field descriptor with the given name and no properties. */
    @NonNull
    public static FieldDescriptor of(@NonNull String name) {
        return new FieldDescriptor(name, Collections.<Class<?>, Object>emptyMap());
    }

    /** A builder to build an instance of {@link FieldDescriptor}. */
    public static final class Builder {

        public final String name;

        public HashMap<Class<?>, Object> properties = null;

        public Builder(String name) {
            this.name = name;
        }

        /** Builds the field descriptor. */
        @NonNull
        public final FieldDescriptor build() {
            // Copied, so later calls to add do not change a descriptor already built; with no
            // properties the map is empty.
            return new FieldDescriptor(
                    name,
                    properties == null
                            ? Collections.<Class<?>, Object>emptyMap()
                            : Collections.unmodifiableMap(new HashMap<>(properties)));
        }

        /** Stores the given annotation as a property of the field. */
        @NonNull
        public final void add(@NonNull B0_2 annotation) {
            // Created only on the first add.
            if (properties == null) {
                properties = new HashMap<>();
            }
            // Always keyed by F0_2.class, so a second add replaces the first.
            properties.put(F0_2.class, annotation);
        }
    }

    /** Creates an instance of the {@link Builder} class given the name of the field. */
    @NonNull
    public static Builder builder(@NonNull String name) {
        return new Builder(name);
    }
}
