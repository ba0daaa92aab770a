/*
 * Entity holding only a nullable Long key; the no-argument constructor leaves it null.
 */
package quiz.greendao;

public class Category {

    public Long id;

    public Category() {
    }

    public Category(Long id) {
        this.id = id;
    }

}
