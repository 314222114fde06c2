/*
 * Models a three-level category tree as nested lists: the root holds first levels, each first
 * level holds its second levels, and each second level holds its third levels. All nested types
 * are plain serializable holders with no logic, so each list is exactly what was set, null
 * included, and code walking the tree has to check each list before iterating it. Nothing here
 * links a child back to its parent except the secondLevelIds string on a third level.
 */
package app.valrelin.guide.model.javabean.store;

import java.io.Serializable;
import java.util.List;

/** The goods category tree: first, second and third levels. */
public class GoodsCategoryBean implements Serializable {

    /**
     * Null until set, so a missing tree and an empty one are different values here.
     */
    private List<FirstLevel> firstLevelList;

    public List<FirstLevel> getFirstLevelList() {
        return firstLevelList;
    }

    public void setFirstLevelList(List<FirstLevel> firstLevelList) {
        this.firstLevelList = firstLevelList;
    }

    /** A first-level category. */
    public static class FirstLevel implements Serializable {

        private String firstLevelId;
        private String firstLevelName;
        /**
         * The children of this first level, in the list's own order, since nothing here sorts
         * them.
         */
        private List<SecondLevel> secondLevelList;

        public String getFirstLevelId() {
            return firstLevelId;
        }

        public void setFirstLevelId(String firstLevelId) {
            this.firstLevelId = firstLevelId;
        }

        public String getFirstLevelName() {
            return firstLevelName;
        }

        public void setFirstLevelName(String firstLevelName) {
            this.firstLevelName = firstLevelName;
        }

        public List<SecondLevel> getSecondLevelList() {
            return secondLevelList;
        }

        public void setSecondLevelList(List<SecondLevel> secondLevelList) {
            this.secondLevelList = secondLevelList;
        }
    }

    /** A second-level category. */
    public static class SecondLevel implements Serializable {

        private String secondLevelId;
        private String secondLevelName;
        private List<ThirdLevel> thirdLevelList;

        public String getSecondLevelId() {
            return secondLevelId;
        }

        public void setSecondLevelId(String secondLevelId) {
            this.secondLevelId = secondLevelId;
        }

        public String getSecondLevelName() {
            return secondLevelName;
        }

        public void setSecondLevelName(String secondLevelName) {
            this.secondLevelName = secondLevelName;
        }

        public List<ThirdLevel> getThirdLevelList() {
            return thirdLevelList;
        }

        public void setThirdLevelList(List<ThirdLevel> thirdLevelList) {
            this.thirdLevelList = thirdLevelList;
        }
    }

    /** A third-level category, with the id of the second level it belongs to. */
    public static class ThirdLevel implements Serializable {

        /**
         * Held as one string as given; nothing here checks that it matches the id of the second
         * level whose list holds this entry.
         */
        private String secondLevelIds;
        private String thirdLevelId;
        private String thirdLevelName;

        public String getSecondLevelIds() {
            return secondLevelIds;
        }

        public void setSecondLevelIds(String secondLevelIds) {
            this.secondLevelIds = secondLevelIds;
        }

        public String getThirdLevelId() {
            return thirdLevelId;
        }

        public void setThirdLevelId(String thirdLevelId) {
            this.thirdLevelId = thirdLevelId;
        }

        public String getThirdLevelName() {
            return thirdLevelName;
        }

        public void setThirdLevelName(String thirdLevelName) {
            this.thirdLevelName = thirdLevelName;
        }
    }
}
