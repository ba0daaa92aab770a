/*
 * Entity for one quiz question, tied to a level through levelId, with difficulty, order, type,
 * resource path and an unordered flag. The constructor takes no point argument, so point stays
 * 0.0.
 */
package quiz.greendao;

public class Question {

    transient DaoSession daoSession;
    transient QuestionDao myDao;
    public Long id;
    public double difficulty;
    public int sequence;
    public boolean unordered;
    public int type;
    public String resourcePath;
    public long levelId;
    public double point;

    public Question() {
    }

    public Question(Long id, double difficulty, int sequence, boolean unordered, int type, String resourcePath, long levelId) {
        this.id = id;
        this.difficulty = difficulty;
        this.sequence = sequence;
        this.unordered = unordered;
        this.type = type;
        this.resourcePath = resourcePath;
        this.levelId = levelId;
    }

    @Override
    public String toString() {
        // point is left out of this string, so two questions that differ only in point print the
        // same.
        return "Question{" +
                "id=" + id +
                ", difficulty=" + difficulty +
                ", sequence=" + sequence +
                ", unordered=" + unordered +
                ", type=" + type +
                ", resourcePath='" + resourcePath + '\'' +
                ", levelId=" + levelId +
                '}';
    }
}
