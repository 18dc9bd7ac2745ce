/*
 * OkHttp interceptor that passes each request on unchanged, logs whether the network answered with
 * 304, and returns the response untouched.
 */
package com.draremex.passforcare.data.datasources.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public final class EtagLoggingInterceptor implements Interceptor {
   public final HttpLoggingInterceptor.Logger logger;

   public EtagLoggingInterceptor(HttpLoggingInterceptor.Logger logger) {
      this.logger = logger;
   }

   @Override
   public final Response intercept(Interceptor.Chain chain) throws IOException {
      Response response = chain.proceed(chain.request());
      // This is null when the response came wholly from cache, which logs false; when it is a 304,
      // OkHttp serves the cached body.
      Response networkResponse = response.networkResponse();
      // A 304 from the network means the ETag matched.
      String msg = "Etag match: "
         + (networkResponse == null ? false : networkResponse.code() == 304);
      this.logger.log(msg);
      return response;
   }
}
