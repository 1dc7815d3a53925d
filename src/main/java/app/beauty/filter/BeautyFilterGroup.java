/*
 * Wires a fixed chain of image filters and presents it as a single group filter. Frames enter at
 * lumaFilter, which holds maskFilter as its filter and smoothFilter as its output texture. Its
 * results pass through outputFilter and then out of this group. Face data from setMMCVInfo goes
 * only to lumaFilter.
 */
package app.beauty.filter;

import app.filter.eyesparkle.EyeSparkleFilter;

import media.sdk.face.FrameInput;
import sdk.vision.mmcv.info.MmcvAware;

public final class BeautyFilterGroup extends project.android.imageprocessing.filter.GroupFilter implements MmcvAware {
    public final project.android.imageprocessing.filter.colour.NormalFilter inputFilter = new project.android.imageprocessing.filter.colour.NormalFilter();
    public final MakeupProcessor lumaFilter = new MakeupProcessor();
    public final FaceMaskFilter maskFilter = new FaceMaskFilter();
    public final LipsSampleFilter lipsFilter = new LipsSampleFilter();
    public final PupilSamplingFilter smoothFilter = new PupilSamplingFilter();
    public boolean hasFace, hasLips;
    public AuxiliaryFilter faceMaskFilter = new AuxiliaryFilter(0.4f);
    public final EyeSparkleFilter outputFilter = new EyeSparkleFilter();


    public BeautyFilterGroup() {
        // A 1x1 target is enough because lipsFilter writes one maximum value to every pixel.
        lipsFilter.setRenderSize(1, 1);
        // maskFilter reads these two renderers' textures directly through its fields, and its own
        // output is delivered to inputFilter as a target.
        maskFilter.inputTexture = inputFilter;
        maskFilter.maskTexture = lipsFilter;
        maskFilter.addTarget(inputFilter);
        smoothFilter.setRenderSize(1, 2);
        lumaFilter.filter = maskFilter;
        lumaFilter.textureOutput = smoothFilter;
        lumaFilter.addTarget(outputFilter);
        outputFilter.addTarget(this);
        registerInitialFilter(lumaFilter);
        registerTerminalFilter(outputFilter);
    }

    @Override
    public void destroy(){
        super.destroy();
        // faceMaskFilter is not registered as the group's initial or terminal filter, so it is
        // released here separately.
        faceMaskFilter.destroy();
    	}

        @Override
    public void newTextureReady(int textureID, project.android.imageprocessing.input.GLTextureOutputRenderer frameInfo, boolean ok) {
        super.newTextureReady(textureID,frameInfo,ok);
    }

    @Override
     public void setMMCVInfo(FrameInput frameInfo) {
         lumaFilter.setMMCVInfo(frameInfo);
    	}


}
