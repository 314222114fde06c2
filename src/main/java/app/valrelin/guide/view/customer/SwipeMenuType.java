/*
 * Integer codes for swipe menu layouts, 0 to 5, with 6 meaning swiping is disabled.
 */
package app.valrelin.guide.view.customer;

public interface SwipeMenuType {
	int LEFT_MENU = 0;
	int RIGHT_MENU = 1;
	int LEFT_AND_RIGHT_MENU = 2;
	int LEFT_LONG_MENU = 3;
	int RIGHT_LONG_MENU = 4;
	int LEFT_AND_RIGHT_LONG_MENU = 5;
	int DISABLE_SWIPE_MENU = 6;
}
