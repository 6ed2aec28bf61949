/*
 * Builds image-load requests on one process-wide loader and also exposes that loader. The outer
 * static methods only forward to the nested class. The nested class's static block creates the
 * loader from the context returned by o.a() the first time that class is used. Each request built
 * here gets the two values ac computes from that same context, applied through d and c, and then
 * passes through a final step that may attach an e instance. The loader's network fetches run
 * synchronously through an anonymous fetcher, which also records timings and response headers when
 * the request asks for them.
 */
package com.bytedance.sdk.openadsdk.image;

import android.content.Context;

import com.bytedance.sdk.component.b.a.l;
import com.bytedance.sdk.component.d.f;
import com.bytedance.sdk.component.d.j;
import com.bytedance.sdk.openadsdk.CacheDirFactory;
import com.bytedance.sdk.openadsdk.core.model.n;
import com.bytedance.sdk.openadsdk.core.o;
import com.bytedance.sdk.openadsdk.utils.ac;
import com.bytedance.sdk.openadsdk.utils.y;
import com.bytedance.sdk.openadsdk.utils.z;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Wraps the shared image loader and builds its requests.
 */
public class ImageLoaderWrapper {

    public static j a(String url) {
        return a.a(url);
    }

    public static j a(n model) {
        return a.a(model);
    }

    public static InputStream a(String url, String cacheType) {
        return a.a(url, cacheType);
    }

    public static boolean a(String url, String cacheType, String cacheKey) {
        return a.a(url, cacheType, cacheKey);
    }

    public static com.bytedance.sdk.component.d.n a() {
        return a.a();
    }

    public static final class a {
        /**
         * Single loader for the process: it is assigned once in the static block and returned
         * as-is by a().
         */
        private static final com.bytedance.sdk.component.d.n a;

        static {
            a = a(o.a());
        }

        public static j a(n model) {
            return b(model);
        }

        private static j b(String url) {
            // Inside this class the simple name a resolves to the static loader field, not to the
            // class, because Java prefers a variable over a type. So a.a(url) asks the loader for
            // a new request builder.
            return a(a.a(url).d(ac.d(o.a())).c(ac.c(o.a())));
        }

        public static j a(String url) {
            return b(url);
        }

        public static com.bytedance.sdk.component.d.n a() {
            return a;
        }

        public static InputStream a(String url, String cacheType) {
            return b(url, cacheType);
        }

        public static boolean a(String url, String cacheType, String cacheKey) {
            return b(url, cacheType, cacheKey);
        }

        private static j b(n model) {
            // Same chain as the URL variant, plus the model's b, c and g values; a null model
            // throws here.
            return a(a.a(model.a())
                    .a(model.b()).b(model.c())
                    .d(ac.d(o.a()))
                    .c(ac.c(o.a())).a(model.g()));
        }

        private static com.bytedance.sdk.component.d.n a(Context context) {
            // Memory budget is a sixteenth of the heap limit, capped at 80 MB and then raised to
            // at least 10 MB. A 512 MB heap gives 32 MB; a 128 MB heap gives 8 MB, which becomes
            // 10 MB; a 2 GB heap gives 128 MB, which is capped to 80 MB.
            final int memoryMax = Math.min(Long.valueOf(Runtime.getRuntime().maxMemory()).intValue() / 16, 80 * 1024 * 1024);
            final int memoryMin = 10 * 1024 * 1024;
            com.bytedance.sdk.component.d.c.a.a memoryCache = new com.bytedance.sdk.component.d.c.a.a(Math.max(memoryMax, memoryMin),
                    40L * 1024 * 1024, new File(CacheDirFactory.getImageCacheDir()));
            // Images are fetched through the SDK's own HTTP client.
            com.bytedance.sdk.component.d.c.e.a networkCache = new com.bytedance.sdk.component.d.c.e.a().a(memoryCache).a(z.b()).a(new com.bytedance.sdk.component.d.d() {
                @Override
                public f a(com.bytedance.sdk.component.d.e request) {
                    return b(request);
                }

                public com.bytedance.sdk.component.d.b.d b(com.bytedance.sdk.component.d.e request) {
                    com.bytedance.sdk.component.b.a.j client = com.bytedance.sdk.openadsdk.k.c.a().b().e();
                    // A new client request is built from request.a() on every fetch; nothing is
                    // reused between fetches.
                    l c = new l.a().a(request.a()).a().b();
                    boolean cacheControl = request.c();
                    com.bytedance.sdk.component.d.b.d result = null;
                    // Timing stats exist only when request.c() is true, and every later stamp
                    // checks for null, so the untimed path records nothing.
                    com.bytedance.sdk.component.d.b.e requestStats = cacheControl ?
                            new com.bytedance.sdk.component.d.b.e() : null;
                    if (requestStats != null) {
                        requestStats.a(System.currentTimeMillis());
                    }
                    com.bytedance.sdk.component.b.a.n availableResponse = null;
                    try {
                        // Blocking call: the fetch runs on whichever thread the loader calls this
                        // fetcher from.
                        availableResponse = client.a(c).a();
                        if (requestStats != null) {
                            requestStats.b(System.currentTimeMillis());
                        }
                        Map<String, String> requestHeaders = a(request, availableResponse);
                        // The whole body is read into memory before the result is built, so the
                        // third stamp marks the end of the download.
                        byte[] data = availableResponse.f().d();
                        if (requestStats != null) {
                            requestStats.c(System.currentTimeMillis());
                        }
                        result = new com.bytedance.sdk.component.d.b.d<>(
                                availableResponse.c(), data, "", requestHeaders);
                        result.a(requestStats);
                        return result;
                    } catch (Throwable e) {
                        // Any Throwable, including one raised while reading the body, becomes a
                        // failure result instead of reaching the loader.
                        return a(requestStats, e);
                    } finally {
                        // Runs on both paths; availableResponse is still null here if the client
                        // call itself threw.
                        com.bytedance.sdk.component.d.c.c.b.a(availableResponse);
                    }
                }

                private Map<String, String> a(com.bytedance.sdk.component.d.e request,
                        com.bytedance.sdk.component.b.a.n availableResponse) {
                    // Headers are copied only when request.b() is true; otherwise the result
                    // carries null. Entries with a null name are skipped, and a repeated name
                    // keeps only its last value because HashMap.put overwrites.
                    if (request.b()) {
                        com.bytedance.sdk.component.b.a.f requestHeaders = availableResponse.g();
                        Map<String, String> jsonObj = new HashMap<>();
                        for (int i = 0, count = requestHeaders.a(); i < count; i++) {
                            String name = requestHeaders.a(i);
                            String value = requestHeaders.b(i);
                            if (name != null) {
                                jsonObj.put(name, value);
                            }
                        }
                        return jsonObj;
                    }
                    return null;
                }

                private com.bytedance.sdk.component.d.b.d a(com.bytedance.sdk.component.d.b.e requestStats, Throwable e) {
                    com.bytedance.sdk.component.utils.l.d("ImageLoaderWrapper", e.getMessage());
                    if (requestStats != null) {
                        requestStats.c(System.currentTimeMillis());
                    }
                    // A failure result carries the fixed code shown, the Throwable, the message
                    // "net failed" and any timings stamped so far.
                    final com.bytedance.sdk.component.d.b.d result = new com.bytedance.sdk.component.d.b.d<>(98765, e, "net failed");
                    result.a(requestStats);
                    return result;
                }
            });
            return com.bytedance.sdk.component.d.c.b.a(context, networkCache.a());
        }

        private static InputStream b(String url, String cacheType) {
            return a.a(url, cacheType);
        }

        private static boolean b(String url, String cacheType, String cacheKey) {
            return a.a(url, cacheType, cacheKey);
        }

        private static j a(j request) {
            // When y.a() returns true the request is wrapped with a new e instance; otherwise it
            // is returned untouched.
            return y.a() ? request.a(new e()) : request;
        }
    }
}
