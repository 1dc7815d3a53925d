package app.video.geometry;

/**
 * 点阵数据提供者接口类
 */
public interface PointArrayProvider {

    /**
     * 获取点阵数据
     */
    int[] getPositions();

    /**
     * 获取点阵颜色
     */
    int[] getColors();

}
