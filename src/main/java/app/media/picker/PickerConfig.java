/*
 * Exposes a picker's source, target, enabled flag, finish info and parcelable items.
 */
package app.media.picker;

import android.os.Parcelable;

import com.mm.recorduisdk.bean.FinishGotoInfo;

import java.util.ArrayList;

public interface PickerConfig<T extends Parcelable> {

  FinishGotoInfo getFinishInfo();

  String getSource();

  String getTarget();

  boolean isEnabled();

  ArrayList<T> getItems();
}
