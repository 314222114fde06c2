/*
 * Implements the empty OnLineAchievementContract.Model and declares no members of its own.
 */
package app.valrelin.a15852.presenter.achievement;

public class OnLineAchievementModel implements OnLineAchievementContract.Model {
}
