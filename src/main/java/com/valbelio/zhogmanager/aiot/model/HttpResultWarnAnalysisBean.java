/*
 * Models a warning analysis response made of a code, a message and one data object. The data
 * object holds three lists of chart entries, grouped under dept_name, rule_grade_key and
 * rule_base_type, plus three counts.
 */
package com.valbelio.zhogmanager.aiot.model;

import java.util.List;

public class HttpResultWarnAnalysisBean {

    private String msg;
    private int code;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The three lists stay null when the JSON omits them, while the counts below start at 0.
         */
        private List<WarnAnalyChartBean> dept_name;
        private List<WarnAnalyChartBean> rule_grade_key;
        private List<WarnAnalyChartBean> rule_base_type;

        //未处理数量
        private Integer  no_complete_count = 0;
        //已处理数量
        private Integer processed_count = 0;
        /**
         * Like the two counts above, this is a boxed Integer that starts at 0. Gson runs these
         * initializers through the no-argument constructor, so an absent key leaves 0, but an
         * explicit JSON null overwrites it with null, and unboxing that throws.
         */
        private Integer  count = 0;

        public List<WarnAnalyChartBean> getDept_name() {
            return dept_name;
        }

        public void setDept_name(List<WarnAnalyChartBean> dept_name) {
            this.dept_name = dept_name;
        }

        public List<WarnAnalyChartBean> getRule_grade_key() {
            return rule_grade_key;
        }

        public void setRule_grade_key(List<WarnAnalyChartBean> rule_grade_key) {
            this.rule_grade_key = rule_grade_key;
        }

        public List<WarnAnalyChartBean> getRule_base_type() {
            return rule_base_type;
        }

        public void setRule_base_type(List<WarnAnalyChartBean> rule_base_type) {
            this.rule_base_type = rule_base_type;
        }

        /**
         * Returns the stored object, which can be null as described above, so callers that need an
         * int should check first.
         */
        public Integer getCount() {
            return count;
        }

        public void setCount(Integer count) {
            this.count = count;
        }

        public Integer getNo_complete_count() {
            return no_complete_count;
        }

        public void setNo_complete_count(Integer no_complete_count) {
            this.no_complete_count = no_complete_count;
        }

        public Integer getProcessed_count() {
            return processed_count;
        }

        public void setProcessed_count(Integer processed_count) {
            this.processed_count = processed_count;
        }
    }
}
