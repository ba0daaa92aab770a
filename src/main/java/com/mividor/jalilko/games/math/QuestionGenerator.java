/*
 * Builds arithmetic quiz questions and hands each one, with its answer and four choices, to a
 * listener instead of returning them. generate runs five levels of three questions. question draws
 * operands whose range widens with the level, then formats the text. options scatters distractors
 * around the answer. A single Random serves every draw, for operands, choices and shuffling alike.
 */
package com.mividor.jalilko.games.math;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/** Makes a category's questions: five levels of three, with numbers growing level by level. */
public class QuestionGenerator {
    private static final int LEVELS = 5;
    private static final int QUESTIONS_PER_LEVEL = 3;

    public interface Listener {
        void onQuestion(String question, int answer, int[] options);
    }

    private final Listener listener;
    private final Random random = new Random();

    public QuestionGenerator(Listener listener) {
        this.listener = listener;
    }

    /** Hands each question of the category to the listener and returns how many it made. */
    public int generate(int category) {
        // generate returns 5 × 3 = 15 for a valid category and throws on an unknown one, since
        // each pass calls question once before counting.
        int count = 0;
        for (int level = 1; level <= LEVELS; level++) {
            for (int i = 0; i < QUESTIONS_PER_LEVEL; i++) {
                // the mix category takes one of the four operations each time
                question(category == 5 ? 1 + random.nextInt(4) : category, level);
                count++;
            }
        }
        return count;
    }

    /** A whole number from 1 to max. */
    private int number(int max) {
        return 1 + random.nextInt(max);
    }

    private void question(int category, int level) {
        // At level 3 a and b fall in 1..30; multiplication, division, powers and roots redraw
        // their own operands below.
        int a = number(10 * level);
        int b = number(10 * level);
        String text;
        int answer;
        switch (category) {
            case 1:
                text = a + " + " + b;
                answer = a + b;
                break;
            case 2:
                // Larger minus smaller, so the answer is never negative; equal operands give 0.
                text = Math.max(a, b) + " - " + Math.min(a, b);
                answer = Math.max(a, b) - Math.min(a, b);
                break;
            case 3:
                // At level 2 one factor is in 1..6 and the other in 1..10.
                a = number(2 + 2 * level);
                b = number(10);
                text = a + " × " + b;
                answer = a * b;
                break;
            case 4:
                // The dividend is built from the quotient, so the division is always exact: b = 3
                // and answer = 7 give the text 21 ÷ 3.
                b = number(1 + 2 * level);
                answer = number(10);
                text = (answer * b) + " ÷ " + b;
                break;
            case 6:
                a = number(1 + level);
                // The exponent is 2 or 3; at level 5 the base is at most 6, so the largest value
                // is 216, which the double from Math.pow holds exactly.
                b = 2 + random.nextInt(2);
                text = a + "^" + b;
                answer = (int) Math.pow(a, b);
                break;
            case 7:
                // Shows a perfect square, so the root is whole: answer 4 gives √16.
                answer = number(5 * level);
                text = "√" + (answer * answer);
                break;
            // Category 5 never reaches this point, because it is mapped to 1..4; 0 and anything
            // above 7 throw.
            default:
                throw new IllegalArgumentException("No such category: " + category);
        }
        listener.onQuestion(text, answer, options(answer));
    }

    /** Four distinct non-negative numbers near the answer, the answer among them, shuffled. */
    private int[] options(int answer) {
        // The spread grows with the answer: answer 42 gives 5 + 4 = 9, so choices come from
        // 33..51.
        int spread = 5 + answer / 10;
        List<Integer> options = new ArrayList<Integer>();
        options.add(answer);
        // This loop always ends: even for answer 0 the range -5..5 holds 0..5, which leaves five
        // non-negative values besides the answer for the three picks still needed.
        while (options.size() < 4) {
            int option = answer + random.nextInt(2 * spread + 1) - spread;
            // Negative picks and repeats are dropped and drawn again.
            if (option >= 0 && !options.contains(option))
                options.add(option);
        }
        // The shuffle moves the answer away from the first slot, where it was added.
        Collections.shuffle(options, random);
        int[] result = new int[options.size()];
        for (int i = 0; i < result.length; i++)
            result[i] = options.get(i);
        return result;
    }
}
