/*
 * Holds the text of one answer button; the field is public and starts null.
 */
package quiz;

/** One answer as shown on an answer button. */
public class AnswerItem {
    public String text;
}
