/*
 * Checks QuestionGenerator for categories 1 to 7. Each run must call the listener fifteen times,
 * synchronously, with an answer that matches the written question and four distinct non-negative
 * options that include it. evaluate recomputes each answer from the question text and confirms
 * that the operator fits the category.
 */
package com.mividor.jalilko.games.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class QuestionGeneratorTest {
    /**
     * The index is the category minus one; the empty entry at index 4 stands for category 5, which
     * may use any of the first four operators.
     */
    private static final List<String> OPERATORS = Arrays.asList("+", "-", "×", "÷", "", "^", "√");

    @Test
    public void eachCategoryMakesFifteenRightQuestionsWithFourOptions() {
        for (int category = 1; category <= 7; category++) {
            final List<String> questions = new ArrayList<String>();
            // A final copy of the loop variable, so the anonymous listener can read it.
            final int operator = category;
            int count = new QuestionGenerator(new QuestionGenerator.Listener() {
                public void onQuestion(String question, int answer, int[] options) {
                    assertEquals(question, evaluate(question, operator), answer);
                    Set<Integer> distinct = new HashSet<Integer>();
                    for (int option : options) {
                        assertTrue(question, option >= 0);
                        distinct.add(option);
                    }
                    assertEquals(question, 4, distinct.size());
                    assertTrue(question, distinct.contains(answer));
                    if (operator == 1) {
                        // the numbers grow with the level: up to 10 on the first, 50 on the fifth
                        int level = questions.size() / 3 + 1;
                        // With three questions per level, the seventh call sees six earlier
                        // questions, so level is 3 and each addend may be up to 30.
                        for (String term : question.split(" \\+ "))
                            assertTrue(question, Integer.parseInt(term) <= 10 * level);
                    }
                    questions.add(question);
                }
            }).generate(category);
            // The return value and the listener calls must both count 15, and both are checked
            // right after generate returns, so the calls cannot be deferred.
            assertEquals(15, count);
            assertEquals(15, questions.size());
        }
    }

    /** The value of the question, which must be written with the category's operation. */
    private static int evaluate(String question, int category) {
        // Roots are handled first because the operator extraction below would leave the root sign
        // and the split would find no term before it.
        if (question.startsWith("√")) {
            assertEquals(7, category);
            int square = Integer.parseInt(question.substring(1));
            int root = (int) Math.round(Math.sqrt(square));
            assertEquals(question, square, root * root);
            return root;
        }
        // The split allows one space on either side, so "12 + 7" and "2^3" both give two terms;
        // removing digits and spaces leaves just the operator.
        String[] terms = question.split(" ?[-+×÷^] ?");
        String operator = question.replaceAll("[0-9 ]", "");
        assertTrue(question, category == 5 ? OPERATORS.indexOf(operator) < 4 : OPERATORS.indexOf(operator) == category - 1);
        int a = Integer.parseInt(terms[0]);
        int b = Integer.parseInt(terms[1]);
        switch (operator) {
            case "+":
                return a + b;
            case "-":
                assertTrue(question, a >= b);
                return a - b;
            case "×":
                return a * b;
            case "÷":
                assertEquals(question, 0, a % b);
                return a / b;
            default:
                // Only "^" reaches here, and the exponent must follow the caret directly.
                assertTrue(question, question.endsWith("^" + b));
                return (int) Math.pow(a, b);
        }
    }
}
