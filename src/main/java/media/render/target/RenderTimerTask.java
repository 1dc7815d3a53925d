/*
 * A TimerTask that calls startRender on its handler from the timer's thread each time it fires.
 */
package media.render.target;

import java.util.TimerTask;

/**
 * 定时触发渲染的任务
 */

public class RenderTimerTask extends TimerTask {

    public final GlRenderHandler handler;

    public RenderTimerTask(GlRenderHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.startRender();
    }

}
