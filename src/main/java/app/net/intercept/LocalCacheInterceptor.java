/*
 * Answers from versions already extracted on disk. A request whose FULL path exists is served
 * directly. Otherwise, unless the policy is ONLY_NET, it picks the greatest-named minor directory
 * under the requested major directory. If no major version is given, it first picks the
 * greatest-named major directory under the identity directory and writes that name back into the
 * request. Anything not found locally, and any skipCache request, goes to the next interceptor.
 */
package app.net.intercept;

import app.lua.download.InterceptorChain;
import app.lua.download.PathScope;
import app.lua.download.ResourceRequest;
import app.lua.download.ResourceResponse;
import app.lua.download.SourcePolicy;
import app.resource.loader.chain.Interceptor;
import app.ixlato.util.LuaUtils;
import app.util.CoroutineUtils;
import java.io.File;
import java.io.FileFilter;
import java.util.Comparator;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * 承载功能点:支持本地缓存:直接使用本地缓存
 * 直接命中:检测根据 identity 获取下级缓存,判断 是否含有
 * 最新的版本,有的情况下,直接使用;
 */
public final class LocalCacheInterceptor implements Interceptor {

    @Override
    public ResourceResponse intercept(final Chain chain) throws Exception {
        Intrinsics.checkNotNullParameter(chain, "chain");
        InterceptorChain realChain = (InterceptorChain) chain;
        ResourceRequest request = realChain.request;
        if (request.skipCache) {
            return realChain.proceed(request);
        } else {
            ResourceResponse ResourceResponse;
            // This branch applies even under ONLY_NET: an exact version already on disk is reused
            // whatever the policy.
            if (request.isComplete()) {
                ResourceResponse = new ResourceResponse(request);
                // The path is rebuilt from the response, which carries the same versions as the
                // request.
                ResourceResponse.setLocalPath(LuaUtils.buildFilePathFromParts(ResourceResponse, PathScope.FULL));

                // isLocalReady checks existence again; if the directory is gone by now, the
                // request proceeds.
                return ResourceResponse.isLocalReady() ? ResourceResponse : realChain.proceed(request);
            } else {
                if (request.sourceMode != SourcePolicy.ONLY_NET) {
                    String majorVersion = request.majorVersion;
                    // A major version with no usable local minor directory falls through to
                    // proceed.
                    if (majorVersion != null && majorVersion.length() > 0) {
                        ResourceResponse = this.findLocalVersion(request);
                        if (ResourceResponse != null && ResourceResponse.isLocalReady()) {
                            return ResourceResponse;//有的情况下,直接使用;
                        }
                    } else {
                        // 未指定主版本时,取名称排序最靠前的主版本目录
                        String idPath = LuaUtils.buildFilePathFromParts(request, PathScope.ID);
                        File idDir = new File(idPath);
                        if (idDir.exists()) {
                            // Names are sorted in descending string order, so the first entry is
                            // the greatest string; for example "9" comes before "10".
                            Comparator comparator = (Comparator) RootVersionComparator.INSTANCE;

                            // listFiles returns null when the directory cannot be listed, which
                            // leaves firstVersionFile null below.
                            File[] files = idDir.listFiles((FileFilter) RootDirectoryFilter.INSTANCE);
                            File firstVersionFile;
                            if (files != null) {
                                firstVersionFile = (File) CollectionsKt.firstOrNull(CoroutineUtils.sortedWith(files, comparator));
                            } else {
                                firstVersionFile = null;
                            }

                            if (firstVersionFile != null) {
                                // The major version is written into the shared request even if no
                                // minor is found, so later interceptors see it.
                                request.majorVersion = firstVersionFile.getName();
                                ResourceResponse = this.findLocalVersion(request);
                                if (ResourceResponse != null && ResourceResponse.isLocalReady()) {
                                    return ResourceResponse;
                                }
                            }
                        }
                    }
                }

                // Reached under ONLY_NET without an exact hit, or when nothing usable exists
                // locally.
                return realChain.proceed(request);
            }
        }
    }

    /**
     * Returns a response for the greatest-named minor directory under the request's major
     * directory, or null when that directory is missing, unlistable or has no subdirectories. It
     * does not check that the FULL path exists; callers use isLocalReady. Example: minors "1.0.9"
     * and "1.0.10" pick "1.0.9", since '9' sorts after '1' at the first differing character.
     */
    public final ResourceResponse findLocalVersion(ResourceRequest request) {
        ResourceResponse ResourceResponse = null;
        String majorVersionPath = LuaUtils.buildFilePathFromParts(request, PathScope.MAJOR);
        File majorDir = new File(majorVersionPath);
        if (majorDir.exists()) {
            Comparator comparator = (Comparator) MajorVersionComparator.INSTANCE;

            File[] files = majorDir.listFiles((FileFilter) MajorDirectoryFilter.INSTANCE);
            File firstVersionFile = null;
            if (files != null) {
                firstVersionFile = (File) CollectionsKt.firstOrNull(CoroutineUtils.sortedWith(files, comparator));
            }

            if (firstVersionFile != null) {
                ResourceResponse = new ResourceResponse(request);
                // Only the response's minor version is set; the request itself is not changed
                // here.
                String minorVersion = firstVersionFile.getName();
                Intrinsics.checkNotNullExpressionValue(minorVersion, "firstVersion.name");

                Intrinsics.checkNotNullExpressionValue(minorVersion, "<set-?>");
                ResourceResponse.minorVersion = minorVersion;
                ResourceResponse.setLocalPath(LuaUtils.buildFilePathFromParts(ResourceResponse, PathScope.FULL));
                return ResourceResponse;
            }
        }
        return null;
    }

    /**
     * 按名称倒序排列
     */
    public static final class MajorVersionComparator<T> implements Comparator {
        public static final MajorVersionComparator INSTANCE = new MajorVersionComparator();

        /**
         * Compares file2 to file1, which reverses natural String order.
         */
        @Override
        public int compare(Object o1, Object o2) {
            File file1 = (File) o1;
            File file2 = (File) o2;
            Intrinsics.checkNotNullParameter(file1, "file1");
            Intrinsics.checkNotNullParameter(file2, "file2");
            String name2 = file2.getName();
            String name1 = file1.getName();
            Intrinsics.checkNotNullExpressionValue(name1, "file1.name");
            return name2.compareTo(name1);
        }
    }

    /**
     * Keeps only subdirectories, so plain files under the major directory are ignored.
     */
    public static final class MajorDirectoryFilter implements FileFilter {
        public static final MajorDirectoryFilter INSTANCE = new MajorDirectoryFilter();

        @Override
        public final boolean accept(File file) {
            Intrinsics.checkNotNullParameter(file, "file");
            return file.isDirectory();
        }
    }

    /**
     * 按名称倒序排列
     */
    public static final class RootVersionComparator<T> implements Comparator {
        public static final RootVersionComparator INSTANCE = new RootVersionComparator();

        @Override
        public int compare(Object o1, Object o2) {
            File file1 = (File) o1;
            File file2 = (File) o2;
            Intrinsics.checkNotNullParameter(file1, "file1");
            Intrinsics.checkNotNullParameter(file2, "file2");
            String name2 = file2.getName();
            String name1 = file1.getName();
            Intrinsics.checkNotNullExpressionValue(name1, "file1.name");
            return name2.compareTo(name1);
        }
    }

    /**
     * Keeps only subdirectories, so plain files under the identity directory are not taken as
     * major versions.
     */
    public static final class RootDirectoryFilter implements FileFilter {
        public static final RootDirectoryFilter INSTANCE = new RootDirectoryFilter();

        @Override
        public final boolean accept(File file) {
            Intrinsics.checkNotNullParameter(file, "file");
            return file.isDirectory();
        }
    }
}
