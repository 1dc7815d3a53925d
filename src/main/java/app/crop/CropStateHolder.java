/*
 * Process-wide holder of one mutable CropState, shared through the static instance.
 */
package app.crop;

import shared.CropState;

public class CropStateHolder {

    public static final CropStateHolder instance = new CropStateHolder();

    public CropState state;


}
