/*
 * Wraps a Retrofit service in a dynamic proxy. The proxy sends each call to the normal Retrofit
 * implementation, or to invokeFormPost when any parameter carries one of the app's annotations.
 * invokeFormPost turns the method's @POST path and parameter annotations into a URL and an okhttp
 * form body. It then asks the Retrofit for the call adapter that matches the method's return type
 * and for the converter of that adapter's response type. FormCall runs the request through the
 * Retrofit's call factory and turns the okhttp response into a Retrofit Response, so callers get
 * the same return types on either path.
 */
package retrofit2;

import com.cyroza.ecmall.core.http.interceptor.header.RequestBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okio.Timeout;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GAnyObject;
import retrofit2.http.GField;
import retrofit2.http.GFieldMap;
import retrofit2.http.GObject;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

/**
 * Creates API services whose methods may take the app's own parameter annotations, which Retrofit
 * does not know: a @GObject bean's properties, a @GField value, a @GAnyObject or @GFieldMap map's
 * entries become the fields of the form-encoded POST (with @Field, @Path and @Url as Retrofit reads
 * them), marked for ApiHeaderInterceptor as a form request. The answer is read by the Retrofit's
 * converters and handed back through its call adapters, as Retrofit does; other methods go to
 * Retrofit itself.
 */
public final class GRetrofit {
    /**
     * One Gson turns every argument into a JSON tree before text() makes it a field value.
     */
    private static final Gson GSON = new Gson();

    private GRetrofit() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T create(final Retrofit retrofit, final Class<T> service) {
        // The ordinary Retrofit service is built once here and reused for every call that needs no
        // form handling.
        final T plain = retrofit.create(service);
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // Object methods such as toString also go to the plain service; the cause
                        // of an InvocationTargetException is rethrown, so callers see the
                        // exception the service itself threw.
                        if (method.getDeclaringClass() == Object.class || !usesGAnnotations(method)) {
                            try {
                                method.setAccessible(true);
                                return method.invoke(plain, args);
                            } catch (java.lang.reflect.InvocationTargetException e) {
                                throw e.getCause();
                            }
                        }
                        return invokeFormPost(retrofit, method, args);
                    }
                });
    }

    private static boolean usesGAnnotations(Method method) {
        for (Annotation[] annotations : method.getParameterAnnotations()) {
            for (Annotation annotation : annotations) {
                if (annotation instanceof GObject || annotation instanceof GField
                        || annotation instanceof GAnyObject || annotation instanceof GFieldMap) {
                    return true;
                }
            }
        }
        return false;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object invokeFormPost(Retrofit retrofit, Method method, Object[] args) {
        POST post = method.getAnnotation(POST.class);
        if (post == null) {
            throw new IllegalArgumentException(method + ": the app's parameter annotations need @POST");
        }
        // The @POST value is a path template; @Path arguments are put into it below before it is
        // resolved against the base URL.
        String path = post.value();
        HttpUrl url = null;
        FormBody.Builder form = new FormBody.Builder();
        Annotation[][] parameterAnnotations = method.getParameterAnnotations();
        for (int i = 0; i < parameterAnnotations.length; i++) {
            Object arg = args[i];
            for (Annotation annotation : parameterAnnotations[i]) {
                if (annotation instanceof GObject) {
                    String name = ((GObject) annotation).value();
                    // A null bean adds nothing; with an empty name each of its JSON properties
                    // becomes a field, otherwise the whole bean goes as one field under that name.
                    if (arg == null) {
                        continue;
                    }
                    if (name.isEmpty()) {
                        addProperties(form, GSON.toJsonTree(arg));
                    } else {
                        form.add(name, text(GSON.toJsonTree(arg)));
                    }
                } else if (annotation instanceof GField) {
                    if (arg != null) {
                        form.add(((GField) annotation).value(), text(GSON.toJsonTree(arg)));
                    }
                } else if (annotation instanceof Field) {
                    if (arg != null) {
                        // Retrofit's own @Field is sent as its argument's String.valueOf text, not
                        // as JSON.
                        form.add(((Field) annotation).value(), String.valueOf(arg));
                    }
                } else if (annotation instanceof GAnyObject || annotation instanceof GFieldMap) {
                    if (arg != null) {
                        // A map adds one field per entry and skips null keys and values; keys are
                        // turned into strings, and values go through text, so a nested map is sent
                        // as its JSON.
                        for (Map.Entry<?, ?> entry : ((Map<?, ?>) arg).entrySet()) {
                            if (entry.getKey() != null && entry.getValue() != null) {
                                form.add(String.valueOf(entry.getKey()), text(GSON.toJsonTree(entry.getValue())));
                            }
                        }
                    }
                } else if (annotation instanceof Path) {
                    // A null path argument becomes the text "null"; unless the annotation marks it
                    // as already encoded, it is first escaped as a single path segment.
                    String value = String.valueOf(arg);
                    if (!((Path) annotation).encoded()) {
                        value = pathSegment(retrofit.baseUrl(), value);
                    }
                    // Every occurrence of {name} is replaced, e.g. "user/{id}" with id 7 becomes
                    // "user/7".
                    path = path.replace("{" + ((Path) annotation).value() + "}", value);
                } else if (annotation instanceof Url) {
                    // @Url replaces the whole URL: an HttpUrl is used as given, and any other
                    // value is resolved against the base URL.
                    url = arg instanceof HttpUrl ? (HttpUrl) arg : retrofit.baseUrl().resolve(String.valueOf(arg));
                }
            }
        }
        if (url == null) {
            url = retrofit.baseUrl().resolve(path);
        }
        // resolve returns null for a path it cannot parse, and that case is reported with the
        // method and the path.
        if (url == null) {
            throw new IllegalArgumentException(method + ": bad URL " + path);
        }
        Request.Builder request = new Request.Builder().url(url).post(form.build());
        if (method.getAnnotation(FormUrlEncoded.class) != null) {
            // The marker header is added only when the method is also annotated @FormUrlEncoded.
            request.header(RequestBuilder.HEADER_FROM, RequestBuilder.VALUE_EC);
        }
        Annotation[] methodAnnotations = method.getAnnotations();
        // Raw types are used because the adapter's type comes from the method's generic return
        // type at run time.
        CallAdapter adapter = retrofit.callAdapter(method.getGenericReturnType(), methodAnnotations);
        Converter<ResponseBody, ?> converter = retrofit.responseBodyConverter(adapter.responseType(), methodAnnotations);
        return adapter.adapt(new FormCall(retrofit.callFactory(), request.build(), converter));
    }

    /** A JSON object's properties as form fields: text as it is, other values as JSON; nulls left out. */
    private static void addProperties(FormBody.Builder form, JsonElement tree) {
        // Only a JSON object has properties; a bean that turns into a primitive or an array adds
        // no fields.
        if (!tree.isJsonObject()) {
            return;
        }
        JsonObject object = tree.getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            if (!entry.getValue().isJsonNull()) {
                form.add(entry.getKey(), text(entry.getValue()));
            }
        }
    }

    private static String pathSegment(HttpUrl base, String value) {
        // Builds a URL whose only segment is the value and strips its leading slash, leaving the
        // value escaped as one segment, e.g. "a b/c" becomes "a%20b%2Fc".
        return base.newBuilder().encodedPath("/").addPathSegment(value).build().encodedPath().substring(1);
    }

    private static String text(JsonElement value) {
        // A primitive gives its plain text, so a string has no quotes; objects and arrays give
        // their JSON text.
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** One form request through the Retrofit's call factory, its answer read by the converter. */
    private static final class FormCall<T> implements Call<T> {
        private final okhttp3.Call.Factory callFactory;
        private final Request request;
        private final Converter<ResponseBody, T> converter;
        /**
         * The okhttp call is created in the constructor, so this FormCall runs once; clone builds
         * a new call from the same request.
         */
        private final okhttp3.Call rawCall;

        FormCall(okhttp3.Call.Factory callFactory, Request request, Converter<ResponseBody, T> converter) {
            this.callFactory = callFactory;
            this.request = request;
            this.converter = converter;
            this.rawCall = callFactory.newCall(request);
        }

        @Override
        public Response<T> execute() throws IOException {
            return parse(rawCall.execute());
        }

        @Override
        public void enqueue(final Callback<T> callback) {
            rawCall.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    callback.onFailure(FormCall.this, e);
                }

                @Override
                public void onResponse(okhttp3.Call call, okhttp3.Response rawResponse) {
                    Response<T> response;
                    try {
                        // A failure while reading or converting the body goes to onFailure instead
                        // of onResponse.
                        response = parse(rawResponse);
                    } catch (Throwable t) {
                        callback.onFailure(FormCall.this, t);
                        return;
                    }
                    callback.onResponse(FormCall.this, response);
                }
            });
        }

        private Response<T> parse(okhttp3.Response rawResponse) throws IOException {
            ResponseBody body = rawResponse.body();
            // The Response keeps the status and headers with an empty body, so the real body can
            // be closed once it has been read.
            okhttp3.Response stripped = rawResponse.newBuilder()
                    .body(ResponseBody.create(body == null ? null : body.contentType(), new byte[0])).build();
            if (body == null) {
                return Response.success(null, stripped);
            }
            try {
                if (!rawResponse.isSuccessful()) {
                    // The error body is copied into memory before the finally block closes the
                    // original.
                    return Response.error(ResponseBody.create(body.contentType(), body.bytes()), stripped);
                }
                // 204 and 205 carry no content, so they succeed with null and the converter is not
                // called.
                if (rawResponse.code() == 204 || rawResponse.code() == 205) {
                    return Response.success(null, stripped);
                }
                return Response.success(converter.convert(body), stripped);
            } finally {
                body.close();
            }
        }

        @Override
        public boolean isExecuted() {
            return rawCall.isExecuted();
        }

        @Override
        public void cancel() {
            rawCall.cancel();
        }

        @Override
        public boolean isCanceled() {
            return rawCall.isCanceled();
        }

        @Override
        public Call<T> clone() {
            return new FormCall<>(callFactory, request, converter);
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public Timeout timeout() {
            return rawCall.timeout();
        }
    }
}
