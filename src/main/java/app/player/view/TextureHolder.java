/*
 * Empty interface; VideoLayoutListener casts holders of it to AbstractVideoSurface.
 */
package app.player.view;

public abstract interface TextureHolder {}
