/*
 * Keeps a list of effect data controllers and writes time ranges into them; reset clears each
 * listed controller's ranges and turns its global-effect flag off.
 */
package app.effect.timeline;

import video.effect.core.EffectTimeRange;
import video.effect.core.control.EffectDataController;

import java.util.ArrayList;
import java.util.List;

public class TimeInfoManager {

    public List<EffectDataController> items = new ArrayList<>();

    public TimeInfoManager() {
        reset();
    }

    /**
     * Called from the constructor while items is still empty, so construction alone changes no
     * controller.
     */
    public void reset() {
        for (EffectDataController item : items) {
            item.clearEffectTimeInfos();
            item.setGlobalEffect(false);
        }
    }

    /**
     * A null controller is ignored; start and end go into the range without any ordering check.
     */
    public void addTimeRange(EffectDataController dataController, long start, long end) {
        if (dataController == null) {
            return;
        }
        dataController.addEffectTimeInfo(new EffectTimeRange(start, end));
    }
}
