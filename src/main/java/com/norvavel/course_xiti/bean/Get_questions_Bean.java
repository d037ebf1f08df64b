/*
 * Holds a status code, a message and one exam attempt: its tan string and its list of questions.
 * Each question carries its id, type, point, answer, an options bean with three lists and a
 * question bean with text and images. The fields id, type, point and answer have counterparts of
 * the same type in AnswerBean.QuestionAnswer (questionId, type, point and answer). All values are
 * read through getters only.
 */
package com.norvavel.course_xiti.bean;

import java.util.List;

/**
 * The questions of one exam attempt; tan identifies the attempt.
 */
public class Get_questions_Bean {

    private int errcode;
    private String errmsg;
    private DataBean data;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Attempt id and questions.
     */
    public static class DataBean {
        /**
         * tan is kept as an opaque string; nothing here parses or checks it.
         */
        private String tan;
        private List<QuestionsBean> questions;

        public String getTan() {
            return tan;
        }

        public List<QuestionsBean> getQuestions() {
            return questions;
        }

        /**
         * One exam question: type 0 single / 1 true-false / 2 multiple.
         */
        public static class QuestionsBean {
            private int id;
            private int type;
            /**
             * point is the question's own score value as an int; it reads 0 when absent.
             */
            private int point;
            /**
             * The right answer is a plain string, read as given.
             */
            private String answer;
            private OptionsBean options;
            private QuestionBean question;

            public int getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public int getPoint() {
                return point;
            }

            public String getAnswer() {
                return answer;
            }

            public OptionsBean getOptions() {
                return options;
            }

            public QuestionBean getQuestion() {
                return question;
            }

            /**
             * Option letters, their texts and optional images.
             */
            public static class OptionsBean {
                /**
                 * These lists are held separately, and nothing here makes them the same length;
                 * index them together only after checking each size.
                 */
                private List<String> options;
                private List<String> opt_desc;
                private List<String> opt_images;

                public List<String> getOptions() {
                    return options;
                }

                public List<String> getOpt_desc() {
                    return opt_desc;
                }

                public List<String> getOpt_images() {
                    return opt_images;
                }
            }

            /**
             * Question text and optional images.
             */
            public static class QuestionBean {
                /**
                 * The text and its image list may each be null, independently of each other.
                 */
                private String question;
                private List<String> q_image;

                public String getQuestion() {
                    return question;
                }

                public List<String> getQ_image() {
                    return q_image;
                }
            }
        }
    }
}
