/*
 * Wraps whichever response-body converter Retrofit would pick after this factory, returning null
 * for a body whose declared length is zero so an empty reply never reaches that converter.
 */
package com.draremex.passsystem.clean.data.repository.network.api.converters;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class NullOnEmptyConverterFactory extends Converter.Factory {
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        final Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
        return body -> readBody(delegate, body);
    }

    // An empty body yields null instead of being handed to the next converter.
    private static Object readBody(Converter<ResponseBody, ?> delegate, ResponseBody body) throws IOException {
        // OkHttp reports -1 when the length is unknown, so such bodies still go to the delegate.
        if (body.contentLength() == 0) {
            return null;
        }
        return delegate.convert(body);
    }
}
