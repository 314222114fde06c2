/*
 * AchievementRankPresenter uses this callback interface to deliver a parsed ranking page or to
 * signal failure.
 */
package app.valrelin.a15852.presenter.achievement;

import app.valrelin.a15852.model.javabean.achievement.AchievementRankBean;

public interface AchievementRankShowView {
    void showResult(AchievementRankBean bean, int pageIndex);

    void error();
}
