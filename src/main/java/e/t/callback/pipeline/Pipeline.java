/*
 * Holds a camera source config and is created through a nested Builder. The Builder also carries
 * depth and limit counters, both starting at 0. build passes the builder's source into the private
 * constructor.
 */
package e.t.callback.pipeline;

import app.camera.config.CameraConfig;

public class Pipeline {
    /**
     * 源配置
     */
    public final CameraConfig source;

    private Pipeline(CameraConfig source, Builder builder) {
        // Only the source is stored from the arguments.
        this.source = source;
    }

    /**
     * Pipeline构造对象
     */
    public static class Builder {
        /**
         * 源配置
         */
        public final CameraConfig source;
        public int depth;
        public int limit;

        /**
         * 构造对象
         */
        public Builder(CameraConfig config) {
            source = config;
            depth = 0;
            limit = 0;
        }

        /**
         * 创建管线配置
         */
        public Pipeline build() {
            return new Pipeline(source, this);
        }
    }
}
