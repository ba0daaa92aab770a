/*
 * Entity for one answer option: its key, the id of the question it belongs to, its text and its
 * position.
 */
package quiz.greendao;

public class Option {

    transient DaoSession daoSession;
    transient OptionDao myDao;
    Long id;
    public long questionId;
    public String text;
    public long sequence;

    public Option() {
    }

    public Option(Long id, long questionId, String text, long sequence) {
        this.id = id;
        this.questionId = questionId;
        this.text = text;
        this.sequence = sequence;
    }

}
