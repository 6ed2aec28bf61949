package com.bytedance.sdk.openadsdk.image;

import android.content.Context;

import com.bytedance.sdk.component.b.a.l_2;
import com.bytedance.sdk.component.d.f_2;
import com.bytedance.sdk.component.d.j_2;
import com.bytedance.sdk.openadsdk.CacheDirFactory;
import com.bytedance.sdk.openadsdk.core.model.n_2;
import com.bytedance.sdk.openadsdk.core.o_2;
import com.bytedance.sdk.openadsdk.utils.ac;
import com.bytedance.sdk.openadsdk.utils.y_2;
import com.bytedance.sdk.openadsdk.utils.z_2;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Wraps the shared image loader and builds its requests.
 */
public class ImageLoaderWrapper {

    public static j_2 a(String url) {
        return a_2.a(url);
    }

    public static j_2 a(n_2 model) {
        return a_2.a(model);
    }

    public static InputStream a(String url, String cacheType) {
        return a_2.a(url, cacheType);
    }

    public static boolean a(String url, String cacheType, String cacheKey) {
        return a_2.a(url, cacheType, cacheKey);
    }

    public static com.bytedance.sdk.component.d.n_2 a() {
        return a_2.a();
    }

    public static final class a_2 {
        private static final com.bytedance.sdk.component.d.n_2 a;

        static {
            a = a(o_2.a());
        }

        public static j_2 a(n_2 model) {
            return b(model);
        }

        private static j_2 b(String url) {
            return a(a.a(url).d(ac.d(o_2.a())).c(ac.c(o_2.a())));
        }

        public static j_2 a(String url) {
            return b(url);
        }

        public static com.bytedance.sdk.component.d.n_2 a() {
            return a;
        }

        public static InputStream a(String url, String cacheType) {
            return b(url, cacheType);
        }

        public static boolean a(String url, String cacheType, String cacheKey) {
            return b(url, cacheType, cacheKey);
        }

        private static j_2 b(n_2 model) {
            return a(a.a(model.a())
                    .a(model.b()).b(model.c())
                    .d(ac.d(o_2.a()))
                    .c(ac.c(o_2.a())).a(model.g()));
        }

        private static com.bytedance.sdk.component.d.n_2 a(Context context) {
            final int memoryMax = Math.min(Long.valueOf(Runtime.getRuntime().maxMemory()).intValue() / 16, 80 * 1024 * 1024);
            final int memoryMin = 10 * 1024 * 1024;
            com.bytedance.sdk.component.d.c.a.a_2 memoryCache = new com.bytedance.sdk.component.d.c.a.a_2(Math.max(memoryMax, memoryMin),
                    40L * 1024 * 1024, new File(CacheDirFactory.getImageCacheDir()));
            // Images are fetched through the SDK's own HTTP client.
            com.bytedance.sdk.component.d.c.e_2.a_2 networkCache = new com.bytedance.sdk.component.d.c.e_2.a_2().a(memoryCache).a(z_2.b()).a(new com.bytedance.sdk.component.d.d_2() {
                @Override
                public f_2 a(com.bytedance.sdk.component.d.e_2 request) {
                    return b(request);
                }

                public com.bytedance.sdk.component.d.b.d_2 b(com.bytedance.sdk.component.d.e_2 request) {
                    com.bytedance.sdk.component.b.a.j_2 client = com.bytedance.sdk.openadsdk.k.c_2.a().b().e();
                    l_2 c = new l_2.a_2().a(request.a()).a().b();
                    boolean cacheControl = request.c();
                    com.bytedance.sdk.component.d.b.d_2 result = null;
                    com.bytedance.sdk.component.d.b.e_2 requestStats = cacheControl ?
                            new com.bytedance.sdk.component.d.b.e_2() : null;
                    if (requestStats != null) {
                        requestStats.a(System.currentTimeMillis());
                    }
                    com.bytedance.sdk.component.b.a.n_2 availableResponse = null;
                    try {
                        availableResponse = client.a(c).a();
                        if (requestStats != null) {
                            requestStats.b(System.currentTimeMillis());
                        }
                        Map<String, String> requestHeaders = a(request, availableResponse);
                        byte[] data = availableResponse.f().d();
                        if (requestStats != null) {
                            requestStats.c(System.currentTimeMillis());
                        }
                        result = new com.bytedance.sdk.component.d.b.d_2<>(
                                availableResponse.c(), data, "", requestHeaders);
                        result.a(requestStats);
                        return result;
                    } catch (Throwable e) {
                        return a(requestStats, e);
                    } finally {
                        com.bytedance.sdk.component.d.c.c.b_2.a(availableResponse);
                    }
                }

                private Map<String, String> a(com.bytedance.sdk.component.d.e_2 request,
                        com.bytedance.sdk.component.b.a.n_2 availableResponse) {
                    if (request.b()) {
                        com.bytedance.sdk.component.b.a.f_2 requestHeaders = availableResponse.g();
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

                private com.bytedance.sdk.component.d.b.d_2 a(com.bytedance.sdk.component.d.b.e_2 requestStats, Throwable e) {
                    com.bytedance.sdk.component.utils.l_2.d("ImageLoaderWrapper", e.getMessage());
                    if (requestStats != null) {
                        requestStats.c(System.currentTimeMillis());
                    }
                    final com.bytedance.sdk.component.d.b.d_2 result = new com.bytedance.sdk.component.d.b.d_2<>(98765, e, "net failed");
                    result.a(requestStats);
                    return result;
                }
            });
            return com.bytedance.sdk.component.d.c.b_2.a(context, networkCache.a());
        }

        private static InputStream b(String url, String cacheType) {
            return a.a(url, cacheType);
        }

        private static boolean b(String url, String cacheType, String cacheKey) {
            return a.a(url, cacheType, cacheKey);
        }

        private static j_2 a(j_2 request) {
            return y_2.a() ? request.a(new e_2()) : request;
        }
    }
}
