/*
 * Lets Gson serialize GenericResidentialTaskBody wrappers by writing only the wrapped task. The
 * create method claims types assignable to the wrapper and returns an adapter whose write method
 * unwraps the body. It then picks a delegate adapter from the body's runtime class through
 * getTypeAdapter and writes the body with it. Reading is not supported. The factory is stateless
 * and exposed as one shared instance, which has to be registered with Gson for wrappers to be
 * handled this way.
 */
package com.draremex.passsystem.clean.duplicates.infrastructure.network.retrofit.passsystem;

import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload.BowelAssessmentTask;
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload.BradenScaleTask;
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload.FallsRiskTask;
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload.FluidChartTask;
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload.GeneralTask;
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload.MustTask;
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload.NutritionalScreeningTask;
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload.ObservationTask;
import com.draremex.passsystem.clean.duplicates.staged.utils.AppLogger;
import com.draremex.passsystem.clean.duplicates.unclean.GeneralTaskWithWitness;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class GenericResidentialTaskUploadAdapterFactory implements TypeAdapterFactory {
    /**
     * The single shared instance; the private constructor keeps callers going through getInstance.
     */
    private static final TypeAdapterFactory INSTANCE = new GenericResidentialTaskUploadAdapterFactory();

    private static final String TAG = "GenericResidentialTaskUploadAdapterFactory";
    public static TypeAdapterFactory getInstance() {
        return INSTANCE;
    }

    private GenericResidentialTaskUploadAdapterFactory() {
    }

    /**
     * Maps the body's runtime class onto a TypeToken for that concrete task type, because the
     * wrapper's type parameter does not tell Gson at runtime which subclass it holds. Passing this
     * factory to getDelegateAdapter skips it and returns the next adapter Gson would use for that
     * type.
     */
    private <T> TypeAdapter getTypeAdapter(Gson gson,T responseToConvert) {

        TypeToken type = null;

        // Subclasses are checked before their parent types so their own fields are written
        if(responseToConvert instanceof ObservationTask) {
           type  = new TypeToken<ObservationTask>() {};
        } else if (responseToConvert instanceof GeneralTaskWithWitness) {
           type = new TypeToken<GeneralTaskWithWitness>() {};
        } else if (responseToConvert instanceof  GeneralTask) {
           type= new TypeToken<GeneralTask>() {};
        } else if (responseToConvert instanceof  MustTask) {
           type= new TypeToken<MustTask>() {};
        } else if (responseToConvert instanceof BowelAssessmentTask) {
            type = new TypeToken<BowelAssessmentTask>() {};
        } else if (responseToConvert instanceof FallsRiskTask) {
            type = new TypeToken<FallsRiskTask>() {};
        } else if (responseToConvert instanceof FluidChartTask) {
            type = new TypeToken<FluidChartTask>() {};
        } else if (responseToConvert instanceof BradenScaleTask) {
            type = new TypeToken<BradenScaleTask>() {};
        } else if(responseToConvert instanceof NutritionalScreeningTask) {
            type = new TypeToken<NutritionalScreeningTask>() {};
        }else{
            AppLogger.INSTANCE.e(TAG,"Type not found %s",responseToConvert.toString());
        }

        return gson.getDelegateAdapter(this,type);
    }

    @Override
    public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
        // If the type does not match, skip creating the specialized TypeAdapter and let Gson handle it
        if (!GenericResidentialTaskBody.class.isAssignableFrom(type.getRawType())) {
            return null;
        }
        return (TypeAdapter<T>) new TypeAdapter<GenericResidentialTaskBody<T>>() {
            @Override
            public GenericResidentialTaskBody<T> read(final JsonReader in) throws IOException {
                // The wrapper is write-only; any attempt to parse it from JSON fails here.
                throw new UnsupportedOperationException();
            }
            @Override
            public void write(final JsonWriter out, final GenericResidentialTaskBody<T> value) throws IOException {
                // Only the body is written, so the JSON carries the task's own fields and nothing
                // from the wrapper. For example, a GeneralTask body yields its notes, status,
                // reason, images, bodymaps and bodymapNotes along with its base fields.
                final T body = value.getBody();
                final TypeAdapter<T> delegateAdapter = (TypeAdapter<T>) getTypeAdapter(gson,body);
                delegateAdapter.write(out, body);
            }
        };
    }
}
