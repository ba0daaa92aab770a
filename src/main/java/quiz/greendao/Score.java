/*
 * Entity for one score row: its value, an optional date and a level id. The constructor sets
 * neither level nor levelKey, and ScoreDao never reads or writes them.
 */
package quiz.greendao;

import java.util.Date;

public class Score {

    transient DaoSession daoSession;
    transient ScoreDao myDao;
    public Level level;
    public Long levelKey;
    Long id;
    public double score;
    public Date date;
    public long levelId;

    public Score() {
    }

    public Score(Long id, double score, Date date, long levelId) {
        this.id = id;
        this.score = score;
        this.date = date;
        this.levelId = levelId;
    }

}
