/*
 * Entity for one text with its own key, a sequence for ordering, a language id and a target id,
 * all set only through the constructor or package access.
 */
package quiz.greendao;

public class Translation {

    transient DaoSession daoSession;
    transient TranslationDao myDao;
    Long id;
    String text;
    int sequence;
    long languageId;
    long targetId;

    public Translation() {
    }

    public Translation(Long id, String text, int sequence, long languageId, long targetId) {
        this.id = id;
        this.text = text;
        this.sequence = sequence;
        this.languageId = languageId;
        this.targetId = targetId;
    }

}
