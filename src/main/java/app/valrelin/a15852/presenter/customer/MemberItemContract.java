/*
 * Callbacks for deleting the item at a position or moving one between two positions.
 */
package app.valrelin.a15852.presenter.customer;

public interface MemberItemContract {
    void onItemDelete(int position);
    void onItemMove(int fromPosition, int toPosition);

}
