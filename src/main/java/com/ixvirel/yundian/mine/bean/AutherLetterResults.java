/*
 * Plain holder for name, bianhao, agent_grade and start_time, with getters and setters only;
 * start_time is kept as text and agent_grade as an int that reads 0 if never set.
 */
package com.ixvirel.yundian.mine.bean;

public class AutherLetterResults {
    private String name;
    private String bianhao;
    private int agent_grade;
    private String start_time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBianhao() {
        return bianhao;
    }

    public void setBianhao(String bianhao) {
        this.bianhao = bianhao;
    }

    public int getAgent_grade() {
        return agent_grade;
    }

    public void setAgent_grade(int agent_grade) {
        this.agent_grade = agent_grade;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }
}
