/*
 * Holds a status code, a message and a list of exam attempts; each attempt carries its ids, name,
 * time, score, creation time and two lists of answered questions. Each answered question nests its
 * option lists, its question text with images and its explanation with images. A caller walks
 * data, then an attempt's questions or collect, and then a question's options, question and
 * explain beans, checking each for null. Only the questions list and the iscollect flag can be
 * changed after the object is built.
 */
package com.norvavel.course_xiti.bean;

import java.util.List;

/**
 * The exam records of a user, newest first, each with its answered questions.
 */
public class AnswerRecondListBean {

    private int errcode;
    private String errmsg;
    private List<DataBean> data;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One exam attempt.
     */
    public static class DataBean {
        private int id;
        /**
         * nameId is a separate int from id; both are read as given and both default to 0.
         */
        private int nameId;
        private String name;
        /**
         * time and point are ints with no stated unit here; a missing value reads 0.
         */
        private int time;
        private int point;
        private String createtime;
        /**
         * questions and collect share the QuestionsBean type, so the same display code can read
         * either list.
         */
        private List<QuestionsBean> questions;
        private List<QuestionsBean> collect;

        public int getId() {
            return id;
        }

        public int getNameId() {
            return nameId;
        }

        public String getName() {
            return name;
        }

        public int getTime() {
            return time;
        }

        public int getPoint() {
            return point;
        }

        public String getCreatetime() {
            return createtime;
        }

        public List<QuestionsBean> getQuestions() {
            return questions;
        }

        /**
         * This is the only setter on an attempt, so a caller can swap in another list of
         * questions, for example a filtered one, while the other fields stay as read.
         */
        public void setQuestions(List<QuestionsBean> questions) {
            this.questions = questions;
        }

        public List<QuestionsBean> getCollect() {
            return collect;
        }

        /**
         * One answered question of an attempt.
         */
        public static class QuestionsBean {
            private int questionId;
            private int examscoreId;
            private int isright;
            private String answer;
            private String uAnswer;
            private int type;
            /**
             * iscollect is an int flag and the only field of a question with a setter, so a
             * question's collected state can be changed in place after it is read.
             */
            private int iscollect;
            private OptionsBean options;
            private QuestionBean question;
            private ExplainBean explain;

            public int getQuestionId() {
                return questionId;
            }

            public int getExamscoreId() {
                return examscoreId;
            }

            public int getIsright() {
                return isright;
            }

            public String getAnswer() {
                return answer;
            }

            public String getUAnswer() {
                return uAnswer;
            }

            public int getType() {
                return type;
            }

            /**
             * This getter has no get prefix; callers read the flag through iscollect().
             */
            public int iscollect() {
                return iscollect;
            }

            public void setIscollect(int iscollect) {
                this.iscollect = iscollect;
            }

            public OptionsBean getOptions() {
                return options;
            }

            public QuestionBean getQuestion() {
                return question;
            }

            public ExplainBean getExplain() {
                return explain;
            }

            /**
             * Option letters, their texts and optional images.
             */
            public static class OptionsBean {
                /**
                 * The three lists are held separately, and nothing here ties their lengths
                 * together; a caller reading them by a shared index should check each size first.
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
                 * The text and the image list may each be null on their own.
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

            /**
             * Explanation text and optional images.
             */
            public static class ExplainBean {
                /**
                 * The explanation text and its image list are separate; either may be absent.
                 */
                private String answer_explain;
                private List<String> exp_images;

                public String getAnswer_explain() {
                    return answer_explain;
                }

                public List<String> getExp_images() {
                    return exp_images;
                }
            }
        }
    }
}
