package app.valrelin.a15852.view.guiderTalking;

import java.util.List;

/**
 * A screen that a presenter hands its results to: a list, one object, or a failure, each with a
 * code the screen tells them apart by.
 */
public interface IBaseView<T> {

    void loadListData(List<T> list, int code);

    void loadObjectData(T object, int code);

    void loadFailure(int code);
}
