/*
 * Resolves route URIs against a base, then hands each route to the rule registered for its path
 * or, with no rule, starts the activity of this package that takes the URI. Each route is kept
 * under its source in pending until it finishes; the first success or fail reaches the callback
 * only if the route is still there, so onDestroy silences the source's routes. Success data is
 * first passed through the converters to the callback's type argument. saveState and restoreState
 * keep a source's unfinished routes, as full URIs, across re-creation and route them again.
 */
package com.mx.fendarel;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.mx.brivevel.view.ui.ActivityStarter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Routes by URI between the app's modules: a path that a module registered a rule for is answered
 * by that rule (with a fragment, a view, data...), and any other path opens the screen whose
 * intent filter takes the URI. The answer goes to the route's callback, converted by the data
 * converters to the type the callback takes; routes of a source that is destroyed answer no more.
 */
public class Router {
    /**
     * The Bundle key under which saveState writes, and restoreState reads, the list of pending
     * route URIs.
     */
    private static final String STATE_KEY = "com.mx.fendarel.Router.routes";
    private static final Router DEFAULT = new Router();

    /**
     * Until init is called the base is empty, so a relative route URI gets no scheme or host from
     * it.
     */
    private Uri baseUri = Uri.EMPTY;
    /**
     * Asked in the order they were added; the first one whose result is an instance of the target
     * wins.
     */
    private final List<DataConverter> converters = new ArrayList<>();
    /**
     * Keyed by the path with its outer slashes removed, so "/user/open/" and "user/open" register
     * the same rule.
     */
    private final Map<String, RouteRule> rules = new HashMap<>();
    /**
     * Weak keys drop a source's routes once the source itself is collected, even without
     * onDestroy.
     */
    private final Map<Object, List<RouteImpl>> pending = new WeakHashMap<>();

    public static Router getDefault() {
        return DEFAULT;
    }

    /** The scheme and host that relative route URIs (such as "user/open") are resolved against. */
    public void init(String baseUri) {
        this.baseUri = Uri.parse(baseUri);
    }

    public void addDataConverter(DataConverter converter) {
        converters.add(converter);
    }

    public void registerRule(String path, RouteRule rule) {
        rules.put(trimSlashes(path), rule);
    }

    public RouteBuilder newRoute() {
        return new RouteBuilder();
    }

    /** Keeps the URIs of the routes that the owner still waits for. */
    public void saveState(Object owner, Bundle outState) {
        // The list is copied under the lock so the URIs are built outside it while other threads
        // may add or finish routes.
        List<RouteImpl> routes;
        synchronized (pending) {
            routes = pending.get(owner);
            routes = routes == null ? null : new ArrayList<>(routes);
        }
        // Nothing is written when the owner waits for nothing, so restoreState then finds no list
        // and does nothing.
        if (routes == null || routes.isEmpty() || outState == null) {
            return;
        }
        ArrayList<String> uris = new ArrayList<>();
        for (RouteImpl route : routes) {
            // getUri is the resolved URI with the appended parameters in its query, so restoring
            // needs no parameters of its own.
            uris.add(route.getUri().toString());
        }
        outState.putStringArrayList(STATE_KEY, uris);
    }

    /** Routes again, for the re-created owner, the routes it waited for when it was saved. */
    public void restoreState(Object owner, Bundle savedState) {
        ArrayList<String> uris = savedState == null ? null : savedState.getStringArrayList(STATE_KEY);
        if (uris == null) {
            return;
        }
        for (String uri : uris) {
            // The callback object is not kept: a restored route gets one only when the owner
            // itself is a Callback.
            RouteBuilder builder = newRoute().from(owner).uri(uri);
            if (owner instanceof Callback) {
                builder.callback((Callback<?>) owner);
            }
            builder.buildAndRoute();
        }
    }

    /** The owner's routes answer no more. */
    public void onDestroy(Object owner) {
        // Without its list, isLive returns false for these routes, so a late success or fail calls
        // no callback.
        synchronized (pending) {
            pending.remove(owner);
        }
    }

    private Uri resolve(String uri) {
        Uri parsed = Uri.parse(uri);
        // A URI with a scheme is used unchanged; only relative ones take the base's scheme and
        // host.
        if (parsed.getScheme() != null) {
            return parsed;
        }
        return baseUri.buildUpon().appendEncodedPath(trimSlashes(parsed.getEncodedPath()))
                .encodedQuery(parsed.getEncodedQuery()).build();
    }

    private String ruleKey(Uri uri) {
        String path = trimSlashes(uri.getPath());
        if (rules.containsKey(path)) {
            return path;
        }
        // a URI of another base names its rule by host and path: "scheme://user/open"
        String hostPath = trimSlashes((uri.getHost() == null ? "" : uri.getHost()) + "/" + path);
        // null means no rule matched, and route then opens a screen instead.
        return rules.containsKey(hostPath) ? hostPath : null;
    }

    private static String trimSlashes(String path) {
        if (path == null) {
            return "";
        }
        int start = 0;
        int end = path.length();
        // Examples: "//a/b//" gives "a/b", "///" gives "" and null gives "".
        while (start < end && path.charAt(start) == '/') {
            start++;
        }
        while (end > start && path.charAt(end - 1) == '/') {
            end--;
        }
        return path.substring(start, end);
    }

    private Object convert(Object data, Callback<?> callback) {
        Class<?> target = callbackType(callback);
        // Data already of the callback's type, or a callback whose type cannot be found, is passed
        // through unchanged.
        if (data == null || target == null || target.isInstance(data)) {
            return data;
        }
        for (DataConverter converter : converters) {
            Object converted = converter.convert(data, target);
            if (converted != null && target.isInstance(converted)) {
                return converted;
            }
        }
        // When no converter yields the type, the original data is delivered, so a callback can
        // still receive another type than it declares.
        return data;
    }

    /** The T of the Callback<T> that the callback's class implements, or null when unknown. */
    private static Class<?> callbackType(Callback<?> callback) {
        // Walks the class and its superclasses, reading only the interfaces each one declares
        // itself; Callback reached through another interface, or listed without a type argument,
        // gives null.
        for (Class<?> type = callback.getClass(); type != null; type = type.getSuperclass()) {
            for (Type implemented : type.getGenericInterfaces()) {
                if (implemented instanceof ParameterizedType
                        && ((ParameterizedType) implemented).getRawType() == Callback.class) {
                    Type argument = ((ParameterizedType) implemented).getActualTypeArguments()[0];
                    if (argument instanceof Class) {
                        return (Class<?>) argument;
                    }
                    // A parameterized argument gives its raw class: Callback<List<String>> yields
                    // List.
                    if (argument instanceof ParameterizedType) {
                        return (Class<?>) ((ParameterizedType) argument).getRawType();
                    }
                }
            }
        }
        return null;
    }

    private static Context contextOf(Object source) {
        if (source instanceof Context) {
            return (Context) source;
        }
        if (source instanceof Fragment) {
            // An androidx Fragment that is not attached may give null, which makes openScreen
            // fail.
            return ((Fragment) source).getContext();
        }
        // A framework Fragment gives its Activity; any other kind of source gives no context.
        if (source instanceof android.app.Fragment) {
            return ((android.app.Fragment) source).getActivity();
        }
        return null;
    }

    /** A route being put together: where from, to which URI, with which parameters and callback. */
    public class RouteBuilder {
        private Object source;
        private String uri;
        private final Map<String, String> parameters = new java.util.LinkedHashMap<>();
        private Callback<?> callback;
        private RouteMethod method = RouteMethod.GET;

        public RouteBuilder from(Object source) {
            this.source = source;
            return this;
        }

        public RouteBuilder uri(String uri) {
            this.uri = uri;
            return this;
        }

        public RouteBuilder appendParameter(String key, Object value) {
            // The value is stored as text; a null value becomes the string "null".
            parameters.put(key, String.valueOf(value));
            return this;
        }

        public RouteBuilder callback(Callback<?> callback) {
            this.callback = callback;
            return this;
        }

        private Route build() {
            // A missing URI is treated as "", which resolves to the base alone.
            Uri.Builder full = resolve(uri == null ? "" : uri).buildUpon();
            for (Map.Entry<String, String> parameter : parameters.entrySet()) {
                full.appendQueryParameter(parameter.getKey(), parameter.getValue());
            }
            // The RouteImpl keeps both forms: the full URI for its parameters and the URI as given
            // for getUriWithoutQuery.
            return new RouteImpl(source, full.build(), Uri.parse(uri == null ? "" : uri), callback, method);
        }

        public Route buildAndRoute() {
            Route route = build();
            route.route();
            return route;
        }
    }

    /**
     * Extends UriParameters over the full URI, so a rule reads the appended parameters from the
     * route itself.
     */
    private class RouteImpl extends UriParameters implements Route, Pipe {
        /** the URI as the route was given (a rule's path, or a full URI) */
        private final Uri given;
        private final Object source;
        private final Callback<Object> callback;
        private final RouteMethod method;
        private Object result;
        private Throwable reason;
        private String message;
        /**
         * -1 until the route finishes; success sets 0 and fail sets the error code it is given.
         */
        private int resultCode = -1;
        private boolean finished;

        @SuppressWarnings("unchecked")
        RouteImpl(Object source, Uri uri, Uri given, Callback<?> callback, RouteMethod method) {
            super(uri);
            this.given = given;
            this.source = source;
            this.callback = (Callback<Object>) callback;
            this.method = method;
        }

        /** The route's URI as it was given, without its query: a rule's path names the rule. */
        @Override
        public Uri getUriWithoutQuery() {
            return given.buildUpon().clearQuery().build();
        }

        @Override
        public Object route() {
            // Registered before the rule runs so that a success or fail the rule calls at once
            // still finds the route live.
            if (source != null) {
                synchronized (pending) {
                    List<RouteImpl> routes = pending.get(source);
                    if (routes == null) {
                        routes = new ArrayList<>();
                        pending.put(source, routes);
                    }
                    routes.add(this);
                }
            }
            String key = ruleKey(getUri());
            if (key != null) {
                // The rule may finish the route at once or later through the Pipe methods.
                rules.get(key).handleRoute(this);
            } else {
                openScreen();
            }
            // Non-null only when success ran with data before the rule returned; a route that
            // answers later returns null here.
            return result;
        }

        private void openScreen() {
            Context context = getContext();
            if (context == null) {
                fail("no context to open " + getUri(), null);
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, getUri());
            // Limited to this app's package, so a URI is never opened by another app's screen.
            intent.setPackage(context.getPackageName());
            if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                fail("no screen for " + getUri(), null);
                return;
            }
            // A requestCode parameter of 0 or more starts the screen for a result; it is read from
            // the full URI.
            int requestCode = getIntParameter("requestCode", -1);
            Activity activity = activityOf(context);
            // An androidx Fragment source starts it itself, so the result comes back to the
            // fragment rather than to its activity.
            if (requestCode >= 0 && source instanceof Fragment) {
                ((Fragment) source).startActivityForResult(intent, requestCode);
            } else if (requestCode >= 0 && activity != null) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                if (activity == null) {
                    // A context that is not an Activity, such as the application, needs a new task
                    // to start an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
            // Success means only that the screen was started, not that it has returned a result.
            success();
        }

        private boolean isLive() {
            if (source == null) {
                return true;
            }
            synchronized (pending) {
                List<RouteImpl> routes = pending.get(source);
                // Removing the route here makes the check succeed only once, so at most one
                // callback call is made per route.
                return routes != null && routes.remove(this);
            }
        }

        @Override
        public void success() {
            success(null);
        }

        @Override
        public void success(Object data) {
            // Only the first of success, fail and cancel counts; any later call returns at once.
            if (finished) {
                return;
            }
            finished = true;
            resultCode = 0;
            // Without a callback the data is kept as given, since there is no type to convert it
            // to.
            result = callback == null ? data : convert(data, callback);
            if (isLive() && callback != null) {
                callback.onRouteSuccess(this, result);
            }
        }

        @Override
        public void cancel() {
            // A cancelled route reaches the callback as a failure with code -1 and message
            // "cancelled".
            fail("cancelled", null);
        }

        @Override
        public void fail(String message, Throwable throwable) {
            fail(-1, message, throwable);
        }

        @Override
        public void fail(int errorCode, String message, Throwable throwable) {
            if (finished) {
                return;
            }
            finished = true;
            resultCode = errorCode;
            this.message = message;
            this.reason = throwable;
            if (isLive() && callback != null) {
                callback.onRouteFailure(this);
            }
        }

        @Override
        public Context getContext() {
            return contextOf(source);
        }

        @Override
        public ActivityStarter getActivityStarter() {
            // null for any source that is not an ActivityStarter.
            return source instanceof ActivityStarter ? (ActivityStarter) source : null;
        }

        @Override
        public boolean needInstantReturn() {
            // With no callback there is nowhere to deliver a later answer, so the rule should
            // answer before route returns.
            return callback == null;
        }

        @Override
        public RouteMethod getMethod() {
            return method;
        }

        @Override
        public Throwable getReason() {
            return reason;
        }

        @Override
        public String getMessage() {
            return message;
        }

        @Override
        public int getResultCode() {
            return resultCode;
        }

        @Override
        public Router getRouter() {
            return Router.this;
        }
    }

    private static Activity activityOf(Context context) {
        // Unwraps wrapper contexts until an Activity is found, so a themed wrapper around an
        // activity still gives that activity.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The URI and its query parameters, read as the types asked for. */
    private abstract static class UriParameters implements UriAccess {
        private final Uri uri;

        UriParameters(Uri uri) {
            this.uri = uri;
        }

        @Override
        public Uri getUri() {
            return uri;
        }

        @Override
        public Uri getUriWithoutQuery() {
            return uri.buildUpon().clearQuery().build();
        }

        @Override
        public String getStringParameter(String k, String def) {
            String value = uri.getQueryParameter(k);
            return value == null ? def : value;
        }

        @Override
        public Set<String> getParameterNames() {
            // A copy in the URI's own order, so changing it leaves the URI untouched.
            return new LinkedHashSet<>(uri.getQueryParameterNames());
        }

        @Override
        public List<String> getParameters(String k) {
            return uri.getQueryParameters(k);
        }

        @Override
        public double getDoubleParameter(String k, double def) {
            try {
                // A missing key reads as "", which fails to parse and yields def, as does text
                // such as "abc".
                return Double.parseDouble(getStringParameter(k, ""));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        @Override
        public float getFloatParameter(String k, float def) {
            // Parsed as a double and then narrowed, so a large value loses precision rather than
            // failing.
            return (float) getDoubleParameter(k, def);
        }

        @Override
        public long getLongParameter(String k, long def) {
            try {
                return Long.parseLong(getStringParameter(k, ""));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        @Override
        public int getIntParameter(String k, int def) {
            // Parsed as a long and then narrowed: "3000000000" gives -1294967296, and "2.5" fails
            // to parse and gives def.
            return (int) getLongParameter(k, def);
        }

        @Override
        public boolean getBooleanParameter(String k, boolean def) {
            String value = getStringParameter(k, null);
            // Only a missing or empty value gives def; "TRUE" reads as true, while "1" or "yes"
            // read as false.
            return TextUtils.isEmpty(value) ? def : Boolean.parseBoolean(value);
        }

        @Override
        public boolean containsParameter(String k) {
            // A key given with an empty value, as in "?a=", still counts as present.
            return uri.getQueryParameter(k) != null;
        }
    }
}
