/*
 * Turns orientation readings in degrees into four debounced states and has OrientationRotator
 * rotate the views and record the angle on each transition. A reading that arrives within 1000 ms
 * of the last transition is dropped. Otherwise the current state's ranges choose the next state or
 * keep the current one. The casts require this object to be an OrientationRotator; with any other
 * subclass, a side transition throws ClassCastException.
 */
package app.mask.orientation;

import ui.music.player.MusicEditContract;

/**
 * 根据设备角度切换方向状态
 */
public abstract class OrientationStateMachine implements MusicEditContract.RotationSensorListener {

    /**
     * 0 is portrait, 1 is angle 270, 2 is angle 90, and 3 is upside down.
     */
    public int state = 0; // 初始化默认为竖向状态

    /**
     * Starts at 0, so the first reading always passes the debounce. Only accepted transitions
     * update it, so readings that match nothing do not extend the quiet period.
     */
    public long lastChangeTime = 0;

    @Override
    public void onOrientationChanged(int orientation) {
        // 防抖逻辑
        long now = System.currentTimeMillis();
        long timeDiff = now - lastChangeTime;

        // The bound is inclusive: a reading exactly 1000 ms after a change is dropped, and dropped
        // readings are never replayed later.
        if (timeDiff <= 1000) {
            return;
        }

        // 状态机处理角度变化
        switch (state) {
            case 0: // 当前为竖向
                // Readings above 290 or below 70 match nothing and keep portrait without touching
                // lastChangeTime.
                if (orientation > 200 && orientation <= 290) {
                    // 转到 270
                    state = 1;
                    lastChangeTime = System.currentTimeMillis();
                    ((OrientationRotator) this).animateTo(0, 90);
                    ((OrientationRotator) this).angle = 270;
                    ((OrientationRotator) this).applyConfig();
                } else if (orientation >= 70 && orientation < 160) {
                    // 转到 90
                    state = 2;
                    lastChangeTime = System.currentTimeMillis();
                    ((OrientationRotator) this).animateTo(0, -90);
                    ((OrientationRotator) this).angle = 90;
                    ((OrientationRotator) this).applyConfig();
                } else if (orientation >= 160 && orientation <= 200) {
                    // 倒置
                    state = 3;
                    lastChangeTime = System.currentTimeMillis();
                    // OrientationRotator.flipUpsideDown only stores angle 180; the views keep
                    // whatever rotation they already had.
                    flipUpsideDown();
                }
                break;

            case 1: // 当前角度为 270
                // Stays in this state for 110 < reading < 160 and 200 < reading <= 290. A low
                // reading such as 30 passes the <= 110 test and goes to state 2, not to portrait.
                if (orientation > 290) {
                    // 返回正常
                    state = 0;
                    lastChangeTime = System.currentTimeMillis();
                    // resetOrientation animates from the views' actual rotation, so the same call
                    // covers returns from any state.
                    resetOrientation();
                } else if (orientation <= 110) {
                    // 旋转180度
                    state = 2;
                    lastChangeTime = System.currentTimeMillis();
                    ((OrientationRotator) this).animateTo(90, -90);
                    ((OrientationRotator) this).angle = 90;
                    ((OrientationRotator) this).applyConfig();
                } else if (orientation >= 160 && orientation <= 200) {
                    // 倒置
                    state = 3;
                    lastChangeTime = System.currentTimeMillis();
                    flipUpsideDown();
                }
                break;

            case 2: // 当前角度为 90
                // Stays in this state for 70 <= reading < 160 and 200 < reading < 250. A reading
                // of 330 passes the >= 250 test and goes to state 1, not to portrait.
                if (orientation < 70) {
                    // 返回正常
                    state = 0;
                    lastChangeTime = System.currentTimeMillis();
                    resetOrientation();
                } else if (orientation >= 250) {
                    // 旋转180度
                    state = 1;
                    lastChangeTime = System.currentTimeMillis();
                    ((OrientationRotator) this).animateTo(-90, 90);
                    ((OrientationRotator) this).angle = 270;
                    ((OrientationRotator) this).applyConfig();
                } else if (orientation >= 160 && orientation <= 200) {
                    // 倒置
                    state = 3;
                    lastChangeTime = System.currentTimeMillis();
                    flipUpsideDown();
                }
                break;

            case 3: // 当前为倒置
                // Only readings from 160 to 200 keep this state, which is the same band that
                // enters it from the other three states.
                if (orientation > 290 || orientation < 70) {
                    // 返回正常
                    state = 0;
                    lastChangeTime = System.currentTimeMillis();
                    resetOrientation();
                } else if (orientation > 200 && orientation <= 290) {
                    // 转到 270
                    state = 1;
                    lastChangeTime = System.currentTimeMillis();
                    ((OrientationRotator) this).animateTo(0, 90);
                    ((OrientationRotator) this).angle = 270;
                    ((OrientationRotator) this).applyConfig();
                } else if (orientation >= 70 && orientation < 160) {
                    // 转到 90
                    state = 2;
                    lastChangeTime = System.currentTimeMillis();
                    ((OrientationRotator) this).animateTo(0, -90);
                    ((OrientationRotator) this).angle = 90;
                    ((OrientationRotator) this).applyConfig();
                }
                break;
        }
    }

    /**
     * 恢复竖屏
     */
    public abstract void resetOrientation();

    /**
     * 倒置
     */
    public abstract void flipUpsideDown();
}
