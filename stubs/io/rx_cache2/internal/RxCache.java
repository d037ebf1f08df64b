// Stand-in for RxCache (io.rx_cache2, not served): a working cache behind a provider interface.
// Each provider method takes the loader Observable<T>, optionally a DynamicKey and an
// EvictDynamicKey, and returns Observable<Reply<T>>. An entry (provider method + dynamic key) is
// answered from memory, else from its JSON file in the persistence folder, else by the loader,
// whose result is then kept in both; an evicting call drops the entry and reloads it.
package io.rx_cache2.internal;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;
import io.rx_cache2.Reply;
import io.rx_cache2.Source;
import io.victoralbertos.jolyglot.JolyglotGenerics;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RxCache {

    private final File directory;
    private final JolyglotGenerics jolyglot;
    private final Map<String, Object> memory = new ConcurrentHashMap<>();

    private RxCache(File directory, JolyglotGenerics jolyglot) {
        this.directory = directory;
        this.jolyglot = jolyglot;
    }

    public static final class Builder {
        public RxCache persistence(File directory, JolyglotGenerics jolyglot) {
            // A missing folder is created here, while RxCache rejects a cache folder that does not
            // exist or cannot be written.
            if (directory == null || (!directory.exists() && !directory.mkdirs())) {
                throw new IllegalArgumentException("cache directory can't be used: " + directory);
            }
            return new RxCache(directory, jolyglot);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T using(Class<T> providers) {
        return (T) Proxy.newProxyInstance(providers.getClassLoader(), new Class<?>[]{providers},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);
                        }
                        return provide(method, args == null ? new Object[0] : args);
                    }
                });
    }

    private Observable<Reply<Object>> provide(Method method, Object[] args) {
        Observable<Object> loader = null;
        String key = providers(method) + "$" + method.getName();
        boolean evict = false;
        for (Object arg : args) {
            if (arg instanceof Observable) {
                loader = (Observable<Object>) arg;
            } else if (arg instanceof DynamicKey) {
                key += "$" + ((DynamicKey) arg).getDynamicKey();
            } else if (arg instanceof EvictDynamicKey) {
                evict = ((EvictDynamicKey) arg).evict();
            }
        }
        if (loader == null) {
            throw new IllegalArgumentException(method.getName() + " needs an Observable loader");
        }
        final String entry = key;
        final Type dataType = dataType(method);
        final Observable<Object> source = loader;
        final boolean evicting = evict;
        return Observable.defer(() -> {
            File file = new File(directory, md5(entry));
            if (evicting) {
                memory.remove(entry);
                file.delete();
            } else {
                Object kept = memory.get(entry);
                if (kept != null) {
                    return Observable.just(new Reply<>(kept, Source.MEMORY));
                }
                if (file.exists()) {
                    Object stored = jolyglot.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), dataType);
                    if (stored != null) {
                        memory.put(entry, stored);
                        return Observable.just(new Reply<>(stored, Source.PERSISTENCE));
                    }
                }
            }
            return source.map(data -> {
                memory.put(entry, data);
                Files.write(file.toPath(), jolyglot.toJson(data).getBytes(StandardCharsets.UTF_8));
                return new Reply<>(data, Source.CLOUD);
            });
        });
    }

    private static String providers(Method method) {
        return method.getDeclaringClass().getName();
    }

    /** T of the method's Observable<Reply<T>> return type. */
    private static Type dataType(Method method) {
        // Only the Observable<Reply<T>> form works here; a provider method that returns a plain
        // Observable<T>, which RxCache accepts, fails this cast.
        Type reply = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
        return ((ParameterizedType) reply).getActualTypeArguments()[0];
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
