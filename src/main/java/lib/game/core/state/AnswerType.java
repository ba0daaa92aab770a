/*
 * Ways a question can end; GameState keeps one count per value, indexed by ordinal.
 */
package lib.game.core.state;

public enum AnswerType {
    CORRECT, WRONG, PASS
}
