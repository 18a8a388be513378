/*
 * Plugs Gson into Retrofit: for each declared body type it looks up a Gson adapter and wraps it in
 * a request or response converter, while a null type gets a converter that skips Gson entirely.
 */
package com.mx.obverel.net.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 自定义 GsonConverterFactory，type 为空时返回空的转换结果
 */
public final class GsonConverterFactory extends Converter.Factory {
  /**
   * Create an instance using a default {@link e} instance for conversion.
   */
  public static GsonConverterFactory create() {
    // A plain Gson, without the Time and Money adapters registered by GsonFactory.
    return create(new Gson());
  }

  /**
   * Create an instance using {@code gson} for conversion.
   */
  public static GsonConverterFactory create(Gson gson) {
    return new GsonConverterFactory(gson);
  }

  private final Gson gson;

  private GsonConverterFactory(Gson gson) {
    // Failing here means a null Gson surfaces when the factory is built rather than on the first
    // call.
    if (gson == null) throw new NullPointerException("gson == null");
    this.gson = gson;
  }

  @Override
  public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                              Annotation[] annotations, Retrofit retrofit) {
    // The body is never read: any response maps to an empty string.
    if (type == null) {
      return new Converter<ResponseBody, String>() {
        @Override
        public String convert(ResponseBody value) {
          return "";
        }
      };
    }
    // Gson caches adapters per type, so repeated lookups for the same type are cheap.
    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
    return new GsonResponseBodyConverter<>(gson, adapter);
  }

  @Override
  public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                      Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
    // Yields a null RequestBody whatever value is passed.
    if (type == null) {
      return new Converter<Object, RequestBody>() {
        @Override
        public RequestBody convert(Object value) {
          return null;
        }
      };
    }
    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
    return new GsonRequestBodyConverter<>(gson, adapter);
  }
}
