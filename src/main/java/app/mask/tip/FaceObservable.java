/*
 * Broadcasts completed face downloads to java.util.Observable observers through one shared
 * instance; notifyFace marks the state changed and hands the face to every observer while holding
 * the instance lock.
 */
package app.mask.tip;

import com.mm.recorduisdk.bean.MomentFace;

import java.util.Observable;

public class FaceObservable extends Observable {
    public static final int DEFAULT_STATE = 0;


    private FaceObservable() {
    }


    public void notifyFace(MomentFace face) {
        synchronized (this) {
            setChanged();
            notifyObservers(face);
        }
    }


    public static class Holder {
        public static final FaceObservable INSTANCE = new FaceObservable();
    }
}
