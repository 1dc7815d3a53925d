package app.media.callback2;

import java.util.ArrayList;

public interface ResultListener2<T> {

    void onCancel();

    void onResult(ArrayList<T> result);

}
