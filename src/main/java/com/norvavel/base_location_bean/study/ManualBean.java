/*
 * Holds a status code, a message and a list of manuals, each with an id, a name, a PDF file
 * reference and two counters. Every field is read through a getter; none can be set from within
 * this class.
 */
package com.norvavel.base_location_bean.study;

import java.util.List;

/**
 * A page of study manuals (PDF files) with their click and favourite counters.
 */
public class ManualBean {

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
     * One manual.
     */
    public static class DataBean {
        private int id;
        private String name;
        /**
         * This is a plain string for the PDF file; nothing here checks that it is a path or a URL.
         */
        private String filepdf;
        /**
         * Both counters are ints and read 0 when the reply leaves them out.
         */
        private int clicksNum;
        private int collectionNum;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getFilepdf() {
            return filepdf;
        }

        public int getClicksNum() {
            return clicksNum;
        }

        public int getCollectionNum() {
            return collectionNum;
        }
    }
}
