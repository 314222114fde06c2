/*
 * Empty class with no members or behaviour.
 */
package app.valrelin.a15852.presenter.liveShow;

public class LiveShowPlaceholder {
}
