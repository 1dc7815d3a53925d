/*
 * Renders each ready program in drawList on every drawSub, either directly or, with blendOverlay,
 * through the offscreen frameBuffer and an overlay pass. newTextureReady copies the source size to
 * every draw item and to the overlay program before passing the texture on. lock guards drawList
 * in clearDrawList and newTextureReady. destroy releases the list, the overlay program when it is
 * in use, and the frame buffer.
 */
package e.a.c.a.filter;

import android.opengl.GLES20;

import app.filter.eyeblend.PassThroughFilter;

import kotlin.LazyKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * Draws a list of programs. With {@code blendOverlay} set, every program is first rendered
 * into a frame buffer of its own and then blended over the group's output.
 */
public abstract class BufferedFilterGroup extends project.android.imageprocessing.filter.BasicFilter {
    public static final KProperty[] delegatedProperties;
    /**
     * Fixed at construction; it selects both the render path in renderProgram and the input
     * texture in prepareProgram.
     */
    public final boolean blendOverlay;

    /**
     * An offscreen target separate from the inherited glFrameBuffer; it is null until initFBO runs
     * and null again after destroy.
     */
    public project.android.imageprocessing.FrameBuffer frameBuffer;

    /**
     * Holds a PassThroughFilter built by ProgramFactory; read it only through
     * getOverlayProgram().
     */
    public final Lazy overlayProgram = LazyKt.lazy(ProgramFactory.INSTANCE);
    public Object lock = new Object();
    public List<Renderable> drawList = new ArrayList<>();

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl reference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BufferedFilterGroup.class), "overlayProgram",
                "getOverlayProgram()Lcom/talvetra/doki/filter/program/NormalOverlayProgram;");
        properties[0] = reference;
        delegatedProperties = properties;
    }

    public BufferedFilterGroup() {
        this.blendOverlay = false;
    }

    public BufferedFilterGroup(boolean blendOverlay) {
        this.blendOverlay = blendOverlay;
    }

    @Override
    public void destroy() {
        super.destroy();
        clearDrawList();
        // Touches the overlay only when blendOverlay is set, so a group that never blends never
        // builds it.
        if (this.blendOverlay) {
            getOverlayProgram().destroy();
        }
        project.android.imageprocessing.FrameBuffer buffer = this.frameBuffer;
        if (buffer != null) {
            buffer.destroy();
            // Nulling the field lets a later drawSub in direct mode rebuild the buffer.
            this.frameBuffer = null;
        }
    }

    @Override
    public void drawSub() {
        super.drawSub();
        if (!isActive()) {
            return;
        }
        if (!this.blendOverlay) {
            project.android.imageprocessing.FrameBuffer buffer = this.frameBuffer;
            if (buffer == null || buffer.frameBufferIds == null) {
                // Zero width or height means no size has arrived yet, so the buffer is created on
                // a later drawSub instead of at size 0.
                if (getWidth() == 0 || getHeight() == 0) {
                    return;
                }
                initFBO();
            }
        }
        // index counts every draw item, ready or not, so a program's index matches its position in
        // drawList.
        int index = 0;
        for (Renderable renderable : this.drawList) {
            int next = index + 1;
            if (renderable.isReady()) {
                renderProgram(renderable, index);
            }
            index = next;
        }
    }

    /**
     * Destroys each item before clearing the list; holding lock keeps newTextureReady from
     * iterating the list meanwhile.
     */
    public final void clearDrawList() {
        synchronized (this.lock) {
            for (Renderable renderable : this.drawList) {
                renderable.destroy();
            }
            this.drawList.clear();
        }
    }

    /**
     * Replaces any existing buffer with one at the current size, and throws RuntimeException with
     * the status and GL error if glCheckFramebufferStatus does not report complete.
     */
    @Override
    public void initFBO() {
        super.initFBO();
        project.android.imageprocessing.FrameBuffer buffer = this.frameBuffer;
        if (buffer != null) {
            buffer.destroy();
        }
        getWidth();
        getHeight();
        project.android.imageprocessing.FrameBuffer newBuffer = new project.android.imageprocessing.FrameBuffer();
        this.frameBuffer = newBuffer;
        newBuffer.create(getWidth(), getHeight());
        int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            String message = toString() + ": Failed to set up render buffer with status " + status
                    + " and error " + GLES20.glGetError();
            throw new RuntimeException(message);
        }
    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
    }

    /**
     * Renders one item; nested FilterGroups are walked recursively with the same index, and items
     * of any other type are skipped.
     */
    public final void renderProgram(Renderable renderable, int index) {
        if (renderable instanceof GlFilter) {
            GlFilter glFilter = (GlFilter) renderable;
            if (glFilter.isReady()) {
                if (this.blendOverlay) {
                    // Render into the offscreen buffer, then blend its texture over the group's frame buffer.
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.frameBuffer.frameBufferIds[0]);
                    GLES20.glViewport(0, 0, glFilter.width, glFilter.height);
                    // Transparent black matters for the blend below: a pixel the program leaves at
                    // (0,0,0,0) adds nothing and keeps all of the destination.
                    GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
                    prepareProgram(glFilter, index);
                    glFilter.render();
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                    // Binds the group's own output buffer so the overlay pass draws into it at the
                    // group's size.
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.glFrameBuffer.frameBufferIds[0]);
                    int texture = this.frameBuffer.texture[0];
                    GLES20.glViewport(0, 0, getWidth(), getHeight());
                    GLES20.glEnable(GLES20.GL_BLEND);
                    // Source colour is added unscaled, so a source pixel with alpha 0.5 keeps half
                    // of the destination under it.
                    GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                    getOverlayProgram().drawMode = 5;
                    getOverlayProgram().selectedTexture = texture;
                    getOverlayProgram().render();
                    GLES20.glDisable(GLES20.GL_BLEND);
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                } else {
                    prepareProgram(glFilter, index);
                    glFilter.render();
                }
            }
        } else if (renderable instanceof FilterGroup) {
            for (Renderable child : ((FilterGroup) renderable).programs) {
                renderProgram(child, index);
            }
        }
    }

    /**
     * Overridable per-program setup; the overlay path feeds programs getTextOutID(), and the
     * direct path feeds them the group's input texture.
     */
    public void prepareProgram(GlFilter program, int index) {
        program.selectedTexture = this.blendOverlay ? getTextOutID() : this.texture_in;
        if (program.needsUpdate) {
            program.textureOwner = this.texture_in;
        }
    }

    /**
     * Sizes are updated before the call to super, under lock, so clearDrawList cannot empty the
     * list midway.
     */
    @Override
    public void newTextureReady(int texture, project.android.imageprocessing.input.GLTextureOutputRenderer source, boolean newData) {
        synchronized (this.lock) {
            for (Renderable renderable : this.drawList) {
                renderable.setWidth(source.getWidth());
                renderable.setHeight(source.getHeight());
            }
            if (this.blendOverlay) {
                PassThroughFilter normalOverlayProgram = getOverlayProgram();
                normalOverlayProgram.setWidth(source.getWidth());
                getOverlayProgram().setHeight(source.getHeight());
            }
        }
        super.newTextureReady(texture, source, newData);
    }

    public final PassThroughFilter getOverlayProgram() {
        Lazy lazy = this.overlayProgram;
        KProperty property = delegatedProperties[0];
        return (PassThroughFilter) lazy.getValue();
    }

    /**
     * Always true here; overriding it to return false makes drawSub skip rendering.
     */
    public boolean isActive() {
        return true;
    }
}
