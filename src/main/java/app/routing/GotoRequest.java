/*
 * Describes one navigation jump and runs it. GotoExecutor builds the request, runs the fallback
 * handler's interceptors, looks up a registered target, and runs that target's interceptors and
 * then the target itself. When no target is registered it falls back to the ActivityHandler. A
 * true result from the dispatcher at either interceptor stage stops the jump with false.
 */
package app.routing;

import android.content.Context;

import com.galravan.mdlog.MDLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import navigation.GotoDispatcher;
import navigation.GotoRegistry;

public class GotoRequest {

    public String key;

    /** The page the jump starts from, when the caller names one. */
    public String from;

    public Map<String, String> extras;

    public String path;

    /**
     * Must be set before execute, which reads its "gotokey" entry to find the target.
     */
    public HashMap<String, String> params;

    public Context context;

    public GotoParams options = new GotoParams();

    public GotoRequest(String key, Context context) {
        this.key = key;
        this.context = context;
    }

    public static class GotoExecutor {

        public GotoRequest request;

        public GotoExecutor(String key, Context context) {
            request = new GotoRequest(key, context);
        }

        /**
         * 执行跳转完整流程
         *
         * @return true 跳转成功  false 跳转失败
         */
        public boolean execute() {
            // Stays false on every path that does not reach a target or the fallback's navigate,
            // e.g. when interceptors stop the jump.
            boolean success = false;

            GotoDispatcher dispatcher = GotoDispatcher.DispatcherHolder.INSTANCE;
            GotoRequest request = this.request;

            // 1. Execute interceptors
            ArrayList<GotoInterceptor> interceptors = new ArrayList<>();

            // Only the fallback contributes interceptors at this stage; with no fallback the list
            // is empty.
            ActivityHandler fallback = dispatcher.fallback;
            if (fallback != null) {
                interceptors.addAll(fallback.buildInterceptors(request));
            }

            if (dispatcher.dispatch(interceptors, request)) {
                MDLog.i("NewGoto", "executeGoto prepareInterceptors fail");
                return success;
            }

            // 2. Find a goto instance
            String key = request.params.get("gotokey");
            // The lookup uses params "gotokey", not request.key. request.key is only used for
            // logging and onError.
            // The registry fills gotoMap from the fallback's targets when it is first built.
            GotoRegistry registry = GotoRegistry.RegistryHolder.INSTANCE;
            GotoTarget target = registry.gotoMap.get(key);
            if(target != null) {
                // 3. Execute interceptors
                if(dispatcher.dispatch(target.getInterceptors(), request)) {
                    MDLog.i("NewGoto", "executeGoto executeInterceptors fail");
                }
                else {
                    // 4. Execute goto
                    try {
                        MDLog.i("NewGoto", "executeGoto iGoto key:" + key);
                        success = target.execute(request);
                    } catch (Exception e) {
                        // Only this path calls onError; interceptor stops and a missing target
                        // return false without it.
                        MDLog.printErrStackTrace("NewGoto", e);
                        success = false;
                        fallback = dispatcher.fallback;
                        if (fallback != null) {
                            fallback.onError(request.key);
                        }
                    }
                }
            }
            else {
                MDLog.i("NewGoto", "executeGoto key:" + request.key + ",goto is null,use ActivityHandler");
                // With no fallback registered the jump fails with false.
                fallback = dispatcher.fallback;
                if (fallback != null){
                    success = fallback.navigate(request);
                }
            }
            return success;
        }
    }
    
}
