package app.valrelin.a15852.view.guiderTalking;

/**
 * The guider station screen: besides the guider's info (I) it takes a page of dynamics (D) and a
 * page of album photos (A).
 */
public interface IGuiderTalkingView<D, A, I> extends IBaseView<I> {

    void loadListDynamicData(D dynamics);

    void loadListPhotoData(A album);
}
