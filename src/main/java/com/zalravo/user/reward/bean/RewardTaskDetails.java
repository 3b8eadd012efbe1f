/*
 * Holds the reward task detail response. It extends ResultData, so it carries the shared result
 * fields, and adds string flags, counts and texts plus a list of node entries. Every value is kept
 * as a string and passed through its getter and setter unchanged, with no parsing or checking.
 * Callers therefore compare codes such as btnPick as text. The task list is null until it is set.
 */
package com.zalravo.user.reward.bean;

import com.zalravo.comm.http.entity.ResultData;

import java.util.List;

/**
 * 超人奖励任务详情
 */
public class RewardTaskDetails extends ResultData {

    /**
     * Id of the task these details describe. It is stored and returned as given, and nothing here
     * checks it against a request.
     */
    private String taskId;

    //判断领取按钮 00，01，02,03 领/完
    private String btnPick;

    public String getBtnPick() {
        return btnPick;
    }

    public void setBtnPick(String btnPick) {
        this.btnPick = btnPick;
    }

    //判断领取方式 3/个人，4/连环
    private String grantType;
    //任务是否全部完成 00，01,02
    private String taskAllState;
    //已领取优惠券数量
    private String receiveNum;
    //连环才有：（筛选节点提示语
    private String activityTimeStr;
    //连环特有字段 可以领取可抵用总金额 :
    private String couponAllMoney;
    //任务规则
    private String rules;
    //连环需要的任务列表
    private List<TaskListBean> taskList;

    public String getGrantType() {
        return grantType;
    }

    public void setGrantType(String grantType) {
        this.grantType = grantType;
    }

    public String getTaskAllState() {
        return taskAllState;
    }

    public void setTaskAllState(String taskAllState) {
        this.taskAllState = taskAllState;
    }

    public String getReceiveNum() {
        return receiveNum;
    }

    public void setReceiveNum(String receiveNum) {
        this.receiveNum = receiveNum;
    }

    public String getActivityTimeStr() {
        return activityTimeStr;
    }

    public void setActivityTimeStr(String activityTimeStr) {
        this.activityTimeStr = activityTimeStr;
    }

    public String getCouponAllMoney() {
        return couponAllMoney;
    }

    public void setCouponAllMoney(String couponAllMoney) {
        this.couponAllMoney = couponAllMoney;
    }

    public String getRules() {
        return rules;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * Returns the stored list reference itself, so a caller who changes it changes this object
     * too. Returns null if the list was never set.
     */
    public List<TaskListBean> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<TaskListBean> taskList) {
        this.taskList = taskList;
    }

    /**
     * One entry of the task list: a node state code and a title. Both are plain strings with no
     * validation.
     */
    public static class TaskListBean {

        private String taskNodeState;
        private String title;

        public String getTaskNodeState() {
            return taskNodeState;
        }

        public void setTaskNodeState(String taskNodeState) {
            this.taskNodeState = taskNodeState;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
