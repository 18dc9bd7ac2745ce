/*
 * Abstract response whose subclasses must supply a non-null list of ResponseItem entries.
 */
package app.network.response;

import androidx.annotation.NonNull;

import java.util.List;

public abstract class ResponseBundle {
        @NonNull
        public abstract List<ResponseItem> getItems();
    }
