package com.zalravo.comm.http.entity;

import android.app.Application;
import android.text.TextUtils;

import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.http.IRxHttpClient;
import com.calvidor.lib.rx.IResult;
import com.calvidor.lib.rx.RetrofitManager;
import com.calvidor.lib.utils.UtilTool;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.HttpBaseConfig;
import com.zalravo.comm.http.NewHttpClientService;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A request to the platform: POSTs buildParam() as JSON (by default the request object's own
 * fields) to getUrl(path) + path, with the shared header map and the login session's headers,
 * and reads the reply into T, e.g. BaseRsp&lt;ELogin&gt;. As an ObservableSource it can be run by
 * BaseViewModel.execute.
 */
public abstract class BaseNewRequest<T> implements ObservableSource<T> {

    /**
     * Headers sent with every request; the device headers are added on the first request.
     */
    public static final Map<String, String> header = new LinkedHashMap<>();

    private static final MediaType JSON = MediaType.parse("application/json;charset=UTF-8");
    private static final Gson GSON = new Gson();
    private static boolean encryption;

    protected transient String path;
    /** "POST" (the default) or "GET", which sends buildParam() as the query string. */
    protected transient String method = "POST";

    public BaseNewRequest(String path) {
        this.path = path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Whether the communication protocol is encrypted (a switch of the test settings screen).
     */
    public static void setEncryption(boolean encryption) {
        BaseNewRequest.encryption = encryption;
    }

    /**
     * The base URL the path is added to.
     */
    public String getUrl(String path) {
        return HttpBaseConfig.getUrl();
    }

    public IRxHttpClient getHttpService() {
        return NewHttpClientService.newInstance();
    }

    /**
     * What is sent: a String as it is, an okhttp RequestBody as it is, anything else as JSON.
     */
    public Object buildParam() {
        return this;
    }

    public String toJson(Object object) {
        return GSON.toJson(object);
    }

    public void buildHeader(IRxHttpClient client, Request.Builder builder) {
        synchronized (header) {
        if (!header.containsKey("mac")) {
            Application application = AppCacheManager.getApplication();
            String deviceId = UtilTool.getMacDeviceId(application);
            header.put("deviceMac", deviceId);
            header.put("deviceId", deviceId);
            header.put("mac", deviceId);
            header.put("currentVersion", UtilTool.getVersion(application));
            header.put("content-type", "application/json;charset=UTF-8");
            header.put("Connection", "close");
            header.put("loginChannel", "3");
            header.put("clientType", "ANDROID");
            header.put("version", "3.0");
        }
        for (Map.Entry<String, String> entry : header.entrySet()) {
            builder.addHeader(entry.getKey(), text(entry.getValue()));
        }
        }
        ELogin login = CommServer.getUserServer().getLogin();
        if (login != null) {
            builder.addHeader("ssoTokenId", text(login.getSsoTokenId()));
            builder.addHeader("userId", text(login.getUserId()));
            builder.addHeader("userType", text(login.getUserType()));
            builder.addHeader("subFlag", TextUtils.isEmpty(login.getSubFlag()) ? "0" : login.getSubFlag());
            builder.addHeader("childId", text(login.getChildId()));
            if (!TextUtils.isEmpty(login.getCarrierBossId())) {
                builder.addHeader("carrierBossId", login.getCarrierBossId());
            }
        }
    }

    /**
     * Called with each reply before it is handed on.
     */
    public void cacheResponse(T data) {
    }

    /**
     * Sends the request on the calling thread and returns the reply.
     */
    public T sendRequest() throws Exception {
        // The parameters first: a request may still set its path while building them.
        Object param = buildParam();
        IRxHttpClient client = getHttpService();
        Request.Builder builder = new Request.Builder();
        buildHeader(client, builder);
        String url = join(getUrl(path), path);
        if ("GET".equalsIgnoreCase(method)) {
            String query = param instanceof String ? (String) param : "";
            builder.url(TextUtils.isEmpty(query) ? url : url + "?" + query).get();
        } else if (param instanceof RequestBody) {
            builder.url(url).post((RequestBody) param);
        } else {
            String body = param instanceof String ? (String) param : toJson(param);
            builder.url(url).post(RequestBody.create(JSON, body));
        }
        try (Response response = client.getHttpClient().newCall(builder.build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            T data = parseResult(body.charStream(), responseType());
            if (data == null) {
                throw new IOException("empty reply " + url);
            }
            cacheResponse(data);
            return data;
        }
    }

    /**
     * Reads the reply; a request may override it to read more from the reply.
     */
    public T parseResult(Reader reader, Type type) {
        return GSON.fromJson(reader, type);
    }

    /**
     * The request as a task; each subscription sends it once.
     */
    public Observable<T> getTask() {
        return Observable.fromCallable(this::sendRequest);
    }

    /**
     * Sends the request off the main thread; result hears the reply on it.
     */
    public Disposable sendRequest(IResult<T> result) {
        return RetrofitManager.executeSigin(getTask(), result);
    }

    @Override
    public void subscribe(Observer<? super T> observer) {
        getTask().subscribe(observer);
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    private static String join(String base, String path) {
        if (base.endsWith("/") && path.startsWith("/")) {
            return base + path.substring(1);
        }
        return base + path;
    }

    /**
     * T as this request's class binds it, e.g. BaseRsp&lt;PageList&lt;ECity&gt;&gt;.
     */
    private Type responseType() {
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        Class<?> cls = getClass();
        while (cls != BaseNewRequest.class) {
            Type superType = cls.getGenericSuperclass();
            Class<?> superClass = cls.getSuperclass();
            Map<TypeVariable<?>, Type> next = new HashMap<>();
            if (superType instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) superType).getActualTypeArguments();
                TypeVariable<?>[] vars = superClass.getTypeParameters();
                for (int i = 0; i < vars.length; i++) {
                    next.put(vars[i], resolve(args[i], bound));
                }
            }
            bound = next;
            cls = superClass;
        }
        Type type = bound.get(BaseNewRequest.class.getTypeParameters()[0]);
        return type != null ? type : new TypeToken<BaseRsp<ResultData>>() {
        }.getType();
    }

    private static Type resolve(Type type, Map<TypeVariable<?>, Type> bound) {
        if (type instanceof TypeVariable) {
            Type value = bound.get(type);
            return value != null ? value : Object.class;
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) type;
            Type[] args = p.getActualTypeArguments();
            Type[] resolved = new Type[args.length];
            for (int i = 0; i < args.length; i++) {
                resolved[i] = resolve(args[i], bound);
            }
            return TypeToken.getParameterized(p.getRawType(), resolved).getType();
        }
        if (type instanceof GenericArrayType) {
            return TypeToken.getArray(resolve(((GenericArrayType) type).getGenericComponentType(), bound)).getType();
        }
        return type;
    }
}
