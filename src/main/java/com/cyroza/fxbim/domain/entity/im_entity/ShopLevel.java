/*
 * Holds a shop's level record: an icon, the level number, rank text, the current score and the
 * leftScore and rightScore values, all behind plain getters and setters.
 */
package com.cyroza.fxbim.domain.entity.im_entity;

public class ShopLevel {
    private String icon;

    /**
     * leftScore and score are ints while rightScore is a long, so comparing either with rightScore
     * widens to long. No method here compares or validates the three scores or ties them to level.
     */
    private int leftScore;

    private int level;

    private int mshopId;

    private String rank;

    private long rightScore;

    private int score;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getLeftScore() { return leftScore;   }

    public void setLeftScore(int leftScore) { this.leftScore = leftScore;    }

    public int getLevel() { return level;   }

    public void setLevel(int level) { this.level = level;    }

    public int getMshopId() { return mshopId;    }

    public void setMshopId(int mshopId) { this.mshopId = mshopId;    }

    public String getRank() {        return rank;    }

    public void setRank(String rank) { this.rank = rank; }

    public long getRightScore() {        return rightScore;    }

    public void setRightScore(long rightScore) { this.rightScore = rightScore;    }

    public int getScore() { return score;    }

    public void setScore(int score) { this.score = score;    }


}
