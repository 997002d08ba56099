/*
 * Holds one row of warning-analysis chart data: a department name, rule grade name, tissue type,
 * dictionary label, a not-complete value and a count, each with a plain getter and setter.
 */
package com.valbelio.zhogmanager.aiot.model;

public class WarnAnalyChartBean {
    /**
     * A primitive int starting at 0, so a row whose count is never set reads as 0, never null.
     */
    private int count=0;

    public String getDept_name() {
        return dept_name;
    }

    /**
     * no_complete is kept as a String, not a number, so any arithmetic on it needs the caller to
     * parse it.
     */
    public String getNo_complete() {
        return no_complete;
    }

    public void setNo_complete(String no_complete) {
        this.no_complete = no_complete;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getRule_grade_name() {
        return rule_grade_name;
    }

    public void setRule_grade_name(String rule_grade_name) {
        this.rule_grade_name = rule_grade_name;
    }

    public String getTissue_type() {
        return tissue_type;
    }

    public void setTissue_type(String tissue_type) {
        this.tissue_type = tissue_type;
    }

    public String getDict_label() {
        return dict_label;
    }

    public void setDict_label(String dict_label) {
        this.dict_label = dict_label;
    }

    /**
     * The snake_case field and accessor names are used as they stand; all String fields start as
     * null.
     */
    private String dept_name;
    private String rule_grade_name;
    private String tissue_type;
    private String dict_label;
    private String no_complete;
}
