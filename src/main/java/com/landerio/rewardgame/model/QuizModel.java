/*
 * One type serves two responses. Loading a question fills data, while answering fills message and
 * correct_ans and leaves data null. Because correct_ans and answer are ints, a response without
 * them reads 0 for both.
 */
package com.landerio.rewardgame.model;

/**
 * A quiz question, or the result of an answer (message and correct_ans).
 */
public class QuizModel {

    private int status;
    private String message;
    private int correct_ans;
    private Data data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getCorrect_ans() {
        return correct_ans;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private int id;
        private String question;
        /**
         * The four options are separate fields rather than a list, so code that shows them reads
         * each getter in turn.
         */
        private String opt1;
        private String opt2;
        private String opt3;
        private String opt4;
        private int answer;
        private int duration;

        public int getId() {
            return id;
        }

        public String getQuestion() {
            return question;
        }

        public String getOpt1() {
            return opt1;
        }

        public String getOpt2() {
            return opt2;
        }

        public String getOpt3() {
            return opt3;
        }

        public String getOpt4() {
            return opt4;
        }

        public int getAnswer() {
            return answer;
        }

        public int getDuration() {
            return duration;
        }
    }
}
