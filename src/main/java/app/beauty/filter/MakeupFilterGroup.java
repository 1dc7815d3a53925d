/*
 * Chains an input renderer into a BeautyFilterGroup whose output returns to this group, and drives
 * that terminal group from face-detection batches. Each batch gives the first face's parameters to
 * the terminal's luma, mask, lips, smooth and output filters. It then switches smooth, lips and
 * mask between initial and ordinary filters according to the pupil and lipstick makeup layers.
 * Every face of the batch is copied into faceParameters. Both destroy and each new input texture
 * destroy and empty filterChain, and destroy also drops the stored faces.
 */
package app.beauty.filter;

import com.talvetra.doki.media.entity.FaceParameter;
import com.talvetra.doki.media.entity.MakeupLayer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import app.resource.lookup.FilterRenderer;
import e.a.c.a.filter.FaceBatchListener;
import media.sdk.face.FrameInput;
import sdk.vision.mmcv.info.MmcvAware;
import kotlin.jvm.internal.Intrinsics;

public final class MakeupFilterGroup extends project.android.imageprocessing.filter.GroupFilter implements MmcvAware, FaceBatchListener {

    public FilterRenderer inputFilter;

    public BeautyFilterGroup terminalFilter;

    public Collection<FaceParameter> faceParameters;

    public LinkedList<BeautyFilterGroup> filterChain = new LinkedList<>();



    {
        // The wiring order sets the data path: input renderer, then terminal group, then this
        // group. Registering the first as initial and the last as terminal tells the group where
        // frames enter and where its result leaves.
        this.inputFilter = new FilterRenderer();
        BeautyFilterGroup terminal = new BeautyFilterGroup();
        this.terminalFilter = terminal;
        this.inputFilter.addTarget(terminal);
        this.terminalFilter.addTarget(this);
        this.registerInitialFilter(this.inputFilter);
        this.registerTerminalFilter(terminalFilter);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Each chained group gets its own destroy call before the list is emptied, so no group is
        // dropped without it.
        if (this.filterChain.size() > 0) {
            Iterator<BeautyFilterGroup> iterator = this.filterChain.iterator();

            while(iterator.hasNext()) {
                BeautyFilterGroup item = iterator.next();
                item.destroy();
            }

            this.filterChain.clear();
        }

        // Dropping the list does not break later batches, because onFaceParameters creates a new
        // one when it finds null.
        this.faceParameters = null;
    }

    /**
     * Only the first face in iteration order configures the terminal filters. An empty batch skips
     * that step and just empties faceParameters. A null first element throws NullPointerException.
     */
    @Override
    public void onFaceParameters(Collection<FaceParameter> multiFace) {
        Intrinsics.checkNotNullParameter(multiFace, "multiFace");
        int faceSize = !multiFace.isEmpty() ? multiFace.size() : 0;
        if (faceSize > 0 && !multiFace.isEmpty()) {
            BeautyFilterGroup terminal = this.terminalFilter;
            FaceParameter parameter = kotlin.collections.CollectionsKt.elementAt(multiFace, 0);
            MakeupProcessor lumaFilter = terminal.lumaFilter;
            if (parameter == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            lumaFilter.onFaceParameter(parameter);
            terminal.maskFilter.faceParameter = parameter;
            terminal.lipsFilter.faceParameter = parameter;
            terminal.smoothFilter.faceParameter = parameter;
            terminal.outputFilter.updateFaceParameter(parameter);

            boolean mHasLips = false;
            boolean mHasFacial = false;
            Map<String, MakeupLayer> layers = parameter.getMakeUp().getLayers();
            // A pupil layer with a value above 0 makes smoothFilter an initial filter, added once
            // because of the contains check. A missing layer, or a value of 0 or below, moves it
            // back among the ordinary filters. For example, a pupil value of 0.3 sets mHasFacial,
            // while 0 leaves it false.
            if (layers.containsKey("makeup_type_pupil")) {
                Object pupilLayer = layers.get("makeup_type_pupil");
                if (pupilLayer == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                if (((MakeupLayer)pupilLayer).getValue() > 0.0F) {
                    if (!terminal.getInitialFilters().contains(terminal.smoothFilter)) {
                        terminal.registerInitialFilter(terminal.smoothFilter);
                    }

                    mHasFacial = true;
                }
                else {
                    terminal.removeInitialFilter(terminal.smoothFilter);
                    terminal.registerFilter(terminal.smoothFilter);
                }
            }
            else {
                terminal.removeInitialFilter(terminal.smoothFilter);
                terminal.registerFilter(terminal.smoothFilter);
            }

            // Lipstick follows the same rule but moves lipsFilter and maskFilter together, so both
            // are either initial filters or ordinary ones.
            if (layers.containsKey("makeup_type_lip_stick")) {
                Object lipLayer = layers.get("makeup_type_lip_stick");
                if (lipLayer == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                if (((MakeupLayer)lipLayer).getValue() > 0.0F) {
                    if (!terminal.getInitialFilters().contains(terminal.lipsFilter)) {
                        terminal.registerInitialFilter(terminal.lipsFilter);
                    }

                    if (!terminal.getInitialFilters().contains(terminal.maskFilter)) {
                        terminal.registerInitialFilter(terminal.maskFilter);
                    }

                    mHasLips = true;
                }
                else {
                    terminal.removeInitialFilter(terminal.lipsFilter);
                    terminal.removeInitialFilter(terminal.maskFilter);
                    terminal.registerFilter(terminal.lipsFilter);
                    terminal.registerFilter(terminal.maskFilter);
                }
            }
            else {
                terminal.removeInitialFilter(terminal.lipsFilter);
                terminal.removeInitialFilter(terminal.maskFilter);
                terminal.registerFilter(terminal.lipsFilter);
                terminal.registerFilter(terminal.maskFilter);
            }

            layers.containsKey("makeup_type_blend");

            // Re-register the luma filter so the chain is rebuilt when the active layers change
            if (mHasFacial != terminal.hasLips || mHasLips != terminal.hasFace) {
                // The pupil flag is compared with and stored in hasLips, and the lipstick flag in
                // hasFace; the same pairing is used on both sides. For example, with both stored
                // flags false, lipstick rising from 0 to 0.5 makes mHasLips differ from hasFace
                // and triggers the re-registration.
                terminal.removeInitialFilter(terminal.lumaFilter);
                terminal.registerInitialFilter(terminal.lumaFilter);
                terminal.hasLips = mHasFacial;
                terminal.hasFace = mHasLips;
            }
        }

        // The list is created lazily, then cleared and refilled, so after a call it mirrors that
        // batch, even an empty one.
        if (this.faceParameters == null) {
            this.faceParameters = new ArrayList<>();
        }

        Collection<FaceParameter> faces = this.faceParameters;
        if (faces != null) {
            faces.clear();
        }
        else {
            Intrinsics.throwNpe();
            throw null;
        }

        faces = this.faceParameters;
        if (faces != null) {
            faces.addAll(multiFace);
        }
        else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    @Override
    public void newTextureReady(int pInputTexture, project.android.imageprocessing.input.GLTextureOutputRenderer frameInfo, boolean forward) {
        // Every chained group is destroyed and removed before the frame is passed to the group, so
        // groups in filterChain do not carry over into the next frame's processing.
        Iterator<BeautyFilterGroup> iterator = this.filterChain.iterator();

        while(iterator.hasNext()) {
            BeautyFilterGroup item = iterator.next();
            item.destroy();
        }

        this.filterChain.clear();
        super.newTextureReady(pInputTexture, frameInfo, forward);
    }

    @Override
    public void setMMCVInfo(FrameInput mmcvInfo) {
        // Only the terminal's luma filter receives the frame info; the other filters get face data
        // through onFaceParameters.
        this.terminalFilter.lumaFilter.setMMCVInfo(mmcvInfo);
    }
}
