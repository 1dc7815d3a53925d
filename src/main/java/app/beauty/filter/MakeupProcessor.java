/*
 * Turns a face parameter's list of makeup layers into a draw list of child filter groups, and
 * keeps that list in step with later parameters. onFaceParameter compares the incoming layer ids
 * with appliedLayerIds and, when they differ, calls parseFaceParams. That method builds one group
 * for each layer of a recognised type (blend or highlight/shadow, lipstick, eye area, pupil, pupil
 * blend), then wires the shared textures held in filter and textureOutput into the groups that use
 * them. Each call then passes the parameters to children that are face listeners and sends the
 * makeup value through setValue, which scales it by each group's own value. Frame info reaches the
 * children through setMMCVInfo.
 */
package app.beauty.filter;

import android.text.TextUtils;

import face.mesh.FaceMeshUtils;
import app.resource.lookup.ResourceInstaller;
import e.a.c.a.filter.AdjustableFilterGroup;
import e.a.c.a.filter.BufferedFilterGroup;
import e.a.c.a.filter.FaceListener;
import e.a.c.a.filter.FloatSetter;
import e.a.c.a.filter.Renderable;
import app.filter.eyeblend.EyeMaskFilter;
import app.filter.eyeblend.FaceBlendFilter;
import app.filter.eyeblend.LipGlowFilter;
import app.filter.eyeblend.LipMaskFilter;
import app.filter.eyeblend.LipStickFilter;
import app.filter.eyeblend.PupilColorFilter;
import app.beauty.engine.makeup.mesh.blend.FaceMeshParams;
import media.sdk.face.FrameInput;
import sdk.vision.mmcv.info.MmcvAware;
import project.android.imageprocessing.input.GLTextureOutputRenderer;

import com.talvetra.doki.media.entity.FaceParameter;
import com.talvetra.doki.media.entity.FaceTriangulationEntity;
import com.talvetra.doki.media.entity.MakeMetaData;
import com.talvetra.doki.media.entity.MakeUp;
import com.talvetra.doki.media.entity.MakeupLayer;
import com.talvetra.doki.media.entity.MetaDataConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.text.StringsKt;

public final class MakeupProcessor extends BufferedFilterGroup implements MmcvAware, FaceListener, FloatSetter {
  /**
   * Shared output given to every lipstick group as its intensityFilter and as the glow step's
   * texture; it is read only while the draw list is rebuilt, so it must be set before a rebuild to
   * reach new groups.
   */
  public FaceMaskFilter filter;
  /**
   * Shared output given to every pupil group as its intensityParam and as both eye masks' texture
   * id; like filter, it is wired in only during a rebuild.
   */
  public GLTextureOutputRenderer textureOutput;
  /**
   * Names of the groups in the current draw list, filled after each rebuild; onFaceParameter
   * compares it with incoming layer ids to decide whether to rebuild.
   */
  public List<String> appliedLayerIds = new ArrayList<>();

  public MakeupProcessor() {
    super(true);
  }

  @Override
  public void onFaceParameter(FaceParameter params) {
    boolean hasChanged = false;

    // Reads the makeup layers with no null check, so params must carry a makeup with a layer list.
    int paramsLayerSize = params.getMakeUp().getLayersList().size();
    int filtersSize = this.appliedLayerIds.size();
    List<MakeupLayer> list = new ArrayList<>();
    // rebuild the filters when the layer ids differ from the ones already applied
    if (list.size() + paramsLayerSize != filtersSize) {
      hasChanged = true;
    } else {
      // Only membership is tested, so a reordered list with the same ids does not trigger a
      // rebuild: applied [a, b] and incoming [b, a] have equal sizes, both ids are found, and the
      // existing groups are kept.
      for (MakeupLayer layer : params.getMakeUp().getLayersList()) {
        if (!appliedLayerIds.contains(layer.getId())) {
          hasChanged = true;
          break;
        }
      }
      if (!hasChanged) {
        for (MakeupLayer layer : list) {
          if (!appliedLayerIds.contains(layer.getId())) {
            hasChanged = true;
            break;
          }
        }
      }
    }
    // A rebuild drops every existing child before the new groups are built; unchanged layers are
    // not reused.
    if(hasChanged){
      clearDrawList();
      parseFaceParams(params);
    }
    // drawList can still be null if no rebuild has ever run; after any rebuild it is a list,
    // possibly empty.
    if(drawList == null) return;
    for(Renderable filter : drawList){
      if(filter instanceof FaceListener){
        FaceListener listener = (FaceListener) filter;
        listener.onFaceParameter(params);
      }
    }
    // Runs after the children have their parameters, so the scaled intensity is applied on every
    // call, not only after a rebuild.
    this.setValue(params.getMakeUp().getValue());
  }
  @Override
  public void destroy() {
    super.destroy();
    appliedLayerIds.clear();
  }

  /**
   * Builds the new draw list in two passes: first one group per layer whose type matches a known
   * constant (other types are skipped), then the shared textures are attached. The result replaces
   * drawList and refreshes appliedLayerIds.
   */
  private void parseFaceParams(FaceParameter faceParameter) {
    List<Renderable> filters = new ArrayList<>();

    MakeUp mMakeUp= faceParameter.getMakeUp();
    if (mMakeUp != null
            && mMakeUp.getLayersList() != null
            && !mMakeUp.getLayersList().isEmpty()) {
      for (MakeupLayer layer : mMakeUp.getLayersList()) {
        String type = layer.getMetaData() != null ? layer.getMetaData().getType() : null;

        if (MetaDataConstants.INSTANCE.getTYPE_BLEND().equals(type) || MetaDataConstants.INSTANCE.getTYPE_FACE_HIGH_LIGHT_SHADOW().equals(type)) {
          // For a blend or highlight/shadow layer, each resource name becomes its own mesh program
          // in one group.
          BeautyFilterBase group = new BeautyFilterBase();
          group.name = layer.getId();
          group.init();
          MakeMetaData metaData = layer.getMetaData();
          if (metaData != null && metaData.getResourceNames() != null) {
            for (String resourceName : metaData.getResourceNames()) {
              FaceMeshParams params;
              // face landmarks use triangulation 2, the other landmarks triangulation 1
              if(Objects.requireNonNull(metaData.getParameters()).getLandmarksType().toLowerCase()
                      .equals(MetaDataConstants.INSTANCE.getLANDMARK_TYPE_FACE())) {
                FaceTriangulationEntity entity = FaceMeshUtils.getFaceTriangulation(2);
                params = new FaceMeshParams(Objects.requireNonNull(entity).getIndexes(), FaceMeshParams.TYPE_FACE);
              }else{
                FaceTriangulationEntity entity = FaceMeshUtils.getFaceTriangulation(1);
                params = new FaceMeshParams(Objects.requireNonNull(entity).getIndexes(), 0);
              }
              String blendMode = metaData.getParameters().getBlendMode();
              // A freshly created params object gets the layer's blend mode, and blendModeApplied
              // is reset whenever the value is replaced, so the mode is applied again.
              if (!Objects.equals(params.blendMode, blendMode)) {
                params.blendMode = blendMode;
                params.blendModeApplied = false;
              }
              // The layer path and resource name are joined directly, with no separator added.
              params.imagePath = layer.getPath() + resourceName;
              params.imagePathChanged = true;
              group.addProgram(params);
            }
          }
          // Each group receives its layer's maximum value; setValue later reads a group's value to
          // scale the global intensity.
          group.applyValue(layer.getMaxValue());
          filters.add(group);
        } else if (MetaDataConstants.INSTANCE.getTYPE_LIP_STICK().equals(type)) {
          IntensityFilterGroup filterGroup = new IntensityFilterGroup();
          filterGroup.name = layer.getId();
          filterGroup.init();
          if (layer.getMetaData() != null
                  && layer.getMetaData().getResourceNames() != null
                  && layer.getMetaData().getParameters() != null) {
            LipStickFilter step1 = new LipStickFilter();

            // The mask paths are fetched once per group; when non-empty, the list is read at index
            // 0, 1 and 2 below, so it needs at least three entries.
            if (filterGroup.tags == null) {
              filterGroup.tags = ResourceInstaller.getMaskPaths();
            }

            String medium = layer.getPath() + layer.getMetaData().getResourceNames().get(0);
            String highlight = "";
            String mode = "";

            String mask;
            if (layer.getMetaData().getResourceNames().size() > 1) {
              // The blend mode is the text after the first dot in the second resource name:
              // "x.Multiply.png" splits into ["x", "Multiply", "png"], giving "Multiply".
              mode = StringsKt.split(layer.getMetaData().getResourceNames().get(1), new String[]{"."}, false, 0).get(1);
              highlight = layer.getPath() + layer.getMetaData().getResourceNames().get(1);
            }

            // Mask type "yc" (in any case) picks mask path 1; any other or empty type picks path
            // 0. An empty tag list gives an empty path.
            if (!TextUtils.isEmpty(layer.getMetaData().getParameters().getMaskType()) && TextUtils.equals(layer.getMetaData().getParameters().getMaskType().toLowerCase(), "yc")) {
              if (filterGroup.tags != null && !filterGroup.tags.isEmpty()) {
                mask = filterGroup.tags.get(1);
              } else {
                mask = "";
              }
            } else if (filterGroup.tags != null && !filterGroup.tags.isEmpty()) {
              mask = filterGroup.tags.get(0);
            } else {
              mask = "";
            }
            if (!Objects.equals(mask, step1.firstImagePath)) {
              step1.firstImagePath = mask;
              step1.firstDirty = true;
            }
            if (!Objects.equals(medium, step1.lutPath)) {
              step1.lutPath = medium;
              step1.lutDirty = true;
            }
            if (!Objects.equals(highlight, step1.secondImagePath)) {
              step1.secondImagePath = highlight;
              step1.secondDirty = true;
            }
            // With one resource name, highlight stays empty, so blending is off (0) and the mode
            // stays 0.
            step1.blend = TextUtils.isEmpty(highlight) ? 0.0F : 1.0F;
            // Multiply maps to 1, Overlay to 2, and any other value, including empty, to 0.
            step1.blendMode = TextUtils.equals(mode, "Multiply") ? 1 : (TextUtils.equals(mode, "Overlay") ? 2 : 0);
            filterGroup.lookupFilter = step1;
            LipGlowFilter step2 = new LipGlowFilter();
            GLTextureOutputRenderer frame = filterGroup.intensityFilter;
            // The glow step's texture is set here only if the group already has an intensity
            // output; the second pass sets it again from the shared filter.
            if(frame != null){
              step2.textureId = frame.getTextOutID();
            }
            filterGroup.blendFilter = step2;
            // The highLighted flag enables or disables only the glow step; the lipstick group stays
            // enabled.
            filterGroup.enabled = true;
            if (layer.getMetaData().getParameters().getHighLighted()) {
              step2.enabled = true;
            } else {
              step2.enabled = false;
            }

            LipMaskFilter step3 = new LipMaskFilter();

            if (filterGroup.tags == null) {
              filterGroup.tags = ResourceInstaller.getMaskPaths();
            }

            String lipStickPath = "";
            // This repeats the mask choice above, so the mask step's second image is the same path
            // the lookup step uses as its first image.
            if (!TextUtils.isEmpty(layer.getMetaData().getParameters().getMaskType()) && TextUtils.equals(layer.getMetaData().getParameters().getMaskType().toLowerCase(), "yc")) {
              if (filterGroup.tags != null && !filterGroup.tags.isEmpty()) {
                lipStickPath = filterGroup.tags.get(1);
              } else {
                lipStickPath = "";
              }
            } else if (filterGroup.tags != null && !filterGroup.tags.isEmpty()) {
              lipStickPath = filterGroup.tags.get(0);
            } else {
              lipStickPath = "";
            }

            if (filterGroup.tags != null && !filterGroup.tags.isEmpty()) {
              // The mask step's first image is always tag 2, whatever the mask type.
              mask = filterGroup.tags.get(2);
            } else {
              mask = "";
            }
            step3.firstImagePath = mask;
            step3.secondImagePath = lipStickPath;
            filterGroup.overlayFilter = step3;
            // The programs are added in order lookup, glow, mask, which sets their order inside
            // the group.
            filterGroup.addProgram(filterGroup.lookupFilter);
            filterGroup.addProgram(filterGroup.blendFilter);
            filterGroup.addProgram(filterGroup.overlayFilter);
          } else {
            // A lipstick layer without metadata, resource names or parameters is kept in the draw
            // list as a disabled empty group.
            filterGroup.enabled = false;
          }

          filterGroup.applyValue(layer.getMaxValue());
          filters.add(filterGroup);
        } else if (MetaDataConstants.INSTANCE.getTYPE_EYES_AREA_BLEND().equals(type)) {
          LookupTablePathResolver lutGroup = new LookupTablePathResolver();
          lutGroup.name = layer.getId();
          lutGroup.init();
          if (layer.getMetaData() != null
                  && layer.getMetaData().getResourceNames() != null
                  && layer.getMetaData().getParameters() != null) {
            FaceBlendFilter faceBlendFilter;
            String eyesAreaPath;
            String lookupPath;
            String blendMode;
            int i = 0;
            // With one resource, a single program uses the lookup table for a null type and the
            // first blend mode; it is built only if blend modes exist.
            if (layer.getMetaData().getResourceNames().size() == 1) {
              List blendModes = layer.getMetaData().getParameters().getBlendModes();
              if (blendModes.size() > 0) {
                faceBlendFilter = new FaceBlendFilter();
                eyesAreaPath = layer.getPath() + layer.getMetaData().getResourceNames().get(0);
                lookupPath = lutGroup.getLookupTablePath(null);
                blendMode = layer.getMetaData().getParameters().getBlendModes().get(0);
                faceBlendFilter.firstImagePath = eyesAreaPath;
                faceBlendFilter.firstImageDirty = true;
                faceBlendFilter.secondImagePath = lookupPath;
                faceBlendFilter.secondImageDirty = true;
                faceBlendFilter.setBlendMode(blendMode);
                lutGroup.addProgram(faceBlendFilter);
              }
            } else {
              // With several resources, index i selects the matching blend parameter and blend
              // mode, so both lists need at least as many entries as there are resource names.
              for (Iterator iterator = layer.getMetaData().getResourceNames().iterator(); iterator.hasNext(); ++i) {
                Object next = iterator.next();

                String resourceName = (String) next;
                faceBlendFilter = new FaceBlendFilter();
                eyesAreaPath = layer.getPath() + resourceName;
                lookupPath = lutGroup.getLookupTablePath(layer.getMetaData().getParameters().getBlendParameters().get(i).getType());
                blendMode = layer.getMetaData().getParameters().getBlendModes().get(i);
                faceBlendFilter.firstImagePath = eyesAreaPath;
                faceBlendFilter.firstImageDirty = true;
                faceBlendFilter.secondImagePath = lookupPath;
                faceBlendFilter.secondImageDirty = true;
                faceBlendFilter.setBlendMode(blendMode);
                lutGroup.addProgram(faceBlendFilter);
              }
            }
          }

          lutGroup.applyValue(layer.getMaxValue());
          filters.add(lutGroup);
        } else if (MetaDataConstants.INSTANCE.getTYPE_PUPIL().equals(type)) {
          SingleIntensityFilter group = new SingleIntensityFilter();
          group.name = layer.getId();
          group.init();
          if (layer.getMetaData() != null
                  && layer.getMetaData().getResourceNames() != null
                  && layer.getMetaData().getParameters() != null) {
            // Only the first resource is used, and both eye filters share its path; one is marked
            // left eye, the other right.
            String path = layer.getPath() + layer.getMetaData().getResourceNames().get(0);
            group.primaryTexture = new EyeMaskFilter();
            group.primaryTexture.leftEye = true;
            group.secondaryTexture = new EyeMaskFilter();
            group.secondaryTexture.leftEye = false;
            group.primaryTexture.lutPath = path;
            group.primaryTexture.forceReload = true;
            group.secondaryTexture.lutPath = path;
            group.secondaryTexture.forceReload = true;
            // The mask texture id is null here unless the group already has an intensity output;
            // the second pass fills it from textureOutput.
            group.primaryTexture.setMaskTextureId(group.intensityParam != null ? group.intensityParam.getTextOutID() : null);
            group.secondaryTexture.setMaskTextureId(group.intensityParam != null ? group.intensityParam.getTextOutID() : null);
            group.addProgram(group.primaryTexture);
            group.addProgram(group.secondaryTexture);
          }
          group.applyValue(layer.getMaxValue());
          filters.add(group);
        } else if (MetaDataConstants.INSTANCE.getTYPE_PUPIL_BLEND().equals(type)) {
          MakeupFilter group = new MakeupFilter();
          group.name = layer.getId();
          group.init();
          if (layer.getMetaData() != null
                  && layer.getMetaData().getResourceNames() != null
                  && layer.getMetaData().getParameters() != null) {

            for (String resourceName : layer.getMetaData().getResourceNames()) {
              // Unlike the other branches, a file separator is inserted between the layer path and
              // the resource name.
              String path = layer.getPath() + File.separator + resourceName;
              // Each resource yields two programs on the same image, one with the alternate
              // landmarks and one without.
              PupilColorFilter params = new PupilColorFilter();
              params.useAltLandmarks = true;
              params.imagePath = path;
              params.needsReload = true;
              group.addProgram(params);
              params = new PupilColorFilter();
              params.useAltLandmarks = false;
              params.imagePath = path;
              params.needsReload = true;
              group.addProgram(params);
            }
          }
          group.applyValue(layer.getMaxValue());
          filters.add(group);
        }
      }

    }

    // Wiring happens only when the matching shared field is non-null; otherwise the groups keep
    // whatever their own init produced.
    for (Renderable filter : filters) {
      if (filter instanceof IntensityFilterGroup && this.filter != null) {
        IntensityFilterGroup group = (IntensityFilterGroup) filter;
        group.intensityFilter = this.filter;
        if (group.blendFilter != null) {
          group.blendFilter.textureId = this.filter.getTextOutID();
        }
      }

      if (filter instanceof SingleIntensityFilter && this.textureOutput != null) {
        SingleIntensityFilter group = (SingleIntensityFilter) filter;
        group.intensityParam = this.textureOutput;
        if (group.primaryTexture != null) {
          group.primaryTexture.setMaskTextureId(this.textureOutput.getTextOutID());
        }
        if (group.secondaryTexture != null) {
          group.secondaryTexture.setMaskTextureId(this.textureOutput.getTextOutID());
        }
      }
    }
    // The new list replaces the old one even when it is empty, for example when the makeup has no
    // layers.
    this.drawList = filters;

    this.appliedLayerIds.clear();
    // Only groups that are AdjustableFilterGroup add their name, so the ids recorded here match
    // the layer ids given to each group above.
    for (Renderable filter : this.drawList) {
      if (filter instanceof AdjustableFilterGroup) {
        appliedLayerIds.add(((AdjustableFilterGroup)filter).name);
      }
    }
  }


  @Override
  public void setValue(float value) {
    if(drawList == null) return;
    for (Renderable filter : drawList) {
      if(filter instanceof FloatSetter){
        float intensity = filter instanceof AdjustableFilterGroup ? ((AdjustableFilterGroup)filter).value : 1;
        ((FloatSetter)filter).setValue(value * intensity);
      }
    }
  }

  @Override
  public void newTextureReady(int textureId, GLTextureOutputRenderer outputInfo, boolean flipY) {
    // Only delegates to the parent group.
    super.newTextureReady(textureId, outputInfo, flipY);
  }

  @Override
  public void setMMCVInfo(FrameInput mmcv) {
    if(drawList == null) return;
    for (Renderable filter : drawList) {
      if(filter instanceof MmcvAware){
        ((MmcvAware)filter).setMMCVInfo(mmcv);
      }
    }
  }
}
