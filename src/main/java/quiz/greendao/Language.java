/*
 * Plain entity whose only state is a nullable Long id.
 */
package quiz.greendao;

public class Language {

    public Long id;

    public Language() {
    }

    public Language(Long id) {
        this.id = id;
    }

}
