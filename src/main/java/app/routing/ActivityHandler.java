package app.routing;

import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.Map;

/**
 * GotoActivityHandler用于处理IGoto中无法单独处理的跳转项
 */
public interface ActivityHandler {

    /**
     * 实现此接口构建并返回自定义处理项
     * 
     * @param iCGoto 跳转节点
     * @return 构建并返回的预处理项, 将以此加载顺序处理预处理项
     */
    List<GotoInterceptor> buildInterceptors(GotoRequest iCGoto);

    /**
     * 实现此接口处理自定义跳转项
     * 
     * @param iCGoto 跳转节点
     * @return true 处理成功
     */
    boolean navigate(GotoRequest iCGoto);

    /**
     * GotoExecutor uses this handler as a fallback: its interceptors run for every request,
     * navigate runs when no target matches, and onError runs when a target throws.
     */
    List<GotoTarget> getTargets();

    public void openActivity(Context context, Map<String, String> params, Bundle bundle);

    /**
     * 跳转执行异常时回调
     * 
     * @param key 跳转节点
     */
    public void onError(String key);
}
