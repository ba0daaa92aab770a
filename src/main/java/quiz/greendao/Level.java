/*
 * Entity for one level row: its key, owning category id, name, order within the category, unlocked
 * and finished flags, required score and point value. The constructor takes no point argument, so
 * point stays 0.0.
 */
package quiz.greendao;

public class Level {

    transient DaoSession daoSession;
    transient LevelDao myDao;
    public Long id;
    public long categoryId;
    String name;
    long sequence;
    Boolean unlocked;
    Boolean finished;
    long requiredScore;
    public double point;

    public Level() {
    }

    public Level(Long id, long categoryId, String name, long sequence, Boolean unlocked, Boolean finished, long requiredScore) {
        this.id = id;
        this.categoryId = categoryId;
        this.name = name;
        this.sequence = sequence;
        this.unlocked = unlocked;
        this.finished = finished;
        this.requiredScore = requiredScore;
    }

}
