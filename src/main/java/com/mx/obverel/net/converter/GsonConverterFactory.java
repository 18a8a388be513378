package com.mx.obverel.net.converter;

import com.google.gson.b.a;
import com.google.gson.e;
import com.google.gson.r;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ab;
import okhttp3.ad;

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
    return create(new e());
  }

  /**
   * Create an instance using {@code gson} for conversion.
   */
  public static GsonConverterFactory create(e gson) {
    return new GsonConverterFactory(gson);
  }

  private final e gson;

  private GsonConverterFactory(e gson) {
    // A null gson is rejected at construction, not at first conversion.
    if (gson == null) throw new NullPointerException("gson == null");
    this.gson = gson;
  }

  @Override
  public Converter<ad, ?> responseBodyConverter(Type type,
                                                              Annotation[] annotations, Retrofit retrofit) {
    // With no type, any response converts to an empty string and its content is ignored.
    if (type == null) {
      return new Converter<ad, String>() {
        @Override
        public String convert(ad value) {
          String s = "";
          return s;
        }
      };
    }
    // Each call looks up an adapter for the exact requested type and wraps it for response
    // conversion.
    r<?> adapter = gson.a(a.get(type));
    return new GsonResponseBodyConverter<>(gson, adapter);
  }

  @Override
  public Converter<?, ab> requestBodyConverter(Type type,
                                                      Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
    // With no type, every value converts to null, so no body content is produced.
    if (type == null) {
      return new Converter<Object, ab>() {
        @Override
        public ab convert(Object value) {
          return null;
        }
      };
    }
    r<?> adapter = gson.a(a.get(type));
    return new GsonRequestBodyConverter<>(gson, adapter);
  }
}
