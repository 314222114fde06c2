/*
 * Three states: open to the left, open to the right, or closed.
 */
package app.valrelin.a15852.view.customer.widget;

/**
 * 状态
 */
public enum State {
    LEFTOPEN,RIGHTOPEN,CLOSE
}
