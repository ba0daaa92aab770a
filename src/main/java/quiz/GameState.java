/*
 * Mutable progress of the category in play: attempt limits, the loaded questions and the position
 * in them, points, remaining turn time, and counts of correct, wrong and passed answers. All
 * fields are public and set by the game screen directly.
 */
package quiz;

import java.util.List;

import lib.game.core.state.AnswerType;
import quiz.greendao.Level;
import quiz.greendao.Question;

/** Where the player stands in the category being played. */
public class GameState {
    public int maxAttempts;
    public int attempts;
    public int correctOption;
    public int questionTotal;
    public int questionNumber;
    public int questionIndex;
    public List<Question> questions;
    public Level levelCounter;
    public long points;
    public long levelPoints;
    /** Milliseconds left of the question's turn; 0 is a full turn. */
    public long timeLeft;
    /**
     * One slot per AnswerType, indexed by ordinal, so the array's size follows the enum.
     */
    private final int[] answerCounts = new int[AnswerType.values().length];

    public void addAnswer(AnswerType type) {
        answerCounts[type.ordinal()]++;
    }

    public int getAnswerCount(AnswerType type) {
        return answerCounts[type.ordinal()];
    }

    public void setAnswerCount(AnswerType type, int count) {
        answerCounts[type.ordinal()] = count;
    }
}
