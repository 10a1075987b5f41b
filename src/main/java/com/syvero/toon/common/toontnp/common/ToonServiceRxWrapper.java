/*
 * Builds OkHttp requests from a domain, a path and an input object, sends them when the Observable
 * is subscribed, and splits the answer's envelope into a (meta, data) pair. Each add* method only
 * picks a request kind and passes a lambda to call. Building, sending and parsing therefore all
 * run inside one fromCallable, so a bad URL fails the stream just as an IOException does.
 * request() additionally maps the data through gson into a given Type. subscribe and data are two
 * ways to consume any of these streams: with callbacks, or as an error on a meta failure. One
 * shared Gson serves input trees, meta and typed data.
 */
package com.syvero.toon.common.toontnp.common;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvero.network.core.volley.util.OkHttpClientManager;

import com.syvero.toon.common.exception.RxError;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sends the requests of the Toon services over HTTP (OkHttp) and gives each answer as an Observable of
 * (meta, data): the meta of the envelope {"meta":{"code":..,"message":..},"data":..}, and its data as a
 * JSON value whose toString() is the data's JSON text (JSON null when the answer has none). A meta error
 * code is handed on in the meta; an answer that does not come (no connection, an HTTP error, no
 * envelope) ends the Observable with an IOException. The request runs when subscribed, on the
 * subscriber's scheduler.
 */
public class ToonServiceRxWrapper {

    /**
     * Content type of every POST_JSON body, and of any unknown kind, which also falls through to
     * the JSON branch.
     */
    private static final MediaType JSON = MediaType.parse("application/json;charset=UTF-8");
    private static final ToonServiceRxWrapper INSTANCE = new ToonServiceRxWrapper();

    /**
     * Used on background threads by every subscription at once.
     */
    protected final Gson gson = new Gson();

    /**
     * Protected, so only subclasses or this package can make further instances besides INSTANCE.
     */
    protected ToonServiceRxWrapper() {
    }

    public static ToonServiceRxWrapper getInstance() {
        return INSTANCE;
    }

    /** GET PATH on DOMAIN, the fields of INPUT as the query. */
    public Observable<Pair<MetaBean, Object>> addGetStringRequest(String domain, String path, Object input) {
        // A null header map means only the common headers are sent.
        return addGetStringRequestWithHeader(domain, path, input, null);
    }

    /** GET with extra headers. */
    public Observable<Pair<MetaBean, Object>> addGetStringRequestWithHeader(final String domain, final String path,
                                                                         final Object input, final Map<String, String> header) {
        // The lambda delays building until subscription, so each subscription builds and sends a
        // fresh request, and subscribing twice sends it twice.
        return call(() -> buildRequest("GET", domain, path, input, header));
    }

    /** POST INPUT as a JSON body. */
    public Observable<Pair<MetaBean, Object>> addPostJsonRequest(String domain, String path, Object input) {
        return addPostJsonRequestWithHeader(domain, path, input, null);
    }

    /** POST INPUT as a JSON body, with extra headers. */
    public Observable<Pair<MetaBean, Object>> addPostJsonRequestWithHeader(final String domain, final String path,
                                                                        final Object input, final Map<String, String> header) {
        return call(() -> buildRequest("POST_JSON", domain, path, input, header));
    }

    /** POST the fields of INPUT as a form. */
    public Observable<Pair<MetaBean, Object>> addPostStringRequest(final String domain, final String path, final Object input) {
        return call(() -> buildRequest("POST_FORM", domain, path, input, null));
    }

    /**
     * A request whose data is parsed into TYPE (gson): KIND as in {@link #buildRequest}; the meta is handed on
     * as it came, a meta error code included.
     */
    public <T> Observable<Pair<MetaBean, T>> request(final String kind, final String domain, final String path,
                                                    final Object input, final Map<String, String> header, final Type type) {
        // A JSON null data, which parse gives for a missing "data", maps to a null T for object
        // types.
        return call(() -> buildRequest(kind, domain, path, input, header)).map(pair -> {
            T data = gson.fromJson((JsonElement) pair.second, type);
            return new Pair<MetaBean, T>(pair.first, data);
        });
    }

    /**
     * Sends REQUEST in the background and calls CALLBACK on the main thread: onSuccess with the meta (whatever its
     * code) and the data when an answer came, onFail(-1) when none came.
     */
    public static <T> void subscribe(Observable<Pair<MetaBean, T>> request, final ToonCallback<T> callback) {
        // Unlike the proxy, a non-zero meta code still goes to onSuccess, so the callback has to
        // check pair.first.getCode() itself.
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                    if (callback != null) {
                        callback.onSuccess(pair.first, pair.second);
                    }
                }, error -> {
                    if (callback != null) {
                        callback.onFail(-1);
                    }
                });
    }

    /** The data of REQUEST's answer, or an RxError with the meta's code and message. */
    public static <T> Observable<T> data(Observable<Pair<MetaBean, T>> request) {
        // Meta code 0 emits the data alone. A code such as 5 emits no item and fails with an
        // RxError that carries 5 and the meta message.
        return request.flatMap(pair -> pair.first.getCode() == 0 ? Observable.just(pair.second)
                : Observable.<T>error(RxError.create(1, pair.first.getCode(), pair.first.getMessage())));
    }

    private Observable<Pair<MetaBean, Object>> call(final Callable<Request> request) {
        // request.call() runs inside fromCallable as well, so an exception from buildRequest
        // becomes onError instead of being thrown at the caller.
        return Observable.fromCallable(() -> execute(request.call()));
    }

    /**
     * Builds the request: KIND is GET (INPUT's fields as the query), POST_JSON (INPUT as the JSON body)
     * or POST_FORM (INPUT's fields as a form); the common headers, then HEADER, are added.
     */
    public Request buildRequest(String kind, String domain, String path, Object input, Map<String, String> header) {
        String url = ToonNetUtils.resolveUrl(domain, path);
        // HttpUrl.parse gives null for anything that is not a well-formed http or https URL.
        // Throwing here makes the Observable fail before anything is sent.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IllegalArgumentException("bad url " + url);
        }
        Request.Builder builder = new Request.Builder();
        // The input is turned into one JSON tree for every kind. null becomes JsonNull, a String
        // is read as JSON text, and any other object becomes the tree of its fields. gson leaves
        // null fields out, so unset members never reach the query, form or body.
        JsonElement tree = input == null ? JsonNull.INSTANCE
                : input instanceof String ? ToonNetUtils.parseJson((String) input) : gson.toJsonTree(input);
        if ("GET".equals(kind)) {
            HttpUrl.Builder ub = httpUrl.newBuilder();
            // Only an object tree gives query parameters; an array or a primitive input sends the
            // GET with no query.
            if (tree.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : tree.getAsJsonObject().entrySet()) {
                    String v = ToonNetUtils.asText(e.getValue());
                    // An entry for which asText gives null is skipped rather than sent as an empty
                    // value.
                    if (v != null) {
                        ub.addQueryParameter(e.getKey(), v);
                    }
                }
            }
            builder.url(ub.build()).get();
        } else if ("POST_FORM".equals(kind)) {
            FormBody.Builder form = new FormBody.Builder();
            // Same field-to-pair mapping as the GET branch, but the pairs go into a form body.
            if (tree.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : tree.getAsJsonObject().entrySet()) {
                    String v = ToonNetUtils.asText(e.getValue());
                    if (v != null) {
                        form.add(e.getKey(), v);
                    }
                }
            }
            builder.url(httpUrl).post(form.build());
        } else {
            // A null input is sent as "{}", so a JSON POST always carries an object body, never an
            // empty one.
            builder.url(httpUrl).post(RequestBody.create(JSON, tree.isJsonNull() ? "{}" : tree.toString()));
        }
        // The common headers go first; builder.header replaces any earlier value of the same name,
        // so an entry in HEADER overrides a common header.
        for (Map.Entry<String, String> e : ToonNetUtils.getCommonHeader().entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        if (header != null) {
            for (Map.Entry<String, String> e : header.entrySet()) {
                // Null keys or values are skipped because OkHttp's header() throws on them.
                if (e.getKey() != null && e.getValue() != null) {
                    builder.header(e.getKey(), e.getValue());
                }
            }
        }
        return builder.build();
    }

    /** Sends REQUEST now and parses the envelope of the answer. */
    public Pair<MetaBean, Object> execute(Request request) throws IOException {
        // Try-with-resources closes the Response on every path, the IOException below included, so
        // the connection is released.
        try (Response response = OkHttpClientManager.getCertificatesClient().newCall(request).execute()) {
            // The body is read in full before the status check. A missing body becomes "", which
            // parse rejects.
            String body = response.body() == null ? "" : response.body().string();
            // Any status outside 200–299 is an IOException with the status code and URL; an
            // envelope in an error body is never parsed.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + request.url());
            }
            return parse(body);
        }
    }

    /** The (meta, data) of an envelope's text. */
    public Pair<MetaBean, Object> parse(String body) throws IOException {
        JsonElement root;
        try {
            // Malformed text makes gson throw a RuntimeException. Wrapping it keeps IOException as
            // the single failure type for an answer that is not usable.
            root = JsonParser.parseString(body);
        } catch (RuntimeException e) {
            throw new IOException("not JSON: " + body, e);
        }
        // For example, "[]" or {"data":1} throws here, while {"meta":{"code":0},"data":[1]} gives
        // meta code 0 and data [1].
        if (!root.isJsonObject() || !root.getAsJsonObject().has("meta")) {
            throw new IOException("no meta in the answer: " + body);
        }
        JsonObject envelope = root.getAsJsonObject();
        MetaBean meta = gson.fromJson(envelope.get("meta"), MetaBean.class);
        JsonElement data = envelope.get("data");
        // A missing "data" becomes JsonNull, so pair.second is never null and callers can cast it
        // to JsonElement without a check.
        return new Pair<MetaBean, Object>(meta, data == null ? JsonNull.INSTANCE : data);
    }
}
